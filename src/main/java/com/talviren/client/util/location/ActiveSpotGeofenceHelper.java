/*
 * Adds a single exit geofence around a given point through the Play services location API and
 * reports the outcome to a listener. registerGeofence creates a helper that holds the point,
 * lifetime and listener, then starts connecting. The work happens in onConnected: it builds the
 * geofence and request, submits them with the shared broadcast PendingIntent, and disconnects once
 * the result or a SecurityException arrives. A failed connection goes to onConnectionFailed, which
 * logs through the base class and passes an IllegalStateException to the listener. Each helper
 * instance performs one registration.
 */
package com.talviren.client.util.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.talviren.client.receivers.GeofenceTransitionReceiver;
import com.talviren.client.service.TalviRenService;

/**
 * Registers one geofence around the active lease's spot; leaving it (or being outside when it is
 * registered) reaches TalviRenService through GeofenceTransitionReceiver.
 */
public class ActiveSpotGeofenceHelper extends BaseLocationHelper {

    /**
     * A fixed request id, so registering again replaces the earlier geofence with this id instead
     * of adding a second one.
     */
    private static final String GEOFENCE_ID = "active_spot";
    /**
     * The radius, in metres, of the circle around latitude and longitude.
     */
    private static final float RADIUS_METRES = 500f;

    /**
     * geofenceRegistrationComplete receives the status code of the add request, which may be a
     * failure code; onError receives a SecurityException or a connection failure.
     */
    public interface GeofenceRegistrationListener {
        void geofenceRegistrationComplete(int statusCode);

        void onError(Throwable throwable);
    }

    private final GeofenceRegistrationListener listener;
    private final long expirationMs;
    private final double latitude;
    private final double longitude;

    private ActiveSpotGeofenceHelper(Context context, GeofenceRegistrationListener listener,
                                     long expirationMs, double latitude, double longitude) {
        super(context);
        this.listener = listener;
        this.expirationMs = expirationMs;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * @param expirationMs how long the geofence lasts; -1 ({@link Geofence#NEVER_EXPIRE}) keeps it
     */
    public static void registerGeofence(Context context, GeofenceRegistrationListener listener,
                                        long expirationMs, double latitude, double longitude) {
        // Returns nothing, so the caller cannot cancel the request; results arrive only through
        // the listener.
        new ActiveSpotGeofenceHelper(context, listener, expirationMs, latitude, longitude).connect();
    }

    /**
     * The same intent serves adding and removing, so RemoveAllGeofenceHelper finds the geofences.
     */
    public static PendingIntent getPendingIntent(Context context) {
        Intent intent = new Intent(context, GeofenceTransitionReceiver.class)
                .setAction(TalviRenService.ACTION_ACTIVE_SPOT_GEOFENCE_TRANSITION);
        // FLAG_UPDATE_CURRENT reuses one PendingIntent for this intent and request code 0. From
        // Android 12 (S) a mutability flag is required, and FLAG_MUTABLE lets location services
        // attach the geofencing event to the intent.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags |= PendingIntent.FLAG_MUTABLE;
        }
        return PendingIntent.getBroadcast(context, 0, intent, flags);
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // Only exits are tracked, and the expiration is given in milliseconds.
        Geofence geofence = new Geofence.Builder()
                .setRequestId(GEOFENCE_ID)
                .setCircularRegion(latitude, longitude, RADIUS_METRES)
                .setExpirationDuration(expirationMs)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_EXIT)
                .build();
        GeofencingRequest request = new GeofencingRequest.Builder()
                .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_EXIT)
                .addGeofence(geofence)
                .build();
        // Either path ends in exactly one disconnect and exactly one listener call.
        try {
            LocationServices.GeofencingApi.addGeofences(getClient(), request, getPendingIntent(getContext()))
                    .setResultCallback(new ResultCallback<Status>() {
                        @Override
                        public void onResult(Status status) {
                            // Disconnects before notifying, whether the status reports success or
                            // failure.
                            disconnect();
                            listener.geofenceRegistrationComplete(status.getStatusCode());
                        }
                    });
        } catch (SecurityException e) {
            // no location permission
            disconnect();
            listener.onError(e);
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // The base class only logs, so the listener call is the caller's only signal of the
        // failure.
        super.onConnectionFailed(result);
        listener.onError(new IllegalStateException("Play services connection failed: " + result));
    }
}
