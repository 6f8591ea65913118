/*
 * Turns incoming FCM data messages into notifications that open a chosen screen when tapped, and
 * asks TalviRenService to register again when the token rotates. onMessageReceived reads title,
 * body and action from the data map and reduces action to a screen key. showNotification maps that
 * key to an activity and builds a back stack with MainActivity beneath it. It then posts the
 * notification on a high-importance channel. A message whose data map is empty produces nothing.
 */
package com.talviren.client.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.talviren.client.R;
import com.talviren.client.activity.coupons.CouponsActivity;
import com.talviren.client.activity.details.CreditCardDetailsActivity;
import com.talviren.client.activity.invite.InviteActivity;
import com.talviren.client.activity.main.FutureParkingActivity;
import com.talviren.client.activity.main.HistoryActivity;
import com.talviren.client.activity.map.MainActivity;
import com.talviren.client.activity.settings.SettingsActivity;
import com.talviren.client.activity.vehicles.EditVehicleActivity;
import com.talviren.client.activity.vehicles.VehicleActivity;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        // Received new FCM token
        Log.d("FCM", "New Token: " + token);
        // The token argument is only logged; sendTokenToServer drops it, and TalviRenService
        // fetches the current token itself under ACTION_REGISTER_GCM.
        sendTokenToServer(token);
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // Only the data payload is read, so a message that has only a notification payload shows
        // nothing from this method.
        if (!remoteMessage.getData().isEmpty()) {
            String title = remoteMessage.getData().get("title");
            String body = remoteMessage.getData().get("body");
            String action = remoteMessage.getData().get("action");
            String screen = action != null ? action.replaceFirst(".*//","") : "";
            Log.d("TAG", "onMessageReceived: "+screen);

            showNotification(title, body,screen);
        }
    }

    private void sendTokenToServer(String token) {
        startService(new Intent(this, TalviRenService.class)
                .setAction(TalviRenService.ACTION_REGISTER_GCM));
    }

    private void showNotification(String title, String body,String screen) {
        Intent futureParkingIntent = new Intent(this, FutureParkingActivity.class);
        Intent mainActivity = new Intent(this, MainActivity.class);
        futureParkingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Intent intentScreen;
        // Any key not listed, including "", opens MainActivity, the same target as "quick_search".
        switch (screen) {
            case "settings":
                intentScreen = new Intent(this, SettingsActivity.class);
                break;
            case "history":
                intentScreen = new Intent(this, HistoryActivity.class);
                break;
            case "invite":
                intentScreen = new Intent(this, InviteActivity.class);
                break;
            case "coupons":
                intentScreen = new Intent(this, CouponsActivity.class);
                break;
            case "preorders":
                intentScreen = new Intent(this, FutureParkingActivity.class);
                break;
            case "quick_search":
                intentScreen = new Intent(this, MainActivity.class);
                break;
            case "credit_card":
                intentScreen = new Intent(this, CreditCardDetailsActivity.class);
                break;
            case "edit_vehicle":
                intentScreen = new Intent(this, EditVehicleActivity.class);
                break;
            case "vehicles":
                intentScreen = new Intent(this, VehicleActivity.class);
                break;
            default:
                intentScreen = new Intent(this, MainActivity.class);
        }
        // The raw key travels as the "screen" extra for the target activity to read. Every
        // notification uses requestCode 0 with FLAG_UPDATE_CURRENT, so the same PendingIntent is
        // reused and its extras are replaced by the newest message's.
        intentScreen.putExtra("screen", screen);
        // Create PendingIntent
        PendingIntent pendingIntent = TaskStackBuilder.create(this)
                .addNextIntentWithParentStack(mainActivity) // Parent stack
                .addNextIntent(intentScreen) // Specific activity
                .getPendingIntent(
                        0, // requestCode
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                );
        // Build notification
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "FCM_CHANNEL")
                .setSmallIcon(R.drawable.notification_logo) // Your app icon
                .setContentTitle(title) // Title of the notification
                .setContentText(body) // Body text of the notification
                .setAutoCancel(true) // Dismiss on tap
                .setContentIntent(pendingIntent); // Set PendingIntent

        // Create the notification channel
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel ID must match the "FCM_CHANNEL" passed to the builder, or the notification
        // has no channel to post on.
        NotificationChannel channel = new NotificationChannel("FCM_CHANNEL", "FCM Notifications", NotificationManager.IMPORTANCE_HIGH);
        // Re-creating an existing channel does not duplicate it. Because every notify call uses id
        // 0, each new message replaces the one already shown.
        notificationManager.createNotificationChannel(channel);

        // Show the notification
        notificationManager.notify(0, notificationBuilder.build());
    }

}
