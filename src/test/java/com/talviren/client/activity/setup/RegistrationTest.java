/*
 * Sign-in tests on the registration screen. A valid number gets an SMS code from the server; a
 * wrong code shows a toast, and the right one opens the main screen and stores a token. A bad
 * number shows the error label, opens no dialog and leaves the server without a code.
 */
package com.talviren.client.activity.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.talviren.client.AppHarness;
import com.talviren.client.R;
import com.talviren.client.activity.map.MainActivity;
import com.talviren.client.util.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    @Test
    public void phoneAndSmsCodeSignInAndOpenMainScreen() {
        NewRegistrationActivity registration = Robolectric.buildActivity(NewRegistrationActivity.class, AppHarness.startApp()).setup().get();
        AppHarness.sendPhone(registration, "0521111111");
        // The code is issued by the server after the number is sent, so the test waits for it.
        AppHarness.waitUntil(() -> AppHarness.SERVER.getSmsCode("0521111111") != null);

        String code = AppHarness.SERVER.getSmsCode("0521111111");
        ((EditText) registration.findViewById(R.id.introSmsCodeEditText)).setText((code.charAt(0) == '9' ? "0" : "9") + code.substring(1));
        AppHarness.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Wrong code", ShadowToast.getTextOfLatestToast());

        // typeSmsCode returns the intent the screen starts after a correct code.
        Intent main = AppHarness.typeSmsCode(registration, code);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        Prefs prefs = new Prefs(AppHarness.app());
        // Throws NullPointerException if no token was stored.
        assertFalse(prefs.getToken().isEmpty());
    }

    @Test
    public void badNumberShowsErrorAndSendsNothing() {
        NewRegistrationActivity registration = Robolectric.buildActivity(NewRegistrationActivity.class, AppHarness.startApp()).setup().get();
        ((EditText) registration.findViewById(R.id.phone_number)).setText("0421234567");
        registration.findViewById(R.id.getCodeBtn).performClick();
        ShadowLooper.idleMainLooper();
        // No dialog of any kind is shown.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.VISIBLE, registration.findViewById(R.id.introPhoneErrorLabel).getVisibility());
        assertNull(AppHarness.SERVER.getSmsCode("0421234567"));
    }
}
