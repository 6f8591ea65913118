package com.talviren.client;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.talviren.client.activity.setup.NewRegistrationActivity;
import com.talviren.client.activity.setup.SplashActivity;

import com.talviren.client.util.Prefs;
import com.talviren.client.util.TalviRenApplication;
import com.talviren.stubs.server.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: the stand-in server (started once, before any Application builds its
 * Retrofit adapters) and waiting for background work while the main looper runs.
 */
public final class AppHarness {

    public static final StandInServer SERVER = startServer();

    private AppHarness() {
    }

    private static StandInServer startServer() {
        try {
            return new StandInServer().start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static TalviRenApplication app() {
        return (TalviRenApplication) RuntimeEnvironment.getApplication();
    }

    /** The intent the launcher sends. */
    public static Intent launcherIntent() {
        return app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
    }

    /** Starts the app as the launcher does and returns the screen it opens next. */
    public static Intent startApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return shadowOf(splash).getNextStartedActivity();
    }

    /** Types the phone number on the registration screen and confirms it in the phone dialog. */
    public static void sendPhone(NewRegistrationActivity registration, String phone) {
        ((EditText) registration.findViewById(R.id.phone_number)).setText(phone);
        registration.findViewById(R.id.getCodeBtn).performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Types the SMS code and waits until the screen opens the next one. */
    public static Intent typeSmsCode(Activity registration, String code) {
        ((EditText) registration.findViewById(R.id.introSmsCodeEditText)).setText(code);
        waitUntil(() -> shadowOf(registration).peekNextStartedActivity() != null);
        return shadowOf(registration).getNextStartedActivity();
    }

    /**
     * Registers the phone from the app's start, through the registration screens and the SMS
     * code that the stand-in server sent, and returns the intent of the main screen it opens.
     */
    public static Intent signIn(String phone) {
        NewRegistrationActivity registration = Robolectric.buildActivity(NewRegistrationActivity.class, startApp()).setup().get();
        sendPhone(registration, phone);
        Prefs prefs = ReflectionHelpers.getField(app(), "prefs");
        waitUntil(() -> SERVER.getSmsCode(phone) != null && phone.equals(prefs.getPhone())); // the app took the reply
        return typeSmsCode(registration, SERVER.getSmsCode(phone));
    }

    /** Runs the main looper until the condition holds (at most 30 s). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
