/*
 * Checks which phone numbers the registration screen accepts, judged by whether the confirm dialog
 * under the tag phone_dialog appears after tapping the code button. accepted types a number, taps
 * the button and dismisses any dialog so the next number starts from a screen with no dialog. The
 * test tries ten-digit numbers with accepted and rejected prefixes, then a nine-digit number that
 * must keep the button disabled.
 */
package com.talviren.client.activity.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.talviren.client.AppHarness;
import com.talviren.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Which numbers the phone screen takes to the confirm dialog: 10 digits starting 050-055, 057 or 058. */
@RunWith(RobolectricTestRunner.class)
public class PhoneNumberValidationTest {

    private NewRegistrationActivity registration;

    /**
     * True only when the phone_dialog fragment exists after the tap.
     */
    private boolean accepted(String phone) {
        ((EditText) registration.findViewById(R.id.phone_number)).setText(phone);
        registration.findViewById(R.id.getCodeBtn).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) registration.getSupportFragmentManager().findFragmentByTag("phone_dialog");
        if (dialog == null) {
            return false;
        }
        dialog.dismiss();
        // The dismissal is run at once, or the next call's lookup would still find this dialog and
        // count a rejected number as accepted.
        registration.getSupportFragmentManager().executePendingTransactions();
        return true;
    }

    @Test
    public void prefixesAndLength() {
        // Built from AppHarness.startApp() and kept in the field for accepted to use.
        registration = Robolectric.buildActivity(NewRegistrationActivity.class, AppHarness.startApp()).setup().get();
        // Each prefix plus 1234567 gives ten digits, for example 050 and 1234567 make 0501234567.
        for (String prefix : new String[]{"050", "051", "052", "053", "054", "055", "057", "058"}) {
            assertTrue(prefix, accepted(prefix + "1234567"));
        }
        for (String prefix : new String[]{"056", "059", "040", "077"}) {
            assertFalse(prefix, accepted(prefix + "1234567"));
        }
        // The rejected numbers leave the error label showing.
        assertEquals(View.VISIBLE, registration.findViewById(R.id.introPhoneErrorLabel).getVisibility());

        ((EditText) registration.findViewById(R.id.phone_number)).setText("052123456");
        assertFalse(registration.findViewById(R.id.getCodeBtn).isEnabled());
        assertEquals("052-123456", ((EditText) registration.findViewById(R.id.phone_number)).getText().toString());
    }
}
