/*
 * Application base that counts resumed activities through the calls BaseActivity makes in onResume
 * and onPause. Subclasses supply the dependency injector and a way to run work on the main thread.
 */
package com.talviren.common.activity;

import android.app.Application;

import com.talviren.common.inject.BaseClientInjector;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class BaseApplication extends Application {

    private java.util.concurrent.atomic.AtomicInteger visibleActivityCounter;

    @Override
    public void onCreate() {
        super.onCreate();
        // The counter only exists after onCreate, so the visibility methods must not be called
        // before it.
        visibleActivityCounter = new AtomicInteger(0);

    }

    public boolean isAnyActivityVisible() {
        // During a switch, A pausing (0) before B resumes (1) makes this briefly false.
        return visibleActivityCounter.get() > 0;
    }

    public void onActivityGone() {
        visibleActivityCounter.decrementAndGet();
    }

    public void onActivityVisible() {
        visibleActivityCounter.incrementAndGet();
    }

    public abstract BaseClientInjector getInjector();

    public abstract void runOnMainThread(Runnable runnable);

}
