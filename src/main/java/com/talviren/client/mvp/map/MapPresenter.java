/*
 * Shows quote search results on a Google Map: a price pin per quote, a marker and range circle at
 * the search location, and a highlighted pin for the selected quote. mapReady stores the map,
 * installs its listeners and draws. takeView must attach the view before that, because padding and
 * the info window use it. Event-bus listeners, added in onStart and removed in onStop, redraw on
 * search start or result, highlight a selected quote and clear the map when a quote is created.
 * visibleSpotMarkers links each drawn pin to its quote; marker taps and the closest-quote pass
 * both read it. A user drag that ends more than SEARCH_DISTANCE from the search location fires a
 * new search request.
 */
package com.talviren.client.mvp.map;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.talviren.client.R;
import com.talviren.client.api.event.SearchErrorEvent;
import com.talviren.client.api.event.SearchRequestEvent;
import com.talviren.client.api.event.SearchResultEvent;
import com.talviren.client.mvp.lease.QuoteCreatedEvent;
import com.talviren.client.mvp.main.search.QuoteSearchPresenter;
import com.talviren.client.mvp.main.search.QuoteSearchStartedEvent;
import com.talviren.client.util.HttpUtilService;
import com.talviren.client.util.ImageService;
import com.talviren.client.util.TalviRenApplication;
import com.talviren.client.util.Prefs;
import com.talviren.client.util.ThreadRunner;
import com.talviren.client.util.TrackingService;
import com.talviren.client.util.location.LocationHelperUtils;
import com.talviren.client.util.location.LocationPresenter;
import com.talviren.common.api.model.lease.PinColorTO;
import com.talviren.common.api.model.lease.QuoteTO;
import com.talviren.common.api.model.spot.SpotTO;
import com.talviren.common.model.analytics.SearchTrigger;
import com.talviren.common.mvp.BasePresenter;
import com.talviren.common.mvp.BaseView;
import com.talviren.common.util.LocaleUtils;
import com.talviren.common.util.StringUtils;
import com.talviren.common.util.activity.ActivityUtils;
import com.talviren.common.util.activity.LeanAnimationListener;
import com.talviren.common.util.event.EventBus;
import com.talviren.common.util.event.Listener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * One shared instance outlives each view; cleanupOldView resets the view, the map and the marker
 * bookkeeping whenever a view is taken or destroyed.
 */
@Singleton
public class MapPresenter extends BasePresenter<MapPresenter.TalviRenMapView> {

    /**
     * Milliseconds, as passed to Handler.postDelayed: the search location info window closes after
     * 6 seconds.
     */
    private static final long SEARCH_LOCATION_MARKER_DELAY = 6000;
    /**
     * Meters: the radius of the drawn search circle, and how far the camera target must be from
     * the search location before a drag starts a new search.
     */
    public static final double SEARCH_DISTANCE = 1000;
    /**
     * Meters: only an available quote strictly closer than this to the search point is
     * auto-selected after a search.
     */
    public static final double CLOSE_ENOUGH_SPOT_THRESHOLD = 500;

    /**
     * Set by mapReady and nulled by cleanupOldView; the drawing methods return early or are only
     * reached while it is non-null.
     */
    private GoogleMap map;

    private final int infoWindowTextViewPadding;
    private final float defaultZoomLevel;
    /**
     * Read in onStart and used by refreshToPadding and updateMapButtonMargin.
     */
    private int mapButtonHeight;
    private int mapButtonMargin;

    /**
     * Keys are the pins added by updateUI and values their quotes. Only the first quote at a given
     * position gets a pin, so duplicates never appear here.
     */
    private final Map<Marker, QuoteTO> visibleSpotMarkers = new HashMap<>();
    /**
     * At most one exists, because updateSelectedQuoteOnMap removes the old marker before adding a
     * new one.
     */
    private Marker selectedQuoteMarker = null;
    private Marker searchLocationMarker;
    private Circle searchRangeCircle;
    /**
     * Selected-pin base images, decoded in mapReady and picked by getBitMap from the quote's pin
     * color.
     */
    private Bitmap selectedQuoteBitmapPink;
    private Bitmap selectedQuoteBitmapBlue;
    private Bitmap selectedQuoteBitmapPinkElectric;
    private Bitmap selectedQuoteBitmapBlueElectric;
    /**
     * Reused for every selection: icon and position are overwritten each time, and the anchor is
     * set once in mapReady.
     */
    private MarkerOptions selectedQuoteMarkerOptions;
    Context context;

