/*
 * Runs quote searches for the main screen. Bus listeners, lifecycle hooks and the public entry
 * points all lead to doSearch, which reads the search location and selected vehicle plate, asks
 * the quote service for leases over a normalized time window, and keeps the reply. Each request is
 * stamped with its start time, so only the newest reply updates state or fires result and error
 * events. After each accepted result, the first quote's spot is compared with the spot the user
 * searched for, and a status message is posted or removed to match. Listeners are attached in
 * onStart and detached in onStop, and the view's containers slide in and out with translation
 * animations.
 */
package com.talviren.client.mvp.main.search;

import android.animation.Animator;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.maps.model.LatLng;
import com.talviren.client.R;
import com.talviren.client.api.Callback;
import com.talviren.client.api.event.SearchErrorEvent;
import com.talviren.client.api.event.SearchRequestEvent;
import com.talviren.client.api.event.SearchResultEvent;
import com.talviren.client.api.service.QuoteService;
import com.talviren.client.api.service.UserService;
import com.talviren.client.mvp.lease.QuoteCreatedEvent;
import com.talviren.client.mvp.main.drawer.CouponActivatedEvent;
import com.talviren.client.mvp.main.drawer.SelectedVehicleChangedEvent;
import com.talviren.client.mvp.map.QuoteSelectedEvent;
import com.talviren.client.util.TrackingService;
import com.talviren.client.util.location.LocationPresenter;
import com.talviren.client.util.location.NavigateToSpotService;
import com.talviren.client.util.messaging.Message;
import com.talviren.client.util.messaging.MessagesService;
import com.talviren.client.util.messaging.Priority;
import com.talviren.common.api.model.ErrorTO;
import com.talviren.common.api.model.lease.QuoteTO;
import com.talviren.common.api.model.spot.SpotTO;
import com.talviren.common.model.analytics.SearchTrigger;
import com.talviren.common.mvp.BasePresenter;
import com.talviren.common.mvp.BaseView;
import com.talviren.common.util.ObjectUtils;
import com.talviren.common.util.StringUtils;
import com.talviren.common.util.event.EventBus;
import com.talviren.common.util.event.Listener;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.joda.time.DateTime;

/**
 * A single shared instance keeps the lease window, the last result and the first-start flag across
 * view attachments; cleanupOldView resets them when an attached view is replaced or destroyed.
 */
@Singleton
public class QuoteSearchPresenter extends BasePresenter<QuoteSearchPresenter.QuoteSearchView> {

    /**
     * Fixed id for the spot-status message, so each new search can remove the earlier notice by
     * this id before a new result may add one.
     */
    private static final int SPOT_SEARCH_STATUS_MESSAGE_ID = 2;

    @Inject                 Context context;
    @Inject                 NavigateToSpotService navigateToSpotService;
    @Inject QuoteService quoteService;
    @Inject UserService userService;
    @Inject TrackingService trackingService;

    /**
     * Start time of the most recent doSearch; each callback compares its captured copy against it
     * and drops the reply on mismatch. Resetting it to 0 means any reply still in flight is
     * ignored, because real stamps are current times and never 0.
     */
    private long lastSearchTimestamp = 0;
    /**
     * User-chosen lease window; null means "start now, run one hour", as resolved by
     * getNormalizedLeaseStart and getNormalizedLeaseEnd.
     */
    private DateTime leaseStart = null;
    private DateTime leaseEnd = null;
    /**
     * Quotes from the latest accepted reply; the first element's plate and spot drive
     * vehicleChanged and the spot comparison. It is null before any reply and after cleanupModel.
     */
    private List<QuoteTO> searchResult;
    /**
     * Stays true until the first onStart after construction or cleanup, which forces one search on
     * that start.
     */
    private boolean firstTime = true;

    private final EventBus eventBus;
    @Inject LocationPresenter locationPresenter;
    private final MessagesService messageService;

