package com.talviren.client.model;

import java.io.Serializable;

/**
 * A latitude and longitude that can travel in a Bundle.
 */
public class SerializableLatLng implements Serializable {
    public final double lat;
    public final double lng;

    public SerializableLatLng(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }
}