    /**
     * Non-null means the next non-gesture camera idle should re-zoom. The idle listener then sets
     * it to null, and centerMapOnLatLong fills it again from the current zoom.
     */
    private Float pendingZoom;
    /**
     * Lets map and marker taps reopen the search location info window; the delayed hide clears it
     * and each updateUI that draws results sets it again.
     */
    private boolean shouldShowMyLocationInfo = true;
    /**
     * Created in takeView, so the delayed hide runs on the looper of the thread that attached the
     * view.
     */
    private Handler markerInfoWindowHandler;
    /**
     * Set by onCameraMoveStarted and read by onCameraIdle to choose between a search request
     * (gesture) and a pending re-zoom (programmatic move).
     */
    private boolean nextMoveIsFromUser = true;
    /**
     * Lets the first-drag tracking event be sent once for the life of this presenter.
     */
    private boolean didUserDragMap = false;
    private int bottomMapPadding = -1; // force a change of the bottom map padding down in updateMapPadding

    @Inject TrackingService trackingService;
    @Inject LocationPresenter locationPresenter;
    @Inject HttpUtilService httpUtilService;
    @Inject ImageService imageService;
    @Inject QuoteSearchPresenter quoteSearchPresenter;
    @Inject ThreadRunner threadRunner;
    @Inject TalviRenApplication application;
    @Inject EventBus eventBus;
    @Inject Prefs prefs;



    /**
     * Reads the info window padding and the default zoom from resources. pendingZoom starts
     * non-null, so the first programmatic camera stop re-zooms.
     */
    @Inject
    public MapPresenter(Context context) {

        this.context = context;
        infoWindowTextViewPadding = Math.round(context.getResources().getDimension(R.dimen.map_info_window_textview_padding));
        defaultZoomLevel = Float.parseFloat(context.getResources().getString(R.string.map_zoom));
        pendingZoom = defaultZoomLevel;
    }

