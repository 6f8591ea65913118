/*
 * Wraps one GoogleApiClient, built for the LocationServices API, with this object registered for
 * both connection callbacks and failure events. A subclass only supplies onConnected and calls
 * connect. connect and disconnect pass straight through to the client, and the subclass decides
 * when to disconnect.
 */
package com.talviren.client.util.location;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

/**
 * Holds a Play services client with the location API; a subclass does its work in onConnected,
 * once connect() has reached the services.
 */
public abstract class BaseLocationHelper implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    private final Context context;
    private final GoogleApiClient client;

    public BaseLocationHelper(Context context) {
        this.context = context;
        // The client exists from construction on, so getClient is ready by the time onConnected
        // runs.
        this.client = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
    }

    public Context getContext() {
        return context;
    }

    public GoogleApiClient getClient() {
        return client;
    }

    public void connect() {
        client.connect();
    }

    public void disconnect() {
        client.disconnect();
    }

    @Override
    public abstract void onConnected(Bundle connectionHint);

    /**
     * Ignores a suspended connection: there is no retry and no notification.
     */
    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // Only logs; a subclass overrides this to report the failure further.
        Log.w("LocationHelper", "Play services connection failed: " + result);
    }
}
