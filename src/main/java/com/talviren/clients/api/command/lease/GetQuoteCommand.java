/*
 * Carries a quote search as mutable properties: a point given by latitude and longitude, the
 * vehicle plate, a start and end time, and two analytics values for what triggered the search and
 * where it came from. Each field has a plain getter and setter, with no checks and no derived
 * values.
 */
package com.talviren.clients.api.command.lease;

import com.talviren.common.api.command.BaseCommand;
import com.talviren.common.model.analytics.SearchSource;
import com.talviren.common.model.analytics.SearchTrigger;
import org.joda.time.DateTime;

/**
 * Search for quotes around a location for a vehicle and time window.
 */
public class GetQuoteCommand extends BaseCommand {
    /**
     * Primitive doubles default to 0, so an unset position cannot be told apart from the point 0,
     * 0.
     */
    private double latitude;
    private double longitude;
    private String vehiclePlate;
    private DateTime start;
    private DateTime end;
    /**
     * searchTrigger and source stay null until their setters run.
     */
    private SearchTrigger searchTrigger;
    private SearchSource source;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getVehiclePlate() {
        return vehiclePlate;
    }

    public void setVehiclePlate(String vehiclePlate) {
        this.vehiclePlate = vehiclePlate;
    }

    public DateTime getStart() {
        return start;
    }

    public void setStart(DateTime start) {
        this.start = start;
    }

    public DateTime getEnd() {
        return end;
    }

    public void setEnd(DateTime end) {
        this.end = end;
    }

    public SearchTrigger getSearchTrigger() {
        return searchTrigger;
    }

    public void setSearchTrigger(SearchTrigger searchTrigger) {
        this.searchTrigger = searchTrigger;
    }

    public SearchSource getSource() {
        return source;
    }

    public void setSource(SearchSource source) {
        this.source = source;
    }
}
