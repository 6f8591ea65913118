/*
 * Drives the SMS-code step of sign-in: it shows the stored phone number, watches the code field
 * and, once six characters are typed, sends the code with the device id to
 * registrationService.activateDevice. On success it stores the token, refreshes user and lease
 * data, starts TalviRenService with a register action and tells the host activity through
 * SmsCodeActionListener. Failures dismiss the progress dialog and show a toast. A 60-second
 * CountDownTimer disables the send-again label between resends, and errorCount, read from the
 * fragment arguments, switches that label from resending to offering the support dialog. The host
 * calls shown() when the screen slides in and hideKeyboard() when it leaves.
 */
package com.talviren.client.activity.setup;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.talviren.client.R;
import com.talviren.client.activity.BasePinkActivity;
import com.talviren.client.activity.BasePinkFragment;
import com.talviren.client.activity.BaseTalviRenDialogFragment;
import com.talviren.client.api.Callback;
import com.talviren.client.service.TalviRenService;
import com.talviren.client.util.LocalDeviceService;
import com.talviren.clients.api.model.AppPropertiesTO;
import com.talviren.common.api.model.ErrorTO;
import com.talviren.common.util.StringUtils;

/**
 * Relies on prefs, application, registrationService, trackingService and the other services
 * inherited from BasePinkFragment; the host activity must implement SmsCodeActionListener or
 * clicks are ignored.
 */
public class IntroSmsCodeFragment extends BasePinkFragment implements View.OnClickListener {

    private EditText smsCodeEditText;
    private View backButton;
    private TextView didntGetSmsTextView;
    private Handler handler;
    /**
     * Number of earlier failed deliveries passed in through newInstance; zero means a tap on the
     * send-again label resends the code, and any positive value routes the tap to the support
     * dialog instead.
     */
    private int errorCount;
    /**
     * The running send-again countdown, or null before the first start; kept so a new start or
     * view teardown can cancel it.
     */
    private CountDownTimer timer;
    /**
     * Public so the host activity can rewrite the subtitle with the current phone number before
     * sliding this screen in.
     */
    public TextView phoneTextView;

