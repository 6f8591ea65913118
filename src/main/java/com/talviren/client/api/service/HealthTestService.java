package com.talviren.client.api.service;

import com.talviren.client.api.BaseServerEndpoint;
import com.talviren.client.api.Callable;
import com.talviren.client.api.Callback;
import com.talviren.clients.api.HealthApi;

import javax.inject.Inject;

/**
 * Asks the REST server whether it answers.
 */
public class HealthTestService extends BaseServerEndpoint {

    @Inject
    HealthApi healthApi;

    @Inject
    HealthTestService() {
    }

    /**
     * The callback gets true when the server answered; a failure goes to onError.
     */
    public void testServer(Callback<Boolean> callback) {
        call((Callable<Boolean>) () -> {
            healthApi.testRest();
            return true;
        }, callback);
    }
}
