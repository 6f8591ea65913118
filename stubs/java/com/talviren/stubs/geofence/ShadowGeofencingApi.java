package com.talviren.stubs.geofence;

import android.app.PendingIntent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for geofencing of Google Play services on the device (Robolectric shadow of the class
 * behind LocationServices.GeofencingApi, with the client of stubs/location): a registered geofence
 * is kept with the app's PendingIntent until removed; exit() is the device leaving it, which sends
 * that PendingIntent.
 */
@Implements(className = "com.google.android.gms.internal.location.zzaf")
public class ShadowGeofencingApi {

    private static final List<Geofence> geofences = new ArrayList<>();
    private static PendingIntent pendingIntent;

    @Resetter
    public static void reset() {
        geofences.clear();
        pendingIntent = null;
    }

    public static List<Geofence> geofences() {
        return new ArrayList<>(geofences);
    }

    /** The device leaves the registered geofences. */
    public static void exit() throws PendingIntent.CanceledException {
        if (!geofences.isEmpty()) {
            pendingIntent.send();
        }
    }

    @Implementation
    protected PendingResult<Status> addGeofences(GoogleApiClient client, GeofencingRequest request, PendingIntent intent) {
        geofences.addAll(request.getGeofences());
        pendingIntent = intent;
        return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
    }

    @Implementation
    protected PendingResult<Status> removeGeofences(GoogleApiClient client, PendingIntent intent) {
        if (intent.equals(pendingIntent)) {
            reset();
        }
        return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
    }
}
