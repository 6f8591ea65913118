/*
 * Retrofit interface that fetches the application properties object with one GET.
 */
package com.talviren.clients.api;

import com.talviren.clients.api.model.AppPropertiesTO;

import retrofit.http.GET;

public interface PropertiesApi {

    @GET("/properties")
    AppPropertiesTO getAppProperties();
}
