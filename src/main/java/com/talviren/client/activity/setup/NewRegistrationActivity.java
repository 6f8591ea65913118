/*
 * Runs the registration flow: an intro animation and a continue button, then a phone-number screen
 * and an SMS-code screen held in two containers that slide horizontally over a blurred background.
 * Each fragment is looked up by tag, and the slide directions flip when the locale is
 * right-to-left. The phone fragment reports a sent number through onPhoneSent. The SMS fragment
 * asks to go back through moveToPhoneScreen and reports success through onSmsCodeVerified, which
 * opens MainActivity. smsErrorCount counts missing-SMS reports, and from the second one the phone
 * screen shows a support button instead of reopening the phone dialog.
 */
package com.talviren.client.activity.setup;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.talviren.client.R;
import com.talviren.client.activity.BasePinkActivity;
import com.talviren.client.activity.map.MainActivity;
import com.talviren.common.util.LocaleUtils;
import com.talviren.common.util.activity.LeanAnimationListener;

import jp.wasabeef.blurry.Blurry;

public class NewRegistrationActivity extends BasePinkActivity implements IntroInputPhoneFragment.PhoneFragmentListener, PhoneDialog.PhoneDialogListener, IntroSmsCodeFragment.SmsCodeActionListener {
    private ViewGroup smsContainer;
    private ViewGroup phoneContainer;
    /**
     * Counts returns to the phone screen made because an SMS did not arrive; only
     * moveToPhoneScreen(true) increments it.
     */
    private int smsErrorCount = 0;
    /**
     * Read once in onCreate; mirrors every slide so screens enter and leave on the side that
     * matches the text direction.
     */
    private boolean isRtl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isRtl = LocaleUtils.isRtl();
        setContentView(R.layout.activity_registration_new);
        smsContainer = findViewById(R.id.smsCodeContainer);
        phoneContainer = findViewById(R.id.phoneNumberContainer);
        // Both containers start transparent and gone so the first slide can fade each one in from
        // its start position.
        smsContainer.setAlpha(0);
        smsContainer.setVisibility(View.GONE);
        smsContainer.setBackgroundColor(Color.WHITE);
        phoneContainer.setAlpha(0);
        phoneContainer.setBackgroundColor(Color.WHITE);
        phoneContainer.setVisibility(View.GONE);
        View continueButton = findViewById(R.id.buttonContinue);
        ViewGroup bgContainer = findViewById(R.id.bg_container);


        startIntroAnimation();

        // Continue slides the phone screen in, drops the button by its own height while fading it
        // out, and blurs the background over 500 ms.
        continueButton.setOnClickListener(v -> {
            moveToPhoneScreen(false);
            continueButton.animate().translationYBy(continueButton.getHeight()).alpha(0f);
            Blurry.with(NewRegistrationActivity.this)
                    .radius(5)
                    .sampling(8)
                    .async()
                    .animate(500)
                    .onto(bgContainer);

        });

        // Shows the token-reset alert through showSingleInstanceDialog when prefs ask for it.
        if (prefs.getAlertUserOnTokenReset()) {
            showSingleInstanceDialog(new TokenResetDialogFragment(), "TOKEN_RESET_ALERT_TAG");
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        trackingService.trackScreenView(R.string.screen_log_in_slides);
    }

