/*
 * Drives a ViewPager with a fixed set of image fragments, one per page, created up front in the
 * constructor and returned unchanged by getItem. setItems gives the URL array to the fragments and
 * attaches a shared Picasso callback that counts successful loads, so getActualCount reports how
 * many photos really arrived. Each fragment loads once both its URL and its view exist: setUrl
 * loads at once if the view is there, and otherwise onCreateView loads it later. cleanup detaches
 * the callback and cancels pending requests.
 */
package com.talviren.client.activity.map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.talviren.client.R;
import com.talviren.client.activity.BasePinkFragment;
import com.talviren.client.util.TalviRenApplication;
import com.talviren.common.util.StringUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class QuoteImageViewPagerAdapter extends FragmentPagerAdapter {


    private String[] items;
    private final ImageFragment[] fragments;
    /**
     * Reset to zero by setItems and increased only by successful loads; failures are not counted.
     */
    int photoCount = 0;

    public QuoteImageViewPagerAdapter(FragmentManager fragmentManager, int size) {
        super(fragmentManager);

        // The page count is fixed here, so setItems must not get more URLs than size, because
        // refreshImages indexes fragments by URL position.
        fragments = new ImageFragment[size];
        for (int i = 0; i < fragments.length; i++) {
            fragments[i] = new ImageFragment();
        }
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }
    private final Callback callback = new Callback() {
        @Override
        public void onSuccess() {
            photoCount++;
        }

        @Override
        public void onError() {

        }
    };
    public void setItems(String[] urls) {
        items = urls;
        // Attaching the callback before refreshImages means every load started by this call is
        // counted.
        photoCount = 0;
        for (int i = 0; i < fragments.length; i++) {
            fragments[i].setCallback(callback);
        }
        refreshImages();
    }

    protected void refreshImages() {
        // Requires setItems to have run first, because items is null until then.
        for (int i = 0; i < items.length; i++) {
            fragments[i].setUrl(items[i]);
        }
    }

    public void cleanup() {
        // Does nothing if setItems was never called.
        if (items != null) {
            for (int i = 0; i < items.length; i++) {
                ImageFragment fragment = fragments[i];
                if (fragment != null) {
                    fragment.setCallback(null);
                    fragment.cancelLoad();
                }
            }
        }
    }

    public int getActualCount() {
        return photoCount;
    }

    public static final class ImageFragment extends BasePinkFragment {

        private ImageView imageView;
        private String url;
        private Callback callback;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
            imageView = (ImageView) inflater.inflate(R.layout.pager_image_view,
                    container, false);
            loadImage();
            return imageView;
        }

        public ImageView getImageView() {
            return imageView;
        }

        private void loadImage() {
            if (getImageView() == null) {
                return;
            }
            // Cancelling first stops an earlier request for this view from landing after the new
            // image.
            Picasso.with(getActivity()).cancelRequest(getImageView());
            // A null or empty URL shows the bundled placeholder without any network request.
            if (StringUtils.isEmpty(url)) {
                getImageView().setImageResource(R.drawable.spot_pic_placeholder);
            } else {
                if (callback != null) {
                    Picasso.with(getActivity()).load(url)
                            .placeholder(R.drawable.spot_pic_placeholder)
                            .into(getImageView(), callback);
                } else {
                    Picasso.with(getActivity()).load(url)
                            .placeholder(R.drawable.spot_pic_placeholder)
                            .into(getImageView());
                }
            }
        }

        public void setUrl(String url) {
            this.url = url;
            loadImage();
        }

        public void cancelLoad() {
            // Uses the application context so the cancel does not depend on the fragment still
            // having an activity.
            Picasso.with(TalviRenApplication.get()).cancelRequest(getImageView());
        }

        public void setCallback(Callback callback) {
            this.callback = callback;
        }
    }
}
