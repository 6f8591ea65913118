/*
 * Fetches personalized zones from ZoneApi, using the device location if it arrives within a short
 * wait. getZones stores one pending callback and, when location permission is granted, connects
 * the location helper and schedules a fallback search without coordinates. Whichever runs doSearch
 * first, the location listener or the fallback, uses up the callback; the later one finds it null
 * and does nothing. The latest query result is kept for getLastResults.
 */
package com.talviren.client.api.service;

import android.content.Context;
import android.location.Location;
import android.os.Handler;

import com.google.android.gms.location.LocationListener;
import com.talviren.client.api.BaseServerEndpoint;
import com.talviren.client.api.Callable;
import com.talviren.client.api.Callback;
import com.talviren.client.util.location.SimpleLastLocationHelper;
import com.talviren.clients.api.ZoneApi;
import com.talviren.common.api.model.zone.ZonesResultTO;
import com.talviren.common.util.PermissionUtils;

import javax.inject.Inject;

public class ZoneService extends BaseServerEndpoint {
    /**
     * Milliseconds, as passed to Handler.postDelayed.
     */
    private static final long LOCATION_TIMEOUT = 2000;
    Context context;
    @Inject
    ZoneApi zoneApi;
    private final SimpleLastLocationHelper helper;
    private final LocationListener listener;
    /**
     * Holds only one pending request; a new getZones call replaces it, so an earlier caller whose
     * search never started gets no result.
     */
    private Callback<ZonesResultTO> callback;
    private Handler timeoutHandler;
    private Runnable timeoutRunnable;
    private ZonesResultTO lastResults = null;

    @Inject
    public ZoneService(Context applicationContext) {
        this.context = applicationContext;
        listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                doSearch(location);
            }
        };
        helper = new SimpleLastLocationHelper(applicationContext, listener);
    }

    public void getZones(Callback<ZonesResultTO> callback) {
        this.callback = callback;
        // Cancels the previous request's fallback so it cannot use up the new callback with a
        // search that has no coordinates.
        if(timeoutHandler != null) {
            timeoutHandler.removeCallbacks(timeoutRunnable);
        }
        if(PermissionUtils.isLocationPermissionGranted(context)) {
            helper.connect();

            // wait for y amount of time to see if we get an update, if not, search without
            timeoutHandler = new Handler();
            timeoutRunnable = new Runnable() {
                @Override
                public void run() {
                    doSearch(null);
                }
            };
            timeoutHandler.postDelayed(timeoutRunnable, LOCATION_TIMEOUT);
        } else {
            // Without location permission, no location will arrive, so the search runs at once
            // with no coordinates.
            doSearch(null);
        }

    }

    /**
     * synchronized so that the location listener and the fallback cannot both see a non-null
     * callback and both start a search.
     */
    synchronized private void doSearch(final Location location) {
        if(callback != null) {
            Callable<ZonesResultTO> callable = new Callable<ZonesResultTO>() {
                @Override
                public ZonesResultTO call() {
                    // With no location, latitude and longitude go to the API as null Double values
                    // rather than 0.
                    lastResults = zoneApi.listPersonalizedZones(
                            location != null ? location.getLatitude() : null,
                            location != null ? location.getLongitude() : null
                    );
                    return lastResults;
                }
            };
            call(callable, callback);
            // Cleared after the call is handed off, so a later location update or timeout for the
            // same request is ignored.
            callback = null;
        }
    }

    public ZonesResultTO getLastResults() {
        return lastResults;
    }
}
