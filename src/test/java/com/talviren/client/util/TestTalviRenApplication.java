package com.talviren.client.util;

import com.talviren.client.AppHarness;

/**
 * Robolectric's test application (found by its "Test" prefix): starts the stand-in server before
 * the app builds its Retrofit adapters, so every call goes to it.
 */
public class TestTalviRenApplication extends TalviRenApplication {

    @Override
    public void onCreate() {
        AppHarness.SERVER.getBaseUrl();
        super.onCreate();
    }
}
