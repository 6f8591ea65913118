package com.talviren.client.util;

import android.app.Activity;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.talviren.client.R;

public class PlayServicesUtils {

    /**
     * Checks Google Play services on the device; when they are missing or outdated, shows the
     * system's dialog to fix it (or a toast when it can't be fixed).
     *
     * @return true when Play services are not available
     */
    public static boolean showErrorDialogIfNecessary(Activity activity, int requestCode) {
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        int status = availability.isGooglePlayServicesAvailable(activity);
        if (status == ConnectionResult.SUCCESS) {
            return false;
        }
        if (!availability.isUserResolvableError(status)
                || !availability.showErrorDialogFragment(activity, status, requestCode)) {
            Toast.makeText(activity, R.string.intro_error_with_play_services, Toast.LENGTH_LONG).show();
        }
        return true;
    }
}
