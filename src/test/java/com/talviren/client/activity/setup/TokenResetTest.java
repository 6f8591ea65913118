/*
 * Checks that once the server no longer knows the session's token, the app clears the token and
 * the registration screen shows the token-reset alert exactly once. The test signs in, then
 * deletes the account over HTTP, sending the session's phone and token as headers. It then opens
 * the settings screen and waits until Prefs holds the alert flag and no token. Finally it builds
 * the registration screen twice through tokenResetDialog, expecting the dialog the first time and
 * none the second.
 */
package com.talviren.client.activity.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.talviren.client.AppHarness;
import com.talviren.client.R;
import com.talviren.client.activity.settings.SettingsActivity;
import com.talviren.client.util.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.net.HttpURLConnection;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class TokenResetTest {

    /**
     * Builds a fresh registration screen from the harness's start intent and idles the main
     * looper, because the alert fragment is only added after pending work runs; returns null when
     * no fragment carries the tag.
     */
    private static DialogFragment tokenResetDialog() {
        NewRegistrationActivity registration = Robolectric.buildActivity(NewRegistrationActivity.class, AppHarness.startApp()).setup().get();
        ShadowLooper.idleMainLooper();
        return (DialogFragment) registration.getSupportFragmentManager().findFragmentByTag("TOKEN_RESET_ALERT_TAG");
    }

    @Test
    public void unauthorizedClearsTokenAndRegistrationTellsOnce() throws Exception {
        AppHarness.signIn("0547000010");
        Prefs prefs = new Prefs(AppHarness.app());
        // The account goes away on the server (removed from elsewhere), so this session's token is no longer known.
        HttpURLConnection delete = (HttpURLConnection) new URL(AppHarness.SERVER.getBaseUrl() + "app/api/v1/user?reason=OTHER").openConnection();
        delete.setRequestMethod("DELETE");
        delete.setRequestProperty("X-User", prefs.getPhone());
        delete.setRequestProperty("X-Token", prefs.getToken());
        assertEquals(200, delete.getResponseCode());

        // Nothing here calls the server directly: the settings screen is created and waitUntil
        // polls until the flag that asks for the alert has been set.
        Robolectric.buildActivity(SettingsActivity.class, new Intent(AppHarness.app(), SettingsActivity.class)).setup();
        AppHarness.waitUntil(prefs::getAlertUserOnTokenReset);
        assertNull(prefs.getToken());

        DialogFragment dialog = tokenResetDialog();
        assertEquals(AppHarness.app().getString(R.string.token_reset_message),
                ((TextView) dialog.getDialog().findViewById(android.R.id.message)).getText().toString());
        // A second registration screen finds no dialog, so the alert is not repeated once shown.
        assertNull(tokenResetDialog());
    }
}
