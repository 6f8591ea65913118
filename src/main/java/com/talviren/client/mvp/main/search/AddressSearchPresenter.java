/*
 * Runs an address search overlay. It switches between a static search label and an editable search
 * box, and fills a list that mixes live autocomplete results with recent searches and favorites
 * kept on disk. Each text change goes to doSearch, which posts a delayed query to a background
 * handler thread. The results return to the main thread through putItemsInList, which also records
 * the top result used by the keyboard search action. Choosing a row or the top result records it
 * as a recent search, resolves its coordinates on a worker, then leaves search mode and fires a
 * SearchRequestEvent. A view must be attached and onStart must run before search mode is used,
 * because onStart fetches the widgets every other method touches.
 */
package com.talviren.client.mvp.main.search;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.util.Pair;

import com.google.android.gms.maps.model.LatLng;
import com.talviren.client.R;
import com.talviren.client.activity.main.PlacesResultAdapter;
import com.talviren.client.api.event.SearchRequestEvent;
import com.talviren.client.api.service.UserService;
import com.talviren.client.http.TalviRenServerWrapper;
import com.talviren.client.model.AutocompleteResult;
import com.talviren.client.util.FilesService;
import com.talviren.client.util.HttpUtilService;
import com.talviren.client.util.TalviRenApplication;
import com.talviren.client.util.Prefs;
import com.talviren.client.util.ThreadRunner;
import com.talviren.client.util.TrackingService;
import com.talviren.client.util.location.LocationPresenter;
import com.talviren.common.api.model.user.UserTO;
import com.talviren.common.model.analytics.SearchTrigger;
import com.talviren.common.mvp.BasePresenter;
import com.talviren.common.mvp.BaseView;
import com.talviren.common.util.PermissionUtils;
import com.talviren.common.util.StringUtils;
import com.talviren.common.util.activity.ActivityUtils;
import com.talviren.common.util.event.EventBus;
import com.talviren.common.util.event.Listener;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * There is one instance for the whole app, and it outlives each view it is attached to. For that
 * reason takeView and onDestroy run cleanupOldView to drop the widget references and reset search
 * mode.
 */
@Singleton
public class AddressSearchPresenter extends BasePresenter<AddressSearchPresenter.AddressSearchView> {

    /**
     * Passed to view.requestLocationPermission and matched again in onRequestPermissionsResult.
     */
    private static final int REQUEST_LOCATION_PERMISSION_REQUEST_CODE = 1;
    /**
     * Used as the request code when launching the recognizer. onActivityResult checks it to
     * recognize the voice result.
     */
    public static final int VOICE_SEARCH_REQUEST_CODE = 6123;

    /**
     * Debounce window. Every keystroke cancels any pending query and posts a new one 250 ms later,
     * so typing "abc" quickly sends one request for "abc".
     */
    private static final int QUERY_DELAY_MILLIS = 250;
    @Inject
    Context context;
    @Inject
    TalviRenApplication application;
    @Inject
    EventBus eventBus;
    @Inject
    ThreadRunner threadRunner;
    @Inject
    LocationPresenter locationPresenter;
    @Inject
    TalviRenServerWrapper talviRenServerWrapper;
    @Inject
    TrackingService trackingService;
    @Inject
    Prefs prefs;
    @Inject
    HttpUtilService httpUtilService;
    @Inject
    UserService userService;

    /**
     * Guards the lazy creation of mThreadHandler and the clearing of its queue.
     */
    private final Object mLock = new Object();
    /**
     * Handler on the "search_thread" background HandlerThread. It is created by the first doSearch
     * and reused after that.
     */
    private Handler mThreadHandler;
    /**
     * Guards favoriteList and lastSearches. These are changed on the UI thread and copied in
     * onPause for a background save.
     */
    private final Object listsLockObject = new Object();
    private View searchToggle;
    private EditText searchBox;
    /**
     * First live autocomplete row from the last putItemsInList. It is null when there were none or
     * while a new query is pending, and selectFirstResult submits it.
     */
    private AutocompleteResult topSearchResult = null;
    private TextWatcher searchBoxTextWatcher;
    private TextView.OnEditorActionListener searchBoxEditorActionListener;
    /**
     * True while the editable search box is shown. It guards against entering or leaving twice and
     * cancels a delayed keyboard pop.
     */
    private boolean searchMode = false;
    private TextView searchView;
    private View searchBoxClearButton;
    private ListView listView;
    private View addressListContainer;
    /**
     * Recent searches, newest first. addToLastSearches trims this list to three entries.
     */
    private ArrayList<AutocompleteResult> lastSearches;
    private ArrayList<AutocompleteResult> favoriteList;
    /**
     * This row and the next are section header rows. The item click handler matches their ids so
     * that tapping a header does nothing.
     */
    private final AutocompleteResult lastSearchesHeader = new AutocompleteResult("last_searches_header", null, null);
    private final AutocompleteResult favoritesHeader = new AutocompleteResult("fav_header", null, null);
    FilesService filesService;
    /**
     * Set by doSearch and cleared in the background query's finally block. While it is true,
     * selectFirstResult waits for results instead of using a stale top result.
     */
    private boolean isSearching = false;
    /**
     * Records a search action that arrived during a query. The query's main-thread callback
     * consumes it once the results are in the list.
     */
    private boolean pendingSelectFirstResult = false;
    private View progressBar;
    /**
     * Registered in onStart and removed in cleanupOldView. Its handler does nothing.
     */
    private final Listener<QuoteSearchStartedEvent> quoteSearchStartedEvent;

