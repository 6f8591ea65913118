/*
 * Retrofit interface that lists zones near a latitude and longitude, either as a plain list or as
 * a personalized result object.
 */
package com.talviren.clients.api;

import com.talviren.common.api.model.zone.ZoneTO;
import com.talviren.common.api.model.zone.ZonesResultTO;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Query;

public interface ZoneApi {

    @GET("/zone/")
    List<ZoneTO> listZones(@Query("lat") Double lat, @Query("lng") Double lng);

    @GET("/zone/personalized")
    ZonesResultTO listPersonalizedZones(@Query("lat") Double lat, @Query("lng") Double lng);
}
