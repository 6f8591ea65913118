/*
 * Logs each delivery under a debug tag, then starts TalviRenService so the service handles the
 * transition.
 */
package com.talviren.client.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.talviren.client.service.TalviRenService;

/**
 * Passes the geofence transition on to TalviRenService under the same action name.
 */
public class GeofenceTransitionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("LocationDebug", "GeofenceTransitionReceiver onReceive");

        // Only the action is copied, so the service receives none of the incoming extras; a null
        // action starts the service with no action set.
        Intent work = new Intent(context, TalviRenService.class).setAction(intent.getAction());
        context.startService(work);
    }
}
