/*
 * Shows the "message" text of FCM data messages as a generic local notification and marks each one
 * read on the server. Dependencies are injected in onCreate before any message is handled.
 * Messages with empty text, or arriving while push is disabled in prefs, are dropped entirely.
 */
package com.talviren.client.service;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.talviren.client.api.service.GcmNotificationService;
import com.talviren.client.util.LocalNotificationService;
import com.talviren.client.util.TalviRenApplication;
import com.talviren.client.util.Prefs;
import com.talviren.common.util.StringUtils;

import java.util.Map;

import javax.inject.Inject;

public class PinkGcmListenerService extends FirebaseMessagingService {

    private static final String TAG = "PinkGcmListenerService";
    @Inject
    TalviRenApplication application;
    @Inject
    LocalNotificationService localNotificationService;
    @Inject
    GcmNotificationService gcmNotificationService;
    @Inject
    Prefs prefs;

    @Override
    public void onCreate() {
        super.onCreate();
        // The framework creates this service, so fields must be filled here; onMessageReceived
        // relies on all four.
        TalviRenApplication.get().getInjector().inject(this);
    }

    @Override
    public void onMessageReceived( RemoteMessage message) {
        Map<String, String> data = message.getData();
        String msg = data.get("message");
        Log.d(TAG, "Message: " + msg);
        if (StringUtils.isNotEmpty(msg) && prefs.getAllowPushNotifications()) {
            // With an activity on screen no notification is shown, but the message is still marked
            // read below.
            if (!application.isAnyActivityVisible()) {
                localNotificationService.showGenericNotification(msg);
            }
            try {
                // A missing "id" makes parseInt receive null, which throws NumberFormatException
                // and lands in the first catch, so read is skipped.
                int notificationId = Integer.parseInt(data.get("id"));
                gcmNotificationService.read(notificationId);
            } catch (NumberFormatException e) {
                Log.e(TAG, "Notification without id", e);
            } catch (RuntimeException exp) {
                Log.e(getClass().getName(), String.format("Exception %s", exp));
            }
        }
    }
}
