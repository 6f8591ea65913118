/*
 * Shortcuts for reaching the account screens: sign in, open the main screen, then tap a drawer
 * item or a row and build whatever screen the app started. Unlike MainActivityTest.openMainScreen,
 * mainScreen sets no location and does not wait for pins. next reads the started intent from the
 * application's shadow and fails unless it names the expected screen.
 */
package com.talviren.client.activity.settings;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.google.android.material.navigation.NavigationView;
import com.talviren.client.AppHarness;
import com.talviren.client.R;
import com.talviren.client.activity.map.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** The way to the account screens: sign in, then a drawer item on the main screen, or a row of a screen. */
public final class DrawerSteps {

    /**
     * Only static helpers, so no instances.
     */
    private DrawerSteps() {
    }

    /** Signs in and opens the main screen, its permissions granted. */
    public static MainActivity mainScreen(String phone) {
        Intent signedIn = AppHarness.signIn(phone);
        // Grants fine and coarse location and notifications only.
        shadowOf(AppHarness.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS);
        return Robolectric.buildActivity(MainActivity.class, signedIn).setup().get();
    }

    public static void tapDrawerItem(MainActivity main, int item) {
        ((NavigationView) main.findViewById(R.id.right_drawer)).getMenu().performIdentifierAction(item, 0);
        // Idling runs the main-thread work the item posts, so any screen it starts is queued
        // before next reads it.
        ShadowLooper.idleMainLooper();
    }

    public static <T extends Activity> T fromDrawer(String phone, int item, Class<T> screen) {
        tapDrawerItem(mainScreen(phone), item);
        // Returns the screen already built and set up from the drawer item's intent.
        return next(screen);
    }

    public static <T extends Activity> T fromRow(Activity activity, int row, Class<T> screen) {
        activity.findViewById(row).performClick();
        return next(screen);
    }

    private static <T extends Activity> T next(Class<T> screen) {
        ShadowLooper.idleMainLooper();
        // getNextStartedActivity removes the intent it returns; with nothing started, intent is
        // null and the next line throws NullPointerException.
        Intent intent = shadowOf(AppHarness.app()).getNextStartedActivity();
        // Fails with the intent in the message when the app started a different screen than
        // expected.
        if (!screen.getName().equals(intent.getComponent().getClassName())) throw new AssertionError(intent);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
