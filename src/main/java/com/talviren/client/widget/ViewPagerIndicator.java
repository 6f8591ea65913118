/*
 * Draws one white circle per page of the attached ViewPager, centred horizontally, with the
 * current page opaque and the others faded. It registers itself as the pager's page-change
 * listener, tracks the selected page in currentItem, redraws on change, and forwards each pager
 * callback to an optional second listener. setViewPager must be called before setCurrentItem.
 * Nothing is drawn until the pager has an adapter.
 */
package com.talviren.client.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.talviren.client.R;

/**
 * A row of circles, one per page of the ViewPager it follows; the current page's circle is filled.
 */
public class ViewPagerIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private ViewPager viewPager;
    /**
     * Holds a single forwarded listener; setting a new one replaces the old one, and null stops
     * forwarding.
     */
    private ViewPager.OnPageChangeListener listener;
    private int currentItem;

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = getResources().getDimension(R.dimen.default_circle_indicator_radius);
        paint.setColor(Color.WHITE);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Adds this indicator rather than replacing the pager's listeners, so other page-change
        // listeners stay in place.
        viewPager.addOnPageChangeListener(this);
        invalidate();
    }

    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
        // Setting currentItem here updates the filled circle without waiting for the pager's
        // callback.
        currentItem = item;
        invalidate();
    }

    /**
     * The listener gets the pager's callbacks through this indicator.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        // Centres are four radii apart, leaving a gap of two radii between circles. With 3 pages
        // and radius 5, step is 20, the outer centres are 40 apart, and the first centre sits at
        // (width - 40) / 2.
        float step = radius * 4;
        float x = (getWidth() - step * (count - 1)) / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            // Unselected circles use alpha 100 of 255.
            paint.setAlpha(i == currentItem ? 255 : 100);
            canvas.drawCircle(x + i * step, y, radius, paint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Updates the indicator's state before forwarding the callback.
        currentItem = position;
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
