/*
 * Collects a phone number during the intro, formats it while the user types, and on continue
 * either shows a confirmation dialog or an error. Each edit goes through a TextWatcher into
 * handleTextChanged, which enables the continue button at ten digits, shows the error label above
 * ten, and adds or removes a dash after the third character. clickedNext strips the text to digits
 * and checks it with isValid before showing PhoneDialog. sendPhoneNumberToServer stores the number
 * and registration flags in prefs and reports back to the host activity, which must implement
 * PhoneFragmentListener. Views and the handler are set in onCreateView, so shown() and the other
 * public calls need the view to exist first.
 */
package com.talviren.client.activity.setup;

import android.animation.Animator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.talviren.client.R;
import com.talviren.client.activity.BasePinkFragment;
import com.talviren.client.api.Callback;
import com.talviren.common.api.model.ErrorTO;
import com.talviren.common.util.StringUtils;
import com.talviren.common.util.activity.LeanAnimationListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Enables entering phone number.
 */
public class IntroInputPhoneFragment extends BasePinkFragment implements  View.OnClickListener, PinEntryEditText.OnPinEnteredListener {
    private PinEntryEditText phoneEditText;
    private View callSupportButton;
    private Button continueBtn;
    /**
     * Used only by shown(). It is null until onCreateView runs, so shown() must come after the
     * view is created.
     */
    private Handler handler;

    /**
     * Exposes interface for the hosting activity.
     */
    public interface PhoneFragmentListener {
        /**
         * Called after phone has sent
         *
         * @param success whether the phone number was sent successfully
         */
        void onPhoneSent(boolean success);
    }

    /**
     * Digit count a phone number must have. The button enables at this count, the error label
     * appears above it, and isValid requires exactly this many.
     */
    private static final int VALID_PHONE_NUMBER_LENGTH = 10;

    private TextView errorText;

