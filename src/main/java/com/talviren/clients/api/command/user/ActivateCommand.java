/*
 * Holds a device id and registration code for activation, with Bean Validation constraints that
 * only a validator checks; neither constructor nor the setters enforce them.
 */
package com.talviren.clients.api.command.user;

import com.talviren.common.api.command.BaseCommand;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

public class ActivateCommand extends BaseCommand {
    @NotNull
    @Size(min = 15, max = 36)
    private String deviceId;

    @Max(9999)
    @Min(1000)
    @NotNull
    private String registrationCode;

    public ActivateCommand() {
    }

    public ActivateCommand(String deviceId, String registrationCode) {
        this.deviceId = deviceId;
        this.registrationCode = registrationCode;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getRegistrationCode() {
        return registrationCode;
    }

    public void setRegistrationCode(String registrationCode) {
        this.registrationCode = registrationCode;
    }
}
