package com.talviren.client.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver extends BroadcastReceiver {

    /**
     * Does nothing, so a boot broadcast starts no work.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
