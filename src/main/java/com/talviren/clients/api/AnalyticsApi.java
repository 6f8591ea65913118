/*
 * Retrofit interface that posts a list of log entries as one body to the analytics endpoint.
 */
package com.talviren.clients.api;

import com.talviren.clients.api.model.LogTO;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.POST;

public interface AnalyticsApi {

    @POST("/analytics/log")
    void log(@Body List<LogTO> logs);
}
