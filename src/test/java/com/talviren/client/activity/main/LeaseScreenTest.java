/*
 * Robolectric tests of the lease screen. They cover how an ordered lease is shown, the screen
 * leaving when polling finds its lease gone, stopping with a summary, cancelling, navigation to
 * the spot, the support options, and the reminder alarm with its notification. Each test orders a
 * spot through LeaseSteps, which signs in a new user and opens the screen with its first prompt
 * closed. Dialogs are looked up by fragment tag and accepted through their positive button.
 * freeSpots cancels or ends the ordered leases after each test.
 */
package com.talviren.client.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.talviren.client.AppHarness;
import com.talviren.client.R;
import com.talviren.client.activity.map.MainActivity;
import com.talviren.client.service.TalviRenService;
import com.talviren.client.util.Prefs;
import com.talviren.common.api.model.lease.QuoteTO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;

/** Jobs L1, L2, L5, L7, L8, L9 and L10 on the lease screen. */
@RunWith(RobolectricTestRunner.class)
public class LeaseScreenTest {

    @After
    public void freeSpots() {
        LeaseSteps.release();
    }

    /** The lease screen of a spot without an entry checkpoint, whose lease the server starts by itself. */
    private static ReservedQuoteActivity startedLeaseScreen(int spotId) {
        return LeaseSteps.open(LeaseSteps.order(spotId)).get();
    }

