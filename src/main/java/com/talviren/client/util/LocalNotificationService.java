/*
 * Posts and removes the app's status-bar notifications: a lease reminder, a far-from-spot warning
 * and a generic message. Each show method builds an Intent for the screen to open and wraps it in
 * a PendingIntent. It builds the text through getBuilder and hands the result to notify, which
 * registers the channel before posting. Posts are keyed by fixed integer IDs, so a new post with
 * the same ID replaces the old one, and the remove methods cancel by that same ID.
 */
package com.talviren.client.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.talviren.client.R;
import com.talviren.client.activity.main.ReservedQuoteActivity;
import com.talviren.client.activity.map.MainActivity;
import com.talviren.common.api.model.lease.QuoteTO;
import com.talviren.common.api.model.spot.SpotTO;
import com.talviren.common.util.CrashHandlingService;
import com.talviren.common.util.StringUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Helper for local notification actions
 */
@Singleton
public class LocalNotificationService {
    /**
     * Both lease methods post under ID 3, so a far-from-spot warning replaces a lease reminder,
     * and removeActiveLeaseReminderNotification cancels whichever one is showing.
     */
    private static final int ACTIVE_LEASE_NOTIFICATION_ID = 3;
    private static final int GCM_NOTIFICATION_ID = 2;
    private static final int GEOFENCE_ID = 1;

    @Inject
    Context context;
    @Inject
    CrashHandlingService crashHandlingService;
    @Inject
    ImageService imageService;

    @Inject
    public LocalNotificationService() {
    }

    /**
     * Print all notifications currently registered in the Notification Manager
     */
    public static void printPendingNotifications(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            StatusBarNotification[] notifications = notificationManager.getActiveNotifications();
            for (StatusBarNotification notification : notifications) {
                // Only the title extra is logged; a notification with no title logs the text null.
                Log.d("NotificationHelper","Notification: " + notification.getNotification().extras.getString(Notification.EXTRA_TITLE));
            }
        } else {
            Log.d("NotificationHelper","Notification Manager is null");
        }
    }

    /**
     * Returns the posted Notification, or null when notify caught a SecurityException.
     */
    public Notification showActiveLeaseReminderNotification(QuoteTO quote) {
        // The quote travels as an extra under PARK_ARG_KEY; SHOW_REMINDERS_EXTRA is what tells the
        // target screen this launch came from the reminder rather than the far-from-spot warning.
        Intent intent = new Intent(context, ReservedQuoteActivity.class).putExtra("PARK_ARG_KEY", quote)
                .putExtra("showBarcodeOnLaunch", false)
                .putExtra("SHOW_REMINDERS_EXTRA", true);
        PendingIntent pendingIntent;
        // From API 31 (S) a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is added
        // there. FLAG_UPDATE_CURRENT is needed because both lease methods use request code 0 and
        // the same activity, so without it a matching earlier PendingIntent would keep its old
        // extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // The public version, shown on a secure lock screen, carries only generic text, so the
        // spot name or address stays hidden there.
        NotificationCompat.Builder publicNotificationBuilder = getBuilder(context.getString(R.string.active_lease_public_notification_text)).setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_MAX);
        // Assumes the quote has a lease and the lease has a spot; if either is missing, a
        // NullPointerException is thrown before anything is posted.
        SpotTO spot = quote.getLease().getSpot();
        String address;
        // The lot name wins only when the spot has a lot whose name is non-empty; a spot with no
        // lot, or with a lot whose name is empty, falls back to getAddress1().
        if (spot.getLot() != null && StringUtils.isNotEmpty(spot.getLot().getName())) {
            address = spot.getLot().getName();
        } else {
            address = spot.getAddress1();
        }
        // setContentTitle here overrides the generic title that getBuilder sets.
        NotificationCompat.Builder notificationBuilder = getBuilder(context.getString(R.string.active_lease_notification_text, address))
                .setContentTitle(context.getString(R.string.active_lease_reminder_title))
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_MAX).setPublicVersion(publicNotificationBuilder.build());
        return notify(context, notificationBuilder, ACTIVE_LEASE_NOTIFICATION_ID);
    }

    public void removeActiveLeaseReminderNotification() {
        removeNotification(ACTIVE_LEASE_NOTIFICATION_ID);
    }

    /**
     * Same flow as the reminder, but with the far-from-spot flag and text; the Notification
     * returned by notify is discarded.
     */
    public void showFarFromActiveSpotNotification(QuoteTO quote) {
        Intent intent = new Intent(context, ReservedQuoteActivity.class).putExtra("PARK_ARG_KEY", quote)
                .putExtra("showBarcodeOnLaunch", false)
                .putExtra("INTENT_EXTRA_FAR_FROM_SPOT", true);
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        NotificationCompat.Builder publicNotificationBuilder = getBuilder(context.getString(R.string.active_lease_public_notification_text)).setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_MAX);
        NotificationCompat.Builder notificationBuilder = getBuilder(context.getString(R.string.active_lease_notification_far_from_spot_text))
                .setContentTitle(context.getString(R.string.active_lease_reminder_title))
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_MAX).setPublicVersion(publicNotificationBuilder.build());
        notify(context, notificationBuilder, ACTIVE_LEASE_NOTIFICATION_ID);
    }

    /**
     * Creating the channel on every post does no harm, because an existing channel with this ID is
     * kept rather than duplicated. The builder must carry the same channel ID, or the post is not
     * shown on Android 8 and later.
     */
    private Notification notify(Context context, NotificationCompat.Builder builder, int notificationId) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String channelID = "TalviRenNotificationChannel";
        String channelName = "Notification Channel";
        int importance = NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel notificationChannel = new NotificationChannel(channelID, channelName, importance);
        notificationManager.createNotificationChannel(notificationChannel);
        builder.setChannelId(channelID);

        // A SecurityException from building or posting is reported and swallowed, so callers get
        // null instead of an exception.
        try {
            Notification notification = builder.build();
            notificationManager.notify(notificationId, notification);
            return notification;
        } catch(SecurityException e) {
            crashHandlingService.reportLog(e);
        }

        return null;
    }

    private NotificationCompat.Builder getBuilder(String msg) {
        // setDefaults is called twice and the second call wins, leaving only DEFAULT_SOUND.
        // setVibrate(null) clears any vibration pattern, setLights asks for the given ARGB colour
        // at 3000 ms on and 500 ms off, and auto-cancel dismisses the notification when it is
        // tapped.
        return new NotificationCompat.Builder(context).setSmallIcon(R.drawable.ic_notification_generic)
                .setContentTitle(context.getString(R.string.generic_notification_title))
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
                .setContentText(msg)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                .setVibrate(null)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setLights(0xFFFF32A0, 3000, 500);
    }

    /**
     * Cancels ID 2 only; no method in this class posts under that ID.
     */
    public void clearGcmNotification() {
        removeNotification(GCM_NOTIFICATION_ID);
    }

    /**
     * Cancelling an ID that has no active notification does nothing.
     */
    private void removeNotification(int notificationId) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notificationId);
    }

    private static final int GENERIC_TEXT_NOTIFICATION = 4;

    public void showGenericNotification( String message) {
        // Using the current time as the action makes every Intent distinct, so each call gets its
        // own PendingIntent instead of matching an earlier one with request code 0.
        Intent intent = new Intent(context, MainActivity.class).setAction(System.currentTimeMillis() + "");
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_MUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        }
        // All generic messages share ID 4, so each new message replaces the previous one in the
        // status bar.
        notify(context, getBuilder(message).setContentIntent(pendingIntent) ,GENERIC_TEXT_NOTIFICATION);
    }
}