    /**
     * Loads both saved lists synchronously and builds the two search box listeners once. The same
     * listener instances can then be added to and removed from whichever view is attached.
     */
    @Inject
    public AddressSearchPresenter(FilesService filesService) {
        this.filesService = filesService;
        initSearchBoxListeners();
        initFavoritesAndLastSearchesLists();

        quoteSearchStartedEvent = new Listener<QuoteSearchStartedEvent>() {
            @Override
            public void onEvent(QuoteSearchStartedEvent event) {
                // No reaction needed here
            }
        };
    }

    @Override
    public void takeView(AddressSearchView view, boolean firstTimeAttached) {
        // Detaches listeners from the previous view and resets the search state before the new
        // view is stored.
        cleanupOldView();
        this.view = view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // These widget references are used by every later method without null checks.
        searchToggle = view.getSearchToggle();
        searchBox = view.getSearchBox();
        searchView = view.getSearchView();
        listView = view.getAddressList();
        addressListContainer = view.getAddressListContainer();
        progressBar = view.getSearchProgressBar();
        searchToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackingService.trackEvent()
                        .category(R.string.category_main)
                        .action(R.string.action_search_bar_clicked)
                        .send();
                beginSearchMode();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is the null entry that putItemsInList always inserts. Tapping it searches
                // around the current location.
                if (listView.getAdapter() != null) {
                    AutocompleteResult result = (AutocompleteResult) listView.getAdapter().getItem(position);
                    // current location
                    if (result == null) {
                        // Without permission the view asks for it. The answer returns through
                        // onRequestPermissionsResult with code 1.
                        if (PermissionUtils.isLocationPermissionGranted(context)) {
                            searchAroundCurrentLocation();
                        } else {
                            AddressSearchPresenter.this.view.requestLocationPermission(REQUEST_LOCATION_PERMISSION_REQUEST_CODE);
                        }
                    } else if (!"last_searches_header".equals(result.getId()) && !"fav_header".equals(result.getId())) {
                        // The place is recorded before its details are fetched, so it stays in
                        // history even if the lookup fails.
                        addToLastSearches(result);
                        fetchPlaceDetailsAndSearch(result);
                    }
                }
            }
        });
        // putItemsInList skips entries that already belong to either list and re-adds them as its
        // own sections. The result is the current-location row followed by the recent and favorite
        // sections.
        ArrayList<AutocompleteResult> list = new ArrayList<>();
        if (lastSearches.size() > 0) {
            list.add(lastSearchesHeader);
            list.addAll(lastSearches);
        }
        if (favoriteList.size() > 0) {
            list.add(favoritesHeader);
            list.addAll(favoriteList);
        }

        putItemsInList(list);
        // The container's height is only known after layout. Before the first draw this moves the
        // list below the screen unless search mode is active. The listener removes itself so it
        // runs once.
        addressListContainer.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                addressListContainer.getViewTreeObserver().removeOnPreDrawListener(this);
                int translationY = searchMode ? 0 : addressListContainer.getHeight();
                addressListContainer.setTranslationY(translationY);
                return true;
            }
        });
        eventBus.addListener(QuoteSearchStartedEvent.class, quoteSearchStartedEvent);
    }

    @Override
    public void onPause() {
        // Copies are taken under the lock, so the worker writes a fixed snapshot while the UI
        // thread may keep changing the lists.
        final ArrayList<AutocompleteResult> favoritesToSave;
        final ArrayList<AutocompleteResult> searchesToSave;
        synchronized (listsLockObject) {
            favoritesToSave = new ArrayList<AutocompleteResult>(favoriteList);
            searchesToSave = new ArrayList<AutocompleteResult>(lastSearches);
        }
        threadRunner.run(new Runnable() {
            @Override
            public void run() {
                filesService.saveFavoriteSearchesList(favoritesToSave);
                filesService.saveLastSearchesList(searchesToSave);
            }
        });
    }

    @Override
    public void onDestroy(AddressSearchView oldView) {
        super.onDestroy(oldView);
        cleanupOldView();
    }

    private void searchAroundCurrentLocation() {
        // Closes the overlay, then asks LocationPresenter to move to the current position.
        leaveSearchMode();
        locationPresenter.moveToCurrentLocation();
    }

    private void initFavoritesAndLastSearchesLists() {
        // A null from the files service becomes an empty list, so later size() and contains()
        // calls need no null check.
        favoriteList = filesService.getFavoriteSearchesList();
        if (favoriteList == null) {
            favoriteList = new ArrayList<>();
        }
        lastSearches = filesService.getLastSearchesList();
        if (lastSearches == null) {
            lastSearches = new ArrayList<>();
        }
    }

    /**
     * Rebuilds the adapter in this order: the null current-location row, live results, recent
     * searches, then favorites. Live results are kept only if they have a description and belong
     * to neither list. Example: live [A, B, F] where F is a favorite, and recent [R], gives null,
     * A, B, recent header, R, favorites header, F, with topSearchResult = A. The list's adapter
     * must be a PlacesResultAdapter.
     */
    private void putItemsInList(List<AutocompleteResult> list) {
        topSearchResult = null;
        synchronized (listsLockObject) {
            PlacesResultAdapter adapter = (PlacesResultAdapter) listView.getAdapter();
            // Suppresses a refresh on every add so the list refreshes once, at
            // notifyDataSetChanged.
            adapter.setNotifyOnChange(false);
            adapter.clear();
            adapter.add(null);
            for (AutocompleteResult ele : list) {
                if (StringUtils.isNotEmpty(ele.getDescription()) && !favoriteList.contains(ele) && !lastSearches.contains(ele)) {
                    adapter.add(ele);
                    if (topSearchResult == null) {
                        topSearchResult = ele;
                    }
                }
            }
            if (lastSearches.size() > 0) {
                adapter.add(lastSearchesHeader);
                adapter.addAll(lastSearches);
            }
            if (favoriteList.size() > 0) {
                adapter.add(favoritesHeader);
                adapter.addAll(favoriteList);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Promoting a place to favorite removes it from the recent searches, so it is listed only
     * once.
     */
    private void addToFavorites(AutocompleteResult result) {
        synchronized (listsLockObject) {
            if (!favoriteList.contains(result)) {
                favoriteList.add(result);
                lastSearches.remove(result);
            }
        }
    }

    /**
     * New entries go to the front, and a fourth entry pushes out the oldest one. For example, [A,
     * B, C] plus D becomes [D, A, B, C], and removing index 3 leaves [D, A, B]. A place already in
     * either list is not moved.
     */
    private void addToLastSearches(AutocompleteResult result) {
        synchronized (listsLockObject) {
            if (!lastSearches.contains(result) && !favoriteList.contains(result)) {
                lastSearches.add(0, result);
                if (lastSearches.size() > 3) {
                    lastSearches.remove(3);
                }
            }
        }
    }

    private void removeFromFavorites(AutocompleteResult result) {
        synchronized (listsLockObject) {
            favoriteList.remove(result);
        }
    }

    /**
     * Checks connectivity first. On a worker it looks up the details only when the place has a
     * reference; otherwise res is null and an error is shown. res.second is the LatLng and
     * res.first is the string passed along with it in the event.
     */
    private void fetchPlaceDetailsAndSearch(final AutocompleteResult place) {
        if (!httpUtilService.checkInternetConnection()) {
            view.showInfo(R.string.internet_error_message_try_again);
        } else {
            view.showProgress(R.string.please_wait);
            threadRunner.run(new Runnable() {
                @Override
                public void run() {
                    final Pair<String, LatLng> res;
                    try {
                        res = StringUtils.isNotEmpty(place.getReference()) ? talviRenServerWrapper.getAutocompletePlaceDetails(place.getReference()) : null;
                        application.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                // The view may have been detached while the request was running.
                                if (view != null) {
                                    if (res == null) {
                                        view.showInfo(R.string.error_loading_place_details);
                                    } else {
                                        leaveSearchMode();
                                        eventBus.fire(new SearchRequestEvent(res.second, SearchTrigger.ADDRESS, res.first));
                                    }
                                }
                            }
                        });
                    } finally {
                        // Runs in finally, so the progress indicator is hidden even if the lookup
                        // throws. It is posted after the result callback.
                        application.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (view != null) {
                                    view.hideProgress();
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Created once in the constructor. beginSearchMode attaches them, and leaveSearchMode and
     * cleanupOldView detach them.
     */
    private void initSearchBoxListeners() {
        searchBoxTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                doSearch(s);
            }
        };
        searchBoxEditorActionListener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // When offline, every editor action is consumed and only a toast is shown.
                if (!httpUtilService.checkInternetConnection()) {
                    application.showNoConnectionToast();
                    return true;
                }
                // The keyboard's search key submits the top result, waiting for a running query if
                // there is one.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    selectFirstResult();
                    return true;
                }
                return false;
            }
        };
    }

    /**
     * Called on the UI thread for each text change. Clearing the pending flag and the top result
     * stops a stale result from being chosen for the new text.
     */
    private void doSearch(final CharSequence s) {
        pendingSelectFirstResult = false;
        topSearchResult = null;
        isSearching = true;
        synchronized (mLock) {
            if (mThreadHandler == null) {
                HandlerThread thread = new HandlerThread("search_thread", Process.THREAD_PRIORITY_BACKGROUND);
                thread.start();
                mThreadHandler = new Handler(thread.getLooper());
            }
            // Cancels a query that has not started yet; this is the debounce. A query that is
            // already running still finishes and updates the list.
            mThreadHandler.removeCallbacksAndMessages(null);
        }
        progressBar.setVisibility(View.VISIBLE);
        mThreadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    final ArrayList<AutocompleteResult> items = new ArrayList<AutocompleteResult>();
                    // Text shorter than three characters sends no request. For example, "ab" shows
                    // only the current-location row and the two sections.
                    if (StringUtils.isEmpty(s) || s.length() < 3) {
                        application.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                putItemsInList(items);
                            }
                        });
                    } else {
                        if (!httpUtilService.checkInternetConnection()) {
                            application.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (view != null) {
                                        view.showInfo(R.string.internet_error_message_try_again);
                                    }
                                }
                            });
                        } else {
                            List<AutocompleteResult> placesForQuery = getPlacesForQuery(s);
                            // A null from the server wrapper is treated as a failed load.
                            if (placesForQuery != null) {
                                items.addAll(placesForQuery);
                                application.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        putItemsInList(items);
                                        // The deferred selection runs only after putItemsInList,
                                        // so topSearchResult already reflects these results.
                                        if (pendingSelectFirstResult) {
                                            pendingSelectFirstResult = false;
                                            isSearching = false;
                                            selectFirstResult();
                                        }
                                    }
                                });
                            } else {
                                application.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (view != null) {
                                            view.showInfo(R.string.error_loading_places);
                                        }
                                    }
                                });
                            }
                        }
                    }
                } finally {
                    // Cleared on the worker whatever the outcome. The progress bar is hidden on
                    // the main thread.
                    isSearching = false;
                    application.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.GONE);
                        }
                    });
                }
            }
        }, QUERY_DELAY_MILLIS);
    }

    private List<AutocompleteResult> getPlacesForQuery(CharSequence s) {
        return talviRenServerWrapper.findPlacesForQuery(s);
    }

    /**
     * Returns true if search mode is already on or was entered. Returns false, and shows a
     * message, when the user has no vehicles.
     */
    public boolean beginSearchMode() {
        if (searchMode) {
            return true;
        }
        trackingService.trackScreenView(R.string.screen_search);
        UserTO user = userService.getUserData().getUser();
        if (user.getVehicles() == null || user.getVehicles().size() == 0) {
            view.showInfo(R.string.must_have_at_least_one_vehicle_to_search_for_spots);
            return false;
        }
        // The box is cleared before the text watcher is attached, so the clearing starts no query.
        searchBox.setText(null);
        searchMode = true;
        searchView.animate().alpha(0).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                searchView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        searchBox.setAlpha(0);
        searchBox.setVisibility(View.VISIBLE);
        // Clears any listener left from a fade-out in leaveSearchMode, so this fade-in does not
        // end by hiding the box.
        searchBox.animate().setListener(null).alpha(1);
        searchBox.requestFocus();
        // The keyboard is shown after 500 ms, and only if search mode was not left in the
        // meantime.
        searchBox.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (searchMode) {
                    application.popKeyboard(searchBox);
                }
            }
        }, 500);
        searchBox.addTextChangedListener(searchBoxTextWatcher);
        searchBox.setOnEditorActionListener(searchBoxEditorActionListener);
        showAddressList();
        eventBus.fire(new AddressSearchModeChangedEvent(true));
        return true;

    }

    /**
     * Returns false and does nothing when search mode is not active.
     */
    public boolean leaveSearchMode() {
        if (!searchMode) {
            return false;
        }
        searchMode = false;
        application.hideKeyboard(searchBox);
        // The listeners are detached first, so the fade-out and list hide start no further
        // queries.
        searchBox.removeTextChangedListener(searchBoxTextWatcher);
        searchBox.setOnEditorActionListener(null);
        searchBox.animate().alpha(0).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                searchBox.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        searchView.setAlpha(0);
        searchView.setVisibility(View.VISIBLE);
        searchView.animate().setListener(null).alpha(1);
        hideAddressList();
        eventBus.fire(new AddressSearchModeChangedEvent(false));
        return true;
    }

    /**
     * Starts one full height below its final place and slides up to 0.
     */
    private void showAddressList() {
        final View view = addressListContainer;
        view.setTranslationY(view.getHeight());
        view.setVisibility(View.VISIBLE);
        view.animate().setListener(null).translationY(0);
    }

    private void hideAddressList() {
        final View view = addressListContainer;
        // Slides down by its own height, then becomes INVISIBLE rather than GONE. That keeps its
        // layout, so later slides can still read its height.
        view.animate().translationY(view.getHeight()).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Listeners are detached only if onStart ran, shown by searchToggle being set; in that case
     * searchBox is also set. Then the widget references, the event listener, the view and the
     * search state are cleared.
     */
    private void cleanupOldView() {
        if (view != null) {
            if (searchToggle != null) {
                searchToggle.setOnClickListener(null);
                searchToggle = null;
                searchBox.removeTextChangedListener(searchBoxTextWatcher);
                searchBox.setOnEditorActionListener(null);
            }
        }
        searchBox = null;
        searchView = null;
        eventBus.removeListener(QuoteSearchStartedEvent.class, quoteSearchStartedEvent);
        view = null;
        cleanupModel();
    }

    private void cleanupModel() {
        searchMode = false;
        topSearchResult = null;
    }

    /**
     * Enters search mode first, which fails when the user has no vehicles. It then clears the box
     * and launches the recognizer; the result returns in onActivityResult.
     */
    public void startVoiceSearch(Intent intent) {
        if (ActivityUtils.isIntentAvailable(context, intent)) {
            if (beginSearchMode()) {
                searchBox.setText(null);
                view.startActivityForResult(intent, VOICE_SEARCH_REQUEST_CODE);
                trackingService.trackScreenView(R.string.screen_voice_search);
            }
        } else {
            view.showInfo(R.string.voice_search_not_available);
        }
    }

    /**
     * The first match is used. setText("") and append each trigger the text watcher, but the
     * debounce cancels the empty query, so only the spoken text is searched. append also leaves
     * the cursor at the end.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == AddressSearchPresenter.VOICE_SEARCH_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // Use the best recognizer match as the search query
            ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (matches != null && matches.size() > 0) {
                searchBox.setText("");
                searchBox.append(matches.get(0));
            }
        }
    }

    /**
     * The result's own favorite flag decides the direction. Both lists are written to disk in
     * onPause.
     */
    public void onFavoriteChanged(AutocompleteResult result) {
        if (result.isFavorite()) {
            addToFavorites(result);
        } else {
            removeFromFavorites(result);
        }
    }

    /**
     * If a query is running, the selection is deferred until its results arrive. Otherwise the top
     * result is submitted, or "not found" is shown when there is none.
     */
    private void selectFirstResult() {
        if (isSearching) {
            pendingSelectFirstResult = true;
        } else {
            if (view != null) {
                if (topSearchResult == null) {
                    view.showInfo(R.string.address_was_not_found);
                } else {
                    addToLastSearches(topSearchResult);
                    fetchPlaceDetailsAndSearch(topSearchResult);
                }
            }
        }
    }

    /**
     * Only the location request is handled. A denial or an empty result array shows an
     * explanation.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_LOCATION_PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    searchAroundCurrentLocation();
                } else {
                    view.showInfo(R.string.without_permission_cant_search_around_location);
                }
        }
    }

    /**
     * The overlay counts as visible exactly while search mode is on.
     */
    public boolean isVisible() {
        return searchMode;
    }

    /**
     * Widgets and actions the presenter needs from its screen. The getters are read in onStart.
     */
    public interface AddressSearchView extends BaseView {
        View getSearchToggle();

        View getSearchBoxClearButton();

        EditText getSearchBox();

        TextView getSearchView();

        ListView getAddressList();

        View getAddressListContainer();

        void requestLocationPermission(int requestCode);

        View getSearchProgressBar();
    }
}
