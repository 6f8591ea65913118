/*
 * Names a phone, the new and old device ids, and a device type for moving an account between
 * devices. All fields are plain nullable values with no checks.
 */
package com.talviren.clients.api.command.user;

import com.talviren.common.api.command.BaseCommand;
import com.talviren.common.model.DeviceType;

/**
 * Moves the account of a phone from an old device id to a new one.
 */
public class UpgradeCommand extends BaseCommand {
    private String phone;
    private String newDeviceId;
    private String oldDeviceId;
    private DeviceType deviceType;

    /**
     * Leaves all four fields null.
     */
    public UpgradeCommand() {
    }

    /**
     * Only the three string fields are set here; deviceType stays null unless setDeviceType is
     * called afterwards.
     */
    public UpgradeCommand(String phone, String newDeviceId, String oldDeviceId) {
        this.phone = phone;
        this.newDeviceId = newDeviceId;
        this.oldDeviceId = oldDeviceId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNewDeviceId() {
        return newDeviceId;
    }

    public void setNewDeviceId(String newDeviceId) {
        this.newDeviceId = newDeviceId;
    }

    public String getOldDeviceId() {
        return oldDeviceId;
    }

    public void setOldDeviceId(String oldDeviceId) {
        this.oldDeviceId = oldDeviceId;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
    }
}
