package com.talviren.client.util.location;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.location.LocationServices;

/**
 * This class is meant for removing all GeoFence regardless if it is active or not.
 */
public class RemoveAllGeofenceHelper extends BaseLocationHelper {
    public RemoveAllGeofenceHelper(Context context) {
        super(context);
    }

    /**
     * Removes every geofence registered under ActiveSpotGeofenceHelper's pending intent; the
     * pending intent must match the one used when adding them.
     */
    @Override
    public void onConnected(Bundle connectionHint) {
        LocationServices.GeofencingApi.removeGeofences(
                getClient(),
                ActiveSpotGeofenceHelper.getPendingIntent(getContext())
        );
    }
}
