/*
 * Static location helpers: one asks the LocationManager whether a provider is on, and the other
 * wraps Location.distanceBetween to return a plain distance.
 */
package com.talviren.client.util.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.maps.model.LatLng;

public class LocationHelperUtils {

    /**
     * @return true when the GPS or the network location provider is on
     */
    public static boolean areLocationServicesEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing LocationManager counts as disabled instead of throwing.
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /**
     * @return the distance in metres
     */
    public static double distanceBetween(double lat1, double lng1, double lat2, double lng2) {
        // Location.distanceBetween writes the distance into results[0], and bearings only into
        // longer arrays, so one element is enough. The float result is widened to double on
        // return.
        float[] results = new float[1];
        Location.distanceBetween(lat1, lng1, lat2, lng2, results);
        return results[0];
    }

    public static double distanceBetween(LatLng from, LatLng to) {
        return distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude);
    }
}
