package com.talviren.clients.api.command.user;

import com.talviren.common.api.command.BaseCommand;
import com.talviren.common.model.DeviceType;

/**
 * Holds the phone, device type, notification token and device id of a registration request. An
 * instance can be built empty and filled through the setters, or filled at once through the
 * four-argument constructor.
 */
public class RegistrationCommand extends BaseCommand {
    private String phone;
    private DeviceType deviceType;
    private String notificationToken;
    private String deviceId;

    /**
     * Leaves all four fields null, so each value must be supplied through its setter.
     */
    public RegistrationCommand() {
    }

    /**
     * The arguments are stored in order without checks. Swapping phone and deviceId still
     * compiles, because both are Strings.
     */
    public RegistrationCommand(String phone, DeviceType deviceType, String notificationToken, String deviceId) {
        this.phone = phone;
        this.deviceType = deviceType;
        this.notificationToken = notificationToken;
        this.deviceId = deviceId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public String getNotificationToken() {
        return notificationToken;
    }

    public void setNotificationToken(String notificationToken) {
        this.notificationToken = notificationToken;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
