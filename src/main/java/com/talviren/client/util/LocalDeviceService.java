/*
 * Gathers descriptive data about the device and the app. A device ID is read from Prefs. If it is
 * missing or outside 15 to 36 characters, it is replaced by the trimmed Android ID or, failing
 * that, a random UUID, and stored back so later calls return the same value. getDeviceData runs on
 * a ThreadRunner and packs version, OS, build, advertising and Bluetooth details into a DeviceTO
 * for the callback.
 */
package com.talviren.client.util;

import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.talviren.client.api.Callback;
import com.talviren.client.util.bluetooth.BluetoothUtils;
import com.talviren.clients.api.command.user.DeviceTO;
import com.talviren.common.util.CrashHandlingService;
import com.talviren.common.util.StringUtils;

import java.util.UUID;

import javax.inject.Inject;

public class LocalDeviceService {

    private static final int DEVICE_ID_MAX_LENGTH = 36;

    @Inject
    TalviRenApplication application;

    @Inject
    CrashHandlingService crashHandlingService;

    @Inject
    Prefs prefs;

    @Inject
    LocalDeviceService() {
    }

    /**
     * Static so it can be used without an injected instance. A valid stored ID is returned
     * unchanged. UUID strings are 36 characters, so trimming to the maximum leaves them whole, and
     * they always pass the length check.
     */
    public static String getOrCreateDeviceId(Prefs prefs, TalviRenApplication application) {
        String deviceId = prefs.getDeviceId();
        if (!isValidId(deviceId)) {
            String result = Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
            result = StringUtils.trim(result, DEVICE_ID_MAX_LENGTH);
            if (!isValidId(result)) {
                result = StringUtils.trim(UUID.randomUUID().toString(), DEVICE_ID_MAX_LENGTH);
            }
            prefs.setDeviceId(result);
            deviceId = result;
        }
        return deviceId;
    }

    private static boolean isValidId(String id) {
        // Valid IDs are non-null and between 15 and 36 characters long, inclusive.
        return id != null && id.length() >= 15 && id.length() <= DEVICE_ID_MAX_LENGTH;
    }

    public String getAndroidVersion() {
        return String.valueOf(android.os.Build.VERSION.SDK_INT);
    }

    public String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    public String getROM() {
        return Build.DISPLAY;
    }

    public String getDeviceId() {
        return getOrCreateDeviceId(prefs, application);
    }

    public String getAppVersionName() {
        String versionName = null;
        try {
            versionName = application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            crashHandlingService.reportLog(e);
        }
        return versionName;
    }

    /**
     * Returns null, after reporting, when the package cannot be found.
     */
    public Integer getAppVersionCode() {
        Integer versionCode = null;
        try {
            versionCode = application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            crashHandlingService.reportLog(e);
        }
        return versionCode;
    }

    @Inject
    ThreadRunner threadRunner;

    /**
     * The callback is invoked, from inside the submitted task, only when a version name was found.
     * Otherwise it is never called, so callers must not wait on it unconditionally.
     */
    public void getDeviceData(final Callback<DeviceTO> callback) {
        threadRunner.run(new Runnable() {
            @Override
            public void run() {
                final String versionName = getAppVersionName();
                final Integer versionCode = getAppVersionCode();

                if (versionName != null) {

                    String osVersion = getAndroidVersion();
                    // These defaults mean limited tracking and no advertising ID, and they stand
                    // if the advertising lookup throws.
                    boolean advertisingTrackingLimited = true;
                    String advertisingId = null;
                    try {
                        AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(application);
                        advertisingTrackingLimited = adInfo.isLimitAdTrackingEnabled();
                        advertisingId = adInfo.getId();
                    } catch (Exception e) {
                        // Without advertising info, tracking is reported as limited
                    }

                    final DeviceTO deviceTO = new DeviceTO();
                    deviceTO.setNotificationToken(prefs.getGcmNotificationToken());
                    deviceTO.setAdTrackingLimited(advertisingTrackingLimited);
                    deviceTO.setAdvertisingId(advertisingId);
                    // The app version is sent as the numeric version code in text form, or as null
                    // if the code was unavailable.
                    deviceTO.setAppVersion(versionCode != null ? String.valueOf(versionCode) : null);
                    deviceTO.setOsVersion(osVersion);
                    deviceTO.setJailbroken(false);
                    deviceTO.setRom(getROM());
                    deviceTO.setModel(getDeviceModel());
                    deviceTO.setMake(getDeviceManufacturer());
                    deviceTO.setBleCapable(BluetoothUtils.supportsGatt(application));

                    callback.onResult(deviceTO);
                }
            }
        });
    }

}
