/*
 * Gives a one-time answer on whether the device's last known location lies within 500 metres of a
 * reference point, as one of three result codes sent to a listener. verifyLocation creates a
 * helper and connects it. onConnected reads the last location, disconnects, measures the distance
 * and reports the result; a failed connection reports no location data.
 */
package com.talviren.client.util.location;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.location.LocationServices;
import com.talviren.client.model.SerializableLatLng;

public class LocationVerificationHelper extends BaseLocationHelper{
    /**
     * Compared with the distance from Location.distanceBetween, which is in metres. A distance of
     * 620 gives RESULT_OUTSIDE_LOCATION, while exactly 500 still counts as inside because the test
     * is strictly greater.
     */
    private static final float AREA_RADIUS = 500f;//metres
    private final VerifyLocationListener listener;
    private final SerializableLatLng refLatLng;

    public static final int RESULT_INSIDE_LOCATION = 0;
    public static final int RESULT_OUTSIDE_LOCATION = 1;
    public static final int RESULT_NO_LOCATION_DATA = 2;

    public LocationVerificationHelper(Context context, VerifyLocationListener listener, SerializableLatLng refLatLng) {
        super(context);
        this.listener = listener;
        this.refLatLng = refLatLng;
    }

    public static void verifyLocation(Context context, VerifyLocationListener listener, SerializableLatLng refLatLng){
        LocationVerificationHelper helper = new LocationVerificationHelper(context, listener, refLatLng);
        helper.connect();
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        Log.d("LocationHelper", "Connection successful");
        final Location location = LocationServices.FusedLocationApi.getLastLocation(getClient());
        // The client is released before the result is computed, so each helper answers once.
        getClient().disconnect();

        if(location==null){
            listener.onLocationVerified(RESULT_NO_LOCATION_DATA);
            return;
        }

        final float[] distanceToAreaCenter = new float[1];
        Location.distanceBetween(refLatLng.lat, refLatLng.lng, location.getLatitude(), location.getLongitude(),
                distanceToAreaCenter);
        if (distanceToAreaCenter[0] > AREA_RADIUS) {
            listener.onLocationVerified(RESULT_OUTSIDE_LOCATION);

        } else {
            listener.onLocationVerified(RESULT_INSIDE_LOCATION);
        }
    }
    
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        super.onConnectionFailed(result);
        listener.onLocationVerified(RESULT_NO_LOCATION_DATA);
    }

    public interface VerifyLocationListener{
        void onLocationVerified(int result);
    }
}
