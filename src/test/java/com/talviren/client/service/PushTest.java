/*
 * Delivers FCM data messages through ShadowFirebaseMessaging, then reads back what the app posted.
 * The helpers take the notification the NotificationManager holds under id 0 and the intents in
 * its content PendingIntent. opens() checks that the first intent is the map and reduces the
 * second to one "class:screen" string, so each action needs only one comparison. The token test
 * signs in and clears the started services. It then delivers a new token, runs the services that
 * token started and waits for the sent flag before checking the stored token.
 */
package com.talviren.client.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.talviren.client.AppHarness;
import com.talviren.client.activity.coupons.CouponsActivity;
import com.talviren.client.activity.details.CreditCardDetailsActivity;
import com.talviren.client.activity.invite.InviteActivity;
import com.talviren.client.activity.main.FutureParkingActivity;
import com.talviren.client.activity.main.HistoryActivity;
import com.talviren.client.activity.map.MainActivity;
import com.talviren.client.activity.settings.SettingsActivity;
import com.talviren.client.activity.vehicles.EditVehicleActivity;
import com.talviren.client.activity.vehicles.VehicleActivity;
import com.talviren.stubs.push.ShadowFirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** B1, B3: pushes and a new push token, as FCM delivers them to the manifest's MESSAGING_EVENT service. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Robolectric's shadow of the notification manager keeps the posted notifications by id. The
     * tests read id 0 right after each push.
     */
    private static Notification notification(int id) {
        return shadowOf((NotificationManager) AppHarness.app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    /** Pushes the action; returns the screen ("class:screen key") its notification opens over the map. */
    private static String opens(String action) {
        // The action travels as a data field beside title and body. A push without it is not
        // tested here.
        ShadowFirebaseMessaging.push(Map.of("title", "New coupon", "body", "10% off", "action", action));
        // The saved intents are the PendingIntent's whole stack in order, so index 0 is the screen
        // left underneath and index 1 is the screen that opens.
        Intent[] stack = shadowOf(notification(0).contentIntent).getSavedIntents();
        assertEquals(MainActivity.class.getName(), stack[0].getComponent().getClassName());
        return stack[1].getComponent().getClassName() + ":" + stack[1].getStringExtra("screen");
    }

    @Test
    public void pushOpensTheNamedScreenOverTheMap() {
        assertEquals(CouponsActivity.class.getName() + ":coupons", opens("talviren://coupons"));
        // The push's "title" and "body" fields end up as the notification's title and text extras.
        assertEquals("New coupon", notification(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("10% off", notification(0).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void eachPushActionOpensItsScreen() {
        // Map.of takes at most ten key/value pairs and nine are used here, so adding more than one
        // key means switching to Map.ofEntries.
        Map<String, Class<?>> screens = Map.of("settings", SettingsActivity.class, "history", HistoryActivity.class,
                "invite", InviteActivity.class, "preorders", FutureParkingActivity.class,
                "credit_card", CreditCardDetailsActivity.class, "edit_vehicle", EditVehicleActivity.class,
                "vehicles", VehicleActivity.class,
                // MainActivity reads the key: quick_search opens its zones gallery, others leave the map.
                "quick_search", MainActivity.class, "news", MainActivity.class);
        // Map.of iterates in no fixed order, so the pushes run in any order. Each opens() call
        // reads notification 0 again after its own push.
        screens.forEach((key, screen) -> assertEquals(screen.getName() + ":" + key, opens("talviren://" + key)));
    }

    @Test
    public void newTokenIsStoredAndSentToTheServer() throws Exception {
        AppHarness.signIn("0502000002");
        // The clear drops the services that sign-in started, so only those queued by the new token
        // are left to run.
        shadowOf(AppHarness.app()).clearStartedServices();
        ShadowFirebaseMessaging.newToken("token-2");
        // Started services are only recorded, not run, until this call, so without it the token
        // would never be handled.
        DeviceHost.runStartedServices();
        // The wait polls the default preferences until "sent_gcm_token_to_server" is true (false
        // when absent). The stored token is compared only after that.
        AppHarness.waitUntil(() -> PreferenceManager.getDefaultSharedPreferences(AppHarness.app()).getBoolean("sent_gcm_token_to_server", false));
        assertEquals("token-2", DeviceHost.prefs().getGcmNotificationToken());
    }
}