    /**
     * The listeners are built once here, so the very same objects are handed to addListener in
     * onStart and removeListener in onStop.
     */
    @Inject
    public QuoteSearchPresenter(MessagesService messageService, EventBus eventBusParam, LocationPresenter locationPresenter) {
        super();
        this.locationPresenter = locationPresenter;
        this.eventBus = eventBusParam;
        this.messageService = messageService;

        addressSearchEventListener = new Listener<AddressSearchModeChangedEvent>() {
            @Override public void onEvent(final AddressSearchModeChangedEvent event) {
                // Listeners stay registered from onStart to onStop even while no view is attached,
                // so a missing view is skipped rather than touched.
                if (view == null) return;
                view.getFutureLeaseButton().setVisibility(event.isSearching() ? View.GONE : View.VISIBLE);
            }
        };

        quoteCreatedEventListener = new Listener<QuoteCreatedEvent>() {
            @Override public void onEvent(final QuoteCreatedEvent event) {
                // After a quote is created, the custom window is dropped, so the next search falls
                // back to now plus one hour.
                leaseStart = null;
                leaseEnd = null;
            }
        };
        quoteSelectedEventListener = new Listener<QuoteSelectedEvent>() {
            @Override public void onEvent(final QuoteSelectedEvent event) {
                // A null quote means the selection has nothing to show, so the no-results panel
                // slides in and the quote panel slides out.
                if (event.getQuote() == null) {
                    showNoResultsContainer(event);
                } else {
                    hideNoResultsContainer();
                }
            }
        };
        selectedVehicleChangedEventListener = new Listener<SelectedVehicleChangedEvent>() {
            @Override public void onEvent(final SelectedVehicleChangedEvent event) {
                // Vehicle, coupon and search-location changes each rerun the search with the
                // current state.
                doSearch();
            }
        };
        couponActivatedEventListener = new Listener<CouponActivatedEvent>() {
            @Override public void onEvent(final CouponActivatedEvent event) {
                doSearch();
            }
        };
        searchLocationUpdatedEventListener = new Listener<LocationPresenter.SearchLocationUpdatedEvent>() {
            @Override public void onEvent(final LocationPresenter.SearchLocationUpdatedEvent event) {
                doSearch();
            }
        };
    }

