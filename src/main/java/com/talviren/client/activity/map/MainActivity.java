/*
 * Hosts the main map screen and acts as the single view for eight presenters: location, map, quote
 * search, address search, drawer, quote, zone and notification label. Each presenter binds to this
 * activity in onCreate, and the activity then passes lifecycle calls, activity results and
 * permission results on to them. Most view-interface methods just look up a layout view by id, so
 * presenters reach views only through this activity. Incoming intents are parked in pendingIntent
 * and handled only once the activity is started. Back presses unwind the overlays in a fixed
 * order: drawer or search mode, then the zone gallery, then an open panel, then the default
 * handling.
 */
package com.talviren.client.activity.map;

import android.Manifest;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.material.navigation.NavigationView;
import com.talviren.client.BuildConfig;
import com.talviren.client.R;
import com.talviren.client.activity.BasePinkActivity;
import com.talviren.client.activity.details.CreditCardDetailsActivity;
import com.talviren.client.activity.details.UpdateUserDetailsActivity;
import com.talviren.client.activity.invite.InviteActivity;
import com.talviren.client.activity.main.AddVehiclePrompt;
import com.talviren.client.activity.main.CustomPromptDialogFragment;
import com.talviren.client.activity.main.LogoutDialog;
import com.talviren.client.activity.main.PlacesResultAdapter;
import com.talviren.client.activity.main.QuoteListDialogFragment;
import com.talviren.client.activity.main.ReservedQuoteActivity;
import com.talviren.client.activity.main.UpgradeVersionDialogFragment;
import com.talviren.client.activity.vehicles.VehicleActivity;
import com.talviren.client.api.event.LeaseStateChangedEvent;
import com.talviren.client.model.AutocompleteResult;
import com.talviren.client.mvp.lease.QuotePresenter;
import com.talviren.client.mvp.lease.QuotePresenterHelper;
import com.talviren.client.mvp.main.NotificationLabelPresenter;
import com.talviren.client.mvp.main.drawer.DrawerOpenedEvent;
import com.talviren.client.mvp.main.drawer.MainActivityDrawerPresenter;
import com.talviren.client.mvp.main.search.AddressSearchPresenter;
import com.talviren.client.mvp.main.search.QuoteSearchPresenter;
import com.talviren.client.mvp.main.zone.ZonePresenter;
import com.talviren.client.mvp.map.MapPresenter;
import com.talviren.client.util.location.LocationPresenter;
import com.talviren.client.widget.SlidingUpPanelLayout;
import com.talviren.clients.api.model.AppPropertiesTO;
import com.talviren.clients.api.model.UserData;
import com.talviren.common.api.model.lease.QuoteTO;
import com.talviren.common.util.activity.ActivityUtils;
import com.talviren.common.util.event.Listener;

import java.util.Collection;
import java.util.List;

/**
 * The main screen: map, address search, quote panel, drawer, zones gallery and message label.
 * It is the view of each of their presenters and hands them its lifecycle, results and intents.
 */
