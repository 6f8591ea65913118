/*
 * Retrofit interface that posts a card-update command for the current user and receives the stored
 * card back.
 */
package com.talviren.clients.api;

import com.talviren.clients.api.command.user.UpdateCreditCardCommand;
import com.talviren.common.api.model.user.CreditCardTO;

import retrofit.http.Body;
import retrofit.http.POST;

public interface CreditCardApi {

    @POST("/user/me/creditCard")
    CreditCardTO createCard(@Body UpdateCreditCardCommand command);
}
