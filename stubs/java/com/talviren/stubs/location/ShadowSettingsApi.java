package com.talviren.stubs.location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the location settings check of Google Play services (Robolectric shadow of the
 * class behind LocationServices.SettingsApi): location is switched on, so every check answers
 * SUCCESS.
 */
@Implements(className = "com.google.android.gms.internal.location.zzbk")
public class ShadowSettingsApi {

    @Implementation
    protected PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client, LocationSettingsRequest request) {
        return PendingResults.immediatePendingResult(new LocationSettingsResult(Status.RESULT_SUCCESS));
    }
}
