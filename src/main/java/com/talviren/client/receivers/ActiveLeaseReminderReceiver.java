package com.talviren.client.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talviren.client.service.TalviRenService;

/**
 * Asks TalviRenService to handle the active lease reminder. The incoming intent is not read.
 */
public class ActiveLeaseReminderReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent work = new Intent(context, TalviRenService.class).setAction("ACTION_ACTIVE_LEASE_REMINDER");
        // The service must call startForeground shortly after starting, or the system stops it and
        // reports an error.
        context.startForegroundService(work);
    }
}