    /**
     * cleanupOldView runs first, so an earlier view's click listeners are cleared; if a view was
     * attached, the model is also reset and firstTime set, which makes the next onStart search
     * again. Both buttons log a tracking event before acting.
     */
    @Override public void takeView(final QuoteSearchView view, final boolean fresh) {
        cleanupOldView();
        this.view = view;

        view.getFutureLeaseButton().setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View v) {
                trackingService.trackEvent()
                        .category(R.string.category_main)
                        .action(R.string.action_change_time_button_clicked)
                        .send();
                view.showFutureLeaseDialog();
            }
        });
        view.getMyLocationButton().setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View v) {
                trackingService.trackEvent()
                        .category(R.string.category_main)
                        .action(R.string.action_my_location_button_clicked)
                        .send();
                locationPresenter.moveToCurrentLocation();
            }
        });
    }

    private final Listener<AddressSearchModeChangedEvent> addressSearchEventListener;
    private final Listener<QuoteCreatedEvent> quoteCreatedEventListener;
    private final Listener<QuoteSelectedEvent> quoteSelectedEventListener;
    private final Listener<SelectedVehicleChangedEvent> selectedVehicleChangedEventListener;
    private final Listener<CouponActivatedEvent> couponActivatedEventListener;
    private final Listener<LocationPresenter.SearchLocationUpdatedEvent> searchLocationUpdatedEventListener;

    /**
     * Registers all six listeners, then searches on the first start, or when the selected plate
     * differs from the one in the last result. Returning to the screen with an unchanged vehicle
     * therefore keeps the old quotes without a new request.
     */
    @Override public void onStart() {
        super.onStart();
        eventBus.addListener(AddressSearchModeChangedEvent.class, addressSearchEventListener);
        eventBus.addListener(SelectedVehicleChangedEvent.class, selectedVehicleChangedEventListener);
        eventBus.addListener(QuoteCreatedEvent.class, quoteCreatedEventListener);
        eventBus.addListener(QuoteSelectedEvent.class, quoteSelectedEventListener);
        eventBus.addListener(CouponActivatedEvent.class, couponActivatedEventListener);
        eventBus.addListener(LocationPresenter.SearchLocationUpdatedEvent.class, searchLocationUpdatedEventListener);

        if (firstTime) {
            firstTime = false;
            doSearch();
        } else if (vehicleChanged()) {
            doSearch();
        }
    }

    /**
     * Mirrors onStart, so no bus event reaches the presenter while it is stopped; a request
     * already sent still delivers its callback.
     */
    @Override public void onStop() {
        super.onStop();
        eventBus.removeListener(AddressSearchModeChangedEvent.class, addressSearchEventListener);
        eventBus.removeListener(SelectedVehicleChangedEvent.class, selectedVehicleChangedEventListener);
        eventBus.removeListener(QuoteCreatedEvent.class, quoteCreatedEventListener);
        eventBus.removeListener(QuoteSelectedEvent.class, quoteSelectedEventListener);
        eventBus.removeListener(CouponActivatedEvent.class, couponActivatedEventListener);
        eventBus.removeListener(LocationPresenter.SearchLocationUpdatedEvent.class, searchLocationUpdatedEventListener);
    }

    @Override public void onDestroy(final QuoteSearchView view) {
        super.onDestroy(view);
        cleanupOldView();
    }

    /**
     * Compares the plate on the first quote of the last result with the plate selected now; with
     * no result, the previous plate is taken as null. Example: the last result was for plate A and
     * the user now has B, so this returns true and onStart searches.
     */
    private boolean vehicleChanged() {
        String vehicleInLastResult = null;
        if (searchResult != null && searchResult.size() > 0) {
            vehicleInLastResult = searchResult.get(0).getLease().getVehiclePlate();
        }
        String vehicleNow = userService.getSelectedVehiclePlate();
        return !ObjectUtils.equals(vehicleInLastResult, vehicleNow);
    }

    /**
     * Clears the old status message and returns early when no search location exists. With no
     * selected plate, it fires a SearchErrorEvent instead of querying. Otherwise it stamps the
     * request, swaps panels, fires QuoteSearchStartedEvent and calls findLease with the normalized
     * window.
     */
    protected void doSearch() {
        messageService.remove(SPOT_SEARCH_STATUS_MESSAGE_ID);
        final LatLng searchLocation = locationPresenter.getSearchLocation();
        if (searchLocation == null) {
            return;
        }

        final SearchTrigger searchTrigger = locationPresenter.getSearchTrigger();

        final String vehiclePlate = userService.getSelectedVehiclePlate();
        // An empty plate is reported through the bus as a search error with a user-facing string,
        // and the service is not called.
        if (StringUtils.isEmpty(vehiclePlate)) {
            final ErrorTO error = new ErrorTO();
            error.setMessage(context.getString(R.string.must_have_at_least_one_vehicle_to_search_for_spots));
            eventBus.fire(new SearchErrorEvent(error));
            return;
        }

        final QuoteSearchStartedEvent event = new QuoteSearchStartedEvent();
        final long thisSearchTimestamp;
        // Each request records its own start time; a later doSearch overwrites
        // lastSearchTimestamp, after which replies to this request are discarded.
        thisSearchTimestamp = System.currentTimeMillis();
        this.lastSearchTimestamp = thisSearchTimestamp;

        // The quote panel is shown and the no-results panel hidden before the searching panel
        // slides in.
        hideNoResultsContainer();
        showSearchingView();

        eventBus.fire(event);
        // Start and end are computed at call time, so a stored start that has slipped into the
        // past is replaced by now for this request.
        quoteService.findLease(searchLocation, vehiclePlate, getNormalizedLeaseStart(), getNormalizedLeaseEnd(), searchTrigger, new Callback<List<QuoteTO>>() {
            @Override public void onResult(final List<QuoteTO> result) {
                if (thisSearchTimestamp != lastSearchTimestamp) {  // discard replies from older searches
                    return;
                }

                hideSearchingView();
                // The result is stored before SearchResultEvent fires, so listeners calling
                // getSearchResult see the new quotes; the spot comparison that follows reads the
                // stored result as well.
                searchResult = result;

                eventBus.fire(new SearchResultEvent());
                createSpotSearchMessageIfNeeded();
            }

            @Override public void onError(final ErrorTO error) {
                if (thisSearchTimestamp != lastSearchTimestamp) {  // discard replies from older searches
                    return;
                }
                // On error the previous searchResult is kept; only the searching panel is hidden
                // and the error is forwarded.
                hideSearchingView();
                eventBus.fire(new SearchErrorEvent(error));
            }
        });
    }

    /**
     * Outcome of comparing the searched spot with the first found spot; only
     * DIFFERENT_SPOT_AND_LOT and SAME_LOT_INDIVIDUAL_SPOT produce a message.
     */
    private enum SpotComparisonResult {SAME_SPOT, DIFFERENT_SPOT_AND_LOT, NOTHING_FOUND, SAME_LOT_ANY_SPOT, SAME_LOT_INDIVIDUAL_SPOT, IRRELEVANT}

    /**
     * Maps the comparison to an optional medium-priority message; every other outcome removes
     * whatever message sits under the status id.
     */
    private void createSpotSearchMessageIfNeeded() {
        Message message = null;
        switch (getSpotComparisonResult()) {
            case SAME_SPOT:
                break;
            case DIFFERENT_SPOT_AND_LOT:
                message = new Message(SPOT_SEARCH_STATUS_MESSAGE_ID, Priority.MEDIUM, context.getString(R.string.different_spot_different_lot_label), true);
                break;
            case NOTHING_FOUND:
                break;
            case SAME_LOT_ANY_SPOT:
                break;
            case SAME_LOT_INDIVIDUAL_SPOT:
                message = new Message(SPOT_SEARCH_STATUS_MESSAGE_ID, Priority.MEDIUM, context.getString(R.string.different_spot_but_same_lot_label), true);
                break;
            case IRRELEVANT:
                break;
        }
        if (message == null) {
            messageService.remove(SPOT_SEARCH_STATUS_MESSAGE_ID);
        } else {
            messageService.add(message);
        }
    }

    /**
     * Decides by the first quote only. No searched spot gives IRRELEVANT, and no quotes gives
     * NOTHING_FOUND. Equal spot ids give SAME_SPOT, equal lots split on the lot's individual-spots
     * flag, and anything else gives DIFFERENT_SPOT_AND_LOT. Example: searched spot 5 in lot L and
     * first quote spot 7 in lot L with individual spots gives SAME_LOT_INDIVIDUAL_SPOT.
     */
    private SpotComparisonResult getSpotComparisonResult() {
        final SpotTO searchedSpot = locationPresenter.getSearchedSpot();
        if (searchedSpot == null) {
            return SpotComparisonResult.IRRELEVANT;
        }
        final List<QuoteTO> searchResult = getSearchResult();
        if (searchResult == null || searchResult.isEmpty()) {
            return SpotComparisonResult.NOTHING_FOUND;
        }
        final SpotTO foundSpot = searchResult.get(0).getLease().getSpot();
        if (ObjectUtils.equals(foundSpot.getId(), searchedSpot.getId())) {
            return SpotComparisonResult.SAME_SPOT;
        }
        // Requiring a non-null searched lot means two spots without lots never count as the same
        // lot.
        if (searchedSpot.getLot() != null && ObjectUtils.equals(searchedSpot.getLot(), foundSpot.getLot())) {
            if (searchedSpot.getLot().isIndividualSpots()) {
                return SpotComparisonResult.SAME_LOT_INDIVIDUAL_SPOT;
            } else {
                return SpotComparisonResult.SAME_LOT_ANY_SPOT;
            }
        }
        return SpotComparisonResult.DIFFERENT_SPOT_AND_LOT;
    }

    /**
     * Requires an attached view; doSearch reaches it only after the location and plate checks.
     */
    private void showSearchingView() {
        showView(view.getSearchingContainer());
    }

    private void hideSearchingView() {
        hideView(view.getSearchingContainer());
    }

    private void showNoResultsContainer(final QuoteSelectedEvent event) {
        if (view == null) {
            return;
        }
        showView(view.getNoResultsContainer());
        hideView(view.getQuoteContainer());
    }

    private void hideNoResultsContainer() {
        if (view == null) {
            return;
        }
        hideView(view.getNoResultsContainer());
        showView(view.getQuoteContainer());
    }

    /**
     * Makes the view visible and animates it back to its resting offset; clearing the listener
     * keeps an earlier hide listener from being left on this animator.
     */
    private void showView(final View view) {
        view.setVisibility(View.VISIBLE);
        view.animate().setListener(null)
                .translationY(0);
    }

    /**
     * Slides the view down by its own height. When the animation ends, the view becomes INVISIBLE
     * and is pinned at that offset, and the listener is detached so later animations on the same
     * animator do not repeat this end action.
     */
    private void hideView(final View view) {
        view.animate().translationY(view.getHeight())
                .setListener(new Animator.AnimatorListener() {
                    @Override public void onAnimationStart(Animator animator) {}
                    @Override public void onAnimationCancel(Animator animator) {}
                    @Override public void onAnimationRepeat(Animator animator) {}
                    @Override public void onAnimationEnd(Animator animator) {
                        view.setVisibility(View.INVISIBLE);
                        view.setTranslationY(view.getHeight());
                        view.animate().setListener(null);
                    }
                });
    }

    /**
     * End defaults to one hour after the normalized start, including when the stored end falls
     * before that start. Example: start 10:00 with stored end 09:30 gives 11:00, while a stored
     * end of 12:00 is kept.
     */
    protected DateTime getNormalizedLeaseEnd() {
        final DateTime beginning = getNormalizedLeaseStart();
        if (leaseEnd == null || leaseEnd.isBefore(beginning)) {
            return beginning.plusHours(1);
        } else {
            return leaseEnd;
        }
    }

    /**
     * A stored start is used only if it is not in the past; otherwise the current time is used.
     * Example: a start chosen for yesterday yields now, and the window shifts forward.
     */
    protected DateTime getNormalizedLeaseStart() {
        final DateTime now = DateTime.now();
        if (leaseStart != null && !leaseStart.isBefore(now)) {
            return leaseStart;
        }

        return now;
    }

    /**
     * Zeroes the timestamp first so replies still in flight are dropped, then nulls the field and
     * detaches the old view's click listeners. The model reset happens only when a view was
     * attached.
     */
    private void cleanupOldView() {
        this.lastSearchTimestamp = 0;
        final QuoteSearchView view = this.view;
        this.view  = null;
        if (view == null) return;

        view.getFutureLeaseButton().setOnClickListener(null);
        view.getMyLocationButton().setOnClickListener(null);
        view.getFutureLeaseButton().setOnClickListener(null);

        hideNoResultsContainer();
        cleanupModel();
    }

    /**
     * Restores the state of a fresh presenter, so the next onStart searches again with the default
     * window.
     */
    private void cleanupModel() {
        this.lastSearchTimestamp = 0;
        this.leaseStart = null;
        this.leaseEnd = null;
        this.searchResult = null;
        this.firstTime = true;
    }

    /**
     * Stores the new start and searches. Passing null also drops the end, which returns to the
     * default window. A non-null start keeps any stored end, which getNormalizedLeaseEnd replaces
     * if it falls before the start.
     */
    public void researchWithNewStart(final DateTime leaseStart) {
        this.leaseStart = leaseStart;
        if (leaseStart == null) {
            this.leaseEnd = null;
        }
        doSearch();
    }


    /**
     * Reads spot-latitude, spot-longitude and minutes, which are required and parsed as numbers,
     * plus an optional datetime in epoch seconds. It sets the lease window and fires a
     * SearchRequestEvent rather than searching directly. Example: datetime 3600 with minutes 90
     * gives a start at 3,600,000 ms and an end 90 minutes later. A missing or non-numeric required
     * parameter makes parsing throw.
     */
    public void handleQueryIntent(final Uri data) {
        final double latitude = Double.parseDouble(data.getQueryParameter("spot-latitude"));
        final double longitude = Double.parseDouble(data.getQueryParameter("spot-longitude"));
        final int minutes = Integer.parseInt(data.getQueryParameter("minutes"));
        final String dateTimeString = data.getQueryParameter("datetime");
        // Without datetime, the current time is truncated to whole seconds before being scaled
        // back to milliseconds.
        final long epochSeconds = dateTimeString != null ? Long.parseLong(dateTimeString) : (DateTime.now().getMillis()/1000);
        leaseStart = new DateTime(epochSeconds*1000);
        leaseEnd = leaseStart.plusMinutes(minutes);

        final LatLng location = new LatLng(latitude, longitude);
        eventBus.fire(new SearchRequestEvent(location, SearchTrigger.ADDRESS, context.getString(R.string.searching_around_map_center)));
    }

    /**
     * Two buttons wired in takeView, three containers the presenter slides in and out, and the
     * dialog that the future-lease button opens.
     */
    public interface QuoteSearchView extends BaseView {
        ImageView getMyLocationButton();
        View getFutureLeaseButton();
        ViewGroup getNoResultsContainer();
        ViewGroup getSearchingContainer();
        View getQuoteContainer();
        void showFutureLeaseDialog();
    }

    public DateTime getLeaseStart() {
        return leaseStart;
    }

    /**
     * Returns the stored list reference, which is null until a reply is accepted.
     */
    public List<QuoteTO> getSearchResult() {
        return searchResult;
    }
}
