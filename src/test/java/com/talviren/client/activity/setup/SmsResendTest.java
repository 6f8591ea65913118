/*
 * Checks that the code can be sent again: after 61 seconds on the main looper clock the sendAgain
 * view shows the send-again text, and clicking it restarts a countdown shown as 00: followed by
 * seconds. The code the server then holds for the number signs in and opens the main screen.
 */
package com.talviren.client.activity.setup;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.talviren.client.AppHarness;
import com.talviren.client.R;
import com.talviren.client.activity.map.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SmsResendTest {

    @Test
    public void codeSentAgainSignsIn() {
        NewRegistrationActivity registration = Robolectric.buildActivity(NewRegistrationActivity.class, AppHarness.startApp()).setup().get();
        AppHarness.sendPhone(registration, "0547000060");
        AppHarness.waitUntil(() -> AppHarness.SERVER.getSmsCode("0547000060") != null);
        // Advances the main looper clock by 61 seconds; the test then expects the send-again text.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);

        TextView sendAgain = registration.findViewById(R.id.sendAgain);
        assertEquals(registration.getString(R.string.send_again), sendAgain.getText().toString());
        sendAgain.performClick();
        // After the click the text shows a countdown starting with 00: again.
        AppHarness.waitUntil(() -> sendAgain.getText().toString().startsWith("00:"));

        // Reads the server's current code for the number after the resend and expects it to open
        // the main screen.
        assertEquals(MainActivity.class.getName(), AppHarness.typeSmsCode(registration, AppHarness.SERVER.getSmsCode("0547000060")).getComponent().getClassName());
    }
}
