/*
 * Sends the broadcasts and fires the alarms the device would deliver, runs the services they start
 * through DeviceHost, and checks alarms, notifications and messages. deliver sends a broadcast,
 * idles the main looper so receivers run, then runs every started service and returns the last.
 * Tests that need a lease sign in and order one through signInWithLease, which waits until the
 * lease repository reports it active. freeTheSpot ends that lease after each test, since the
 * server is shared between tests.
 */
package com.talviren.client.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.talviren.client.AppHarness;
import com.talviren.client.R;
import com.talviren.client.activity.main.ReservedQuoteActivity;
import com.talviren.client.service.DeviceHost;
import com.talviren.common.api.model.lease.QuoteTO;
import com.talviren.stubs.geofence.ShadowGeofencingApi;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

/** B5, B7, the reminder alarm and L11: the broadcasts and alarms the device delivers. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {

    /**
     * The order matters: a service start is only recorded once its receiver has run on the main
     * looper.
     */
    private static Service deliver(Intent broadcast) throws ClassNotFoundException {
        AppHarness.app().sendBroadcast(broadcast);
        ShadowLooper.idleMainLooper();
        return DeviceHost.runStartedServices();
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) AppHarness.app().getSystemService(Context.ALARM_SERVICE));
    }

    private static Notification notification(int id) {
        return shadowOf((NotificationManager) AppHarness.app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    /**
     * Set only by signInWithLease, so it stays null in tests without a lease, which freeTheSpot
     * checks.
     */
    private QuoteTO lease;

    private void signInWithLease(String phone) {
        AppHarness.signIn(phone);
        lease = DeviceHost.leaseSpot();
        DeviceHost.leases().refreshLeases();
        // The app learns of the new lease only at a refresh; the wait ends when it becomes the
        // active lease.
        AppHarness.waitUntil(() -> DeviceHost.leases().getActiveLease() != null);
    }

    @After
    public void freeTheSpot() {
        if (lease != null) {
            DeviceHost.end(lease);
        }
    }

    @Test
    public void bootReschedulesTheReminderAlarm() throws Exception {
        // One hour ahead, so the alarm is still pending when checked.
        long at = System.currentTimeMillis() + 3600000;
        DeviceHost.prefs().setActiveLeaseReminderTime(at);
        Service service = deliver(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertEquals(at, alarm.getTriggerAtMs());
        // The alarm's pending intent targets ActiveLeaseReminderReceiver.
        assertEquals(ActiveLeaseReminderReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertTrue(shadowOf(service).isStoppedBySelf()); // the job's start is released
    }

    @Test
    public void reminderAlarmShowsTheLeaseOnceAndIsNotRescheduled() throws Exception {
        signInWithLease("0506000001");
        // A minute ahead; the boot broadcast schedules the alarm, which is then fired at once.
        DeviceHost.prefs().setActiveLeaseReminderTime(System.currentTimeMillis() + 60000);
        deliver(new Intent(Intent.ACTION_BOOT_COMPLETED));
        alarms().fireAlarm(alarms().peekNextScheduledAlarm());
        ShadowLooper.idleMainLooper();
        DeviceHost.runStartedServices();
        // The reminder is posted under notification id 3, the same id the far-from-spot
        // notification uses below.
        AppHarness.waitUntil(() -> notification(3) != null);
        assertEquals(AppHarness.app().getString(R.string.active_lease_reminder_title), notification(3).extras.getString(Notification.EXTRA_TITLE));
        Intent opens = shadowOf(notification(3).contentIntent).getSavedIntent();
        assertEquals(ReservedQuoteActivity.class.getName(), opens.getComponent().getClassName());
        assertTrue(opens.getBooleanExtra("SHOW_REMINDERS_EXTRA", false));
        // Firing resets the stored time to 0, so a later boot schedules no alarm.
        assertEquals(0, DeviceHost.prefs().getActiveLeaseReminderTime());
        deliver(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNull(alarms().peekNextScheduledAlarm());
    }

    @Test
    public void connectivityChangeRechecksTheConnection() throws Exception {
        ConnectivityManager network = (ConnectivityManager) AppHarness.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo up = network.getActiveNetworkInfo();
        // A null active network means no connection.
        shadowOf(network).setActiveNetworkInfo(null);
        deliver(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Without a network a message is listed for the main screen's label; restoring the network
        // and sending the broadcast again empties the list.
        assertFalse(DeviceHost.messages().isEmpty());
        shadowOf(network).setActiveNetworkInfo(up);
        deliver(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppHarness.waitUntil(() -> DeviceHost.messages().isEmpty());
    }

    @Test
    public void leavingTheSpotNotifiesFarFromIt() throws Exception {
        signInWithLease("0506000002");
        // The broadcast names its receiver class, so only that receiver gets it.
        deliver(new Intent(AppHarness.app(), ActiveLeaseGeofenceRegistrationReceiver.class));
        AppHarness.waitUntil(() -> !ShadowGeofencingApi.geofences().isEmpty());
        ShadowGeofencingApi.exit();
        ShadowLooper.idleMainLooper();
        DeviceHost.runStartedServices();
        AppHarness.waitUntil(() -> notification(3) != null);
        assertEquals(AppHarness.app().getString(R.string.active_lease_notification_far_from_spot_text), notification(3).extras.getString(Notification.EXTRA_TEXT));
        // After the notification the geofence is removed as well.
        AppHarness.waitUntil(() -> ShadowGeofencingApi.geofences().isEmpty());
    }
}
