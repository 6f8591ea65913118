/*
 * Hosts the intro pager: two image slides with highlighted captions followed by the phone input
 * page, mirrored in right-to-left locales. onCreateView builds the captions, hands them to
 * SlidesAdapter, and wires the indicator, the arrows and the page listener. When the phone page
 * becomes current it calls shown() on IntroInputPhoneFragment, which it finds by scanning the
 * child fragment manager. The host activity must implement SlidesFragmentListener to receive
 * scroll offsets, and it can freeze the pager with disablePaging or send a number through
 * sendPhoneNumberToServer.
 */
package com.talviren.client.activity.setup;

import android.animation.Animator;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.talviren.client.R;
import com.talviren.client.activity.BasePinkFragment;
import com.talviren.client.widget.ExtendedViewPager;
import com.talviren.client.widget.ViewPagerIndicator;
import com.talviren.common.util.LocaleUtils;
import com.talviren.common.util.activity.ActivityUtils;
import com.talviren.common.util.activity.LeanAnimationListener;

import java.util.List;

/**
 * Fragment responsible for showing initial app intro screens.
 */
public class IntroSlidesFragment extends BasePinkFragment {

    /**
     * Number of slides in the pager.
     */
    public static final int SLIDES_COUNT = 3;
    /**
     * Images for the two picture slides, indexed by logical slide position. Position 2 is the
     * phone page and has no image.
     */
    private static final int[] IMAGE_IDS = new int[]{
            R.drawable.splash_house,
            R.drawable.splash_lot
    };

    /**
     * Static, so every instance shares this array and rewrites it in initLabels. The adapter holds
     * the same array, so it reads the filled entries when it builds pages.
     */
    private static final SpannableString[] labels = new SpannableString[2];
    private ExtendedViewPager viewPager;
    private ViewPagerIndicator slidesPagerIndicator;
    private View leftArrow;
    private View rightArrow;

    public static IntroSlidesFragment newInstance() {
        return new IntroSlidesFragment();
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_intro_slides, container, false);

        // Captions are built first, so they are set by the time the adapter creates the image
        // pages.
        initLabels();

        viewPager = (ExtendedViewPager) view.findViewById(R.id.introSlidesPager);
        viewPager.setAdapter(new SlidesAdapter(getChildFragmentManager(), labels));

        slidesPagerIndicator = (ViewPagerIndicator) view.findViewById(R.id.slidesPagerIndicator);
        slidesPagerIndicator.setViewPager(viewPager);

        // In right-to-left locales the starting pager index is 2, which getItem mirrors to logical
        // slide 0, so both directions open on the first picture.
        slidesPagerIndicator.setCurrentItem(LocaleUtils.isRtl() ? SLIDES_COUNT - 1 : 0);

        slidesPagerIndicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
                // Every scroll is forwarded to the activity, which must implement
                // SlidesFragmentListener or the cast throws.
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                ((SlidesFragmentListener) getActivity()).pageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(final int position) {
                super.onPageSelected(position);

                // The phone page is at pager index 2 normally and at index 0 in right-to-left
                // locales, matching the mirroring in getItem.
                final int phoneFragmentPosition = LocaleUtils.isRtl() ? 0 : SLIDES_COUNT - 1;

                IntroInputPhoneFragment introInputPhoneFragment = getPhoneFragment();
                // getPhoneFragment can return null, so shown() runs only when the fragment exists
                // and its page is the selected one.
                if (introInputPhoneFragment != null && position == phoneFragmentPosition) {
                    introInputPhoneFragment.shown();
                }
            }
        });

        leftArrow = view.findViewById(R.id.slidesLeftArrow);
        leftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                moveViewPager(-1);
            }
        });

        rightArrow = view.findViewById(R.id.slidesRightArrow);
        rightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                moveViewPager(+1);
            }
        });

        // Only the arrow pointing toward later slides starts visible: the left one in
        // right-to-left locales, the right one otherwise.
        if (LocaleUtils.isRtl()) {
            leftArrow.setVisibility(View.VISIBLE);
        } else {
            rightArrow.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Moves by delta pages and ignores moves past either end. For example, +1 from index 2 gives
     * 3, which is not below the count of 3, so nothing happens.
     */
    private void moveViewPager(final int delta) {
        int index = viewPager.getCurrentItem() + delta;
        if (index >= 0 && index < viewPager.getAdapter().getCount()) {
            viewPager.setCurrentItem(index, true);
        }
    }

    /**
     * Loads labels into memory.
     */
    public void initLabels() {
        // Both captions take their highlight ranges from integer resources. Each start and end
        // must fall within the matching string, because setSpan throws for out-of-range indices.
        SpannableString locationLabel = new SpannableString(getString(R.string.intro_lot_caption));
        SpannableString privateSpotsLabel = new SpannableString(getString(R.string.intro_private_spot_caption));
        int highlightedColor = getResources().getColor(R.color.pink_park_hue_primary);

        final int introPrivateSpots1Start = getResources().getInteger(R.integer.intro_private_spots_1_start);
        final int introPrivateSpots1End = getResources().getInteger(R.integer.intro_private_spots_1_end);
        privateSpotsLabel.setSpan(new ForegroundColorSpan(highlightedColor),
                introPrivateSpots1Start,
                introPrivateSpots1End,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
        );

        final int introPrivateSpots2Start = getResources().getInteger(R.integer.intro_private_spots_2_start);
        final int introPrivateSpots2End = getResources().getInteger(R.integer.intro_private_spots_2_end);
        privateSpotsLabel.setSpan(new ForegroundColorSpan(highlightedColor),
                introPrivateSpots2Start,
                introPrivateSpots2End,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
        );

        final int introPrivateSpotsSizeStart = getResources().getInteger(R.integer.intro_private_spots_size_start);
        final int introPrivateSpotsSizeEnd = getResources().getInteger(R.integer.intro_private_spots_size_end);
        // A RelativeSizeSpan of 1.2 draws this range 20% larger than the rest of the caption.
        privateSpotsLabel.setSpan(new RelativeSizeSpan(1.2f),
                introPrivateSpotsSizeStart,
                introPrivateSpotsSizeEnd,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
        );


        final int introLotSpots1Start = getResources().getInteger(R.integer.intro_lot_spots_1_start);
        final int introLotSpots1End = getResources().getInteger(R.integer.intro_lot_spots_1_end);
        locationLabel.setSpan(new ForegroundColorSpan(highlightedColor),
                introLotSpots1Start,
                introLotSpots1End,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
        );

        final int introLotSpots2Start = getResources().getInteger(R.integer.intro_lot_spots_2_start);
        final int introLotSpots2End = getResources().getInteger(R.integer.intro_lot_spots_2_end);
        locationLabel.setSpan(new ForegroundColorSpan(highlightedColor),
                introLotSpots2Start,
                introLotSpots2End,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
        );

        final int introLotSpotsSizeStart = getResources().getInteger(R.integer.intro_lot_spots_size_start);
        final int introLotSpotsSizeEnd = getResources().getInteger(R.integer.intro_lot_spots_size_end);
        locationLabel.setSpan(new RelativeSizeSpan(1.2f),
                introLotSpotsSizeStart,
                introLotSpotsSizeEnd,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
        );


        // Index 0 is paired with IMAGE_IDS[0] and index 1 with IMAGE_IDS[1] in SlidesAdapter, so
        // this order decides which caption goes with which picture.
        labels[0] = privateSpotsLabel;
        labels[1] = locationLabel;
    }

    /**
     * Returns the first child fragment that is an IntroInputPhoneFragment, or null while the
     * adapter has not yet created the phone page.
     */
    private IntroInputPhoneFragment getPhoneFragment() {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof IntroInputPhoneFragment) {
                return (IntroInputPhoneFragment) fragment;
            }
        }
        return null;
    }

    public void showSupportButton() {
        IntroInputPhoneFragment introInputPhoneFragment = getPhoneFragment();
        if (introInputPhoneFragment != null) {
            introInputPhoneFragment.showSupportButton();
        }
    }

    /**
     * Lets the host trigger the phone page's focus, keyboard and delayed support button without a
     * page change.
     */
    public void phoneFragmentShown() {
        IntroInputPhoneFragment introInputPhoneFragment = getPhoneFragment();
        if (introInputPhoneFragment != null) {
            introInputPhoneFragment.shown();
        }
    }

    /**
     * Stops swiping and animates the indicator and both arrows off screen.
     */
    public void disablePaging() {
        viewPager.setSwipingEnabled(false);
        hideViewPagerIndicator();
        hideArrowButtons();
    }

    private void hideViewPagerIndicator() {
        // Distance from the indicator's top to the pager's bottom, plus
        // ActivityUtils.getPixels(application, 30). For example, pager top 0, height 1000,
        // indicator top 900 and a margin of 90 give 190.
        final float translationY = viewPager.getTop() + viewPager.getHeight() - slidesPagerIndicator.getTop() +
                ActivityUtils.getPixels(application, 30);

        animateTranslationAndGone(translationY, slidesPagerIndicator);
    }

    private void animateTranslationAndGone(final float translationY, final View view) {
        view.animate()
                .translationY(translationY)
                .alpha(0)
                .setListener(new LeanAnimationListener() {
                    @Override
                    public void onAnimationEnd(final Animator animation) {
                        super.onAnimationEnd(animation);
                        // Clearing the listener keeps later animations on this view from rerunning
                        // this end step. The translation is reset to 0 once the view is gone.
                        view.animate().setListener(null);
                        view.setVisibility(View.GONE);
                        view.setTranslationY(0);
                    }
                });
    }

    private void hideArrowButtons() {
        // The two rightArrow.getTop() terms cancel, so the offset is the pager height plus the
        // margin, and both arrows get that same offset.
        final float translationY = rightArrow.getTop() + viewPager.getHeight() - rightArrow.getTop() +
                ActivityUtils.getPixels(application, 30);

        animateTranslationAndGone(translationY, rightArrow);
        animateTranslationAndGone(translationY, leftArrow);
    }

    public void sendPhoneNumberToServer(final String phoneNumber) {
        // Requires the phone page to have been created, because getPhoneFragment returns null
        // otherwise.
        getPhoneFragment().sendPhoneNumberToServer(phoneNumber);
    }

    /**
     * Exposes interface for the hosting activity.
     */
    public interface SlidesFragmentListener {
        /**
         * Called when the current page has been scrolled.
         *
         * @param position             position index of the first page currently being displayed.
         *                             Page position+1 will be visible if positionOffset is nonzero.
         * @param positionOffset       value from [0, 1) indicating the offset from the page at
         *                             position.
         * @param positionOffsetPixels value in pixels indicating the offset from position.
         */
        void pageScrolled(int position, float positionOffset, int positionOffsetPixels);

    }

    /**
     * Exposes methods to populate the list with items.
     */
    public static final class SlidesAdapter extends FragmentPagerAdapter {
        private final SpannableString[] labels;

        public SlidesAdapter(final FragmentManager fragmentManager, final SpannableString[] labels) {
            super(fragmentManager);
            this.labels = labels;
        }

        @Override
        public Fragment getItem(int position) {
            // In right-to-left locales pager index p maps to 2 - p, so pager index 0 shows the
            // phone page and index 2 shows the first picture.
            if (LocaleUtils.isRtl()) {
                position = SLIDES_COUNT - 1 - position;
            }

            switch (position) {
                case 0:
                    return ImageWithLabelFragment.newInstance(IMAGE_IDS[0], labels[0]);
                case 1:
                    return ImageWithLabelFragment.newInstance(IMAGE_IDS[1], labels[1]);
                case 2:
                    return IntroInputPhoneFragment.newInstance();
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            // Three pages, matching the three cases in getItem.
            return SLIDES_COUNT;
        }

    }

    /**
     * Exposes simple image and label interface for slides.
     */
    public static final class ImageWithLabelFragment extends BasePinkFragment {

        /**
         * @param imageResId image resource id
         * @param label      text shown with the image
         * @return new instance of this fragment
         */
        public static Fragment newInstance(final int imageResId, final SpannableString label) {
            final ImageWithLabelFragment fragment = new ImageWithLabelFragment();
            final Bundle arguments = new Bundle();
            // The image id and caption travel in the arguments bundle, which the framework
            // restores when it recreates the fragment.
            arguments.putInt("imageResId", imageResId);
            arguments.putCharSequence("label", label);
            fragment.setArguments(arguments);
            return fragment;
        }

        @Nullable
        @Override
        public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
            final View root = inflater.inflate(R.layout.fragment_image_view, container, false);

            ((ImageView) root.findViewById(R.id.imageView)).setImageResource(getArguments().getInt("imageResId"));

            ((TextView) root.findViewById(R.id.labelText)).setText(getArguments().getCharSequence("label"));

            return root;
        }
    }

}
