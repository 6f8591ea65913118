/*
 * Runs the main screen's navigation drawer: it connects the header views and menu items of a
 * DrawerView to analytics tracking, activity launches, other presenters and event-bus updates.
 * takeView stores the header widgets and sets their click listeners. onStart then takes the drawer
 * layout and menu, restyles the titles and subscribes the bus listeners, which onStop removes.
 * onResume refreshes the alert icons, the name and the picture. A menu tap is tracked, acted on,
 * and the drawer closes after the activity animation delay. Results come back through
 * onActivityResult, keyed by the request codes this class passes out.
 */
package com.talviren.client.mvp.main.drawer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.talviren.client.R;
import com.talviren.client.activity.coupons.CouponsActivity;
import com.talviren.client.activity.details.CreditCardDetailsActivity;
import com.talviren.client.activity.details.PersonalDetailsActivity;
import com.talviren.client.activity.invite.InviteActivity;
import com.talviren.client.activity.main.AlertEnabledStateChangedEvent;
import com.talviren.client.activity.main.DrawerListAdapter;
import com.talviren.client.activity.main.FutureParkingActivity;
import com.talviren.client.activity.main.HistoryActivity;
import com.talviren.client.activity.map.AddVehicleOptionSelectedEvent;
import com.talviren.client.activity.settings.SettingsActivity;
import com.talviren.client.activity.vehicles.VehicleActivity;
import com.talviren.client.api.event.HideZoneEvent;
import com.talviren.client.api.event.LeaseStateChangedEvent;
import com.talviren.client.api.event.NotificationTagEvent;
import com.talviren.client.api.event.ShowZoneEvent;
import com.talviren.client.api.event.UserDataChangedEvent;
import com.talviren.client.api.service.UserService;
import com.talviren.client.mvp.lease.LeaseStateRepository;
import com.talviren.client.mvp.main.search.AddressSearchModeChangedEvent;
import com.talviren.client.mvp.main.zone.ZonePresenter;
import com.talviren.client.util.ContactsService;
import com.talviren.client.util.CustomTypefaceSpan;
import com.talviren.client.util.ImageService;
import com.talviren.client.util.TalviRenApplication;
import com.talviren.client.util.Prefs;
import com.talviren.client.util.ThreadRunner;
import com.talviren.client.util.TrackingService;
import com.talviren.client.util.forms.utils.ReflectionUtils;
import com.talviren.client.util.location.LocationPresenter;
import com.talviren.clients.api.model.UserData;
import com.talviren.common.api.model.user.VehicleTO;
import com.talviren.common.mvp.BasePresenter;
import com.talviren.common.mvp.BaseView;
import com.talviren.common.util.DrawableUtils;
import com.talviren.common.util.StringUtils;
import com.talviren.common.util.event.EventBus;
import com.talviren.common.util.event.Listener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class MainActivityDrawerPresenter extends BasePresenter<MainActivityDrawerPresenter.DrawerView> {

    /**
     * Request codes handed to the view when it launches activities or the photo picker.
     * onActivityResult switches on these same values to tell results apart, so they must stay
     * distinct.
     */
    private static final int SETTINGS_ACTIVITY_REQUEST_CODE = 1000;
    private static final int VEHICLES_ACTIVITY_REQUEST_CODE = 1001;
    private static final int COUPONS_ACTIVITY_REQUEST_CODE = 1002;
    private static final int PICK_PHOTO_REQUEST_CODE = 1003;

    /**
     * 0x99000000 is 60% opaque black.
     */
    private static final int DEFAULT_SCRIM_COLOR = 0x99000000;
    /**
     * Maps drawer menu item ids to analytics action string ids. It is filled once by the
     * constructor and read by applyTrackAction, and items with no entry are not tracked.
     */
    private final Map<Integer, Integer> viewItemToAnalyticsName = new HashMap<>();

    private final Listener<AddVehicleOptionSelectedEvent> vehicleOptionSelectedListener = new Listener<>() {
        @Override
        public void onEvent(AddVehicleOptionSelectedEvent addVehicleOptionSelectedEvent) {
        }
    };

    /**
     * Calls lockDrawer when an address search starts and unlockDrawer when it ends.
     */
    private final Listener<AddressSearchModeChangedEvent> searchModeChangedListener = new Listener<>() {

        @Override
        public void onEvent(AddressSearchModeChangedEvent event) {
            if (event.isSearching()) {
                view.lockDrawer();
            } else {
                view.unlockDrawer();
            }
        }
    };

    /**
     * The getDrawerList check matters because refreshNotificationState reads the menu through the
     * drawerList field, which is only set in onStart and is cleared by cleanupOldView.
     */
    private final Listener<UserDataChangedEvent> userDataChangedListener = new Listener<>() {

        @Override
        public void onEvent(UserDataChangedEvent event) {
            if (MainActivityDrawerPresenter.this.view != null) {
                if (view.getDrawerList() != null) {
                    // false keeps the future-lease icon plain; notificationTagEventListener is the
                    // only caller that passes true.
                    refreshNotificationState(false);
                    updateNameText();
                }
            }
        }
    };

    /**
     * Sends an on or off action under the main category for every toggle. Only when alerts become
     * disabled, and a view is still attached, does it ask the view for the prompt.
     */
    private final Listener<AlertEnabledStateChangedEvent> alertsStateChangedListener = new Listener<>() {

        @Override
        public void onEvent(AlertEnabledStateChangedEvent event) {
            int actionId;
            if (event.isEnabled()) {
                actionId = R.string.action_notification_clicked_on;
            } else {
                actionId = R.string.action_notification_clicked_off;
            }

            trackingService.trackEvent().category(R.string.category_main).action(actionId).send();
            if (!event.isEnabled()) {
                if (MainActivityDrawerPresenter.this.view != null) {
                    view.showAlertsDisabledPrompt();
                }
            }
        }
    };

    /**
     * A lease state change can alter the card, vehicle or future-lease icons, so it refreshes them
     * without forcing the future-lease alert.
     */
    private final Listener<LeaseStateChangedEvent> leaseStateChangedEventListener = new Listener<>() {

        @Override
        public void onEvent(LeaseStateChangedEvent event) {
            if (MainActivityDrawerPresenter.this.view != null) {
                if (view.getDrawerList() != null) {
                    refreshNotificationState(false);
                }
            }
        }
    };

    /**
     * Zone visibility events, shown here and hidden below, both re-run updateSelectedItem while a
     * view is attached.
     */
    private final Listener<ShowZoneEvent> showZoneEventListener = new Listener<>() {
        @Override
        public void onEvent(ShowZoneEvent showZoneEvent) {
            if (MainActivityDrawerPresenter.this.view != null) {
                updateSelectedItem();
            }
        }
    };

    private final Listener<HideZoneEvent> hideZoneEventListener = new Listener<>() {
        @Override
        public void onEvent(HideZoneEvent hideZoneEvent) {
            if (MainActivityDrawerPresenter.this.view != null) {
                updateSelectedItem();
            }
        }
    };

    @Inject
    Context context;
    @Inject
    ThreadRunner threadRunner;
    @Inject
    LocationPresenter locationPresenter;
    @Inject
    Prefs prefs;
    @Inject
    ZonePresenter zonePresenter;
    @Inject
    UserService userService;
    @Inject
    TrackingService trackingService;
    @Inject
    ImageService imageService;
    @Inject
    ContactsService contactsService;
    @Inject
    TalviRenApplication application;
    @Inject
    EventBus eventBus;
    @Inject
    LeaseStateRepository leaseStateRepository;
    /**
     * Cached widgets. The header views are set in takeView and the drawer views in onStart, and
     * all of them are nulled in cleanupOldView, so code that uses them needs a view that is both
     * taken and started.
     */
    private ImageView profilePic;
    private TextView personalDetails;
    private ImageView editDetailsButton;
    private DrawerLayout drawerLayout;
    private NavigationView drawerList;

    /**
     * Shared by the name text and the edit button, so both open the personal details screen with
     * the same tracking action.
     */
    private final View.OnClickListener editPersonalDetailsListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (MainActivityDrawerPresenter.this.view != null) {
                track(R.string.action_drawer_header_personal_details_clicked);
                view.startActivity(PersonalDetailsActivity.class);
            }
        }
    };

    /**
     * Passes PICK_PHOTO_REQUEST_CODE so the chosen image returns through onActivityResult, where
     * it is saved on a background thread.
     */
    private final View.OnClickListener editProfilePicListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            track(R.string.action_profile_pic_button_clicked);
            view.showPhotoPicker(PICK_PHOTO_REQUEST_CODE);
        }
    };

    /**
     * The only path that refreshes with forceAlert true, which draws the alert dot on the
     * future-lease item.
     */
    private final Listener<NotificationTagEvent> notificationTagEventListener = event -> {
        refreshNotificationState(true);
    };

    @Inject
    public MainActivityDrawerPresenter() {
        // Fills the analytics map once, because the presenter is a singleton that is reused across
        // views.
        insertItemsToMap();
    }

    private void insertItemsToMap() {
        viewItemToAnalyticsName.put(R.id.myPlacesItem, R.string.action_my_places_button_clicked);
        viewItemToAnalyticsName.put(R.id.mapItem, R.string.action_map_button_clicked);
        viewItemToAnalyticsName.put(R.id.futureLeaseItem, R.string.action_future_reservation_button_clicked);
        viewItemToAnalyticsName.put(R.id.historyItem, R.string.action_history_button_clicked);
        viewItemToAnalyticsName.put(R.id.vehiclesItem, R.string.action_vehicles_button_clicked);
        viewItemToAnalyticsName.put(R.id.inviteItem, R.string.action_tell_friends_button_clicked);
        viewItemToAnalyticsName.put(R.id.cardItem, R.string.action_credit_card_button_clicked);
        viewItemToAnalyticsName.put(R.id.couponsItem, R.string.action_coupons_button_clicked);
        viewItemToAnalyticsName.put(R.id.ownerItem, R.string.action_coupons_button_clicked);
        viewItemToAnalyticsName.put(R.id.settingsItem, R.string.action_settings_button_clicked);
    }

    /**
     * cleanupOldView runs first, so the previous view's header listeners are removed before this
     * view's widgets replace the cached ones.
     */
    @Override
    public void takeView(DrawerView view, boolean startActivityAfterEnableDisable) {
        cleanupOldView();

        this.view = view;
        personalDetails = this.view.getHeaderPersonalDetails();
        profilePic = this.view.getHeaderProfilePic();
        editDetailsButton = this.view.getHeaderEditDetailsButton();

        personalDetails.setOnClickListener(editPersonalDetailsListener);
        editDetailsButton.setOnClickListener(editPersonalDetailsListener);
        profilePic.setOnClickListener(editProfilePicListener);
    }


    /**
     * Must run after takeView, since it reads the drawer layout and menu from view; later methods
     * such as refreshNotificationState and closeDrawer depend on these fields.
     */
    @Override
    public void onStart() {
        super.onStart();

        drawerLayout = view.getDrawerLayout();
        drawerList = view.getDrawerList();

        // Wraps each title in a SpannableString with a Rubik typeface span over its whole length.
        // SPAN_INCLUSIVE_INCLUSIVE makes the span also cover text inserted at either edge.
        for (int i = 0; i < drawerList.getMenu().size(); i++) {
            MenuItem item = drawerList.getMenu().getItem(i);
            SpannableString newItemTitle = new SpannableString(item.getTitle());
            newItemTitle.setSpan(new CustomTypefaceSpan("", context.getResources().getFont(R.font.rubik_regular)), 0, newItemTitle.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            item.setTitle(newItemTitle);
        }

        // Returning false tells NavigationView not to show the tapped item as selected.
        drawerList.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                itemSelected(menuItem);
                return false;
            }
        });

        // Each listener added here is removed in onStop; the two lists must stay paired, or events
        // would reach a stopped presenter.
        eventBus.addListener(AddVehicleOptionSelectedEvent.class, vehicleOptionSelectedListener);
        eventBus.addListener(AddressSearchModeChangedEvent.class, searchModeChangedListener);
        eventBus.addListener(AlertEnabledStateChangedEvent.class, alertsStateChangedListener);
        eventBus.addListener(LeaseStateChangedEvent.class, leaseStateChangedEventListener);
        eventBus.addListener(UserDataChangedEvent.class, userDataChangedListener);
        eventBus.addListener(ShowZoneEvent.class, showZoneEventListener);
        eventBus.addListener(HideZoneEvent.class, hideZoneEventListener);
        eventBus.addListener(NotificationTagEvent.class, notificationTagEventListener);
    }

    @Override
    public void onResume() {
        // Sets the scrim colour only after the activity animation duration has passed. The null
        // check covers a drawer layout that was cleared during the delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (drawerLayout != null) {
                    drawerLayout.setScrimColor(DEFAULT_SCRIM_COLOR);
                }
            }
        }, application.getResources().getInteger(R.integer.details_activity_animation_duration));

        // A plain refresh: it resets the future-lease icon to its normal drawable and re-checks
        // the card and vehicle states.
        refreshNotificationState(false);
        updateNameText();
        updatePic();
        updateSelectedItem();
    }

    @Override
    public void onStop() {
        super.onStop();

        eventBus.removeListener(AddVehicleOptionSelectedEvent.class, vehicleOptionSelectedListener);
        eventBus.removeListener(AddressSearchModeChangedEvent.class, searchModeChangedListener);
        eventBus.removeListener(AlertEnabledStateChangedEvent.class, alertsStateChangedListener);
        eventBus.removeListener(LeaseStateChangedEvent.class, leaseStateChangedEventListener);
        eventBus.removeListener(UserDataChangedEvent.class, userDataChangedListener);
        eventBus.removeListener(ShowZoneEvent.class, showZoneEventListener);
        eventBus.removeListener(HideZoneEvent.class, hideZoneEventListener);
        eventBus.removeListener(NotificationTagEvent.class, notificationTagEventListener);
    }

    /**
     * Clears the view and its listeners, so a singleton presenter does not keep views that are
     * being destroyed.
     */
    @Override
    public void onDestroy(DrawerView view) {
        super.onDestroy(view);

        cleanupOldView();
    }

    /**
     * Menu actions go under the menu category, while the alert toggle above uses the main
     * category.
     */
    private void track(int value) {
        trackingService.trackEvent().category(R.string.category_menu).action(value).send();
    }

    /**
     * Each of the three items either gets the alert version of its current icon or is reset to its
     * base drawable. For example, a user who has a card and one vehicle named "Car", refreshed
     * with forceAlert false, gets all three base icons. Resetting is what clears a dot once its
     * condition is gone.
     */
    private void refreshNotificationState(boolean forceAlert) {
        UserData userData = userService.getUserData();
        Menu menu = drawerList.getMenu();
        MenuItem cardItem = menu.findItem(R.id.cardItem);
        if (!userData.hasCreditCard()) {
            setIconWithAlert(cardItem);
        } else {
            cardItem.setIcon(R.drawable.menu_payment_icon);
        }

        MenuItem vehicle = menu.findItem(R.id.vehiclesItem);
        String firstVehicleName = userData.getUser().getVehicles().stream().findFirst().map(VehicleTO::getName).orElse(null);
        // A vehicle named "/gen" gets the alert icon just like having no vehicle at all. Only the
        // first vehicle in the list is checked; with an empty list firstVehicleName is null and the
        // name test fails.
        if (!userData.hasVehicle() || "/gen".equals(firstVehicleName)) {
            setIconWithAlert(vehicle);
        } else {
            vehicle.setIcon(R.drawable.menu_vehicle_icon);
        }

        MenuItem futureLease = menu.findItem(R.id.futureLeaseItem);
        if (forceAlert) {
            setIconWithAlert(futureLease);
        } else {
            futureLease.setIcon(R.drawable.new_future_icon);
        }
    }

    /**
     * Both drawables are cast to BitmapDrawable, so the menu icons and the dot must be bitmap
     * resources. combineImages gets the item's current bitmap first and the dot second, and the
     * result replaces the icon.
     */
    private void setIconWithAlert(MenuItem item) {
        BitmapDrawable icon = ((BitmapDrawable) item.getIcon());
        BitmapDrawable alertDot = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.new_alert));
        Bitmap combined = imageService.combineImages(icon.getBitmap(), alertDot.getBitmap());
        item.setIcon(new BitmapDrawable(context.getResources(), combined));
    }


    /**
     * Does nothing when no view is attached. The header listeners are cleared through the view's
     * getters because the cached fields have just been nulled, and view is nulled last because
     * those getters still need it.
     */
    private void cleanupOldView() {
        if (view != null) {
            if (drawerList != null) {
                drawerList.setNavigationItemSelectedListener(null);
            }

            drawerList = null;
            drawerLayout = null;
            personalDetails = null;
            profilePic = null;
            editDetailsButton = null;

            view.getHeaderPersonalDetails().setOnClickListener(null);
            view.getHeaderProfilePic().setOnClickListener(null);
            view.getHeaderEditDetailsButton().setOnClickListener(null);
            view = null;
        }
    }

    /**
     * Records a screen view each time the drawer opens.
     */
    public void onDrawerOpened() {
        trackingService.trackScreenView(R.string.screen_menu);
    }

    /**
     * Goes through the same path as tapping the vehicles item, so the tap is tracked and
     * VehicleActivity is launched for a result. It needs drawerList, so it only works after
     * onStart.
     */
    public void startAddVehicleActivity() {
        itemSelected(drawerList.getMenu().findItem(R.id.vehiclesItem));
    }

    /**
     * The runnable closes the drawer and checks view again, because it may run after the animation
     * delay, when cleanupOldView may already have cleared the view.
     */
    private void itemSelected(MenuItem menuItem) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.closeDrawer(0);
                }
            }
        };

        int menuItemId = menuItem.getItemId();

        // Tracking happens before the switch, so every item with a map entry is recorded whichever
        // branch runs.
        applyTrackAction(menuItemId);

        switch (menuItemId) {
            case R.id.historyItem:
                view.startActivity(HistoryActivity.class);
                waitFor(runnable);
                break;
            case R.id.futureLeaseItem:
                view.startActivity(FutureParkingActivity.class);
                waitFor(runnable);
                break;
            case R.id.vehiclesItem:
                view.startActivityForResult(VehicleActivity.class, VEHICLES_ACTIVITY_REQUEST_CODE);
                waitFor(runnable);
                break;
            case R.id.cardItem:
                view.startActivity(CreditCardDetailsActivity.class);
                waitFor(runnable);
                break;
            case R.id.couponsItem:
                view.startActivityForResult(CouponsActivity.class, COUPONS_ACTIVITY_REQUEST_CODE);
                waitFor(runnable);
                break;
            case R.id.inviteItem:
                view.startActivity(InviteActivity.class);
                waitFor(runnable);
                break;
            case R.id.mapItem:
                locationPresenter.moveToCurrentLocation();
                waitFor(runnable);
                break;
            case R.id.myPlacesItem:
                zonePresenter.showGallery();
                waitFor(runnable);
                break;
            // The owner item hands off to the application and schedules no drawer close.
            case R.id.ownerItem:
                application.enterOwnerUrl(context);
                break;
            case R.id.settingsItem:
                view.startActivityForResult(SettingsActivity.class, SETTINGS_ACTIVITY_REQUEST_CODE);
                waitFor(runnable);
                break;
            // Unknown ids launch nothing and close the drawer at once rather than after the delay.
            default:
                runnable.run();
                break;
        }
    }

    private void applyTrackAction(int menuItemId) {
        Integer actionNameId = viewItemToAnalyticsName.get(menuItemId);
        if (actionNameId != null) {
            track(actionNameId);
        }
    }

    /**
     * The Handler is bound to the calling thread's Looper, so this must be called from a thread
     * that has one, such as the UI thread where menu taps arrive.
     */
    private void waitFor(Runnable runnable) {
        // runs after the activity animation duration has passed.
        long delay = application.getResources().getInteger(R.integer.details_activity_animation_duration);
        new Handler().postDelayed(runnable, delay);
    }

    /**
     * Returns true only if the drawer was open and a close was started, telling the caller the
     * action was used up. It reads drawerLayout and drawerList, so it needs onStart to have run.
     */
    public boolean closeDrawer() {
        if (drawerLayout.isDrawerOpen(drawerList)) {
            drawerLayout.closeDrawer(drawerList, true);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Each branch acts only on RESULT_OK, and request codes not listed here are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        switch (requestCode) {
            case SETTINGS_ACTIVITY_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    // A missing extra reads as false, so an OK result without it does not log out.
                    boolean logout = data.getBooleanExtra("LOGOUT_INTENT_EXTRA", false);
                    if (logout) {
                        application.logout();
                    }
                }

                break;

            case VEHICLES_ACTIVITY_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    eventBus.fire(new SelectedVehicleChangedEvent());
                }
                break;
            // The photo is saved through threadRunner rather than inline; savePicAndUpdate then
            // posts updatePic back to the main thread.
            case PICK_PHOTO_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    threadRunner.run(new Runnable() {
                        @Override
                        public void run() {
                            savePicAndUpdate(data.getData());
                        }
                    });
                }
                break;

            case COUPONS_ACTIVITY_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    eventBus.fire(new CouponActivatedEvent());
                }
                break;
        }
    }

    /**
     * Asks for the picture at the ImageView's current width and height, which are 0 if it has not
     * been laid out yet. The UI is refreshed only through runOnMainThread, because this runs on
     * the threadRunner thread.
     */
    private void savePicAndUpdate(Uri data) {
        imageService.saveProfilePic(data, profilePic.getWidth(), profilePic.getHeight());

        application.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                updatePic();
            }
        });
    }

    /**
     * Shows the stored name when StringUtils.isNotEmpty accepts it, and the default user name
     * string otherwise.
     */
    private void updateNameText() {
        String name = userService.getUser().getName();
        if (StringUtils.isNotEmpty(name)) {
            personalDetails.setText(name);
        } else {
            personalDetails.setText(R.string.default_user_name);
        }
    }

    private void updatePic() {
        Bitmap pic = imageService.loadProfilePic();
        profilePic.setImageBitmap(pic);
    }

    private void updateSelectedItem() {
        zonePresenter.isVisible();
    }

    public void selectedItemFromIntent(String menuItemStringId) {
    }

    /**
     * Contract for the host screen: it supplies the header and drawer widgets this presenter
     * caches and carries out navigation, prompts and drawer locking.
     */
    public interface DrawerView extends BaseView {

        DrawerLayout getDrawerLayout();

        ImageView getHeaderProfilePic();

        ImageView getHeaderEditDetailsButton();

        TextView getHeaderPersonalDetails();

        NavigationView getDrawerList();

        void showPhotoPicker(int requestCode);

        void lockDrawer();

        void unlockDrawer();

        void showAlertsDisabledPrompt();

        void offerLogout();

        void startInviteFriend(int contactGroupsActivityRequestCode);

        void rateAtPlayStore();

        void showTou();

        void closeDrawer(Integer value);
    }

    /**
     * Builds adapter items from six parallel resource arrays indexed by position. The icons array
     * sets the count, so the other arrays must be at least as long. An empty class name gives a
     * null activity, and a missing request code reads as -1.
     */
    public List<DrawerListAdapter.DrawerItemMetaData> buildDrawerItems(final Context context) {
        TypedArray icons = context.getResources().obtainTypedArray(R.array.menu_icons);
        TypedArray iconsActive = context.getResources().obtainTypedArray(R.array.menu_icons_active);
        TypedArray labels = context.getResources().obtainTypedArray(R.array.menu_labels);
        TypedArray classes = context.getResources().obtainTypedArray(R.array.menu_classes);
        TypedArray requestCodes = context.getResources().obtainTypedArray(R.array.menu_request_codes);
        TypedArray analyticsActions = context.getResources().obtainTypedArray(R.array.menu_analytics_actions);

        int navDrawerItemCount = icons.length();
        List<DrawerListAdapter.DrawerItemMetaData> buildItems = new ArrayList<>(navDrawerItemCount);

        for (int i = 0; i < navDrawerItemCount; i++) {
            try {
                // Combines the normal and active icon at the same index into one state selector.
                StateListDrawable stateListDrawable = DrawableUtils.getSelector(icons.getDrawable(i), iconsActive.getDrawable(i));
                String menuText = labels.getString(i);
                String className = classes.getString(i);
                Class<?> activity = null;
                if (StringUtils.isEmpty(className)) {
                    activity = null;
                } else {
                    activity = ReflectionUtils.fromString(className);
                }
                int requestCode = requestCodes.getInt(i, -1);
                String analyticsAction = analyticsActions.getString(i);

                buildItems.add(new DrawerListAdapter.DrawerItemMetaData(menuText, stateListDrawable, activity, requestCode, analyticsAction));
            } catch (ClassNotFoundException e) {
                Log.e(getClass().getName(), String.format("Exception %s", new Object[]{e}));
            }
        }
        // Each TypedArray is recycled after the loop and must not be used afterwards.
        icons.recycle();
        iconsActive.recycle();
        labels.recycle();
        classes.recycle();
        requestCodes.recycle();
        analyticsActions.recycle();
        return buildItems;
    }
}
