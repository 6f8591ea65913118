/*
 * Starts TalviRenService with its boot-completed action for any broadcast that reaches this
 * receiver; the incoming intent's action and extras are not read.
 */
package com.talviren.client.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talviren.client.service.TalviRenService;

public class BootReceiver extends BroadcastReceiver {

    /**
     * Alarms are lost on reboot: TalviRenService reschedules the reminder.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, TalviRenService.class).setAction(TalviRenService.ACTION_BOOT_COMPLETED));
    }
}
