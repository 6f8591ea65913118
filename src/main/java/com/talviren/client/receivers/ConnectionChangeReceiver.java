package com.talviren.client.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talviren.client.service.TalviRenService;

/**
 * Tells TalviRenService that connectivity changed. The intent's extras are dropped, so the service
 * has to check the network state itself.
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent work = new Intent(context, TalviRenService.class).setAction("ACTION_CONNECTION_STATE_CHANGED");
        context.startService(work);
    }
}
