package com.talviren.client.util.location;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;

/**
 * Helper class for getting location.
 * Use this to get location when you need location only once and you don't want to have location updates for longer time.
 */
public class SimpleLastLocationHelper extends BaseLocationHelper {
    private final LocationListener listener;

    public SimpleLastLocationHelper(Context context, LocationListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // The last location may be null; the listener receives it unchanged and must handle that.
        // Nothing waits for a fresh fix.
        final Location location = LocationServices.FusedLocationApi.getLastLocation(getClient());
        listener.onLocationChanged(location);
        disconnect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // Without the services there is no location; the listener is answered as for no fix.
        super.onConnectionFailed(result);
        listener.onLocationChanged(null);
    }
}
