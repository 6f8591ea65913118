/*
 * Tests of the settings screen reached from the main screen's drawer. They check the screen or
 * external intent that each row starts, the logout flow back to registration with stored sign-in
 * data cleared, and that deleting the account requires a reason before it logs out. click reads
 * the next started intent from the application's shadow, while tap sends a real touch pair so a
 * disabled view ignores it.
 */
package com.talviren.client.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.talviren.client.AppHarness;
import com.talviren.client.R;
import com.talviren.client.activity.details.InvoiceDetailsActivity;
import com.talviren.client.activity.details.PersonalDetailsActivity;
import com.talviren.client.activity.map.MainActivity;
import com.talviren.client.activity.setup.NewRegistrationActivity;
import com.talviren.client.util.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** Signs in and opens settings from the drawer. */
    private static SettingsActivity openSettings(String phone) {
        return DrawerSteps.fromDrawer(phone, R.id.settingsItem, SettingsActivity.class);
    }

    /**
     * Returns null if the click started nothing, and each call removes the intent it returns from
     * the queue.
     */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(AppHarness.app()).getNextStartedActivity();
    }

    private static void tap(View view) {
        // A down then up at (1,1), 10 ms apart, goes through the view's touch handling; a disabled
        // view then clicks nothing, unlike performClick, which calls the listener anyway.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void rowsOpenTheirScreensAndPages() {
        SettingsActivity settings = openSettings("0547000001");
        // This account has no name, so the field is empty.
        assertEquals("", ((TextView) settings.findViewById(R.id.user_name)).getText().toString());

        assertEquals(PersonalDetailsActivity.class.getName(), click(settings, R.id.personal_details_new).getComponent().getClassName());
        assertEquals(InvoiceDetailsActivity.class.getName(), click(settings, R.id.receipt_layout).getComponent().getClassName());
        assertEquals(ActivityDeleteUser.class.getName(), click(settings, R.id.delete_layout).getComponent().getClassName());

        // The terms row opens a web address and adds FLAG_ACTIVITY_NEW_TASK to its intent.
        Intent terms = click(settings, R.id.terms_layout);
        assertEquals("https://legal.example/terms", terms.getDataString());
        assertTrue((terms.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("https://legal.example/privacy", click(settings, R.id.privacy_layout).getDataString());
        assertEquals(Intent.ACTION_DIAL, click(settings, R.id.support_layout).getAction());
        assertEquals(settings.getString(R.string.play_store_url), click(settings, R.id.rate_layout).getDataString());

        // The switch is tapped instead of clicked so its touch handling runs, and it leads to the
        // app's notification settings.
        tap(settings.findViewById(R.id.notificationSwitch));
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(AppHarness.app()).getNextStartedActivity().getAction());
    }

    @Test
    public void logoutFromSettingsGoesBackToRegistration() {
        MainActivity main = DrawerSteps.mainScreen("0547000003");
        DrawerSteps.tapDrawerItem(main, R.id.settingsItem);
        // The intent is taken together with its request so the settings result can be handed back
        // to the main screen below.
        ShadowActivity.IntentForResult forResult = shadowOf(main).getNextStartedActivityForResult();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, forResult.intent).setup().get();

        settings.findViewById(R.id.logout_layout).performClick();
        ShadowLooper.idleMainLooper();
        // The logout confirmation is a dialog fragment under LOGOUT_TAG; its positive button
        // confirms.
        DialogFragment logout = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("LOGOUT_TAG");
        ((androidx.appcompat.app.AlertDialog) logout.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(settings.isFinishing());
        // Forwards the settings screen's result code and data to the main screen, as returning
        // from it would, and the main screen then starts registration.
        shadowOf(main).receiveResult(forResult.intent, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());

        assertEquals(NewRegistrationActivity.class.getName(), shadowOf(AppHarness.app()).getNextStartedActivity().getComponent().getClassName());
        // The token, phone and user stored in Prefs are all expected to be null after logout.
        Prefs prefs = new Prefs(AppHarness.app());
        assertNull(prefs.getToken());
        assertNull(prefs.getPhone());
        assertNull(prefs.getUser());
    }

    @Test
    public void deleteNeedsAReasonThenDeletesAndLogsOut() {
        ActivityDeleteUser delete = DrawerSteps.fromRow(openSettings("0547000002"), R.id.delete_layout, ActivityDeleteUser.class);
        View button = delete.findViewById(R.id.delete_btn);
        // The latest dialog is kept so the test can tell whether a tap with no reason opened a new
        // one.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(button);
        // With no reason chosen the button is disabled, and the touch opens no dialog.
        assertFalse(button.isEnabled());
        assertSame(before, ShadowDialog.getLatestDialog());

        // The fifth option together with typed text makes the button usable.
        delete.findViewById(R.id.optionFive).performClick();
        ((TextView) delete.findViewById(R.id.deleteReasonText)).setText("too far");
        tap(button);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity can still
        // read it below.
        AppHarness.waitUntil(() -> shadowOf(AppHarness.app()).peekNextStartedActivity() != null);

        Intent next = shadowOf(AppHarness.app()).getNextStartedActivity();
        assertEquals(NewRegistrationActivity.class.getName(), next.getComponent().getClassName());
        assertNull(new Prefs(AppHarness.app()).getToken());
        // After deletion the server no longer holds an SMS code for the number.
        assertNull(AppHarness.SERVER.getSmsCode("0547000002"));
    }
}
