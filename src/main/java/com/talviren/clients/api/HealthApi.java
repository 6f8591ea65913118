/*
 * Retrofit interface with one GET call to a test endpoint that answers with a wrapped string.
 */
package com.talviren.clients.api;

import com.talviren.common.api.model.PrimitiveTO;

import retrofit.http.GET;

public interface HealthApi {

    @GET("/test/rest")
    PrimitiveTO<String> testRest();
}
