/*
 * Retrofit interface for device calls covering registration, update, activation and upgrade of an
 * older device, each sending one object as the request body.
 */
package com.talviren.clients.api;

import com.talviren.clients.api.command.user.ActivateCommand;
import com.talviren.clients.api.command.user.DeviceTO;
import com.talviren.clients.api.command.user.RegistrationCommand;
import com.talviren.clients.api.command.user.UpgradeCommand;
import com.talviren.common.api.model.PrimitiveTO;

import retrofit.http.Body;
import retrofit.http.POST;
import retrofit.http.PUT;

public interface DeviceApi {

    @POST("/device/register")
    PrimitiveTO<Boolean> registerDevice(@Body RegistrationCommand payload);

    @PUT("/device/")
    PrimitiveTO<Boolean> updateDevice(@Body DeviceTO payload);

    /**
     * Register and update return a wrapped boolean, but activation and upgrade return a wrapped
     * string.
     */
    @POST("/device/activate")
    PrimitiveTO<String> activateDevice(@Body ActivateCommand payload);

    @POST("/device/upgrade")
    PrimitiveTO<String> upgradeOldDevice(@Body UpgradeCommand payload);

}
