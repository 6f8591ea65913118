package com.talviren.client.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talviren.client.service.TalviRenService;

/**
 * Passes the broadcast on to TalviRenService as a request to register a geofence for the active
 * spot. The original intent's extras are not forwarded.
 */
public class ActiveLeaseGeofenceRegistrationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent work = new Intent(context, TalviRenService.class).setAction("REGISTER_ACTION_ACTIVE_SPOT_GEOFENCE_TRANSITION");
        // This uses startService, not startForegroundService, so it can be refused when the app is
        // in the background on newer Android versions.
        context.startService(work);
    }
}
