/*
 * Sends device registration, activation, upgrade and device-data update requests to the server.
 * Each request is wrapped as a Callable and handed, with the caller's Callback, to the inherited
 * call method. register is the only method that touches local state: it clears the stored phone
 * and token before anything is sent, then moves onto the injected ThreadRunner to build and run
 * its request. The other methods pass their work straight to call. Dagger fills the fields through
 * field injection after the no-argument constructor runs.
 */
package com.talviren.client.api.service;

import com.talviren.client.api.BaseServerEndpoint;
import com.talviren.client.api.Callable;
import com.talviren.client.api.Callback;
import com.talviren.client.util.Prefs;
import com.talviren.client.util.ThreadRunner;
import com.talviren.clients.api.DeviceApi;
import com.talviren.clients.api.NewV2;
import com.talviren.clients.api.command.user.ActivateCommand;
import com.talviren.clients.api.command.user.DeviceTO;
import com.talviren.clients.api.command.user.RegistrationCommand;
import com.talviren.clients.api.command.user.UpgradeCommand;
import com.talviren.common.model.DeviceType;

import javax.inject.Inject;
import javax.inject.Named;

public class RegistrationService extends BaseServerEndpoint {

    private static final String TAG = "RegistrationService";

    /**
     * This class's own ThreadRunner, injected separately from the one the base endpoint receives;
     * register is the method here that uses it.
     */
    @Inject
    ThreadRunner threadRunner;

    @Inject
    DeviceApi deviceApi;

    @Inject
    RegistrationService() {
    }

    @Inject
    @Named("newLoginApi")
    NewV2 newLoginApi;

    @Inject
    Prefs prefs;


    /**
     * The phone and token are cleared synchronously on the caller's thread, so both are already
     * null when this method returns, even if the request later fails.
     */
    public void register(String number, String deviceId, Callback<Boolean> callback) {
        prefs.setPhone(null);
        prefs.setToken(null);

        threadRunner.run(new Runnable() {
            @Override
            public void run() {
                // gcmId is always null, so the command is built without a push id.
                String gcmId = null;

                Callable<Boolean> callable = new Callable<Boolean>() {
                    @Override
                    public Boolean call() {
                        RegistrationCommand registrationCommand = new RegistrationCommand(number, DeviceType.ANDROID, gcmId, deviceId);
                        // The Boolean passed to the callback is the value unwrapped from the
                        // server response.
                        return newLoginApi.newRegister(registrationCommand).getValue();
                    }
                };

                call(callable, callback);
            }
        });
    }


    public void upgradeOldDevice(final String phone, final String newDeviceId, String oldDeviceId, Callback callback) {
        Callable<String> callable = new Callable<String>() {
            @Override
            public String call() {
                UpgradeCommand command = new UpgradeCommand(phone, newDeviceId, oldDeviceId);
                // The device type is set after construction because the constructor takes only the
                // phone and the two device ids.
                command.setDeviceType(DeviceType.ANDROID);

                return deviceApi.upgradeOldDevice(command).getValue();
            }
        };

        call(callable, callback);
    }


    public void activateDevice(String code, String deviceId, Callback callback) {
        call((Callable<String>) () -> {
            ActivateCommand activateCommand = new ActivateCommand(deviceId, code);
            return deviceApi.activateDevice(activateCommand).getValue();
        }, callback);
    }

    /**
     * UserService calls this to push fresh local device data; the callback receives the server's
     * unwrapped Boolean.
     */
    public void updateDeviceData(DeviceTO deviceData, final Callback<Boolean> callback) {
        call((Callable<Boolean>) () -> deviceApi.updateDevice(deviceData).getValue(), callback);
    }
}
