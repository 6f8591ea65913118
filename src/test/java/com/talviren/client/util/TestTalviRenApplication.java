package com.talviren.client.util;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import com.talviren.client.AppHarness;
import com.talviren.stubs.server.StandInServer;

import org.robolectric.Robolectric;

/**
 * Robolectric's test application (found by its "Test" prefix): starts the stand-in server before
 * the app builds its Retrofit adapters, so every call goes to it (each Robolectric sandbox has
 * its own server, so the URL is set again for each app). As Android does, it creates the
 * manifest's content providers before the Application's onCreate.
 */
public class TestTalviRenApplication extends TalviRenApplication {

    @Override
    public void onCreate() {
        System.setProperty(StandInServer.URL_PROPERTY, AppHarness.SERVER.getBaseUrl());
        try {
            ProviderInfo[] providers = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers;
            for (ProviderInfo provider : providers == null ? new ProviderInfo[0] : providers) {
                Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
            }
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
