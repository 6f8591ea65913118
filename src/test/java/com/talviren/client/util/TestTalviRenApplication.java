package com.talviren.client.util;

import com.talviren.client.AppHarness;
import com.talviren.stubs.server.StandInServer;

/**
 * Robolectric's test application (found by its "Test" prefix): starts the stand-in server before
 * the app builds its Retrofit adapters, so every call goes to it (each Robolectric sandbox has
 * its own server, so the URL is set again for each app).
 */
public class TestTalviRenApplication extends TalviRenApplication {

    @Override
    public void onCreate() {
        System.setProperty(StandInServer.URL_PROPERTY, AppHarness.SERVER.getBaseUrl());
        super.onCreate();
    }
}
