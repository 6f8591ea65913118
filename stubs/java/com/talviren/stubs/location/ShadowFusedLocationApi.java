package com.talviren.stubs.location;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the fused location provider of Google Play services (Robolectric shadow of the
 * class behind LocationServices.FusedLocationApi): the device is where setLocation(...) puts it
 * (a test or the start command calls it); the last location is that one, and a listener that asks
 * for updates gets it, and every later setLocation, on the main looper.
 */
@Implements(className = "com.google.android.gms.internal.location.zzq")
public class ShadowFusedLocationApi {

    private static Location location;
    private static final List<LocationListener> listeners = new ArrayList<>();

    /** Puts the device at this point (null: no fix) and tells the listeners. */
    public static void setLocation(double latitude, double longitude) {
        Location fix = new Location("fused");
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        location = fix;
        for (LocationListener listener : new ArrayList<>(listeners)) {
            deliver(listener);
        }
    }

    @Resetter
    public static void reset() {
        location = null;
        listeners.clear();
    }

    private static void deliver(LocationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listeners.contains(listener) && location != null) {
                listener.onLocationChanged(new Location(location));
            }
        });
    }

    @Implementation
    protected Location getLastLocation(GoogleApiClient client) {
        return location == null ? null : new Location(location);
    }

    @Implementation
    protected PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
        listeners.add(listener);
        deliver(listener);
        return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
    }

    @Implementation
    protected PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        listeners.remove(listener);
        return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
    }
}
