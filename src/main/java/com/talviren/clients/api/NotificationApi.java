/*
 * Retrofit interface that sends a PUT for one notification, with its id substituted into the path.
 */
package com.talviren.clients.api;

import com.talviren.common.api.model.PrimitiveTO;

import retrofit.http.PUT;
import retrofit.http.Path;

public interface NotificationApi {
    @PUT("/note/{entityId}")
    PrimitiveTO<Boolean> read(@Path("entityId") Integer notificationId);
}