public class MainActivity extends BasePinkActivity implements MapPresenter.TalviRenMapView,
        QuoteSearchPresenter.QuoteSearchView, AddressSearchPresenter.AddressSearchView,
        MainActivityDrawerPresenter.DrawerView, LocationPresenter.LocationView, QuotePresenter.QuoteView,
        QuotePresenterHelper.BaseQuoteView, ZonePresenter.ZoneView, NotificationLabelPresenter.LabelView,
        AddVehiclePrompt.AddVehicleListener, LogoutDialog.LogoutListener,
        PlacesResultAdapter.FavoriteChangedListener, OnMapReadyCallback, DrawerLayout.DrawerListener,
        SlidingUpPanelLayout.PanelSlideListener {

    /**
     * Request code for the POST_NOTIFICATIONS request made in showNotificationPermission. Its
     * result is forwarded through onRequestPermissionsResult like any other permission result.
     */
    private static final int NOTIFICATION_PERMISSION_REQUEST_CODE = 3;

    /**
     * Handler on the main looper, handed out by getHandler, so anything posted to it runs on the
     * UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Handled in onStart, once the location and search presenters listen for its search.
     */
    private Intent pendingIntent;

    /**
     * Added in onStart and removed in onStop, so a lease change opens ReservedQuoteActivity only
     * while this screen is started. An event whose quote is null is ignored.
     */
    private final Listener<LeaseStateChangedEvent> leaseStateChangedListener = event -> {
        QuoteTO quote = event.getQuote();
        if (quote != null) {
            Intent intent = new Intent(this, ReservedQuoteActivity.class).putExtra(ReservedQuoteActivity.PARK_ARG_KEY, quote);
            // A lease that is not yet considered active is flagged with the "future" extra. An
            // active lease opens the screen without that extra.
            if (!leaseUtilService.isLeaseConsideredActive(quote.getLease())) {
                intent.putExtra("future", true);
            }
            startActivity(intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The adapter gets this activity as its FavoriteChangedListener, so a favorite toggled in
        // the list reaches the address search presenter through onFavoriteChanged.
        this.<ListView>findViewById(R.id.addressList).setAdapter(new PlacesResultAdapter(this, R.layout.item_place_search, this));
        this.<Toolbar>findViewById(R.id.toolbar).setNavigationOnClickListener(v -> getDrawerLayout().openDrawer(getDrawerList()));
        // Registering as the drawer listener is what makes onDrawerOpened reach the drawer
        // presenter and fire DrawerOpenedEvent.
        getDrawerLayout().addDrawerListener(this);
        // Panel state changes drive the map's bottom padding in onPanelStateChanged.
        getSlidingUpPanelLayout().addPanelSlideListener(this);
        // The speech recognizer intent is built here but handed to the address search presenter to
        // launch. The recognition result comes back through onActivityResult.
        findViewById(R.id.voice_search).setOnClickListener(v -> addressSearchPresenter.startVoiceSearch(
                new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                        .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                        .putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.place_voice_search_prompt))));

        // A non-null bundle means the activity is being recreated from saved state, for example
        // after a configuration change. Each presenter is told which case applies.
        boolean restored = savedInstanceState != null;
        // Every presenter takes its view before the map fragment is even created, so all are bound
        // by the time onMapReady passes the map on.
        locationPresenter.takeView(this, restored);
        mapPresenter.takeView(this, restored);
        quoteSearchPresenter.takeView(this, restored);
        addressSearchPresenter.takeView(this, restored);
        drawerPresenter.takeView(this, restored);
        quotePresenter.takeView(this, restored);
        zonePresenter.takeView(this, restored);
        notificationLabelPresenter.takeView(this, restored);

        // Replacing the map container's content puts a new fragment with default map options there
        // on every creation. getMapAsync later delivers the map to onMapReady.
        TouchEventsMapFragment mapFragment = TouchEventsMapFragment.newInstance(new GoogleMapOptions());
        getSupportFragmentManager().beginTransaction().replace(R.id.mapFragment, mapFragment).commit();
        mapFragment.getMapAsync(this);

        // The launch intent is stored here rather than handled, because the presenters have not
        // started yet. onStart processes it.
        pendingIntent = getIntent();
        // Upgrade and server prompts appear only on a first creation, so rebuilding the activity
        // from saved state does not show them again.
        if (!restored) {
            showServerPrompts();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent returning the newest intent.
        setIntent(intent);
        pendingIntent = intent;
        // If the activity is already started, onStart will not run again for this intent, so it is
        // handled at once. Otherwise it waits in pendingIntent for the next onStart.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            handlePendingIntent();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Presenters start in the same order in which they took their views in onCreate.
        locationPresenter.onStart();
        mapPresenter.onStart();
        quoteSearchPresenter.onStart();
        addressSearchPresenter.onStart();
        drawerPresenter.onStart();
        quotePresenter.onStart();
        zonePresenter.onStart();
        notificationLabelPresenter.onStart();
        eventBus.addListener(LeaseStateChangedEvent.class, leaseStateChangedListener);
        // The pending intent is handled only after every presenter has started and the lease
        // listener is registered. The search and drawer calls it makes therefore reach started
        // presenters.
        handlePendingIntent();
        // Location initialisation runs last, after any deep-link search has already been handed to
        // the quote search presenter.
        locationPresenter.init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        drawerPresenter.onResume();
        quotePresenter.onResume();
        addressSearchPresenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        drawerPresenter.onPause();
        quotePresenter.onPause();
        addressSearchPresenter.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The lease listener is removed first, so no lease event can start ReservedQuoteActivity
        // while this screen is stopped.
        eventBus.removeListener(LeaseStateChangedEvent.class, leaseStateChangedListener);
        locationPresenter.onStop();
        mapPresenter.onStop();
        quoteSearchPresenter.onStop();
        addressSearchPresenter.onStop();
        drawerPresenter.onStop();
        quotePresenter.onStop();
        zonePresenter.onStop();
        notificationLabelPresenter.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each presenter receives back the same view instance it took in onCreate.
        locationPresenter.onDestroy(this);
        mapPresenter.onDestroy(this);
        quoteSearchPresenter.onDestroy(this);
        addressSearchPresenter.onDestroy(this);
        drawerPresenter.onDestroy(this);
        quotePresenter.onDestroy(this);
        zonePresenter.onDestroy(this);
        notificationLabelPresenter.onDestroy(this);
    }

    /**
     * Deep-link data searches there; "screen" (from a push) selects a drawer item, and
     * "quick_search" opens the zones gallery.
     */
    private void handlePendingIntent() {
        // The field is cleared before the intent is used, so each intent is handled once even
        // though both onStart and onNewIntent call this. A call with nothing pending returns here.
        Intent intent = pendingIntent;
        pendingIntent = null;
        if (intent == null) {
            return;
        }
        // One intent can carry both a data URI and a "screen" extra; the URI runs a quote search
        // and the extra is handled as well.
        if (intent.getData() != null) {
            quoteSearchPresenter.handleQueryIntent(intent.getData());
        }
        String screen = intent.getStringExtra("screen");
        if (screen != null) {
            // Every screen value goes to the drawer presenter; only "quick_search" also opens the
            // zone gallery.
            drawerPresenter.selectedItemFromIntent(screen);
            if ("quick_search".equals(screen)) {
                zonePresenter.showGallery();
            }
        }
    }

    /**
     * The upgrade check against the server's Android versions, then the server's prompts.
     */
    private void showServerPrompts() {
        // When properties are null, both version checks are skipped and only the prompts below can
        // show.
        UserData userData = userService.getUserData();
        AppPropertiesTO properties = userData.getProperties();
        // Example: with version code 40, minimum 42 and latest 45, the forced dialog (true) shows.
        // With code 43 the optional dialog shows, unless the user chose to update later. With code
        // 45 neither shows.
        if (properties != null && BuildConfig.VERSION_CODE < properties.getMinAndroidVersion()) {
            showSingleInstanceDialog(UpgradeVersionDialogFragment.newInstance(true), "upgrade_version");
        } else if (properties != null && BuildConfig.VERSION_CODE < properties.getLatestAndroidVersion()
                && !prefs.isUserChoseToUpdateLater()) {
            // Because of the else-if, the optional dialog is never requested in the same pass as
            // the forced one.
            showSingleInstanceDialog(UpgradeVersionDialogFragment.newInstance(false), "upgrade_version");
        }
        List<String> prompts = userData.getPrompts();
        // A custom prompt takes priority over the add-vehicle prompt. A custom prompt without a
        // notification falls through to the vehicle check, so at most one prompt dialog is
        // requested here.
        if (prompts.contains(UserData.PROMPT_CUSTOM) && userData.getNotification() != null) {
            showSingleInstanceDialog(CustomPromptDialogFragment.newInstance(userData.getNotification()), "custom_prompt");
        } else if (prompts.contains(UserData.PROMPT_NO_VEHICLE)) {
            showSingleInstanceDialog(new AddVehiclePrompt(), "add_vehicle_prompt");
        }
    }

    /**
     * Called by CustomPromptDialogFragment: an app link searches in the app, any other URL opens
     * outside it.
     */
    public void handleCustomUrl(String url) {
        Uri uri = Uri.parse(url);
        // The prefix test runs on the raw string, so only URLs that begin exactly with the
        // applink_url string stay in the app. Either branch receives the parsed Uri.
        if (url.startsWith(getString(R.string.applink_url))) {
            quoteSearchPresenter.handleQueryIntent(uri);
        } else {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is offered to four presenters in turn, and nothing here routes by
        // requestCode. Request codes therefore need to be distinct, or more than one presenter
        // would react to the same result.
        drawerPresenter.onActivityResult(requestCode, resultCode, data);
        addressSearchPresenter.onActivityResult(requestCode, resultCode, data);
        locationPresenter.onActivityResult(requestCode, resultCode, data);
        quotePresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the address search and location presenters see permission results, including the
        // notification request made with code 3.
        addressSearchPresenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
        locationPresenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // The || short-circuits. If the drawer was open, search mode is left as it is for the next
        // back press. Example: with the drawer open and search active, the first back closes the
        // drawer and the second leaves search mode.
        if (drawerPresenter.closeDrawer() || addressSearchPresenter.leaveSearchMode()) {
            return;
        }
        if (zonePresenter.isVisible()) {
            zonePresenter.hideGallery();
            return;
        }
        // An expanded or anchored panel is collapsed before back can leave the screen. Any other
        // state falls through to the default back handling.
        SlidingUpPanelLayout.PanelState state = getSlidingUpPanelLayout().getPanelState();
        if (state == SlidingUpPanelLayout.PanelState.EXPANDED || state == SlidingUpPanelLayout.PanelState.ANCHORED) {
            getSlidingUpPanelLayout().setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            return;
        }
        super.onBackPressed();
    }

    // ---- map, drawer and panel callbacks

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The map arrives asynchronously, some time after onCreate, so the map presenter gets it
        // only here.
        mapPresenter.mapReady(googleMap);
    }

    @Override
    public void onDrawerOpened(@NonNull View drawerView) {
        // The drawer presenter is told first, and then DrawerOpenedEvent goes out to other
        // listeners on the bus.
        drawerPresenter.onDrawerOpened();
        eventBus.fire(new DrawerOpenedEvent());
    }

    /**
     * The DrawerListener interface requires this callback; of the drawer callbacks, only opening
     * is acted on.
     */
    @Override
    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerClosed(@NonNull View drawerView) {
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    /**
     * Intermediate slide frames are ignored; only settled states in onPanelStateChanged matter.
     */
    @Override
    public void onPanelSlide(View panel, float slideOffset) {
    }

    /**
     * Once the panel settles (expanded aside), the map is padded by the part of the panel shown.
     */
    @Override
    public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
        if (newState != SlidingUpPanelLayout.PanelState.DRAGGING && newState != SlidingUpPanelLayout.PanelState.EXPANDED) {
            // The visible panel height is the layout height minus the panel's top, floored at 0.
            // Example: with a 1920 px layout and the panel top at 1500, the map gets 420 px of
            // padding. A top below the layout's bottom gives 0.
            mapPresenter.updateMapPadding(Math.max(getSlidingUpPanelLayout().getHeight() - panel.getTop(), 0));
            if (newState == SlidingUpPanelLayout.PanelState.ANCHORED) {
                // Only the anchored state fires MapPaddingChangeToAnchoredEvent, and it fires
                // after the padding has been applied.
                eventBus.fire(new MapPaddingChangeToAnchoredEvent());
            }
        }
    }

    // ---- dialog listeners

    @Override
    public void addVehicleChosen() {
        // The add-vehicle prompt's confirmation is passed to the drawer presenter.
        drawerPresenter.startAddVehicleActivity();
    }

    @Override
    public void onLogout() {
        // Reached when the LogoutDialog shown by offerLogout is confirmed.
        application.logout();
    }

    @Override
    public void onFavoriteChanged(AutocompleteResult autocomplete) {
        // Favorite changes from the address list adapter are forwarded to the address search
        // presenter.
        addressSearchPresenter.onFavoriteChanged(autocomplete);
    }

    // ---- MapPresenter.TalviRenMapView

    /**
     * The list button on the map is the one the map presenter shows and hides.
     */
    @Override
    public View getQuoteListButton() {
        return findViewById(R.id.quotesListMapButton);
    }

    @Override
    public TextView newTextView() {
        return new TextView(this);
    }

    @Override
    public int getExtraToolbarPadding() {
        View label = getNotificationLabelContainer();
        // The label adds its height only while VISIBLE; INVISIBLE or GONE give 0. Before the first
        // layout pass, getHeight is 0 anyway.
        return label.getVisibility() == View.VISIBLE ? label.getHeight() : 0;
    }

    @Override
    public ImageView getMyLocationButton() {
        return findViewById(R.id.myLocationButton);
    }

    @Override
    public View getQuoteListMapButton() {
        // Resolves the same view id as getQuoteListButton.
        return findViewById(R.id.quotesListMapButton);
    }

    @Override
    public int getToolbarHeight() {
        // Before the first layout pass the toolbar height is 0.
        return findViewById(R.id.toolbar).getHeight();
    }

    @Override
    public void showQuoteList(Collection<QuoteTO> quotes) {
        // Each call shows a new dialog fragment under the tag "quote_list".
        QuoteListDialogFragment.newInstance(quotes).show(getSupportFragmentManager(), "quote_list");
    }

    // ---- QuoteSearchPresenter.QuoteSearchView

    @Override
    public View getFutureLeaseButton() {
        return findViewById(R.id.futureLeaseButton);
    }

    @Override
    public ViewGroup getNoResultsContainer() {
        return findViewById(R.id.noResultsContainer);
    }

    @Override
    public ViewGroup getSearchingContainer() {
        return findViewById(R.id.searchingContainer);
    }

    @Override
    public View getQuoteContainer() {
        return findViewById(R.id.quoteViewContainer);
    }

    @Override
    public void showFutureLeaseDialog() {
        new FutureLeaseDateSelectDialogFragment().show(getSupportFragmentManager(), "future_lease");
    }

    // ---- AddressSearchPresenter.AddressSearchView

    @Override
    public View getSearchToggle() {
        return findViewById(R.id.searchContainerButton);
    }

    @Override
    public View getSearchBoxClearButton() {
        return findViewById(R.id.addressSearchClearSearch);
    }

    @Override
    public EditText getSearchBox() {
        return findViewById(R.id.findParkSearchText);
    }

    @Override
    public TextView getSearchView() {
        return findViewById(R.id.findParkSearchTextView);
    }

    @Override
    public ListView getAddressList() {
        return findViewById(R.id.addressList);
    }

    @Override
    public View getAddressListContainer() {
        return findViewById(R.id.addressListContainer);
    }

    @Override
    public void requestLocationPermission(int requestCode) {
        // Fine and coarse location are requested together. The result comes back through
        // onRequestPermissionsResult under the caller's code.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, requestCode);
    }

    @Override
    public View getSearchProgressBar() {
        return findViewById(R.id.addressSearchProgressBar);
    }

    // ---- MainActivityDrawerPresenter.DrawerView

    @Override
    public DrawerLayout getDrawerLayout() {
        return findViewById(R.id.drawer_layout);
    }

    @Override
    public ImageView getHeaderProfilePic() {
        // Every header lookup goes through header view 0 of the navigation drawer, so the profile
        // picture, edit button and details text must sit in that first header.
        return getDrawerList().getHeaderView(0).findViewById(R.id.profile_pic);
    }

    @Override
    public ImageView getHeaderEditDetailsButton() {
        return getDrawerList().getHeaderView(0).findViewById(R.id.edit_personal_details);
    }

    @Override
    public TextView getHeaderPersonalDetails() {
        return getDrawerList().getHeaderView(0).findViewById(R.id.personal_details);
    }

    @Override
    public NavigationView getDrawerList() {
        return findViewById(R.id.right_drawer);
    }

    @Override
    public void showPhotoPicker(int requestCode) {
        ActivityUtils.startGalleryPicker(this, requestCode);
    }

    @Override
    public void lockDrawer() {
        // Locked closed, the drawer cannot be swiped open; unlockDrawer restores normal behaviour.
        getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void unlockDrawer() {
        getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    @Override
    public void showAlertsDisabledPrompt() {
        new AlertsDialogFragment().show(getSupportFragmentManager(), "alerts_disabled");
    }

    @Override
    public void offerLogout() {
        new LogoutDialog().show(getSupportFragmentManager(), "logout");
    }

    @Override
    public void startInviteFriend(int requestCode) {
        startActivityForResult(InviteActivity.class, requestCode);
    }

    @Override
    public void rateAtPlayStore() {
        application.rateAtPlayStore(this);
    }

    @Override
    public void showTou() {
        application.showTOU(this);
    }

    @Override
    public void closeDrawer(Integer value) {
        getDrawerLayout().closeDrawers();
    }

    // ---- LocationPresenter.LocationView

    @Override
    public void showNotificationPermission() {
        // From Android 13 (TIRAMISU), notifications need the runtime POST_NOTIFICATIONS
        // permission. Older versions have no such permission, so the app's notification settings
        // screen is opened instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS},
                    NOTIFICATION_PERMISSION_REQUEST_CODE);
        } else {
            startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName()));
        }
    }

    @Override
    public void startResolutionForResult(Status status, int requestCode) {
        try {
            // If the resolution cannot be launched, the failure is only logged. No activity result
            // will then arrive for this requestCode.
            status.startResolutionForResult(this, requestCode);
        } catch (IntentSender.SendIntentException e) {
            crashHandlingService.reportLog(e);
        }
    }

    @Override
    public void requestBackgroundLocationPermission(int requestCode) {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}, requestCode);
    }

    @Override
    public void showBackgroundPermissionRationale() {
        // OK requests background location with the location presenter's fixed code. Cancel just
        // dismisses the dialog, so no permission result arrives.
        new AlertDialog.Builder(this)
                .setTitle(R.string.background_location_title)
                .setMessage(R.string.background_location)
                .setPositiveButton(R.string.ok, (dialog, which) ->
                        requestBackgroundLocationPermission(LocationPresenter.BACKGROUND_LOCATION_PERMISSION_REQUEST_CODE))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    // ---- QuotePresenter.QuoteView

    @Override
    public TextView getConfirmSpotButton() {
        return findViewById(R.id.confirmSpotButton);
    }

    @Override
    public TextView getCancelReserveButton() {
        return findViewById(R.id.confirmReservationCancel);
    }

    @Override
    public TextView getReserveSpotButton() {
        return findViewById(R.id.reserveSpotButton);
    }

    @Override
    public View getQuoteTitleBar() {
        return findViewById(R.id.quoteViewResizeHandle);
    }

    @Override
    public View getQuoteBasicInfoContainer() {
        return findViewById(R.id.quoteBasicInfoContainer);
    }

    @Override
    public ScrollView getQuoteScrollView() {
        return findViewById(R.id.quoteViewScrollView);
    }

    @Override
    public View getPricingTableTopDivider() {
        return findViewById(R.id.quotePricingTableTopDivider);
    }

    @Override
    public SlidingUpPanelLayout getSlidingUpPanelLayout() {
        // The same panel is used by onCreate, onBackPressed and onPanelStateChanged, so this id
        // must exist in activity_main.
        return findViewById(R.id.slidingUpPanelLayout);
    }

    @Override
    public RatingBar getSpotRatingBar() {
        return findViewById(R.id.quoteViewSpotRating);
    }

    @Override
    public TextView getSpotRatingText() {
        return findViewById(R.id.quoteViewRatingText);
    }

    @Override
    public TextSwitcher getQuotePriceTextSwitcher() {
        return findViewById(R.id.firstHourPriceTextSwitcher);
    }

    @Override
    public TextView getQuoteFirstHourPrice() {
        return findViewById(R.id.quoteViewFirstHourPrice);
    }

    @Override
    public TextView getQuoteDistance() {
        return findViewById(R.id.spotDistance);
    }

    @Override
    public ImageView getSpotThumbnail() {
        return findViewById(R.id.quotePicThumbnail);
    }

    @Override
    public ImageView getSpotPlaceHolder() {
        return findViewById(R.id.placeHolderImageView);
    }

    @Override
    public TextView getQuoteSpotSize() {
        return findViewById(R.id.quoteSpotSize);
    }

    @Override
    public void showVehicleAndCreditCardScreenAndNotifyOnResult(int requestCode, boolean isFutureLease, String message) {
        // The outcome returns through onActivityResult with requestCode and is offered to the
        // presenters there.
        startActivityForResult(new Intent(this, UpdateUserDetailsActivity.class)
                .putExtra(UpdateUserDetailsActivity.MESSAGE_EXTRA, message), requestCode);
    }

    @Override
    public void showCreditCardScreenAndNotifyOnResult(int code, boolean isFutureLease, String message) {
        // The launch-source extra is a string resource id that tells the card screen whether a
        // future or an immediate reservation led there.
        startActivityForResult(new Intent(this, CreditCardDetailsActivity.class)
                .putExtra(CreditCardDetailsActivity.MESSAGE_EXTRA, message)
                .putExtra(CreditCardDetailsActivity.LAUNCH_SOURCE_RES_ID, isFutureLease
                        ? R.string.label_launched_from_reserve_future : R.string.label_launched_from_reserve_now), code);
    }

    @Override
    public void showVehicleScreenAndNotifyOnResult(int requestCode, boolean isFutureLease, String message) {
        startActivityForResult(new Intent(this, VehicleActivity.class)
                .putExtra(VehicleActivity.MESSAGE_EXTRA, message), requestCode);
    }

    /**
     * The hand slides up over the panel once, showing that the panel can be pulled up.
     */
    @Override
    public void showVerticalHandPopupAndAnimate() {
        final View hand = findViewById(R.id.tutorial_hand);
        // Translation is reset to 0 first, so a repeated call restarts from the resting place. The
        // hand rises three times its own height over 1.2 s; a 60 px hand ends at -180 px and is
        // then set GONE.
        hand.setTranslationY(0);
        hand.setVisibility(View.VISIBLE);
        hand.animate().translationY(-3 * hand.getHeight()).setDuration(1200)
                .withEndAction(() -> hand.setVisibility(View.GONE));
    }

    @Override
    public void showValidateVehicle(String plate, QuotePresenter.QuoteView view) {
        new ValidatVehicleDialog(plate, view).show(getSupportFragmentManager(), "validate_vehicle");
    }

    @Override
    public Handler getHandler() {
        // The same main-looper handler is returned on every call.
        return handler;
    }

    // ---- QuotePresenterHelper.BaseQuoteView

    @Override
    public RecyclerView getRecyclerView() {
        return findViewById(R.id.recyclerViewImages);
    }

    @Override
    public TextView getSpotDescription() {
        return findViewById(R.id.quoteDescription);
    }

    @Override
    public TextView getViewTitle() {
        return findViewById(R.id.quoteViewTitle);
    }

    @Override
    public TextView getViewSubtitle() {
        return findViewById(R.id.quoteViewSubtitle);
    }

    @Override
    public ViewGroup getPricingContainer() {
        return findViewById(R.id.quotePricingContainer);
    }

    @Override
    public QuotePresenter.PricingRow createNewPricingRow() {
        // The row is inflated with the pricing container as parent, which gives it that
        // container's layout params. It is not attached, so it shows only once it is added
        // somewhere.
        return new QuotePresenter.PricingRow((ViewGroup) getLayoutInflater()
                .inflate(R.layout.item_spot_price_row, getPricingContainer(), false));
    }

    @Override
    public TextView getSpotAvailableUntil() {
        return findViewById(R.id.quoteAvailableUntil);
    }

    @Override
    public TextView getQuoteEntryType() {
        return findViewById(R.id.quoteEntryType);
    }

    @Override
    public TextView getPreorderFreeLabelText() {
        return findViewById(R.id.preorderFeeLabel);
    }

    @Override
    public TextView getElectricChargingView() {
        return findViewById(R.id.electricChargingView);
    }

    @Override
    public LinearLayout getElectricChargingLayout() {
        return findViewById(R.id.electricityLayout);
    }

    @Override
    public LinearLayout getCouponLayout() {
        return findViewById(R.id.couponLayout);
    }

    @Override
    public TextView getCouponTextView() {
        return findViewById(R.id.quoteCouponDesc);
    }

    // ---- ZonePresenter.ZoneView

    @Override
    public View getGalleryContainer() {
        return findViewById(R.id.galleryContainer);
    }

    @Override
    public RecyclerView getGalleryRecyclerView() {
        return findViewById(R.id.galleryRecyclerView);
    }

    @Override
    public View getGalleryMapButton() {
        return findViewById(R.id.galleryMapButton);
    }

    // ---- NotificationLabelPresenter.LabelView

    @Override
    public View getNotificationLabelContainer() {
        // The same container is read by getExtraToolbarPadding, so its visibility also changes the
        // padding reported to the map presenter.
        return findViewById(R.id.notificationLabelContainer);
    }

    @Override
    public TextView getNotificationLabel() {
        return findViewById(R.id.notificationLabel);
    }

    @Override
    public View getNotificationLabelDismissButton() {
        return findViewById(R.id.notificationLabelDismissButton);
    }

    @Override
    public TextView getNotificationsNumberView() {
        return findViewById(R.id.notificationsNumberView);
    }
}