    public void startIntroAnimation() {
        ImageView carAnimImage = findViewById(R.id.carAnimImage);

        Animation anim = AnimationUtils.loadAnimation(this, R.anim.move);
        carAnimImage.startAnimation(anim);
        // The continue button only becomes visible once the car animation ends.
        anim.setAnimationListener(new Animation.AnimationListener() {
            TextView continueText = findViewById(R.id.buttonContinue);

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                continueText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    void trackEvent(int action) {
        trackingService.trackEvent().category(R.string.category_onboarding).action(action).send();
    }

    private String getSmsFragmentTag() {
        return this.application.getString(R.string.fragment_intro_sms_tag);
    }

    private String getPhoneFragmentTag() {
        return this.application.getString(R.string.fragment_intro_phone_tag);
    }

    @Override
    public void onPhoneSent(boolean reBuildUi) {
        if (isFinishingOrDestroyed()) {
            return;
        }
        // Slides by the full window width. In LTR with a width of 1080, the SMS screen starts at
        // +1080 and moves to 0 while the phone screen moves to -1080; in RTL the signs swap.
        int trans = NewRegistrationActivity.this.getWindow().getDecorView().getWidth();
        smsContainer.setAlpha(0);
        smsContainer.setVisibility(View.VISIBLE);
        int smsDialogSlideTo = isRtl ? -1 : 1;
        int phoneDialogSlideTo = isRtl ? 1 : -1;
        smsContainer.setTranslationX(smsDialogSlideTo * trans);
        phoneContainer
                .animate()
                .setListener(null)
                .translationX(phoneDialogSlideTo * trans)
                .alpha(0f);
        // The subtitle is rewritten because the number may have changed since the SMS fragment
        // built its view.
        getSmsFragment().phoneTextView.setText(String.format(getApplicationContext().getString(R.string.intro_sms_code_subtitle), prefs.getPhone()));
        smsContainer.animate().translationX(0)
                .alpha(1f)
                .setListener(new LeanAnimationListener() {
                    // Only after the slide ends is the phone screen hidden and the SMS fragment
                    // told to start its timer and focus the field.
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        phoneContainer.setVisibility(View.GONE);
                        getSmsFragment().shown();
                    }
                });
    }

    private IntroSmsCodeFragment getSmsFragment() {
        return (IntroSmsCodeFragment) getSupportFragmentManager().findFragmentByTag(getSmsFragmentTag());
    }

    @Override
    public void moveToPhoneScreen(final boolean showPhoneDialog) {
        // Uses the SMS container's width as the slide distance; in LTR the phone screen enters
        // from the left and the SMS screen leaves to the right.
        int trans = smsContainer.getWidth();
        int phoneDialogSlideTo = isRtl ? 1 : -1;
        int smsDialogSlideTo = isRtl ? -1 : 1;
        // Cancels the SMS fragment's pending keyboard pop so it does not open over the phone
        // screen.
        getSmsFragment().hideKeyboard();
        phoneContainer.setAlpha(0);
        phoneContainer.setVisibility(View.VISIBLE);
        phoneContainer.setTranslationX(phoneDialogSlideTo * trans);
        smsContainer.animate()
                .setListener(null)
                .translationX(smsDialogSlideTo * trans)
                .alpha(0f);
        phoneContainer.animate()
                .translationX(0)
                .alpha(1f)
                .setListener(new LeanAnimationListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        final IntroInputPhoneFragment phoneFragment = getPhoneFragment();
                        phoneFragmentShown();
                        // For missing-SMS returns, the first one (count 1) reopens the phone
                        // dialog, and the second and later ones (count 2 and up) show the support
                        // button instead.
                        if (showPhoneDialog) {
                            smsErrorCount++;
                            smsContainer.setVisibility(View.GONE);
                            if (smsErrorCount < 2) {
                                showPhoneDialog();
                            } else {
                                phoneFragment.showSupportButton();
                            }
                        }
                    }
                });
    }

    @Override
    public void onSmsCodeVerified() {
        if (isFinishingOrDestroyed()) {
            return;
        }
        // finish() removes this screen, so going back from MainActivity does not return to
        // registration.
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    public void showPhoneDialog() {
        IntroInputPhoneFragment phoneFragment = getPhoneFragment();
        if (phoneFragment != null) {
            phoneFragment.clickedNext();
        }
    }

    private IntroInputPhoneFragment getPhoneFragment() {
        return (IntroInputPhoneFragment) getSupportFragmentManager().findFragmentByTag(getPhoneFragmentTag());
    }

    public void phoneFragmentShown() {
        IntroInputPhoneFragment frag = getPhoneFragment();
        if (frag != null) {
            frag.shown();
        }
    }

    /**
     * Forwards to the phone fragment, which performs the actual registration request.
     */
    @Override
    public void sendPhoneNumberToServer(String phoneNumber) {
        IntroInputPhoneFragment frag = getPhoneFragment();
        frag.sendPhoneNumberToServer(phoneNumber);

    }
}
