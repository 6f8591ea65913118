/*
 * Turns a card-creation command into a server request: createCard wraps the CreditCardApi call in
 * a lambda and passes it, with the caller's callback, to the inherited call.
 */
package com.talviren.client.api.service;

import com.talviren.client.api.BaseServerEndpoint;
import com.talviren.client.api.Callable;
import com.talviren.client.api.Callback;
import com.talviren.clients.api.CreditCardApi;
import com.talviren.clients.api.command.user.UpdateCreditCardCommand;
import com.talviren.common.api.model.user.CreditCardTO;

import javax.inject.Inject;

public class CreditCardService extends BaseServerEndpoint {

    @Inject
    UserService userService;

    @Inject
    CreditCardApi creditCardApi;

    /**
     * The constructor is package-private and empty, so only code in this package, such as the
     * factory, builds the service, and its fields are set after construction.
     */
    @Inject
    CreditCardService() {
    }

    /**
     * The callback gets the card as the server stored it.
     */
    public void createCard(UpdateCreditCardCommand command, Callback<CreditCardTO> callback) {
        // The lambda reads creditCardApi only when the task runs, so the field must be injected
        // before then.
        call((Callable<CreditCardTO>) () -> creditCardApi.createCard(command), callback);
    }
}
