/*
 * Shows the splash screen for at least TOTAL_WAIT_TIME milliseconds, then opens registration when
 * no token is stored, or the main screen when one is. onCreate records the start time, and each
 * onResume decides where to go and schedules the launch through the handler. Backing out or
 * leaving the app sets a flag and removes any posted launch. The next onResume clears the flag and
 * schedules a launch again.
 */
package com.talviren.client.activity.setup;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;
import com.talviren.client.R;
import com.talviren.client.activity.BasePinkActivity;
import com.talviren.client.activity.map.MainActivity;
import com.talviren.client.util.PlayServicesUtils;
import com.talviren.common.util.StringUtils;

public class SplashActivity extends BasePinkActivity {

    private static final String TAG = "SplashActivity";
    private static final int PLAY_SERVICES_ERROR_REQUEST_CODE = 1001;
    public static final long TOTAL_WAIT_TIME = 2000;
    private Handler handler;
    private boolean userBackedOutWhileWaiting = false;

    private long startTime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Taken before super.onCreate so the minimum display time counts from the earliest moment
        // of this activity.
        startTime = System.currentTimeMillis();

        super.onCreate(savedInstanceState);
        if (trackingService != null) {
            trackingService.initMixPanel(getApplicationContext());
        }

        //Setup App Center Analytics
        AppCenter.start(getApplication(), "<APP_CENTER_APP_SECRET>",
                Analytics.class, Crashes.class);

        handler = new Handler();
    }



    @Override
    protected void onResume() {
        super.onResume();
        userBackedOutWhileWaiting = false;
        application.setSplashAppearTimestamp(System.currentTimeMillis());
        // When the Play Services error dialog is shown, no launch is scheduled on this resume.
        if (PlayServicesUtils.showErrorDialogIfNecessary(this, PLAY_SERVICES_ERROR_REQUEST_CODE)) {
            return;
        } else {
            if (StringUtils.isEmpty(prefs.getToken())) {
                startRegistration();
            } else {
                Log.d("TOKEN", "Token present");
                startTalviRen();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        cancelIntroLaunch();
    }

    private void startRegistration() {
        final Intent intent = new Intent(this, NewRegistrationActivity.class);
        startWithDelay(intent);
    }

    private void startTalviRen() {
        // CLEAR_TOP removes activities above an existing MainActivity. Any data URI from the
        // launching intent is forwarded so the main screen receives it.
        final Intent intent = new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (getIntent() != null && getIntent().getData() != null) {
            intent.setData(getIntent().getData());
        }
        startWithDelay(intent);
    }


    private void startWithDelay(final Intent intent) {
        // Subtracts elapsed time from the total, so the splash stays up only for what is left.
        // With 2000 ms total and 1500 ms elapsed, the wait is 500 ms. With 2600 ms elapsed, the
        // value is -600 and is clamped to 0.
        long timeRemainingToDisplaySplashScreen = TOTAL_WAIT_TIME - (System.currentTimeMillis() - startTime);
        final long waitTime = Math.max(timeRemainingToDisplaySplashScreen, 0);

        // The flag is only checked when scheduling; a launch already posted is removed when the
        // user backs out or leaves.
        if (userBackedOutWhileWaiting) {
            Log.d(TAG, "User navigated away, not launching intro activity");
        } else {

            // Removing earlier callbacks first means repeated resumes never queue two launches.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(intent);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    // The splash finishes after starting the next screen, so back navigation does
                    // not return to it.
                    finish();
                }
            }, waitTime);
        }
    }

    private void handleNoPlayServices() {
        PlayServicesUtils.showErrorDialogIfNecessary(this, PLAY_SERVICES_ERROR_REQUEST_CODE);
    }


    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        cancelIntroLaunch();
    }

    /**
     * Removes any launch already posted; the flag is cleared again when this instance resumes.
     */
    private void cancelIntroLaunch() {
        userBackedOutWhileWaiting = true;
        handler.removeCallbacksAndMessages(null);
    }
}
