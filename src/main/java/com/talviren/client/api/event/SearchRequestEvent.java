/*
 * Immutable request for a quote search at a map position, together with what triggered it and a
 * description. The three-argument constructor delegates with a null spot, so getRequestedSpot
 * returns null unless a spot was passed. No argument is checked, so any field may be null.
 */
package com.talviren.client.api.event;

import com.google.android.gms.maps.model.LatLng;
import com.talviren.common.api.model.spot.SpotTO;
import com.talviren.common.model.analytics.SearchTrigger;

/**
 * Asks for a quote search around a location; requestedSpot is the spot the user picked, if any.
 */
public class SearchRequestEvent {

    private final LatLng latLng;
    private final SearchTrigger searchTrigger;
    private final String description;
    private final SpotTO requestedSpot;

    public SearchRequestEvent(LatLng latLng, SearchTrigger searchTrigger, String description) {
        this(latLng, searchTrigger, description, null);
    }

    public SearchRequestEvent(LatLng latLng, SearchTrigger searchTrigger, String description, SpotTO requestedSpot) {
        this.latLng = latLng;
        this.searchTrigger = searchTrigger;
        this.description = description;
        this.requestedSpot = requestedSpot;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public SearchTrigger getSearchTrigger() {
        return searchTrigger;
    }

    public String getDescription() {
        return description;
    }

    public SpotTO getRequestedSpot() {
        return requestedSpot;
    }
}
