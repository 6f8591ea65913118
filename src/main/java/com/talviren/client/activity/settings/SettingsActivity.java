/*
 * Settings screen that shows the user's name, invoice email and a build label, and links each row
 * of the layout to its destination: personal details, invoice details, terms, privacy, support,
 * store rating, logout and account deletion. The notification switch is re-synced from the system
 * setting in every onStart. When the user flips the switch by touch, it opens the system
 * notification settings for this package rather than changing anything itself. Logout goes through
 * a LogoutDialog. When that dialog confirms, onLogout returns RESULT_OK with LOGOUT_INTENT_EXTRA
 * to the caller and finishes.
 */
package com.talviren.client.activity.settings;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.NotificationManagerCompat;

import com.talviren.client.R;
import com.talviren.client.activity.details.BaseDetailsActivity;
import com.talviren.client.activity.details.InvoiceDetailsActivity;
import com.talviren.client.activity.details.PersonalDetailsActivity;
import com.talviren.client.activity.main.LogoutDialog;
import com.talviren.client.http.TalviRenServerConstants;

public class SettingsActivity extends BaseDetailsActivity implements SettingsFragment.SettingsFragmentListener,
                                                                     LogoutDialog.LogoutListener {

    public TextView versionDetails;
    private SwitchCompat notificationSwitch;

    /**
     * This is the result extra key that the calling activity reads to learn that logout was
     * confirmed on this screen.
     */
    public static final String LOGOUT_INTENT_EXTRA = "LOGOUT_INTENT_EXTRA";
    /**
     * It is set by a touch on the switch, so the checked-change listener can tell a user flip from
     * the programmatic setChecked in onStart. Because it is static, all instances of this screen
     * share it.
     */
    private static Boolean isTouched = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        versionDetails = (TextView) findViewById(R.id.versionDetails);
        notificationSwitch = findViewById(R.id.notificationSwitch);

        // This call must come after versionDetails is looked up, because updateUserDetails writes
        // to that view.
        updateUserDetails();

        LinearLayout personalDetailsLayout = (LinearLayout)findViewById(R.id.personal_details_new);
        // Each intent is built once here and reused for every click on its row.
        Intent personalDetailsIntent = new Intent(this, PersonalDetailsActivity.class);
        personalDetailsLayout.setOnClickListener((v) -> {
            if(v != null) {
                startActivity(personalDetailsIntent);
            }
        });

        LinearLayout receiptLayout = (LinearLayout) findViewById(R.id.receipt_layout);
        Intent receiptDetailsIntent = new Intent(this, InvoiceDetailsActivity.class);
        receiptLayout.setOnClickListener((v) -> {
            if(v != null) {
                startActivity(receiptDetailsIntent);
            }
        });

        LinearLayout mTermsLayout = (LinearLayout) findViewById(R.id.terms_layout);
        mTermsLayout.setOnClickListener((v) -> {
            if(v != null) {
                application.showTOU(application.getApplicationContext());
            }
        });

        LinearLayout mPrivacyLayout = (LinearLayout) findViewById(R.id.privacy_layout);
        mPrivacyLayout.setOnClickListener((v) -> {
            if(v != null) {
                application.showPrivacyPolicy(application.getApplicationContext());
            }
        });

        LinearLayout supportLayout = findViewById(R.id.support_layout);
        supportLayout.setOnClickListener((v) -> {
            if(v != null) {
                application.callSupport(application.getApplicationContext());
            }
        });

        LinearLayout rateLayout = findViewById(R.id.rate_layout);
        rateLayout.setOnClickListener((v) -> {
            if(v != null) {
                application.rateAtPlayStore(application.getApplicationContext());
            }
        });

        LinearLayout logoutLayout = findViewById(R.id.logout_layout);
        logoutLayout.setOnClickListener((v) ->{
            if(v != null) {
                onLogoutClicked();
            }
        });

        LinearLayout deleteLayout = findViewById(R.id.delete_layout);
        Intent deleteIntent = new Intent(this, ActivityDeleteUser.class);
        deleteLayout.setOnClickListener((v) ->{
            if(v != null) {
                startActivity(deleteIntent);
            }
        });

        // Returning false lets the switch still handle the touch and toggle normally. The flag
        // only marks that the next change came from the user.
        notificationSwitch.setOnTouchListener((v, event) -> {
            isTouched = true;
            return false;

        });

        notificationSwitch.setOnCheckedChangeListener((compoundButton, b) -> {
            // The flag is cleared first, so each touch launches settings at most once. The
            // switch's new state is not stored here; onStart re-reads the real setting when the
            // user returns.
            if(isTouched) {
                isTouched = false;
                Intent intent = new Intent();
                // The notification settings action together with EXTRA_APP_PACKAGE opens the
                // system notification page for this app.
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every start, which includes returning from the system settings. Since isTouched
        // is false at this point, this setChecked does not launch settings again.
        notificationSwitch.setChecked(NotificationManagerCompat.from(getApplicationContext()).areNotificationsEnabled());
    }

    @Override
    public void onLogoutClicked() {
        // Shows the LogoutDialog under the LOGOUT_TAG tag; its confirmation comes back through
        // onLogout.
        showSingleInstanceDialog(new LogoutDialog(), "LOGOUT_TAG");
    }

    @Override
    public void onLogout() {
        // The logout is handed back to the calling activity through the activity result instead of
        // being performed here.
        Intent intent = new Intent();
        intent.putExtra(LOGOUT_INTENT_EXTRA, true);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void updateUserDetails() {
        TextView userName = (TextView) findViewById(R.id.user_name);
        TextView userReceiptMail = (TextView) findViewById(R.id.user_receipt_mail);
        // The user data is refreshed first (with true), and the two fields below then read
        // whatever getUserData returns right after that call.
        userService.refreshUserData(true);
        userReceiptMail.setText(userService.getUserData().getUser().getInvoiceEmail());
        userName.setText(userService.getUserData().getUser().getName());

        // On the staging environment, the version label also shows the analytics environment name,
        // so those builds can be told apart.
        if (TalviRenServerConstants.environmentMixpanel == TalviRenServerConstants.Environment.STAGING) {
            versionDetails.setText("release 2.0 (569) - " + TalviRenServerConstants.environmentMixpanel.name());
        } else {
            versionDetails.setText("version 2.0 (569)");
        }
    }
}
