package com.talviren.client.api.service;

import com.talviren.client.api.BaseServerEndpoint;
import com.talviren.client.api.Callable;
import com.talviren.clients.api.NotificationApi;
import com.talviren.common.api.model.PrimitiveTO;

import javax.inject.Inject;

public class GcmNotificationService extends BaseServerEndpoint {

    @Inject
    NotificationApi notificationApi;

    @Inject
    GcmNotificationService() {
    }

    /**
     * Marks the pushed notification read on the server; nobody waits for the answer.
     */
    public void read(int id) {
        call((Callable<PrimitiveTO<Boolean>>) () -> notificationApi.read(id), null);
    }
}