    /**
     * @return new instance of {@link IntroInputPhoneFragment}.
     */
    public static IntroInputPhoneFragment newInstance() {
        return new IntroInputPhoneFragment();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // The handler is created on the thread running onCreateView, so the delayed runnable in
        // shown() runs on that same thread.
        handler = new Handler();
        View view = inflater.inflate(R.layout.fragment_intro_phone_input, container, false);
        phoneEditText = view.findViewById(R.id.phone_number);
        continueBtn = view.findViewById(R.id.getCodeBtn);
        // An empty field starts with the button dimmed to 20% opacity and disabled, until
        // handleTextChanged counts ten digits.
        if (phoneEditText.getText().toString().equals("")) {
            continueBtn.setAlpha((float) 0.2);
            continueBtn.setEnabled(false);
        }
        callSupportButton = view.findViewById(R.id.callSupportButton);
        errorText = (TextView) view.findViewById(R.id.introPhoneErrorLabel);
        // The prompt string is formatted with the required digit count, which is 10.
        errorText.setText(getString(R.string.intro_no_phone_typed_prompt, VALID_PHONE_NUMBER_LENGTH));


        callSupportButton.setOnClickListener(IntroInputPhoneFragment.this);

        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                handleTextChanged(s);
            }
        });

        // The keyboard's done action only proceeds when the text is longer than 10 characters,
        // which with the inserted dash means ten digits. Returning true consumes the action either
        // way.
        phoneEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (phoneEditText.length() > 10)
                clickedNext();
            return true;
        });

        continueBtn.setOnClickListener(v -> clickedNext());
        if (phoneEditText != null) {
            phoneEditText.setOnPinEnteredListener(str -> {
                // Eleven characters is ten digits plus the dash that handleTextChanged inserts. A
                // shorter entry is only logged.
                if (str.toString().length() != 11) {
                    Log.d("TAG", "onCreateView: digits are missing ");
                }
            });
        }
        // Resize mode makes the window shrink its content when the keyboard opens, instead of
        // panning it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        phoneEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sets the routing state to "login" each time the screen starts. A successful registration
        // in sendPhoneNumberToServer changes it to "rest".
        prefs.setRoutingLogin("login");
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only a fresh creation prefills the stored phone, while a restored fragment keeps its
        // saved text. Setting the text runs the watcher, so a prefilled number is formatted and
        // the button enabled as if it had been typed.
        if (savedInstanceState == null) {
            String phone = prefs.getPhone();
            if (StringUtils.isNotEmpty(phone)) {
                phoneEditText.setText(phone);
            }
        }
    }

    /**
     * Runs after every edit. Only digits are counted, so the dash never counts toward the ten. A
     * null text just hides the error label.
     */
    protected void handleTextChanged(Editable s) {
        if (s == null) {
            errorText.setVisibility(View.GONE);
        } else {
            String str = s.toString();
            String digits = str.replaceAll("[^\\d]", "");
            if (digits.length() < VALID_PHONE_NUMBER_LENGTH) {
                continueBtn.setAlpha((float) 0.2);
                continueBtn.setEnabled(false);
            } else if (digits.length() >= VALID_PHONE_NUMBER_LENGTH) {
                continueBtn.setAlpha((float) 1);
                continueBtn.setEnabled(true);

            }
            // The error appears only above ten digits, and only if it is currently hidden, so
            // further edits past ten do not restart the pulse. At ten or fewer digits it is
            // hidden.
            if (digits.length() <= VALID_PHONE_NUMBER_LENGTH) {
                errorText.setVisibility(View.GONE);
            } else if (digits.length() > VALID_PHONE_NUMBER_LENGTH && errorText.getVisibility() == View.GONE) {
                showErrorTextWithAnimation();
            }

            // Insert a dash after the area code, or drop it again once the prefix is short
            if (digits.length() > 3) {
                // setText calls back into this method through the watcher, and the contains check
                // stops the second pass from adding another dash. For example, typing "0521"
                // becomes "052-1", and the nested call then leaves it alone.
                if (!str.contains("-")) {
                    phoneEditText.setText(str.substring(0, 3) + "-" + str.substring(3));
                    // setText resets the cursor, so it is moved back to the end so that typing can
                    // continue.
                    phoneEditText.setSelection(phoneEditText.getText().length());
                }
            } else {

                // Deleting back to "052-" leaves three digits, and this branch strips the dash to
                // give "052".
                if (str.contains("-")) {
                    phoneEditText.setText(str.replace("-", ""));
                    phoneEditText.setSelection(phoneEditText.getText().length());
                }

            }
        }
    }

    /**
     * Tracks the screen view, shows the keyboard and later the support button.
     */
    public void shown() {
        // Called by IntroSlidesFragment when the phone page is selected or the host asks for it.
        // Focus and keyboard wait 250 ms, and the support button appears 10 seconds later whatever
        // the input.
        trackingService.trackScreenView(R.string.screen_log_in_enter_number);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                phoneEditText.requestFocus();
                application.popKeyboard(phoneEditText);
            }
        }, 250);

        callSupportButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                callSupportButton.setVisibility(View.VISIBLE);
            }
        }, 10000);

    }


    @Override
    public void onClick(final View v) {
        // Only the support button is registered with this listener, so any other id falls through.
        switch (v.getId()) {
            case R.id.callSupportButton:
                application.callSupport(getActivity());
                break;

        }
    }

    protected void clickedNext() {

        // Non-digits, including the dash, are dropped before the check, so "052-1234567" is
        // checked as "0521234567".
        String phone = phoneEditText.getText().toString().replaceAll("[^\\d]", "");
        // This exact digit string bypasses isValid and opens the same confirmation dialog as a
        // valid number.
        if (phone.equals("0661234567")) {
            PhoneDialog.newInstance(phone).show(getActivity()
                    .getSupportFragmentManager(), "phone_dialog");

        } else if (!isValid(phone)) {
            // An invalid number reopens the keyboard, shows or pulses the error label, and records
            // an illegal-number event.
            application.popKeyboard(phoneEditText);
            showErrorTextWithAnimation();
            trackingService.trackEvent()
                    .category(R.string.category_log_in_enter_number)
                    .action(R.string.action_error_on_ok_button_clicked)
                    .label(R.string.label_illegal_number)
                    .send();
        } else {
            PhoneDialog.newInstance(phone).show(getActivity()
                    .getSupportFragmentManager(), "phone_dialog");

        }


    }

    private void showErrorTextWithAnimation() {
        // Clearing the listener before cancel stops a pending shrink-back handler from running
        // when the old animation ends.
        errorText.animate().setListener(null).cancel();
        // A hidden label is simply made visible. A visible one pulses to 110% for 150 ms and then
        // back to 100% for 150 ms.
        if (errorText.getVisibility() == View.GONE) {
            errorText.setVisibility(View.VISIBLE);
        } else {
            errorText.animate()
                    .scaleX(1.1f)
                    .scaleY(1.1f)
                    .setDuration(150)
                    .setListener(new LeanAnimationListener() {

                        @Override
                        public void onAnimationEnd(final Animator animation) {
                            super.onAnimationEnd(animation);
                            // The return animation drops the listener, so its end does not start
                            // another pulse.
                            errorText.animate()
                                    .setDuration(150)
                                    .scaleX(1f)
                                    .scaleY(1f)
                                    .setListener(null);
                        }

                    });
        }
    }

    /**
     * Valid means exactly ten numeric characters whose first three match 05 followed by one of 0,
     * 1, 2, 3, 4, 5, 7 or 8. For example, "0521234567" passes and "0561234567" fails on its third
     * digit.
     */
    private boolean isValid(final String phone) {

        Pattern p = Pattern.compile("^05[01234578]");

        Matcher m = p.matcher(phone.substring(0, 3));

        return (phone.length() == VALID_PHONE_NUMBER_LENGTH) && StringUtils.isNumeric(phone) && m.matches();
    }

    /**
     * Called by {@link IntroSlidesFragment}.
     *
     * @param phoneNumberStr user inputted phone number
     */
    public void sendPhoneNumberToServer(final String phoneNumberStr) {
        application.hideKeyboard(phoneEditText);
        // Stays up until the success callback, the error callback or the catch block dismisses it.
        final ProgressDialog progressDialog = ProgressDialog.show(getActivity(),
                null,
                getString(R.string.please_wait));
        try {
            // register gets the typed number and this device's id, and its callback reports
            // whether the user is new.
            registrationService.register(phoneNumberStr, localDeviceService.getDeviceId(), new Callback<Boolean>() {

                @Override
                public void onResult(final Boolean isNewUser) {

                    // Prefs are written before the activity check, so the number, the new-user
                    // flag and the "rest" routing are saved even if the screen is closing.
                    prefs.setPhone(phoneNumberStr);
                    prefs.setIsNewUser(isNewUser);
                    prefs.setRoutingLogin("rest");

                    // New users are tracked as a registration and returning users as a login.
                    if (isNewUser) {
                        trackingService.trackEvent().category(R.string.register).send();
                    } else {
                        trackingService.trackEvent().category(R.string.login).send();
                    }

                    final Activity activity = getActivity();
                    // Dismissal and the host callback run only while the activity is alive. The
                    // cast requires the host to implement PhoneFragmentListener.
                    if (activity != null && !activity.isFinishing()) {
                        progressDialog.dismiss();
                        ((PhoneFragmentListener) activity).onPhoneSent(true);

                    }
                }

                @Override
                public void onError(final ErrorTO error) {

                    final Activity activity = getActivity();
                    if (activity != null && !activity.isFinishing()) {
                        progressDialog.dismiss();
                        // A non-empty server message is shown as is, otherwise a generic retry
                        // message. The support button is then shown at once, without the 10-second
                        // wait used in shown().
                        if (StringUtils.isNotEmpty(error.getMessage())) {
                            Toast.makeText(activity, error.getMessage(), Toast.LENGTH_LONG).show();

                        } else {
                            Toast.makeText(activity, R.string.could_not_send_phone_number_please_try_again,
                                    Toast.LENGTH_LONG).show();
                        }
                        callSupportButton.setVisibility(View.VISIBLE);
                    }
                    // The event is labelled with the error's exception and is sent even when the
                    // activity is gone.
                    trackingService.trackEvent()
                            .category(R.string.category_log_in_enter_number)
                            .action(R.string.action_error_on_ok_button_clicked)
                            .label(error.getException())
                            .send();

                }
            });
        } catch (final Exception e) {
            // Handles exceptions thrown while starting the request, as opposed to failures
            // reported through onError.
            progressDialog.dismiss();
            Log.e("TAG", "sendPhoneNumberToServer: could not send phone number", e);
            Toast.makeText(getActivity(), R.string.could_not_send_phone_number_please_try_again,
                    Toast.LENGTH_LONG).show();
            callSupportButton.setVisibility(View.VISIBLE);
            trackingService.trackEvent()
                    .category(R.string.category_log_in_enter_number)
                    .action(R.string.action_error_on_ok_button_clicked)
                    .send();
        }
    }

    public void showSupportButton() {
        callSupportButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPinEntered(CharSequence str) {
        // Only logs a fixed text. The pin listener attached to the field in onCreateView is a
        // separate lambda.
        Log.d("TAG", "onPinEntered: str");
    }
}
