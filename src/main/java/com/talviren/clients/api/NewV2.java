/*
 * Retrofit interface declaring device registration and quote lookup on the same paths as
 * registerDevice in DeviceApi and listQuotes in QuoteApi.
 */
package com.talviren.clients.api;

import com.talviren.clients.api.command.lease.GetQuoteCommand;
import com.talviren.clients.api.command.user.RegistrationCommand;
import com.talviren.common.api.model.PrimitiveTO;
import com.talviren.common.api.model.lease.QuoteTO;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.POST;

public interface NewV2 {

    @POST("/device/register")
    PrimitiveTO<Boolean> newRegister(@Body RegistrationCommand payload);

    @POST("/quote/find")
    List<QuoteTO> newFind(@Body GetQuoteCommand payload);
}
