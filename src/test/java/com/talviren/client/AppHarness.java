package com.talviren.client;

import android.content.Intent;

import com.talviren.client.util.TalviRenApplication;
import com.talviren.stubs.server.StandInServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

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

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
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