    /**
     * A visible button only gets full alpha and is enabled again, so repeated calls don't restart
     * the fade. A hidden one fades in over 120 ms from transparent and is enabled only when the
     * fade ends, so it can't be tapped while half drawn.
     */
    private void animateShowButton(final View view) {
        view.animate().cancel();

        if (view.getVisibility() == View.VISIBLE) {
            view.setAlpha(1);
            view.setEnabled(true);
            return;
        }

        view.setAlpha(0.0f);
        view.setVisibility(View.VISIBLE);
        view.animate().setDuration(120).alpha(1).setListener(new LeanAnimationListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Touches the button only while the presenter still holds a view. The listener is
                // then removed so it won't fire again on later animations of the same button.
                View finalView = (MapPresenter.this.view == null ? null : view);
                if (finalView != null) {
                    finalView.setEnabled(true);
                    finalView.animate().setListener(null);
                }
            }
        });
    }

    /**
     * The button is disabled at once, before the fade, so it can't be tapped while fading out. It
     * ends as INVISIBLE, which keeps its layout space.
     */
    protected void animateHideButton(final View view) {
        view.animate().cancel();

        if (view.getVisibility() != View.VISIBLE) {
            view.setAlpha(0.0f);
            view.setEnabled(false);
            return;
        }

        view.setEnabled(false);
        view.animate().setDuration(120).alpha(0).setListener(new LeanAnimationListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                View finalView = (MapPresenter.this.view == null ? null : view);
                if (finalView != null) {
                    finalView.setVisibility(View.INVISIBLE);
                    finalView.animate().setListener(null);
                }
            }
        });
    }

    /**
     * cleanupOldView also drops the map and the marker bookkeeping, so mapReady must run again
     * before anything is drawn for the new view. The list button opens the list only when the
     * current search result is non-null and non-empty.
     */
    @Override
    public void takeView(final TalviRenMapView view, boolean isNewModel) {
        cleanupOldView();
        markerInfoWindowHandler = new Handler();

        this.view = view;

        view.getQuoteListButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackingService.trackEvent().category(R.string.category_main)
                        .action(R.string.action_list_button_clicked).send();

                List<QuoteTO> quotes = quoteSearchPresenter.getSearchResult();
                if (quotes != null && !quotes.isEmpty())
                    MapPresenter.this.view.showQuoteList(quotes);
            }
        });
    }

    /**
     * The button dimensions are read here because padding and margins depend on them. Each
     * listener added here is removed in onStop, so no events reach this presenter while it is
     * stopped.
     */
    @Override
    public void onStart() {
        super.onStart();

        mapButtonHeight = Math.round(context.getResources().getDimension(R.dimen.map_buttons_small_height));
        mapButtonMargin = Math.round(context.getResources().getDimension(R.dimen.myLocationButtonMargin));

        eventBus.addListener(SearchErrorEvent.class,                searchErrorEventListener);
        eventBus.addListener(SearchResultEvent.class,               searchResultEventListener);
        eventBus.addListener(QuoteSearchStartedEvent.class,         quoteSearchStartedEvent);
        eventBus.addListener(QuoteSelectedEvent.class,              quoteSelectedEventListener);
        eventBus.addListener(QuoteCreatedEvent.class,               quoteCreatedEventListener);
    }

    @Override
    public void onStop() {
        super.onStop();

        eventBus.removeListener(SearchErrorEvent.class,                searchErrorEventListener);
        eventBus.removeListener(SearchResultEvent.class,               searchResultEventListener);
        eventBus.removeListener(QuoteSearchStartedEvent.class,         quoteSearchStartedEvent);
        eventBus.removeListener(QuoteSelectedEvent.class,              quoteSelectedEventListener);
        eventBus.removeListener(QuoteCreatedEvent.class,               quoteCreatedEventListener);
    }

    @Override
    public void onDestroy(TalviRenMapView oldView) {
        super.onDestroy(oldView);

        cleanupOldView();
    }

    /**
     * Always removes the previous selection marker first, so a null quote simply clears the
     * selection. A quote is drawn with its selected image and price text at its spot. The map pans
     * there only when the caller asks, which the selection listener does for list picks.
     */
    private void updateSelectedQuoteOnMap(QuoteTO quote, boolean panMapToMarker) {
        if (map == null)
            return;

        removeSelectedQuoteMarker();

        if (quote != null) {
            double latitude = quote.getLease().getSpot().getLatitude();
            double longitude = quote.getLease().getSpot().getLongitude();
            // Uses the pin color that updateUI assigned; the gray colors fall to the default
            // branch of getBitMap.
            Bitmap image = getBitMap(quote.getPinColor());

            String priceText = getPinPriceText(quote);

            // add selected quote to map
            selectedQuoteMarkerOptions.icon(BitmapDescriptorFactory.fromBitmap(imageService.getMarkerBitmap(image,
                    priceText,  true, false)));
            selectedQuoteMarker = map.addMarker(selectedQuoteMarkerOptions.position(new LatLng(latitude, longitude)));

            // center on marker if panMapToMarker is true (e.g. from list of quotes)
            if (panMapToMarker) {
                centerMapOnLatLong(new LatLng(latitude, longitude));
            }
        }
    }

    /**
     * Idempotent: a second call finds the field null and does nothing.
     */
    private void hideSearchLocationMarker(){
        if(searchLocationMarker != null) {
            searchLocationMarker.remove();
            searchLocationMarker = null;
        }
    }

    private void hideSearchCircle(){
        if(searchRangeCircle != null){
            searchRangeCircle.remove();
            searchRangeCircle = null;
        }
    }

    /**
     * Replaces any existing marker with one centered (anchor 0.5, 0.5) on the presenter's search
     * location, then opens its info window with the location description. It uses map without a
     * check, and updateUI calls it only after its own null check.
     */
    private void showSearchLocationMarker() {
        if (searchLocationMarker != null) {
            searchLocationMarker.remove();
        }

        MarkerOptions markerOptions = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.my_location_icon))
                .anchor(0.5f, 0.5f)
                .position(locationPresenter.getSearchLocation());

        searchLocationMarker = map.addMarker(markerOptions);

        showMyLocationInfo(locationPresenter.getSearchLocationDesc());
    }

    /**
     * Replaces any previous circle with one of SEARCH_DISTANCE meters around the given point.
     */
    private void showSearchCircle(LatLng latLong){
        if(searchRangeCircle != null){
            searchRangeCircle.remove();
        }

        CircleOptions searchCircleOption = new CircleOptions()
                .center(new LatLng(latLong.latitude, latLong.longitude))
                .strokeColor(context.getResources().getColor(R.color.mapSearchCircle))
                .radius(SEARCH_DISTANCE); // In meters
        searchRangeCircle = map.addCircle(searchCircleOption);
    }

    /**
     * The title becomes the info window text through the adapter set in mapReady. Clearing all
     * pending callbacks before posting restarts the 6-second timer on each call, so only the
     * latest hide runs.
     */
    private void showMyLocationInfo(String myLocationDesc) {
        searchLocationMarker.setTitle(myLocationDesc);
        searchLocationMarker.showInfoWindow();

        // clear old callbacks and schedule a new one
        markerInfoWindowHandler.removeCallbacksAndMessages(null);
        markerInfoWindowHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                shouldShowMyLocationInfo = false;
                if(searchLocationMarker != null) {
                    searchLocationMarker.hideInfoWindow();
                }
            }
        }, SEARCH_LOCATION_MARKER_DELAY);
    }

    /**
     * Only the four available pin colors have selected images; every other color, the gray ones
     * included, gets the pink image.
     */
    private Bitmap getBitMap(PinColorTO pinColor) {
        switch (pinColor) {
            case PINK:              return selectedQuoteBitmapPink;
            case BLUE:              return selectedQuoteBitmapBlue;
            case PINK_ELECTRIC:     return selectedQuoteBitmapPinkElectric;
            case BLUE_ELECTRIC:     return selectedQuoteBitmapBlueElectric;
            default:                return selectedQuoteBitmapPink;
        }
    }

    /**
     * Go through all available quotes and update the stored distances from the search point
     */
    private void updateDistancesAndChooseClosestQuote(LatLng searchPoint) {
        // Starting the best distance at the threshold means only quotes strictly closer than 500 m
        // can win. For example, with pins at 320 m and 480 m, the 320 m quote is chosen; with only
        // a 600 m pin, closestQuote stays null and the event clears the selection.
        double shortestDistance = CLOSE_ENOUGH_SPOT_THRESHOLD;
        QuoteTO closestQuote = null;

        // Only quotes that got a pin are measured; unavailable ones are skipped and keep whatever
        // distance they had before.
        for (QuoteTO quote : visibleSpotMarkers.values()) {
            if (!quote.isAvailable())
                continue;

            SpotTO spot = quote.getLease().getSpot();

            double distance = LocationHelperUtils.distanceBetween(
                    searchPoint.latitude, searchPoint.longitude,
                    spot.getLatitude(), spot.getLongitude());

            // The distance is stored on the quote object taken from the search result, so anything
            // else holding that object sees it too.
            quote.setDistance(distance);

            if (distance < shortestDistance) {
                shortestDistance = distance;
                closestQuote = quote;
            }
        }

        // The SEARCH source makes the selection listener highlight the quote without panning the
        // map.
        eventBus.fire(new QuoteSelectedEvent(closestQuote, QuoteSelectedEvent.SelectionSource.SEARCH));
    }

    /**
     * Rebuilds the whole result layer. Old pins are always removed first, so a null result or a
     * null search location leaves the map empty. Otherwise the camera centers on the search
     * location and the location marker and circle are drawn before the pins.
     */
    private void updateUI() {
        if (map == null)
            return;

        List<QuoteTO> quotes = quoteSearchPresenter.getSearchResult();
        LatLng searchLocation = locationPresenter.getSearchLocation();

        //clear existing pins before adding new ones
        removeQuotesFromMap();

        if (quotes == null || searchLocation == null)
            return;

        centerMapOnLatLong(searchLocation);
        showSearchLocationMarker();
        showSearchCircle(searchLocation);

        //if we get here, we want to (re-)open the marker info window next time it is seen
        this.shouldShowMyLocationInfo = true;

        QuoteTO selectedQuote = null;

        // Runs after centering, which may have filled pendingZoom with the current zoom. Address
        // and current-location searches overwrite it with the default, so the following camera
        // stop re-zooms.
        SearchTrigger searchTriggerSource = locationPresenter.getSearchTrigger();
        if (SearchTrigger.ADDRESS.equals(searchTriggerSource) ||
                SearchTrigger.CURRENT.equals(searchTriggerSource))
            pendingZoom = defaultZoomLevel;


        //using this list to handle spot duplicates
        List<LatLng> previouslyAddedSpotPositions = new ArrayList<>();

        //add all spots to the map
        for (QuoteTO quote : quotes) {
            double latitude = quote.getLease().getSpot().getLatitude();
            double longitude = quote.getLease().getSpot().getLongitude();

            //set the pin color by availability, lot and charging station
            if (!quote.isAvailable()) {
                // add different colors depending if the spot is electric station or not
                quote.setPinColor(quote.getLease().getSpot().isElectricChargingStation()
                        ? PinColorTO.GRAY_ELECTRIC
                        : PinColorTO.GRAY);
            } else {
                if (quote.getLease().getSpot().isLotted()) {
                    quote.setPinColor(quote.getLease().getSpot().isElectricChargingStation()
                            ? PinColorTO.BLUE_ELECTRIC
                            : PinColorTO.BLUE);
                } else {
                    quote.setPinColor(quote.getLease().getSpot().isElectricChargingStation()
                            ? PinColorTO.PINK_ELECTRIC
                            : PinColorTO.PINK);
                }
            }
            // The color is set before the duplicate check, so skipped duplicates are colored too.
            LatLng position = new LatLng(latitude, longitude);
            if (previouslyAddedSpotPositions.contains(position)) {
                continue;
            } else {
                previouslyAddedSpotPositions.add(position);
            }

            String priceText = getPinPriceText(quote);
            BitmapDescriptor pinIcon = BitmapDescriptorFactory.fromBitmap(imageService.getPin(quote, priceText));
            // Anchor (0.5, 1) puts the pin's bottom center on the spot.
            Marker marker = map.addMarker(new MarkerOptions()
                            .icon(pinIcon)
                            .anchor(0.5f, 1)
                            .position(new LatLng(latitude, longitude))
            );

            // remember the closest quote within the threshold
            if (quote.getDistance() < CLOSE_ENOUGH_SPOT_THRESHOLD &&
                    (selectedQuote == null || selectedQuote.getDistance() > quote.getDistance())) {
                selectedQuote = quote;
            }

            // keep a reference for the marker in the markers collection
            visibleSpotMarkers.put(marker, quote);
        }

        previouslyAddedSpotPositions.clear();

        // fire the event for all quotes processed
        updateDistancesAndChooseClosestQuote(searchLocation);

        //show or hide quote list button on map
        if(!quotes.isEmpty() )
            animateShowButton(view.getQuoteListMapButton());
        else
            animateHideButton(view.getQuoteListMapButton());
    }


    /**
     * Removes every pin, the selection marker, the location marker and the circle, and hides the
     * list button. The view must be attached because the button comes from it. The map is cleared
     * only after the loop, so the iteration isn't disturbed.
     */
    private void removeQuotesFromMap(){
        for (Marker marker : visibleSpotMarkers.keySet()){
            marker.remove();
        }
        removeSelectedQuoteMarker();
        hideSearchLocationMarker();
        hideSearchCircle();
        animateHideButton(view.getQuoteListMapButton());
        visibleSpotMarkers.clear();
    }

    /**
     * Raises both buttons above the bottom padding, with the list button 6 px higher. For example,
     * a 16 px margin and 200 px padding give bottom margins of 216 and 222.
     */
    private void updateMapButtonMargin() {
        View myLocationButton = view.getMyLocationButton();
        View listMapButton = view.getQuoteListMapButton();

        RelativeLayout.LayoutParams myLocationButtonLayout = (RelativeLayout.LayoutParams) myLocationButton.getLayoutParams();
        myLocationButtonLayout.setMargins(mapButtonMargin, mapButtonMargin,
                mapButtonMargin, mapButtonMargin + bottomMapPadding);
        myLocationButton.setLayoutParams(myLocationButtonLayout);

        //update also list map button position
        RelativeLayout.LayoutParams quoteListMapButtonLayout = (RelativeLayout.LayoutParams) listMapButton.getLayoutParams();
        quoteListMapButtonLayout.setMargins(mapButtonMargin, mapButtonMargin,
                mapButtonMargin, mapButtonMargin + bottomMapPadding + 6);
        listMapButton.setLayoutParams(quoteListMapButtonLayout);
    }

    /**
     * Returns whether a marker existed; the callers shown ignore the result.
     */
    private boolean removeSelectedQuoteMarker() {
        boolean removedSelectedQuote = false;

        if (selectedQuoteMarker != null) {
            selectedQuoteMarker.remove();
            selectedQuoteMarker = null;
            removedSelectedQuote = true;
        }

        return removedSelectedQuote;
    }

    /**
     * Money symbol followed by the first rate-table amount rounded up to a whole number: 2.10
     * becomes 3 and 4.00 stays 4. The rate table must have at least one entry.
     */
    private String getPinPriceText(QuoteTO quoteItem) {
        return String.format("%s%d",
                LocaleUtils.getMoneySymbol(application),
                (int)Math.ceil(quoteItem.getRateTable().get(0).getAmount().doubleValue()));    //round up
    }

    /**
     * If no zoom is pending, records the current zoom as pending, then animates to the point at
     * zoom 16. That programmatic move lets the idle listener act on the pending zoom.
     */
    private void centerMapOnLatLong(LatLng latlng) {
        if (map != null) {
            if (pendingZoom == null)
                pendingZoom = map.getCameraPosition().zoom;

            animateCamera(CameraUpdateFactory.newLatLngZoom(latlng, 16.0f));
        }
    }

    /**
     * Acts only on a change; the initial -1 makes even a first call with 0 apply. The map is
     * re-centered because new padding shifts the visible center.
     */
    public void updateMapPadding(int newMapBottomPadding) {
        if (bottomMapPadding != newMapBottomPadding) {
            bottomMapPadding = newMapBottomPadding;
            refreshToPadding();
            recenterMap();
        }
    }

    private void recenterMap() {
        if (map != null && locationPresenter.getSearchLocation() != null)
            centerMapOnLatLong(locationPresenter.getSearchLocation());
    }

    /**
     * Top padding adds the toolbar height, its margins, the status bar and any extra toolbar
     * space. Bottom padding adds the button height to the caller's padding, so the visible center
     * stays clear of the buttons. Button margins are updated even with no map, which needs the
     * view.
     */
    private void refreshToPadding() {
        if (map != null) {
            int topPadding = view.getToolbarHeight() +
                    Math.round(context.getResources().getDimension(R.dimen.toolbar_layout_margins)) +
                    ActivityUtils.getStatusBarHeight(context) +
                    view.getExtraToolbarPadding();

            int horizontalPadding = Math.round(context.getResources().getDimension(R.dimen.horizontal_map_padding));

            map.setPadding(horizontalPadding, topPadding, horizontalPadding, bottomMapPadding + mapButtonHeight);
        }

        // also update the position of the myLocation and quoteListMap buttons
        updateMapButtonMargin();
    }

    /**
     * All camera moves go through this protected method; it needs a non-null map.
     */
    protected void animateCamera(CameraUpdate update) {
        map.animateCamera(update);
    }

    /**
     * @param cameraPosition
     * @return true if there is no search location yet or the camera target is more than
     * SEARCH_DISTANCE away from it
     */
    protected boolean isFarEnough(CameraPosition cameraPosition) {
        // With SEARCH_DISTANCE at 1000: a target 1200 m from the search location gives true, while
        // 800 m gives false.
        LatLng oldLocation = locationPresenter.getSearchLocation();
        return oldLocation == null ||
               LocationHelperUtils.distanceBetween(oldLocation, cameraPosition.target) > SEARCH_DISTANCE;
    }

    private void moveUserMarkerToMapCenter() {
    }

    /**
     * Map and marker taps reopen the window only until the timed hide clears the flag, and only
     * while the marker exists and is visible.
     */
    protected void showSearchLocationInfoWindow() {
        if (shouldShowMyLocationInfo && searchLocationMarker != null && searchLocationMarker.isVisible())
            searchLocationMarker.showInfoWindow();
    }


    // free all existing views and listeners
    private void cleanupOldView() {
        // Removes the map listeners and drops the map, so later calls hit the null checks until
        // mapReady runs again.
        if (view != null) {
            if (map != null) {
                map.setOnMarkerClickListener(null);
                map.setOnCameraIdleListener(null);
                map.setOnCameraMoveStartedListener(null);
                map.setOnMapLongClickListener(null);
                map = null;
            }

            if (view.getQuoteListButton() != null)
                view.getQuoteListButton().setOnClickListener(null);
        }

        // cleanupModel only forgets the markers; with the map reference gone, they are not removed
        // from the map here.
        view = null;
        cleanupModel();
    }

    private void cleanupModel() {
        visibleSpotMarkers.clear();
        selectedQuoteMarker = null;
    }

    /**
     * What the presenter needs from its view: the two map buttons and the list button, text views
     * for info windows, toolbar sizes for padding, and a way to show the quote list.
     */
    public interface TalviRenMapView extends BaseView {
        View getQuoteListButton();
        TextView newTextView();
        int getExtraToolbarPadding();
        ImageView getMyLocationButton();
        View getQuoteListMapButton();
        int getToolbarHeight();
        void showQuoteList(Collection<QuoteTO> quotes);
    }

    /**
     * ############# LISTENERS ###################
     */


    private final Listener<SearchErrorEvent> searchErrorEventListener = new Listener<SearchErrorEvent>() {
        // Shows the error text and drops the bottom padding to 0, which also re-centers the map.
        @Override
        public void onEvent(SearchErrorEvent searchErrorEvent) {
            if (view != null) {
                view.showInfo(searchErrorEvent.getError().getMessage());
                updateMapPadding(0);
            }
        }
    };

    /**
     * Redraws from the search presenter's current result, but only while a view is attached.
     */
    private final Listener<SearchResultEvent> searchResultEventListener = new Listener<SearchResultEvent>() {
        @Override
        public void onEvent(SearchResultEvent searchResultEvent) {
            if (view != null) {
                updateUI();
            }
        }
    };

    /**
     * Search start goes through the same redraw, so the map shows whatever result the search
     * presenter holds when the search begins.
     */
    private final Listener<QuoteSearchStartedEvent> quoteSearchStartedEvent = new Listener<QuoteSearchStartedEvent>() {
        @Override
        public void onEvent(QuoteSearchStartedEvent quoteSearchStartedEvent) {
            if (view != null) {
                updateUI();
            }
        }
    };

    /**
     * Only a LIST selection pans the map; SEARCH and MARKER_CLICK selections just redraw the
     * highlight. Without a map, updateSelectedQuoteOnMap returns at once.
     */
    private final Listener<QuoteSelectedEvent> quoteSelectedEventListener = new Listener<QuoteSelectedEvent>() {
        @Override
        public void onEvent(QuoteSelectedEvent quoteSelectedEvent) {
            updateSelectedQuoteOnMap(quoteSelectedEvent.getQuote(),
                    quoteSelectedEvent.getSelectionSource() == QuoteSelectedEvent.SelectionSource.LIST);
        }
    };


    /**
     * Creating a quote clears all results from the map; this needs an attached view.
     */
    private final Listener<QuoteCreatedEvent> quoteCreatedEventListener = new Listener<QuoteCreatedEvent>() {
        @Override
        public void onEvent(QuoteCreatedEvent quoteCreatedEvent) {
            removeQuotesFromMap();
        }
    };



    /**
     * Needs an attached view, since refreshToPadding and the info window use it. Order matters:
     * padding first, then listeners and bitmaps, then the camera move, then the redraw.
     */
    public void mapReady(GoogleMap googleMap) {

        Log.d(EventBus.class.getName(), "mapReady");

        map = googleMap;
        refreshToPadding();

        // getInfoWindow returning null keeps the default frame. A marker with a title gets a
        // padded text view of it; otherwise null leaves the contents to the map's default.
        map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                return null;
            }

            @Override
            public View getInfoContents(Marker marker) {

                if (StringUtils.isNotEmpty(marker.getTitle())) {
                    TextView textView = view.newTextView();
                    textView.setPadding(infoWindowTextViewPadding, infoWindowTextViewPadding, infoWindowTextViewPadding, infoWindowTextViewPadding);
                    textView.setText(marker.getTitle());
                    return textView;
                }

                return null;
            }
        });

        // hide buttons provided by google
        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.getUiSettings().setMapToolbarEnabled(false);

        // Decoded on every mapReady so getBitMap has images before any selection is drawn.
        selectedQuoteBitmapPink = BitmapFactory.decodeResource(context.getResources(), R.drawable.pink_pin_selected);
        selectedQuoteBitmapBlue = BitmapFactory.decodeResource(context.getResources(), R.drawable.blue_pin_selected);
        selectedQuoteBitmapPinkElectric = BitmapFactory.decodeResource(context.getResources(), R.drawable.pink_pin_electric_selected);
        selectedQuoteBitmapBlueElectric = BitmapFactory.decodeResource(context.getResources(), R.drawable.blue_pin_electric_selected);
        // Anchor 0.98 puts the selected pin's tip almost exactly on the spot.
        selectedQuoteMarkerOptions = new MarkerOptions().anchor(0.5f, 0.98f);

        map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                    @Override
                    public void onMapClick(LatLng latLng) {
                        showSearchLocationInfoWindow();
                    }
                }
        );

        // A tapped unavailable pin shows a notice; an available one is tracked and selected with
        // MARKER_CLICK, which doesn't pan. Other markers only reopen the info window. Returning
        // true stops the map's default centering and info window.
        map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                showSearchLocationInfoWindow();

                if (visibleSpotMarkers.containsKey(marker)) {
                    QuoteTO quote = visibleSpotMarkers.get(marker);

                    if (!quote.isAvailable()) {
                        view.showInfo(R.string.this_spot_is_not_available);
                    } else {
                        final int spotId = quote.getLease().getSpot().getId();

                        trackingService.trackEvent().category(R.string.category_main)
                                .action(R.string.action_pink_pin_clicked)
                                .label(String.valueOf(spotId)).send();

                        eventBus.fire(new QuoteSelectedEvent(quote, QuoteSelectedEvent.SelectionSource.MARKER_CLICK));
                    }
                }

                return true; // consume the event to prevent the default action triggered by the marker
            }
        });

        map.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
                    @Override
                    public void onCameraMoveStarted(int reason) {
                        // Only REASON_GESTURE counts as a user move; API and developer animations
                        // set the flag false.
                        nextMoveIsFromUser = reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE;
                    }
                }
        );

        map.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
                    @Override
                    public void onCameraIdle() {
                        // After a gesture, the map may search; after a programmatic move, a
                        // pending zoom is applied once. The re-zoom's own idle finds pendingZoom
                        // null, so it doesn't repeat.
                        if (nextMoveIsFromUser) {

                            if (!didUserDragMap) {
                                trackingService.trackEvent().category(R.string.category_main)
                                        .action(R.string.action_first_map_move_since_lunch).send();

                                didUserDragMap = true;
                            }

                            // Targets with a zero coordinate produce no search.
                            CameraPosition cameraPosition = map.getCameraPosition();
                            // ignore a camera target with a zero latitude or longitude
                            if (cameraPosition.target.latitude == 0 || cameraPosition.target.longitude == 0) {
                            } else if (isFarEnough(cameraPosition)) {
                                // Only send the event if there is internet on device
                                if(httpUtilService.checkInternetConnection()) {
                                    // For example, a drag ending 1500 m from the search location
                                    // sends a MAP-triggered search at the new center when a
                                    // connection is available.
                                    eventBus.fire(new SearchRequestEvent(cameraPosition.target,
                                            SearchTrigger.MAP,
                                            context.getString(R.string.searching_around_map_center)));
                                }
                            } else {
                                moveUserMarkerToMapCenter();
                            }
                        } else if (pendingZoom != null) {
                            animateCamera(CameraUpdateFactory.newLatLngZoom(map.getCameraPosition().target, 16.0f));
                            pendingZoom = null;
                        }
                    }
                }
        );

        // A long press searches at the pressed point whatever its distance, if a connection is
        // available.
        map.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {
                    @Override
                    public void onMapLongClick(final LatLng latLng) {
                        if(httpUtilService.checkInternetConnection()){
                            eventBus.fire(new SearchRequestEvent(latLng,
                                    SearchTrigger.MAP,
                                    context.getString(R.string.searching_around_map_center)));
                        }
                    }
                }
        );

        //at startup or when the map is not already loaded uses default location or search location if user already did some search
        LatLng initialLatLng = locationPresenter.getDefaultLocation();
        // Goes to the last search location if there is one, otherwise the default location. This
        // is not a gesture, so the following idle applies pendingZoom.
        animateCamera(CameraUpdateFactory.newLatLng(locationPresenter.getSearchLocation() != null ? locationPresenter.getSearchLocation() : initialLatLng));

        map.setOnMapLoadedCallback(null);

        // Draws the current results at once, so a new view shows the last search without waiting
        // for an event.
        updateUI();
    }

}
