/*
 * Keeps the point that searches are made around and announces each change. Search requests from
 * the event bus and device fixes from LocationUpdatesHelper both end in updateSearchLocation,
 * which stores the point and fires SearchLocationUpdatedEvent; other code then reads the values
 * back through the getters. When permission, location settings or background access is missing,
 * the presenter asks the attached view to deal with it. onStart subscribes to SearchRequestEvent,
 * and onStop unsubscribes and stops the helper's updates. Attaching a new view, or destroying the
 * old one, clears the cached locations, so init runs its first-location step again.
 */
package com.talviren.client.util.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.talviren.client.R;
import com.talviren.client.api.event.SearchRequestEvent;
import com.talviren.client.util.Prefs;
import com.talviren.client.util.TrackingService;
import com.talviren.common.api.model.spot.SpotTO;
import com.talviren.common.model.analytics.SearchTrigger;
import com.talviren.common.mvp.BasePresenter;
import com.talviren.common.mvp.BaseView;
import com.talviren.common.util.PermissionUtils;
import com.talviren.common.util.event.EventBus;
import com.talviren.common.util.event.Listener;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class LocationPresenter extends BasePresenter<LocationPresenter.LocationView> {
    public static final int BACKGROUND_LOCATION_PERMISSION_REQUEST_CODE = 101;
    /**
     * Request code passed to the view with the location permission prompt.
     * onRequestPermissionsResult acts only on results that carry this code.
     */
    private static final int REQUEST_LOCATION_PERMISSION_REQUEST_CODE = 2;
    @Inject
    Prefs prefs;
    @Inject
    TrackingService trackingService;
    @Inject
    EventBus eventBus;

    /**
     * Kept in a field so that onStop removes the same instance that onStart added.
     */
    private final Listener<SearchRequestEvent> searchRequestEventListener;

    LocationUpdatesHelper helper;
    Context context;
    /**
     * Latest device fix. It stays null until the helper reports one and is reset to null when the
     * view changes, so the next fix becomes the search location again.
     */
    private Location currentLocation;
    /**
     * Null means no search location has been chosen yet, which is what lets init fall back to the
     * device location.
     */
    private LatLng searchLocation;
    private final LatLng defaultLocation;
    private String searchLocationDesc;
    private SearchTrigger searchTrigger;
    private SpotTO searchedSpot;
    /**
     * Makes init's location step run once per attached view; cleanupModel sets it back to false.
     */
    private boolean initCalled = false;

    @Inject
    public LocationPresenter(Context context) {
        helper = new LocationUpdatesHelper(context);

        // The helper reports fixes through this link, so it is set right after the helper is
        // created.
        helper.setPresenter(this);

        this.context = context;
        // The default map centre is read from string resources and parsed as floats. A resource
        // that is not a number makes construction fail with NumberFormatException.
        final float defaultLatitude = Float.parseFloat(context.getResources().getString(R.string.default_map_latitude));
        final float defaultLongitude = Float.parseFloat(context.getResources().getString(R.string.default_map_longitude));
        this.defaultLocation = new LatLng(defaultLatitude, defaultLongitude);

        // Description, trigger and spot are stored before the point. Receivers of
        // SearchLocationUpdatedEvent therefore read values that all come from the same request.
        searchRequestEventListener = new Listener<SearchRequestEvent>() {
            @Override
            public void onEvent(SearchRequestEvent event) {
                LocationPresenter.this.searchTrigger = event.getSearchTrigger();
                LocationPresenter.this.searchLocationDesc = event.getDescription();
                LocationPresenter.this.searchedSpot = event.getRequestedSpot();
                updateSearchLocation(event.getLatLng());
            }
        };
    }

    @Override
    public void takeView(LocationView view, boolean firstAttach) {
        cleanupOldView();
        this.view = view;
    }

    @Override
    public void onStart() {
        eventBus.addListener(SearchRequestEvent.class, searchRequestEventListener);
    }

    @Override
    public void onStop() {
        // Location updates stop with the screen, while this singleton presenter and its cached
        // values stay alive.
        disconnectHelper();
        eventBus.removeListener(SearchRequestEvent.class, searchRequestEventListener);
    }

    @Override
    public void onDestroy(LocationView view) {
        super.onDestroy(view);
        cleanupOldView();
    }

    /**
     * Can be called repeatedly. The location step runs only on the first call after a view
     * attaches, and only when no search location exists yet. The notification check runs on every
     * call and needs takeView to have set a view.
     */
    public void init() {
        if (!initCalled) {
            initCalled = true;
            if (searchLocation == null) {
                moveToCurrentLocation();
            }
        }
        if (!PermissionUtils.isNotificationServiceEnabled(context)) {
            view.showNotificationPermission();
        }

    }

    @SuppressLint("InlinedApi")
    public void moveToCurrentLocation() {
        if (currentLocation != null) {
            updateSearchLocation(currentLocation);
        } else {
            if (PermissionUtils.isLocationPermissionGranted(context)) {
                helper.checkSettingsAndRequestLocation();
                // Below Android Q background access comes with the location permission, so the
                // background rationale is not shown there.
                final boolean isGrantedBG = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || PermissionUtils.isLocationBackgroundGranted(context);
                if (!isGrantedBG) {
                    view.showBackgroundPermissionRationale();
                }
            } else {
                view.requestLocationPermission(REQUEST_LOCATION_PERMISSION_REQUEST_CODE);
            }
        }
    }

    /**
     * Every change of search location passes through here, so each change fires one
     * SearchLocationUpdatedEvent.
     */
    private void updateSearchLocation(LatLng searchLocation) {
        this.searchLocation = searchLocation;
        eventBus.fire(new SearchLocationUpdatedEvent());
    }

    private void updateSearchLocation(Location currentLocation) {
        // A device fix replaces any earlier search. The description comes from a string resource,
        // the trigger becomes CURRENT and the searched spot is cleared.
        this.searchLocationDesc = context.getString(R.string.my_location_now);
        this.searchTrigger = SearchTrigger.CURRENT;
        this.searchedSpot = null;
        updateSearchLocation(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        helper.onActivityResult(requestCode, resultCode, data);
    }

    private void cleanupOldView() {
        view = null;
        cleanupModel();
    }

    private void cleanupModel() {
        currentLocation = null;
        searchLocation = null;
        searchLocationDesc = null;
        searchTrigger = null;
        initCalled = false;
    }

    private void disconnectHelper() {
        if (helper != null) {
            helper.disconnect();
        }
    }

    /**
     * The helper calls this for each fix. The cached fix is always replaced, but only the first
     * fix after a reset moves the search location. Example: fixes A then B give search location A,
     * with B kept as currentLocation. A point set later by a search request is not moved by
     * further fixes.
     */
    public void setLocation(Location location) {
        final Location oldLocation = currentLocation;
        this.currentLocation = location;

        if (oldLocation == null) {
            updateSearchLocation(currentLocation);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_LOCATION_PERMISSION_REQUEST_CODE) {
            // Only the first grant result is read. An empty array, which Android delivers when the
            // request is interrupted, is treated as refused.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                moveToCurrentLocation();
            } else {
                view.showInfo(R.string.without_permission_cant_search_around_location);
            }
        } else if (grantResults.length > 0) {
            // results for other request codes are not acted upon
        }
    }

    /**
     * Hands a resolvable settings status to the view. The resulting activity result must be passed
     * to onActivityResult so the helper can start updates after the user agrees.
     */
    public void startResolutionForResult(Status status, int requestCode) {
        view.startResolutionForResult(status, requestCode);
    }


    public LatLng getSearchLocation() {
        return searchLocation;
    }

    public LatLng getDefaultLocation() {
        return defaultLocation;
    }

    /**
     * Carries no data; receivers read the new values through getSearchLocation and the other
     * getters.
     */
    public static final class SearchLocationUpdatedEvent {
    }


    public interface LocationView extends BaseView {
        void showNotificationPermission();

        void startResolutionForResult(Status status, int requestCode);

        void requestLocationPermission(int requestCode);

        void requestBackgroundLocationPermission(int requestCode);

        void showBackgroundPermissionRationale();
    }

    public String getSearchLocationDesc() {
        return searchLocationDesc;
    }

    public SearchTrigger getSearchTrigger() {
        return searchTrigger;
    }

    public SpotTO getSearchedSpot() {
        return searchedSpot;
    }
}
