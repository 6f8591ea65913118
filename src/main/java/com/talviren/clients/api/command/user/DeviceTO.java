/*
 * A mutable holder of facts about a device and an app install: a notification token, an
 * advertising id, app and OS versions, the ROM, make and model, and three capability flags. Each
 * field is independent of the others. The setters store values without any checks, so every value
 * must be set before the object is read or serialized.
 */
package com.talviren.clients.api.command.user;

import com.talviren.common.api.command.BaseCommand;

/**
 * Details of this device and app install.
 */
public class DeviceTO extends BaseCommand {
    private String notificationToken;
    /**
     * This is a primitive boolean, as are jailbroken and bleCapable. An unset flag therefore reads
     * as false, and an unset flag cannot be told apart from one deliberately set to false.
     */
    private boolean adTrackingLimited;
    /**
     * Unlike the flags, this String stays null until it is set.
     */
    private String advertisingId;
    private String appVersion;
    private String osVersion;
    private boolean jailbroken;
    private String rom;
    private String model;
    private String make;
    private boolean bleCapable;

    public String getNotificationToken() {
        return notificationToken;
    }

    public void setNotificationToken(String notificationToken) {
        this.notificationToken = notificationToken;
    }

    public boolean isAdTrackingLimited() {
        return adTrackingLimited;
    }

    public void setAdTrackingLimited(boolean adTrackingLimited) {
        this.adTrackingLimited = adTrackingLimited;
    }

    public String getAdvertisingId() {
        return advertisingId;
    }

    public void setAdvertisingId(String advertisingId) {
        this.advertisingId = advertisingId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public boolean isJailbroken() {
        return jailbroken;
    }

    public void setJailbroken(boolean jailbroken) {
        this.jailbroken = jailbroken;
    }

    public String getRom() {
        return rom;
    }

    public void setRom(String rom) {
        this.rom = rom;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getMake() {
        return make;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public boolean isBleCapable() {
        return bleCapable;
    }

    public void setBleCapable(boolean bleCapable) {
        this.bleCapable = bleCapable;
    }
}
