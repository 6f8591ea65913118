/*
 * Shows a QR code in a full-screen view that grows out of a thumbnail whose screen bounds arrive
 * in the launching intent, and shrinks back into it on close. onCreate reads the extras, starts
 * loading the bitmap, and defers the enter animation to the first pre-draw pass so real view sizes
 * are known. The thumbnail deltas and scale factors computed there are reused by runExitAnimation,
 * and doFinishWithAnimations finishes only after the image animation stops. onStart forces full
 * screen brightness and onStop restores the value saved in onStart.
 */
package com.talviren.client.activity.main;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.talviren.client.R;
import com.talviren.client.activity.BasePinkActivity;
import com.talviren.common.util.StringUtils;

public class QRCodeActivity extends BasePinkActivity {

    private static final int ANIM_DURATION = 500;

    private static final TimeInterpolator sDecelerator = new DecelerateInterpolator();
    private static final TimeInterpolator sAccelerator = new AccelerateInterpolator();

    /**
     * Scale and offset that map the full-size image back onto the thumbnail; set once in the
     * pre-draw callback and shared by the enter and exit animations.
     */
    float mWidthScale, mHeightScale;
    int mLeftDelta;
    int mTopDelta;
    /**
     * White background whose alpha the animations fade between 0 and 255, so the underlying window
     * shows through during the transition.
     */
    ColorDrawable mBackground;
    private ImageView mImageView;
    private TextView mTextView;
    private ViewGroup mTopLevelLayout;
    private View hideButtonContainer;
    private BitmapDrawable mBitmapDrawable;
    private final ColorMatrix colorizerMatrix = new ColorMatrix();
    /**
     * Brightness captured in onStart and written back in onStop; the 0.5f initial value is
     * replaced before it is ever restored.
     */
    private float prevBrightness = 0.5f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_qr_code);
        mImageView = (ImageView) findViewById(R.id.qrCodeImageView);
        mTopLevelLayout = (ViewGroup) findViewById(R.id.topLevelLayout);
        mTextView = (TextView) findViewById(R.id.qrCodeMessage);
        hideButtonContainer = findViewById(R.id.qrCodeButtonsBar);

        findViewById(R.id.qrCodeHideButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doFinishWithAnimations();
            }
        });

        // The launching intent must carry these extras; absent int keys read as 0, which would
        // place the thumbnail at the screen origin with zero size.
        final Bundle extras = getIntent().getExtras();
        final int thumbnailTop = extras.getInt(".top");
        final int thumbnailLeft = extras.getInt(".left");
        final int thumbnailWidth = extras.getInt(".width");
        final int thumbnailHeight = extras.getInt(".height");
        final ActionBar actionBar = getSupportActionBar();
        final CharSequence title = extras.getCharSequence("title");
        final CharSequence subtitle = extras.getCharSequence("subtitle");
        // Title and subtitle are applied together, and only when both are non-empty, so the action
        // bar never shows one without the other.
        if (actionBar != null && StringUtils.isNotEmpty(title) && StringUtils.isNotEmpty(subtitle)) {
            actionBar.setTitle(title);
            actionBar.setSubtitle(subtitle);
        }

        loadBitmapAsync(extras.getString(".code"));

        mBackground = new ColorDrawable(Color.WHITE);

        // mBackground must be in place before the animations run, since both animate its alpha
        // property.
        mTopLevelLayout.setBackgroundDrawable(mBackground);

        // Only run the animation if we're coming from the parent activity, not if
        // we're recreated automatically by the window manager (e.g., device rotation)
        if (savedInstanceState == null) {
            // Skipped on recreation, so a restored activity shows the image at full size on an
            // opaque white background with no transition.
            final ViewTreeObserver observer = mImageView.getViewTreeObserver();
            observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removed first so the deltas and the animation are computed only on the first
                    // pre-draw; returning true lets that frame draw with the image already moved
                    // to the thumbnail position.
                    mImageView.getViewTreeObserver().removeOnPreDrawListener(this);

                    // Figure out where the thumbnail and full size versions are, relative
                    // to the screen and each other
                    int[] screenLocation = new int[2];
                    mImageView.getLocationOnScreen(screenLocation);
                    mLeftDelta = thumbnailLeft - screenLocation[0];
                    mTopDelta = thumbnailTop - screenLocation[1];
                    // Scale factors to make the large version the same size as the thumbnail
                    mWidthScale = (float) thumbnailWidth / mImageView.getWidth();
                    mHeightScale = (float) thumbnailHeight / mImageView.getHeight();

                    // A false "animation" extra still runs the same setup with zero duration, so
                    // every view jumps straight to its final state.
                    boolean showAnimation = extras.getBoolean("animation", true);

                    runEnterAnimation(showAnimation);

                    return true;
                }
            });
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = prevBrightness;
        getWindow().setAttributes(lp);

    }

    @Override
    public void onBackPressed() {
        doFinishWithAnimations();
    }

    private void loadBitmapAsync(final String qrCode) {
        // The Handler binds to the thread running onCreate, so setImageBitmap is posted back to it
        // after threadRunner runs the QR lookup.
        final Handler handler = new Handler();
        threadRunner.run(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = imageService.getQRBitmap(qrCode);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mImageView.setImageBitmap(bitmap);

                    }
                });

            }
        });
    }

    public void runEnterAnimation(boolean animate) {
        // A top-left pivot lets scaling and translation both act on the image's top-left corner,
        // so it lines up exactly with the thumbnail's corner.
        mImageView.setPivotX(0);
        mImageView.setPivotY(0);
        mImageView.setScaleX(mWidthScale);
        mImageView.setScaleY(mHeightScale);
        mImageView.setTranslationX(mLeftDelta);
        mImageView.setTranslationY(mTopDelta);
        mImageView.setAlpha(0.5f);

        // Animate scale and translation to go from thumbnail to full size

        final int duration = animate ? ANIM_DURATION : 0 ;
        mImageView.animate().setDuration(duration).scaleX(1).scaleY(1).alpha(1.0f).
                translationX(0).translationY(0).setInterpolator(sDecelerator);
        // Slide in the message and the button bar
        mTextView.setTranslationY(-mTextView.getHeight());
        mTextView.animate().setDuration(duration).translationY(0).setInterpolator(sDecelerator);

        hideButtonContainer.setTranslationY(hideButtonContainer.getHeight());
        hideButtonContainer.animate().setDuration(duration).translationY(0).setInterpolator(sDecelerator);

        // Fade in the background
        ObjectAnimator bgAnim2 = ObjectAnimator.ofInt(mBackground, "alpha",
                0, 255);
        bgAnim2.setDuration(duration);
        bgAnim2.start();
    }

    /**
     * Reverses the enter animation toward the stored thumbnail deltas and fades the image out; the
     * listener is attached only to the image animation, which therefore decides when finishing
     * happens.
     */
    public void runExitAnimation(final Animator.AnimatorListener listener) {
        // Animate image back to thumbnail size/location
        mImageView.animate().setDuration(ANIM_DURATION).scaleX(mWidthScale).scaleY(mHeightScale).
                translationX(mLeftDelta).translationY(mTopDelta)
                .alpha(0.0f)
                .setListener(listener);
        mTextView.animate().translationY(-mTextView.getHeight()).setDuration(ANIM_DURATION).setInterpolator(sAccelerator);
        hideButtonContainer.animate().setDuration(ANIM_DURATION).translationY(hideButtonContainer.getHeight()).setInterpolator(sDecelerator);

        // Also fade out the background before finishing
        ObjectAnimator bgAnim = ObjectAnimator.ofInt(mBackground, "alpha",
                0);
        bgAnim.setDuration(ANIM_DURATION);
        bgAnim.start();
    }

    void doFinishWithAnimations() {
        runExitAnimation(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Finishing on both end and cancel keeps the activity from staying open when the
                // image animation is interrupted.
                finish();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                finish();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Override transitions: we don't want the normal window animation in addition
        // to our custom one
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onStart() {
        super.onStart();
        //Save the previous brightness
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        prevBrightness = lp.screenBrightness;
        //Set the brightness to HIGH
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
        getWindow().setAttributes(lp);
    }
}
