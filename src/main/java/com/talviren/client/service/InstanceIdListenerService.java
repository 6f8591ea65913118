package com.talviren.client.service;

import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;

/**
 * Reacts to FCM token rotation by asking TalviRenService to fetch the current token and resend
 * device data to the server.
 */
public class InstanceIdListenerService extends FirebaseMessagingService {

    private static final String TAG = "InstanceIdService";

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        startService(new Intent(this, TalviRenService.class)
                .setAction(TalviRenService.ACTION_REGISTER_GCM));
    }
}
