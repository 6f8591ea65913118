package com.talviren.client.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.talviren.client.AppHarness;
import com.talviren.client.R;
import com.talviren.client.activity.coupons.CouponsActivity;
import com.talviren.client.activity.details.CreditCardDetailsActivity;
import com.talviren.client.activity.invite.InviteActivity;
import com.talviren.client.activity.main.FutureParkingActivity;
import com.talviren.client.activity.main.HistoryActivity;
import com.talviren.client.activity.map.MainActivity;
import com.talviren.client.activity.settings.SettingsActivity;
import com.talviren.client.activity.setup.SplashActivity;
import com.talviren.client.activity.vehicles.EditVehicleActivity;
import com.talviren.client.activity.vehicles.VehicleActivity;
import com.talviren.stubs.push.ShadowFirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** B1–B3: the push handlers and a new push token, as FCM delivers them. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private static Notification notification(int id) {
        return shadowOf((NotificationManager) AppHarness.app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    /** Pushes the action; returns the screen ("class:screen key") its notification opens over the map. */
    private static String opens(String action) {
        ShadowFirebaseMessaging.push(MyFirebaseMessagingService.class, Map.of("title", "New coupon", "body", "10% off", "action", action));
        Intent[] stack = shadowOf(notification(0).contentIntent).getSavedIntents();
        assertEquals(MainActivity.class.getName(), stack[0].getComponent().getClassName());
        return stack[1].getComponent().getClassName() + ":" + stack[1].getStringExtra("screen");
    }

    @Test
    public void pushOpensTheNamedScreenOverTheMap() {
        assertEquals(CouponsActivity.class.getName() + ":coupons", opens("talviren://coupons"));
        assertEquals("New coupon", notification(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("10% off", notification(0).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void eachPushActionOpensItsScreen() {
        Map<String, Class<?>> screens = Map.of("settings", SettingsActivity.class, "history", HistoryActivity.class,
                "invite", InviteActivity.class, "preorders", FutureParkingActivity.class,
                "credit_card", CreditCardDetailsActivity.class, "edit_vehicle", EditVehicleActivity.class,
                "vehicles", VehicleActivity.class,
                // MainActivity reads the key: quick_search opens its zones gallery, others leave the map.
                "quick_search", MainActivity.class, "news", MainActivity.class);
        screens.forEach((key, screen) -> assertEquals(screen.getName() + ":" + key, opens("talviren://" + key)));
    }

    @Test
    public void messagePushNotifiesInTheBackgroundAndMarksTheNoteRead() {
        List<Activity> resumed = new ArrayList<>();
        AppHarness.app().registerActivityLifecycleCallbacks(new Resumed(resumed));
        AppHarness.signIn("0502000001");
        int noteId = DeviceHost.service().userService.getUserData().getNotification().getId();
        for (Activity activity : new ArrayList<>(resumed)) {
            new Instrumentation().callActivityOnPause(activity); // the user leaves the app
        }
        ShadowFirebaseMessaging.push(PinkGcmListenerService.class, Map.of("message", "Welcome", "id", String.valueOf(noteId)));
        assertEquals("Welcome", notification(4).extras.getString(Notification.EXTRA_TEXT));
        AppHarness.waitUntil(() -> !DeviceHost.get("app/api/v1/user/me", "0502000001").contains("\"notification\":{"));
    }

    @Test
    public void messageNotifiesOnlyWithNoScreenShownAndPushAllowed() {
        Context app = AppHarness.app();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, AppHarness.launcherIntent()).setup();
        ShadowFirebaseMessaging.push(PinkGcmListenerService.class, Map.of("message", "On screen", "id", "1"));
        assertNull(notification(4));
        splash.pause().stop();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(app.getString(R.string.pref_key_notification), false).commit();
        ShadowFirebaseMessaging.push(PinkGcmListenerService.class, Map.of("message", "Push off", "id", "1"));
        assertNull(notification(4));
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(app.getString(R.string.pref_key_notification), true).commit();
        ShadowFirebaseMessaging.push(PinkGcmListenerService.class, Map.of("message", "Shown", "id", "1"));
        assertEquals("Shown", notification(4).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void newTokenIsStoredAndSentToTheServer() throws Exception {
        AppHarness.signIn("0502000002");
        shadowOf(AppHarness.app()).clearStartedServices();
        ShadowFirebaseMessaging.newToken(InstanceIdListenerService.class, "token-2");
        DeviceHost.runStartedServices();
        AppHarness.waitUntil(() -> PreferenceManager.getDefaultSharedPreferences(AppHarness.app()).getBoolean("sent_gcm_token_to_server", false));
        assertEquals("token-2", DeviceHost.prefs().getGcmNotificationToken());
    }

    private static final class Resumed implements Application.ActivityLifecycleCallbacks {
        private final List<Activity> resumed;

        Resumed(List<Activity> resumed) {
            this.resumed = resumed;
        }

        @Override public void onActivityResumed(Activity activity) { resumed.add(activity); }
        @Override public void onActivityPaused(Activity activity) { resumed.remove(activity); }
        @Override public void onActivityCreated(Activity activity, Bundle state) { }
        @Override public void onActivityStarted(Activity activity) { }
        @Override public void onActivityStopped(Activity activity) { }
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
        @Override public void onActivityDestroyed(Activity activity) { }
    }
}
