/*
 * Builds referral invite texts from the signed-in user's referral info, shows the code and both
 * reward labels, and shares the full invite text when the share button is tapped. onCreate fills
 * the inviteText and inviteSubject fields, and onClick and onActivityResult read them later, so
 * they depend on onCreate having run first. onActivityResult passes every result to the Facebook
 * callback manager first. For OK results it then either logs the result or looks up the chosen
 * phone number or email on threadRunner and sends the invite by SMS or email.
 */
package com.talviren.client.activity.invite;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.talviren.client.R;
import com.talviren.client.activity.details.BaseDetailsActivity;
import com.talviren.client.util.ContactsService;
import com.talviren.common.api.model.user.ReferralInfoTO;
import com.talviren.common.util.LocaleUtils;
import com.talviren.common.util.activity.ActivityUtils;

public class InviteActivity extends BaseDetailsActivity implements View.OnClickListener {

    /**
     * Request codes that tell results apart in onActivityResult, so each value must be distinct.
     */
    private static final int SHARE_TO_EMAIL_REQUEST_CODE = 121;
    private static final int SHARE_TO_PHONE_REQUEST_CODE = 122;
    private static final int CHOOSE_PHONE_REQUEST_CODE = 123;
    private static final int CHOOSE_EMAIL_REQUEST_CODE = 124;
    private static final int SHARE_TO_GOOGLE_PLUS_REQUEST_CODE = 125;

    private CallbackManager callbackManager;
    private String inviteText;
    private String inviteSubject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);

        callbackManager = CallbackManager.Factory.create();

        ReferralInfoTO referralInfoTO = this.userService.getUserData().getReferralInfo();

        // Prize values are floored to whole units, so 7.9 becomes 7 and no label shows decimals.
        int referredPriceAmount = (int)Math.floor(referralInfoTO.getReferredPrize().getxParameter());
        int referrerPriceAmount = (int)Math.floor(referralInfoTO.getReferrerPrize().getxParameter());

        String currencySymbol = LocaleUtils.getMoneySymbol(application);

        String formattedReferrerPriceAmount = getString(R.string.invite_referrer_label,
                currencySymbol,
                referrerPriceAmount);

        // The symbol is put right before the amount, so "€" and 10 give "€10". The same string is
        // reused in the share text, the email subject and the highlighted label.
        String formattedReferredPriceAmount = String.format("%s%d",
                currencySymbol,
                referredPriceAmount);

        inviteText = getString(R.string.invite_share_full_text,
                formattedReferredPriceAmount,
                referralInfoTO.getCode(),
                referralInfoTO.getLandingPageURL());

        inviteSubject = getString(R.string.invite_email_subject,
                formattedReferredPriceAmount);

        String formattedReferredPriceLabel = String.format("%s %s %s",
                getString(R.string.invite_referred_label_part_1),
                formattedReferredPriceAmount,
                getString(R.string.invite_referred_label_part_2));

        SpannableString referredPriceAmountLabel =
                new SpannableString(formattedReferredPriceLabel);

        // The amount is always inserted by the format above, so indexOf finds it and never returns
        // -1. For "Get €10 off", from is 4 and to is 4 + 3 = 7, and only the first occurrence gets
        // coloured.
        int from = formattedReferredPriceLabel.indexOf(formattedReferredPriceAmount);
        int to = from + formattedReferredPriceAmount.length();

        // With INCLUSIVE_INCLUSIVE, text later inserted at either edge of the amount takes the
        // colour as well.
        referredPriceAmountLabel.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.pink_park_hue_primary)),
                from,
                to,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        ((TextView)findViewById(R.id.invite_share_code)).setText(referralInfoTO.getCode());
        ((TextView)findViewById(R.id.invite_referred_label)).setText(referredPriceAmountLabel);
        ((TextView)findViewById(R.id.invite_referrer_label)).setText(formattedReferrerPriceAmount);

        // Ends any Facebook login session each time this screen is created.
        LoginManager.getInstance().logOut();

        findViewById(R.id.share_code).setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every start, so returning from a share or contact screen counts as another
        // screen view.
        this.trackingService.trackScreenView(R.string.screen_invite);
    }

    @Override
    public void onClick(View v) {
        userService.getUserData().getReferralInfo().getLandingPageURL();

        // Only the share_code view registers this listener in onCreate, so it is the only case
        // handled.
        switch (v.getId()) {
            case R.id.share_code:
                trackClicked(R.string.clicked_code);
                ActivityUtils.shareText(this, inviteText);
                break;
        }
    }

    private void trackClicked(int action) {
        trackingService.trackEvent()
                .category(R.string.category_invite)
                .action(action)
                .send();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwarded before the result check, so the Facebook callbacks also see cancelled results.
        callbackManager.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SHARE_TO_EMAIL_REQUEST_CODE:
                    Log.d("INVITE", "email - result OK");
                    break;

                case SHARE_TO_PHONE_REQUEST_CODE:
                    Log.d("INVITE", "phone - result OK");
                    break;

                case CHOOSE_PHONE_REQUEST_CODE:
                    // The contact lookup and send run through threadRunner. data is final so the
                    // runnable can capture it.
                    threadRunner.run(new Runnable() {
                        @Override
                        public void run() {
                            String phoneNumber = contactsService.getPhoneNumberFromUri(data.getData());
                            // The SMS result returns with SHARE_TO_PHONE_REQUEST_CODE, which the
                            // switch only logs.
                            contactsService.sendSms(InviteActivity.this, phoneNumber, inviteText, SHARE_TO_PHONE_REQUEST_CODE);
                        }
                    });
                    break;

                case CHOOSE_EMAIL_REQUEST_CODE:
                    threadRunner.run(new Runnable() {
                        @Override
                        public void run() {
                            String email = contactsService.getEmailFromUri(data.getData());
                            // The email result returns with SHARE_TO_EMAIL_REQUEST_CODE, which
                            // likewise only logs.
                            contactsService.sendEmail(InviteActivity.this, inviteSubject, email, null, inviteText, SHARE_TO_EMAIL_REQUEST_CODE);
                        }
                    });
                    break;

                case SHARE_TO_GOOGLE_PLUS_REQUEST_CODE:
                    Log.d("INVITE", "gplus - result OK");
                    break;
            }
        }
    }
}
