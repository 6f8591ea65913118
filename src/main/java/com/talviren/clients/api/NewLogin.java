/*
 * Declares a Retrofit client call that posts a registration command to the device registration
 * endpoint and returns a wrapped Boolean.
 */
package com.talviren.clients.api;

import com.talviren.clients.api.command.user.RegistrationCommand;
import com.talviren.common.api.model.PrimitiveTO;

import retrofit.http.Body;
import retrofit.http.POST;

public interface NewLogin {

    /**
     * Returning a value without a Callback parameter makes Retrofit run this call synchronously on
     * the calling thread.
     */
    @POST("/device/register")
    public PrimitiveTO<Boolean> newRegister(@Body RegistrationCommand command);

}