    /**
     * The cast holds only when the fragment's dialog is an AlertDialog; any other dialog type
     * throws ClassCastException here.
     */
    private static void confirm(DialogFragment dialog) {
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void pollLeavesForTheMapWhenTheLeaseIsGone() {
        QuoteTO lease = LeaseSteps.order(1);
        ActivityController<ReservedQuoteActivity> screen = LeaseSteps.open(lease);
        // The lease is cancelled through the service, not the screen. Pausing and resuming makes
        // the screen poll again, find the lease gone, start MainActivity and finish.
        LeaseSteps.<QuoteTO>await(cb -> LeaseSteps.quotes().cancelLease(lease.getLease().getId(), cb));
        screen.pause().resume();
        assertEquals(MainActivity.class.getName(), LeaseSteps.nextStarted(screen.get()).getComponent().getClassName());
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void orderedLeaseShowsItsReservedState() {
        ReservedQuoteActivity screen = LeaseSteps.open(LeaseSteps.order(1)).get();
        // Before the lease has started, the gate button offers the entry gate, cancel is shown and
        // stop is gone.
        assertEquals(screen.getString(R.string.open_entry_gate), ((TextView) screen.findViewById(R.id.openGateButtonText)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.cancelPark).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.stopPark).getVisibility());
        assertEquals("Rothschild Blvd 22", screen.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void stopEndsTheLeaseAndShowsItsSummary() {
        ReservedQuoteActivity screen = startedLeaseScreen(5);
        screen.findViewById(R.id.stopPark).performClick();
        // Confirming the end_lease_dialog ends the lease and starts the summary. Its intent is
        // then built as LeaseEndedActivity to check the place and cost texts.
        confirm(LeaseSteps.dialog(screen, "end_lease_dialog"));
        Intent summary = LeaseSteps.nextStarted(screen);
        LeaseEndedActivity ended = Robolectric.buildActivity(LeaseEndedActivity.class, summary).setup().get();
        assertEquals(ended.getString(R.string.ended_lease_where_label, "Habima Square", "Tel Aviv"),
                ((TextView) ended.findViewById(R.id.endedLeaseWhere)).getText().toString());
        // The cost text is the amount with one decimal, then a space and the currency code string.
        assertEquals("9.0 " + ended.getString(R.string.currencyCode), ((TextView) ended.findViewById(R.id.endedLeaseCost)).getText().toString());
    }

    @Test
    public void cancelReturnsToTheMap() {
        ReservedQuoteActivity screen = LeaseSteps.open(LeaseSteps.order(3)).get();
        screen.findViewById(R.id.cancelPark).performClick();
        confirm(LeaseSteps.dialog(screen, "cancel_lease_dialog"));
        assertEquals(MainActivity.class.getName(), LeaseSteps.nextStarted(screen).getComponent().getClassName());
        // After the cancel is confirmed, the server is asked directly and must list no active
        // leases for this user.
        assertTrue(LeaseSteps.<java.util.List<QuoteTO>>await(cb -> LeaseSteps.quotes().listActiveLeases(cb)).isEmpty());
    }

    @Test
    public void navigateOpensAMapsAppAtTheSpot() {
        // Registers a maps activity with a geo ACTION_VIEW filter, so the navigation intent has an
        // activity to resolve to.
        ComponentName maps = new ComponentName("com.example.maps", "com.example.maps.Map");
        shadowOf(AppHarness.app().getPackageManager()).addActivityIfNotPresent(maps);
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        geo.addDataScheme("geo");
        shadowOf(AppHarness.app().getPackageManager()).addIntentFilterForActivity(maps, geo);
        ReservedQuoteActivity screen = LeaseSteps.open(LeaseSteps.order(2)).get();
        screen.findViewById(R.id.navigateToSpot).performClick();
        // The geo URI must start with spot 2's coordinates from LeaseSteps.SPOTS.
        assertTrue(LeaseSteps.nextStarted(screen).getDataString().startsWith("geo:32.0752,34.7752"));
    }

    @Test
    public void supportOptionReachesTheServerAndOffersACall() {
        QuoteTO lease = LeaseSteps.order(1);
        ReservedQuoteActivity screen = LeaseSteps.open(lease).get();
        screen.findViewById(R.id.callSupport).performClick();
        DialogFragment options = LeaseSteps.dialog(screen, "SUPPORT_OPTIONS_TAG");
        // Item 1 of the options list must send CANNOT_FIND_SPOT. The server records each support
        // call as "leaseId:reason".
        shadowOf(((AlertDialog) options.getDialog()).getListView()).performItemClick(1);
        LeaseSteps.dialog(screen, "SUPPORT_DIALOG_TAG");
        assertTrue(AppHarness.SERVER.getSupportCalls().contains(lease.getLease().getId() + ":CANNOT_FIND_SPOT"));
    }

    @Test
    public void reminderChoiceSetsTheAlarmThatPostsTheReminder() {
        ReservedQuoteActivity screen = startedLeaseScreen(5);
        shadowOf(screen).clickMenuItem(R.id.reminder_settings);
        // The reminder menu item opens a popup window; choosing 15 minutes schedules an alarm.
        shadowOf(AppHarness.app()).getLatestPopupWindow().getContentView().findViewById(R.id.reminders_15_minutes).performClick();
        ShadowAlarmManager alarms = shadowOf(AppHarness.app().getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // Converts the time until the trigger into whole minutes: an alarm 900000 ms ahead gives
        // 15.
        assertEquals(15, Math.round((alarm.triggerAtTime - System.currentTimeMillis()) / 60000.0));
        // Clears earlier services so the next started service is the one sent by the alarm.
        shadowOf(AppHarness.app()).clearStartedServices();
        alarms.fireAlarm(alarm);
        AppHarness.waitUntil(() -> shadowOf(AppHarness.app()).peekNextStartedService() != null);
        Intent work = shadowOf(AppHarness.app()).getNextStartedService();
        assertEquals(TalviRenService.ACTION_ACTIVE_LEASE_REMINDER, work.getAction());
        // Runs the service by hand with the alarm's intent, so it posts the reminder under
        // notification id 3.
        Robolectric.buildService(TalviRenService.class, work).create().startCommand(0, 1);
        NotificationManager notifications = AppHarness.app().getSystemService(NotificationManager.class);
        AppHarness.waitUntil(() -> shadowOf(notifications).getNotification(3) != null);
        assertEquals(screen.getString(R.string.active_lease_reminder_title),
                shadowOf(notifications).getNotification(3).extras.getString(android.app.Notification.EXTRA_TITLE));

        // the reminder's screen is left with back before the server has sent the lease
        Intent opens = shadowOf(shadowOf(notifications).getNotification(3).contentIntent).getSavedIntent();
        // Holds the server backend object's lock for the block, which keeps back any server work
        // that synchronizes on it, so the back press runs before any reply arrives.
        synchronized (ReflectionHelpers.getField(AppHarness.SERVER, "backend")) {
            ReservedQuoteActivity reopened = Robolectric.buildActivity(ReservedQuoteActivity.class, opens).setup().get();
            reopened.onBackPressed();
            assertTrue(reopened.isFinishing());
        }

        // with the session no longer known to the server, the reminder's screen closes
        Prefs prefs = new Prefs(AppHarness.app());
        // The real token is kept, then replaced so the server refuses the session, and restored
        // afterwards for later requests.
        String token = prefs.getToken();
        prefs.setToken("expired");
        ReservedQuoteActivity refused = Robolectric.buildActivity(ReservedQuoteActivity.class, opens).setup().get();
        // Waits for the screen to finish by itself once the refused session is reported.
        AppHarness.waitUntil(refused::isFinishing);
        prefs.setToken(token);
    }
}
