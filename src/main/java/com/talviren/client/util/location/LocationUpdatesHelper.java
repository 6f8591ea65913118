/*
 * Runs continuous high-accuracy location updates through the fused location API. Each fix goes to
 * the context, when it is itself a LocationListener, and then to the presenter.
 * checkSettingsAndRequestLocation first asks the settings API whether the request can be met:
 * success starts updates, while a resolvable failure goes to the presenter as a dialog request
 * whose result returns through onActivityResult. If the client is not connected, either step sets
 * a pending flag and connects, and onConnected resumes that step. disconnect removes the updates
 * before the base class disconnects.
 */
package com.talviren.client.util.location;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

public class LocationUpdatesHelper extends BaseLocationHelper implements LocationListener, ResultCallback<LocationSettingsResult> {

    /**
     * Request code for the settings resolution dialog; onActivityResult ignores results with any
     * other code.
     */
    public static final int REQUEST_CHECK_SETTINGS = 8456;
    /**
     * Asks for fixes every 5000 ms, accepts them as often as every 1000 ms, at high accuracy. The
     * settings request built from it checks that the device can meet these terms.
     */
    LocationRequest mLocationRequest;
    /**
     * Null until setPresenter runs; onLocationChanged skips the presenter while it is null.
     */
    private LocationPresenter locationPresenter = null;
    private boolean pendingRequest = false;
    private boolean pendingCheck;
    private final LocationSettingsRequest mLocationSettingsRequest;

    public LocationUpdatesHelper(Context context) {
        super(context);
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(5000);
        mLocationRequest.setFastestInterval(1000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        mLocationSettingsRequest = builder.build();
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // A pending check is resumed before a pending start, since a successful check starts
        // updates on its own. Only one step resumes per connection; a pending start left behind
        // waits for a later connection.
        if(pendingCheck){
            pendingCheck =false;
            checkSettingsAndRequestLocation();
        }
        else if(pendingRequest) {
            pendingRequest =false;
            startLocationUpdates();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        if (getContext() instanceof LocationListener) {
            LocationListener listener = (LocationListener) getContext();
            listener.onLocationChanged(location);
        }
        if (locationPresenter != null) {
            locationPresenter.setLocation(location);
        }
    }

    public void setPresenter(LocationPresenter locationPresenter) {
        this.locationPresenter = locationPresenter;
    }

    @Override
    public void disconnect() {
        // Updates can be removed only from a connected client; otherwise only the base disconnect
        // runs.
        if ((getClient() != null) && getClient().isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(getClient(), this);
        }

        super.disconnect();
    }

    public void checkSettingsAndRequestLocation() {
        if (getClient().isConnected()) {
            PendingResult<LocationSettingsResult> result =
                    LocationServices.SettingsApi.checkLocationSettings(getClient(), mLocationSettingsRequest);
            // The answer arrives asynchronously in onResult, on this helper.
            result.setResultCallback(this);
        } else {
            pendingCheck = true;
            connect();
        }
    }

    @Override
    public void onResult(LocationSettingsResult locationSettingsResult) {
        final Status status = locationSettingsResult.getStatus();
        // Codes other than the three listed are ignored. SETTINGS_CHANGE_UNAVAILABLE only logs, so
        // no updates start.
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS:
                Log.i("LocationHelper", "All location settings are satisfied.");
                startLocationUpdates();
                break;
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                Log.i("LocationHelper", "Location settings are not satisfied. Show the user a dialog to " + "upgrade location settings ");
                locationPresenter.startResolutionForResult(status, REQUEST_CHECK_SETTINGS);
                break;
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                Log.i("LocationHelper", "Location settings are inadequate, and cannot be fixed here. Dialog " + "not created.");
                break;
        }
    }

    private void startLocationUpdates() {
        if (getClient().isConnected()) {
            // This helper is the listener, so fixes arrive in onLocationChanged, and disconnect
            // removes them with the same listener.
            LocationServices.FusedLocationApi.requestLocationUpdates(getClient(), mLocationRequest, this);
        } else {
            pendingRequest = true;
            connect();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Check for the integer request code originally supplied to startResolutionForResult().
        if(requestCode == REQUEST_CHECK_SETTINGS) {
            // RESULT_OK starts updates directly, without a second settings check. Cancelling
            // leaves no updates running.
            switch (resultCode) {
                case Activity.RESULT_OK:
                    Log.i("LocationHelper", "User agreed to make required location settings changes.");
                    startLocationUpdates();
                    break;
                case Activity.RESULT_CANCELED:
                    Log.i("LocationHelper", "User chose not to make required location settings changes.");
                    break;
            }
        }
    }
}
