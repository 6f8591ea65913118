/*
 * Draws the full base drawable, then the value drawable clipped to a pie slice whose angle grows
 * with the current value, so the progress reads as a filling circle. setValue jumps at once. The
 * animate methods run a ValueAnimator from the current value that updates current and redraws on
 * each frame. Both setValue and the animate methods first cancel any running animation. Activation
 * only changes the value drawable's alpha.
 */
package com.talviren.client.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.talviren.client.R;

/**
 * A round progress: circular_progress_value is drawn over circular_progress_base on an arc from
 * the top, clockwise. Values run from 0 to 1000 (the whole circle).
 */
public class CircularBitmapProgressBar extends View {

    /**
     * Values above MAX are clamped when drawing; for example, 250 gives a 90 degree slice and 1200
     * a full circle.
     */
    private static final int MAX = 1000;

    private final Drawable base;
    private final Drawable value;
    private final Path arc = new Path();
    private final RectF oval = new RectF();
    private ValueAnimator animator;
    /**
     * The value shown now, which is also where the next animation starts.
     */
    private int current;

    public CircularBitmapProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        base = ContextCompat.getDrawable(context, R.drawable.circular_progress_base);
        value = ContextCompat.getDrawable(context, R.drawable.circular_progress_value);
    }

    public void setValue(int newValue) {
        if (animator != null) {
            animator.cancel();
        }
        // Cancelling first keeps a running animation from overwriting this value on its next
        // frame.
        current = newValue;
        invalidate();
    }

    public void animateValueTo(int target) {
        // 1000 here and 200 below are animation durations in milliseconds.
        animateValueTo(target, 1000);
    }

    public void fastAnimateValueTo(int target) {
        animateValueTo(target, 200);
    }

    private void animateValueTo(int target, long duration) {
        if (animator != null) {
            animator.cancel();
        }
        // Starting from current lets a new animation continue from wherever an interrupted one
        // stopped.
        animator = ValueAnimator.ofInt(current, target).setDuration(duration);
        animator.addUpdateListener(animation -> {
            current = (Integer) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /**
     * The value arc is drawn in full only while active.
     */
    public void activate() {
        setActivated(true);
        invalidate();
    }

    public void deactivate() {
        setActivated(false);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        base.setBounds(0, 0, w, h);
        base.draw(canvas);

        // The oval is three times the view's size and centred on it, so its edge lies outside the
        // view and the slice covers every corner it sweeps past.
        oval.set(-w, -h, 2 * w, 2 * h);
        arc.reset();
        // Starting at the centre and closing back to it makes the clip a pie slice; -90 degrees is
        // the top, and a positive sweep runs clockwise.
        arc.moveTo(w / 2f, h / 2f);
        arc.arcTo(oval, -90, 360f * Math.min(current, MAX) / MAX);
        arc.close();

        // save and restore keep the clip from affecting later drawing.
        canvas.save();
        canvas.clipPath(arc);
        value.setBounds(0, 0, w, h);
        // Inactive draws at alpha 160 of 255, about 63 percent opacity.
        value.setAlpha(isActivated() ? 255 : 160);
        value.draw(canvas);
        canvas.restore();
    }
}
