/*
 * Checks that the splash screen, started with no stored token, goes on to registration once 3
 * seconds of main looper time have passed.
 */
package com.talviren.client.activity.setup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.talviren.client.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void startWithoutTokenOpensRegistration() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, AppHarness.launcherIntent()).setup().get();
        // Advances the main looper clock by 3 seconds so the splash screen's delayed work runs
        // before the started screen is read.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(NewRegistrationActivity.class.getName(), next.getComponent().getClassName());
    }
}