    /**
     * Stores errorCount in the arguments bundle so it survives fragment recreation; onCreateView
     * reads it back with 0 as the default.
     */
    public static IntroSmsCodeFragment newInstance(int errorCount) {
        IntroSmsCodeFragment fragment = new IntroSmsCodeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("errorCount", errorCount);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        handler = new Handler();
        final Bundle arguments = getArguments();
        // Missing arguments, as when the fragment is created without newInstance, count as no
        // earlier failures.
        errorCount = (arguments == null) ? 0 : arguments.getInt("errorCount", 0);
        final View v = inflater.inflate(R.layout.fragment_intro_sms_code, container, false);
        smsCodeEditText = (EditText) v.findViewById(R.id.introSmsCodeEditText);
        backButton = v.findViewById(R.id.introBack);
        didntGetSmsTextView = (TextView) v.findViewById(R.id.sendAgain);
        phoneTextView = (TextView) v.findViewById(R.id.phoneText);

        // The subtitle format string takes the phone number saved in prefs as its single argument.
        phoneTextView.setText(String.format(getContext().getString(R.string.intro_sms_code_subtitle), prefs.getPhone()));
        // After a failed delivery the label starts with the still-didn't-get-it text instead of
        // the layout's own text.
        if (errorCount > 0) {
            didntGetSmsTextView.setText(R.string.still_didnt_get_sms);
        }

        backButton.setOnClickListener(this);
        didntGetSmsTextView.setOnClickListener(this);

        TextView touTextView = (TextView) v.findViewById(R.id.TOU_link_text);
        TextView privacyTextView = (TextView) v.findViewById(R.id.privacyPolicyLink);
        touTextView.setOnClickListener(this);
        privacyTextView.setOnClickListener(this);

        String fullTermsWithLinks = getString(R.string.intro_full_terms_with_links);
        String privacyPolicyLink = getString(R.string.intro_i_accept_the_terms_link);

        // Both spans forward to this fragment's onClick with the owning TextView, so link taps go
        // through the same tracking and URL lookup as taps on the view itself.
        ClickableSpan termsClickableSpannable = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                IntroSmsCodeFragment.this.onClick(touTextView);
            }
        };

        ClickableSpan privacyClickableSpannable = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                IntroSmsCodeFragment.this.onClick(privacyTextView);
            }
        };

        SpannableString ssTerms = new SpannableString(fullTermsWithLinks);
        SpannableString ssPrivacy = new SpannableString(privacyPolicyLink);

        // Only the last 11 characters of the terms string are clickable: for a 40-character string
        // the span covers indexes 29 to 39. The privacy string's clickable part is its first 16
        // characters.
        ssTerms.setSpan(termsClickableSpannable, fullTermsWithLinks.length() - 11, fullTermsWithLinks.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ssPrivacy.setSpan(privacyClickableSpannable, 0, 16, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        // LinkMovementMethod is what lets a ClickableSpan receive taps; without it the spans would
        // render but never fire.
        touTextView.setMovementMethod(LinkMovementMethod.getInstance());
        privacyTextView.setMovementMethod(LinkMovementMethod.getInstance());

        touTextView.setText(ssTerms);
        privacyTextView.setText(ssPrivacy);

        // Each edit is checked in afterTextChanged, so verification starts on its own as soon as
        // the field holds the full code, with no confirm button.
        smsCodeEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onSmsCodeTypedIn(s);
            }
        });

        // This replaces the listener set above on the same view. A tap resends the code; after
        // earlier failed deliveries it goes to the sendAgain case in onClick, which offers support.
        didntGetSmsTextView.setOnClickListener(view -> {
            if (errorCount > 0) {
                onClick(view);
                return;
            }
            Log.d(getClass().getName(), "send again");
            String phoneNumberFromPrefs = prefs.getPhone();
            sendPhoneNumberToServer(phoneNumberFromPrefs);
        });

        return v;
    }


    /**
     * Registers the number again to resend the code. Routing login is set to login for the request
     * and to rest only after success, when the number, the new-user flag and a fresh countdown are
     * also applied. Server errors show the server's message or a generic one and are tracked; a
     * synchronous exception from register gets the generic toast but no tracking.
     */
    public void sendPhoneNumberToServer(String phoneNumber) {
        prefs.setRoutingLogin("login");
        application.hideKeyboard(smsCodeEditText);
        final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), null, getString(R.string.please_wait));
        try {
            registrationService.register(phoneNumber, localDeviceService.getDeviceId(), new Callback<Boolean>() {
                @Override
                public void onResult(final Boolean data) {
                    prefs.setPhone(phoneNumber);
                    prefs.setIsNewUser(data);
                    prefs.setRoutingLogin("rest");
                    progressDialog.dismiss();
                    sendAgainTimer();
                }

                @Override
                public void onError(ErrorTO error) {
                    // The callback may arrive after the activity is gone, so the dialog and toast
                    // are only touched while it is alive and not finishing; the tracking event is
                    // sent in either case.
                    Activity activity = getActivity();
                    if (activity != null && !activity.isFinishing()) {
                        progressDialog.dismiss();
                        if (StringUtils.isNotEmpty(error.getMessage())) {
                            Toast.makeText(activity, error.getMessage(), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(activity, R.string.could_not_send_phone_number_please_try_again, Toast.LENGTH_LONG).show();
                        }
                    }
                    trackingService.trackEvent().category(R.string.category_log_in_enter_number).action(R.string.action_error_on_ok_button_clicked).label(error.getException()).send();
                }
            });
        } catch (final Exception ex) {
            progressDialog.dismiss();
            Toast.makeText(getActivity(), R.string.could_not_send_phone_number_please_try_again, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Fires only at exactly six characters: typing a fifth does nothing, a sixth starts
     * verification, and clearing the field after an error (length 0) does not trigger it again.
     */
    private void onSmsCodeTypedIn(Editable s) {
        if (s == null || s.length() != 6) {
            return;
        }
        doContinueClicked();
    }

    public void sendAgainTimer() {
        // A 60-second countdown that ticks once per second. Each call cancels the previous timer.
        if (timer != null) {
            timer.cancel();
        }
        // Counts down from 60000 ms in 1000 ms steps; onTick keeps the label disabled and onFinish
        // re-enables it with the send-again text.
        timer = new CountDownTimer(60 * 1000, 1000) {

            public void onTick(long millisUntilFinished) {
                didntGetSmsTextView.setEnabled(false);
                // Whole seconds left, zero-padded below ten: 9500 ms gives sec 9 and the label
                // 00:09, while 45000 ms gives 00:45.
                long sec = millisUntilFinished / 1000;
                if (sec < 10) {
                    didntGetSmsTextView.setText("00:0" + sec);
                } else {
                    didntGetSmsTextView.setText("00:" + sec);
                }
            }

            public void onFinish() {
                didntGetSmsTextView.setText(R.string.send_again);
                didntGetSmsTextView.setEnabled(true);
            }
        };
        timer.start();
    }

    /**
     * Called by the host once the slide-in animation ends. Starts the countdown, then focuses the
     * field and opens the keyboard after 1.5 s, and reveals the send-again label after 10 s.
     */
    public void shown() {
        trackingService.trackScreenView(R.string.screen_log_in_enter_password);
        sendAgainTimer();

        // Posted through handler so hideKeyboard can cancel it if the screen is left before it
        // runs.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                smsCodeEditText.requestFocus();
                application.popKeyboard(smsCodeEditText);
            }
        }, 1500);

        // Posted on the view itself rather than through handler, so hideKeyboard's
        // removeCallbacksAndMessages does not cancel it.
        didntGetSmsTextView.postDelayed(new Runnable() {
            @Override
            public void run() {
                didntGetSmsTextView.setVisibility(View.VISIBLE);
            }
        }, 10 * 1000);
    }


    @Override
    public void onClick(View view) {
        // Clicks are dropped when the fragment is detached or the host does not implement
        // SmsCodeActionListener.
        BasePinkActivity activity = (BasePinkActivity) getActivity();
        if (activity == null || !(activity instanceof SmsCodeActionListener)) {
            return;
        }
        SmsCodeActionListener smsListener = (SmsCodeActionListener) activity;
        switch (view.getId()) {
            case R.id.introBack:
                trackingService.trackEvent().category(R.string.category_log_in_enter_password).action(R.string.action_back_button_clicked).send();
                // Going back resets routing login to login and stops the countdown before the host
                // slides the phone screen in.
                prefs.setRoutingLogin("login");
                timer.cancel();
                smsListener.moveToPhoneScreen(false);
                break;
            case R.id.privacyPolicyLink:
                trackingService.trackEvent().category(R.string.category_log_in_enter_password).action(R.string.action_terms_button_clicked).send();
                navigateToURL(view.getId());
                break;
            case R.id.TOU_link_text:
                trackingService.trackEvent().category(R.string.category_log_in_enter_password).action(R.string.action_terms_button_clicked).send();
                navigateToURL(view.getId());
                break;
            // With no earlier failure the host returns to the phone screen and opens its dialog;
            // with one or more, the user is offered the support dialog instead.
            case R.id.sendAgain:
                if (errorCount < 1) {
                    trackingService.trackEvent().category(R.string.category_log_in_enter_password).action(R.string.action_didnt_get_sms_button_clicked).send();
                    smsListener.moveToPhoneScreen(true);
                } else {
                    trackingService.trackEvent().category(R.string.category_log_in_enter_password).action(R.string.action_still_didnt_get_sms_button_clicked).send();
                    showCallSupportDialog();
                }
                break;
        }
    }

    /**
     * Re-reads the field rather than using the Editable given to the watcher; an empty field only
     * shows a prompt.
     */
    protected void doContinueClicked() {
        trackingService.trackEvent().category(R.string.category_log_in_enter_password).action(R.string.action_ok_button_clicked).send();
        String smsCode = smsCodeEditText.getText().toString();
        if (StringUtils.isEmpty(smsCode)) {
            Toast.makeText(getActivity(), R.string.intro_no_sms_code_typed_prompt, Toast.LENGTH_LONG).show();
            return;
        }
        verifySmsCode(smsCode);
    }

    private void showCallSupportDialog() {
        FragmentActivity activity = getActivity();
        activity.getSupportFragmentManager();
        CallSupportDialogFragment dialogFragment = new CallSupportDialogFragment();
        dialogFragment.show(activity.getSupportFragmentManager(), "callSupportDialog");
    }

    /*
     * Activity hosting this fragment must implement this interface
     * */
    public interface SmsCodeActionListener {
        /**
         * Called on the UI thread after the token is saved and user data has loaded.
         */
        void onSmsCodeVerified();

        /**
         * showPhoneDialog is true when the user reports a missing SMS and false for a plain back
         * navigation.
         */
        void moveToPhoneScreen(boolean showPhoneDialog);
    }

    /**
     * Picks the privacy-policy URL for the privacy view and the terms URL for any other id,
     * falling back to built-in defaults from AppPropertiesTO when prefs hold no value.
     */
    private void navigateToURL(int viewId) {
        String url;
        if (viewId == R.id.privacyPolicyLink) {
            url = prefs.getPrivacyPolicyUrl();
        } else {
            url = prefs.getLegalTermsUrl();
        }
        if (!StringUtils.isNotEmpty(url)) {
            AppPropertiesTO defaultProperties = new AppPropertiesTO("https://legal.example/terms-of-use.pdf",
                    "https://legal.example/privacy-policy");
            if (viewId == R.id.privacyPolicyLink) {
                url = defaultProperties.getPrivacyPolicyUrl();
            } else {
                url = defaultProperties.getLegalTermsUrl();
            }
        }
        openUrl(url);
    }


    /**
     * Hands the URL to whichever app handles ACTION_VIEW for it.
     */
    private void openUrl(String url) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * Support choices shown after repeated failed deliveries: the positive button calls support
     * and the neutral one opens an email, both through application.
     */
    public static final class CallSupportDialogFragment extends BaseTalviRenDialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new AlertDialog.Builder(getActivity())
                    .setMessage(getString(R.string.talviren_support_at_your_service))
                    .setPositiveButton(R.string.call_support2, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            application.callSupport(getActivity());
                        }
                    }).setNeutralButton(R.string.send_email, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    application.sendSupportEmail(getActivity());
                }
            }).create();

        }

    }

    /**
     * Sends the code with the device id from LocalDeviceService.getOrCreateDeviceId. The progress
     * dialog stays up until either the whole post-login setup finishes or an error is shown.
     */
    public void verifySmsCode(final String smsCode) {
        application.hideKeyboard(smsCodeEditText);
        final ProgressDialog dialog = ProgressDialog.show(getActivity(), null, getString(R.string.please_wait));
        registrationService.activateDevice(smsCode, LocalDeviceService.getOrCreateDeviceId(prefs, application), new Callback<String>() {
            @Override
            public void onResult(final String token) {
                // The success work makes blocking calls, so it runs through threadRunner and posts
                // every UI change back with runOnUiThread.
                threadRunner.run(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The token is saved first because the refresh calls that follow load
                            // data for the signed-in user.
                            prefs.setToken(token);
                            userService.refreshUserBlocking();
                            leaseStateRepository.refreshLeasesBlocking();
                            // A missing user after the refresh is turned into an exception so it
                            // takes the same error path as a failed call.
                            if (userService.getUserData() == null) {
                                throw new RuntimeException("UserData was still null after calling 'refreshUserDataBlocking'");
                            }

                            userService.sendFreshDeviceDataToServer(null);

                            Context context = getContext();
                            // Starts TalviRenService with the ACTION_REGISTER_GCM action to
                            // register for push messages.
                            Intent intent = new Intent(context, TalviRenService.class).setAction("ACTION_REGISTER_GCM");
                            context.startService(intent);
                            trackingService.trackFbFinishedRegistration(prefs.isNewUser());
                            trackingService.trackEvent().category(R.string.category_log_in_enter_password).action(R.string.action_log_in_ok).send();
                            final BasePinkActivity activity = (BasePinkActivity) getActivity();
                            if (activity != null) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                        ((SmsCodeActionListener) activity).onSmsCodeVerified();
                                    }
                                });
                            }
                        } catch (Exception ex) {
                            // Any failure in the setup steps is logged and reported. The dialog is
                            // then dismissed, the send-again label shown and a generic toast
                            // raised, all on the UI thread.
                            Log.e("Sms code", "Error verifying sms code", ex);
                            crashHandlingService.reportLog(ex);
                            final Activity activity = getActivity();
                            if (activity != null) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                        didntGetSmsTextView.setVisibility(View.VISIBLE);
                                        Toast.makeText(activity, getString(R.string.unexpected_error_when_verifying), Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                        }
                    }
                });
            }

            @Override
            public void onError(ErrorTO error) {
                // Tracked before the activity check so the error is recorded even when the screen
                // is gone.
                trackingService.trackEvent().category(R.string.category_log_in_enter_password).action(R.string.action_system_error_on_ok_button_clicked).label(error.getException()).send();
                final FragmentActivity activity = getActivity();
                if (activity != null) {
                    dialog.dismiss();
                    didntGetSmsTextView.setVisibility(View.VISIBLE);
                    String message = error.getMessage();
                    application.popKeyboard(smsCodeEditText);
                    // Clearing the field lets the user retype; the watcher then sees length 0 and
                    // does not verify again.
                    smsCodeEditText.setText("");
                    Toast toast = StringUtils.isNotEmpty(message)
                            ? Toast.makeText(activity, message, Toast.LENGTH_LONG)
                            : Toast.makeText(activity, R.string.error_code, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER | Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });
    }

    /**
     * Cancels the delayed focus and keyboard pop posted by shown() before hiding the keyboard; the
     * null check covers calls made before onCreateView has run.
     */
    public void hideKeyboard() {
        handler.removeCallbacksAndMessages(null);
        if (smsCodeEditText != null)
            application.hideKeyboard(smsCodeEditText);

    }

    /**
     * Cancels the countdown so its ticks stop updating a label whose view is being torn down.
     */
    @Override
    public void onDestroyView() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroyView();
    }
}
