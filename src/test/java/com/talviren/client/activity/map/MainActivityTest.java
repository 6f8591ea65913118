/*
 * Robolectric tests that drive the main map screen from sign-in through drawer items, map
 * gestures, dialogs and results handed back from child screens. openMainScreen grants permissions,
 * places the device at HERE, builds MainActivity into the static controller and waits until five
 * pins are drawn, so each test starts after the first search has finished. Tests then read the map
 * through StandInMap.last(), the pin list from pins() and the screen's views, and they take
 * started screens from the activity's shadow in the order the app started them. awaitSearchAt and
 * searchLater wait for a later search by watching the circles drawn on the map.
 */
package com.talviren.client.activity.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.talviren.client.AppHarness;
import com.talviren.client.R;
import com.talviren.client.activity.coupons.CouponsActivity;
import com.talviren.client.activity.details.CreditCardDetailsActivity;
import com.talviren.client.activity.details.UpdateUserDetailsActivity;
import com.talviren.client.activity.invite.InviteActivity;
import com.talviren.client.activity.main.FutureParkingActivity;
import com.talviren.client.activity.main.HistoryActivity;
import com.talviren.client.activity.main.LeaseSteps;
import com.talviren.client.activity.main.QuoteListDialogFragment;
import com.talviren.client.activity.main.ReservedQuoteActivity;
import com.talviren.client.activity.settings.SettingsActivity;
import com.talviren.client.activity.vehicles.VehicleActivity;
import com.talviren.common.api.model.lease.QuoteTO;
import com.talviren.stubs.location.ShadowFusedLocationApi;
import com.talviren.stubs.maps.StandInMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/**
 * Main-screen jobs M1–M10, each from the app's start, signed in through the stand-in server, on
 * the stand-in map and location.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Near Habima Square: spot 5 (electric, 20 m away) is the closest of the five seeded spots. */
    public static final LatLng HERE = new LatLng(32.0728, 34.7788);

    /**
     * Overwritten by every openMainScreen call, so it holds the controller of the most recently
     * opened main screen only.
     */
    public static ActivityController<MainActivity> controller;

    /** Signs in, grants location, puts the device at HERE and opens the main screen with its pins. */
    public static MainActivity openMainScreen(String phone) {
        // AppHarness.signIn returns the intent that the signed-in app would open, and that intent
        // launches the main screen.
        return openMainScreen(AppHarness.signIn(phone));
    }

    public static MainActivity openMainScreen(Intent main) {
        // The permissions are granted before the activity is built, so they are already held when
        // its lifecycle runs during setup.
        shadowOf(AppHarness.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                Manifest.permission.POST_NOTIFICATIONS);
        // The position is set before setup so the first location the screen reads is HERE, which
        // m1 checks as the camera target.
        ShadowFusedLocationApi.setLocation(HERE.latitude, HERE.longitude);
        // setup() runs the activity through create, start and resume, so the map and the first
        // search begin here.
        controller = Robolectric.buildActivity(MainActivity.class, main).setup();
        // Waiting for all five pins keeps later assertions from racing the first search and its
        // results.
        AppHarness.waitUntil(() -> pins().size() == 5);
        return controller.get();
    }

    /** The spot pins on the map (bitmap icons; the selected pin is drawn over one of them). */
    public static List<StandInMap.PlacedMarker> pins() {
        // Before any map exists this is null, and the empty list then keeps a waitUntil condition
        // false instead of throwing.
        StandInMap map = StandInMap.last();
        // A marker counts only if its icon is a Bitmap and its vertical anchor is exactly 1, so
        // markers drawn any other way are left out of the count.
        return map == null ? List.of() : map.shownMarkers().stream()
                .filter(m -> m.icon() instanceof Bitmap && m.options.getAnchorV() == 1f).collect(Collectors.toList());
    }

    public static String text(MainActivity activity, int id) {
        // Throws ClassCastException if the id names a view that is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String next(MainActivity activity) {
        // getNextStartedActivity removes the intent it returns, so each call yields the following
        // started screen, and it throws NullPointerException when nothing was started.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Waits for a search that the app started after this call to be drawn. */
    public static void awaitSearchAt(LatLng target) {
        // The wait ends only when exactly one circle is shown and it is centred on target; if the
        // circle already sits at target, it returns at once.
        AppHarness.waitUntil(() -> StandInMap.last().shownCircles().size() == 1
                && StandInMap.last().shownCircles().get(0).options.getCenter().equals(target));
    }

    @Test
    public void m1MapCentredOnLocationAndDrawerItemsOpenTheirScreens() {
        MainActivity activity = openMainScreen("0501000001");
        // The camera follows the location set in openMainScreen.
        assertEquals(HERE, StandInMap.last().camera().target);
        // items[i] must open screens[i], so the two arrays must stay the same length and in the
        // same order.
        int[] items = {R.id.historyItem, R.id.futureLeaseItem, R.id.vehiclesItem, R.id.cardItem, R.id.couponsItem,
                R.id.inviteItem, R.id.settingsItem};
        Class<?>[] screens = {HistoryActivity.class, FutureParkingActivity.class, VehicleActivity.class,
                CreditCardDetailsActivity.class, CouponsActivity.class, InviteActivity.class, SettingsActivity.class};
        for (int i = 0; i < items.length; i++) {
            // Each started intent is taken by next before the following item is tapped, so every
            // check sees only the screen its own item opened.
            activity.getDrawerList().getMenu().performIdentifierAction(items[i], 0);
            assertEquals(screens[i].getName(), next(activity));
        }
    }

    @Test
    public void m2m6SearchDrawsPinsAndTheClosestQuoteFillsThePanel() {
        MainActivity activity = openMainScreen("0501000002");
        // The first search draws a single circle with a 1000 m radius around HERE.
        assertEquals(1, StandInMap.last().shownCircles().size());
        assertEquals(1000, StandInMap.last().shownCircles().get(0).options.getRadius(), 0);
        // The title is passed as the assertion message so a failure shows which spot filled the
        // panel.
        assertTrue(text(activity, R.id.quoteViewTitle), text(activity, R.id.quoteViewTitle).contains("Habima"));
        assertEquals(7 + 2, activity.getPricingContainer().getChildCount());
        assertEquals(View.VISIBLE, activity.getQuoteListMapButton().getVisibility());
        assertEquals(1, activity.getRecyclerView().getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.getSpotThumbnail().getVisibility());
        assertEquals(4f, activity.getSpotRatingBar().getRating(), 0);
        assertEquals(activity.getString(R.string.spot_rating_label, 3), activity.getSpotRatingText().getText().toString());
        assertEquals(activity.getString(R.string.spot_size_small), activity.getQuoteSpotSize().getText().toString());
        assertEquals(activity.getString(R.string.spot_distance_from_destination, 19), activity.getQuoteDistance().getText().toString());
        assertEquals(View.VISIBLE, activity.getElectricChargingLayout().getVisibility());
        // No coupon is shown before one is added.
        assertEquals(View.GONE, activity.getCouponLayout().getVisibility());

        activity.getDrawerList().getMenu().performIdentifierAction(R.id.couponsItem, 0);
        Intent couponsScreen = shadowOf(activity).getNextStartedActivity();
        // The coupons screen is built from the very intent the drawer started, so its result can
        // be handed back to the main screen afterwards.
        CouponsActivity coupons = Robolectric.buildActivity(CouponsActivity.class, couponsScreen).setup().get();
        ((TextView) coupons.findViewById(R.id.couponCode)).setText("WELCOME10");
        coupons.findViewById(R.id.add_coupon_button).performClick();
        // Adding the code goes through the server, so the test waits until the coupon list holds
        // exactly one entry.
        AppHarness.waitUntil(() -> ((RecyclerView) coupons.findViewById(R.id.coupons_recycler_view)).getAdapter().getItemCount() == 1);
        // Returning RESULT_OK with no data is what makes the main screen show the coupon, which
        // the following wait checks.
        shadowOf(activity).receiveResult(couponsScreen, android.app.Activity.RESULT_OK, null);
        AppHarness.waitUntil(() -> activity.getCouponLayout().getVisibility() == View.VISIBLE);
        assertTrue(activity.getCouponTextView().getText().toString().startsWith(activity.getString(R.string.quote_coupon, "10%")));
    }

    @Test
    public void m2VehicleChosenOnItsScreenSearchesAgain() {
        MainActivity activity = openMainScreen("0501000011");
        activity.getDrawerList().getMenu().performIdentifierAction(R.id.vehiclesItem, 0);
        Intent vehicles = shadowOf(activity).getNextStartedActivity();
        // circles keeps every circle ever drawn, not only the ones shown, so a later search shows
        // up as a larger count.
        int drawnBefore = StandInMap.last().circles.size();
        // Handing back RESULT_OK with no data starts a new search; the wait then needs a new
        // circle and all five pins again.
        shadowOf(activity).receiveResult(vehicles, android.app.Activity.RESULT_OK, null);
        AppHarness.waitUntil(() -> StandInMap.last().circles.size() > drawnBefore && pins().size() == 5);
    }

    @Test
    public void m3KeyboardSearchTakesTheFirstPlaceAndSearchesThere() {
        MainActivity activity = openMainScreen("0501000003");
        // The toggle has to be clicked first for the search box to be used.
        activity.getSearchToggle().performClick();
        EditText box = activity.getSearchBox();
        box.setText("Dizengoff");
        // Waits for more than one suggestion so the search action has a list to take the first
        // place from.
        AppHarness.waitUntil(() -> activity.getAddressList().getAdapter().getCount() > 1);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search is expected at the first suggested place, and the box is hidden afterwards.
        awaitSearchAt(new LatLng(32.0754, 34.7748));
        assertEquals(View.GONE, box.getVisibility());
    }

    @Test
    public void m4PanFarOrLongPressSearchesThereAndMarkerTapSelectsALot() {
        MainActivity activity = openMainScreen("0501000004");
        StandInMap map = StandInMap.last();
        LatLng near = new LatLng(32.0738, 34.7788);
        // The near point is 0.001° of latitude north of HERE, about 111 m, and the check after
        // idling expects the circle to stay at HERE.
        map.pan(near);
        // Runs queued main-thread work so any search the pan posts would have started before the
        // check.
        ShadowLooper.idleMainLooper();
        assertEquals(HERE, map.shownCircles().get(0).options.getCenter());
        // The far point is about 0.0126° north and 0.003° east of HERE, roughly 1.4 km, and the
        // test expects a search centred on it.
        LatLng far = new LatLng(32.0854, 34.7818);
        map.pan(far);
        awaitSearchAt(far);
        LatLng pressed = new LatLng(32.0717, 34.7870);
        map.longPress(pressed);
        awaitSearchAt(pressed);

        // get() throws NoSuchElementException if no pin sits exactly at that position.
        StandInMap.PlacedMarker dizengoff = pins().stream()
                .filter(m -> m.position.equals(new LatLng(32.0752, 34.7752))).findFirst().get();
        map.tapMarker(dizengoff);
        ShadowLooper.idleMainLooper();
        assertTrue(text(activity, R.id.quoteViewTitle).contains("Dizengoff"));
        activity.getReserveSpotButton().performClick(); // a lot's spot: the vehicle is confirmed first
        LeaseSteps.dialog(activity, "validate_vehicle");
    }

    @Test
    public void m5FutureStartSearchesAgain() {
        // searchLater confirms the dialog, and the test expects it to be closed afterwards.
        assertTrue(!searchLater(openMainScreen("0501000005"), 1).isShowing());
    }

    /** Moves the start some days on in the future-start dialog and waits for the search it starts. */
    public static AlertDialog searchLater(MainActivity activity, int days) {
        // Opens the future-start dialog, and idling lets it show before
        // ShadowDialog.getLatestDialog reads it.
        activity.getFutureLeaseButton().performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        android.widget.NumberPicker day = dialog.findViewById(R.id.spotStartTimeDate);
        // Moves the day picker forward from its current value by days.
        day.setValue(day.getValue() + days);
        // The circle count is taken before confirming, so the wait below needs a circle drawn by
        // this search.
        int drawnBefore = StandInMap.last().circles.size();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHarness.waitUntil(() -> StandInMap.last().circles.size() > drawnBefore && pins().size() == 5);
        return dialog;
    }

    @Test
    public void m7OrderWithoutVehicleAndCardOpensTheDetailsScreenThenOrders() {
        MainActivity activity = openMainScreen("0501000007");
        // Reserve and then confirm, with this account lacking a vehicle and card, leads to the
        // details screen checked below.
        activity.getReserveSpotButton().performClick();
        activity.getConfirmSpotButton().performClick();
        Intent details = LeaseSteps.nextStarted(activity);
        assertEquals(UpdateUserDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The vehicle and card are saved before RESULT_OK is handed back, and the main screen then
        // goes on to start the lease screen.
        LeaseSteps.saveVehicleAndCard();
        shadowOf(activity).receiveResult(details, android.app.Activity.RESULT_OK, null);
        // The order's quote travels in the PARK_ARG_KEY extra of the next started screen.
        QuoteTO quote = (QuoteTO) LeaseSteps.nextStarted(activity).getSerializableExtra(ReservedQuoteActivity.PARK_ARG_KEY);
        // Calls checkout for the ordered quote's lease id and waits for its callback.
        LeaseSteps.<QuoteTO>await(cb -> LeaseSteps.quotes().checkout(quote.getLease().getId(), null, null, cb));
    }

    @Test
    public void m7OrderTheClosestSpotOpensTheLeaseScreen() {
        // The account is signed in with a vehicle and card beforehand, so a plain intent to
        // MainActivity is enough to open the screen.
        LeaseSteps.signInWithVehicleAndCard();
        MainActivity activity = openMainScreen(new Intent(AppHarness.app(), MainActivity.class));
        activity.getReserveSpotButton().performClick();
        activity.getConfirmSpotButton().performClick();
        Intent started = LeaseSteps.nextStarted(activity);
        assertEquals(ReservedQuoteActivity.class.getName(), started.getComponent().getClassName());
        QuoteTO quote = (QuoteTO) started.getSerializableExtra(ReservedQuoteActivity.PARK_ARG_KEY);
        LeaseSteps.<QuoteTO>await(cb -> LeaseSteps.quotes().checkout(quote.getLease().getId(), null, null, cb));
        // Spot 5 is the closest seeded spot to HERE, so it is the one ordered.
        assertEquals(5, (int) quote.getLease().getSpot().getId());
    }

    @Test
    public void m4ListSortsByPrice() {
        MainActivity activity = openMainScreen("0501000014");
        activity.getQuoteListMapButton().performClick();
        QuoteListDialogFragment list = LeaseSteps.dialog(activity, "quote_list");
        ListView rows = list.getDialog().findViewById(R.id.nearbyParksListView);
        // An ascending copy of the costs as the list first shows them.
        List<Double> sorted = costs(rows).stream().sorted().collect(Collectors.toList());
        // The list must start out unsorted, or the later wait would pass without the button doing
        // anything.
        assertTrue(!costs(rows).equals(sorted));
        list.getDialog().findViewById(R.id.orderByPrice).performClick();
        // The button's reorder is awaited until the row costs match the ascending copy.
        AppHarness.waitUntil(() -> costs(rows).equals(sorted));
    }

    /**
     * Reads each adapter row as a QuoteTO, which throws ClassCastException for any other item, and
     * returns its cost in row order.
     */
    private static List<Double> costs(ListView rows) {
        return java.util.stream.IntStream.range(0, rows.getAdapter().getCount())
                .mapToObj(i -> ((QuoteTO) rows.getAdapter().getItem(i)).getCost()).collect(Collectors.toList());
    }

    @Test
    public void m8ZoneTapSearchesThere() {
        MainActivity activity = openMainScreen("0501000008");
        activity.getDrawerList().getMenu().performIdentifierAction(R.id.myPlacesItem, 0);
        RecyclerView gallery = activity.getGalleryRecyclerView();
        // The gallery adapter is set some time after the drawer item is tapped, hence the wait.
        AppHarness.waitUntil(() -> gallery.getAdapter() != null);
        assertEquals(View.VISIBLE, activity.getGalleryContainer().getVisibility());
        // Measuring and laying out at 1080×1920 makes the RecyclerView create its item views;
        // without this, findViewHolderForAdapterPosition returns null.
        gallery.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        gallery.layout(0, 0, 1080, 1920);
        // Taps the third zone, at adapter position 2, and expects a search at that zone's point
        // and the gallery hidden.
        gallery.findViewHolderForAdapterPosition(2).itemView.performClick();
        awaitSearchAt(new LatLng(32.07, 34.776));
        assertEquals(View.GONE, activity.getGalleryContainer().getVisibility());
    }

    @Test
    public void m9NoConnectionShowsTheLabel() {
        MainActivity activity = openMainScreen("0501000009");
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the connectivity check see no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Advances the main looper clock by 31 seconds so delayed work posted within that time
        // runs before the label is checked.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, activity.getNotificationLabelContainer().getVisibility());
        assertEquals(activity.getString(R.string.no_connection_label), text(activity, R.id.notificationLabel));
    }

    @Test
    public void m10ServerPromptIsShown() {
        MainActivity activity = openMainScreen("0501000010");
        // The prompt is looked up by its fragment tag, so this throws NullPointerException if the
        // prompt was never shown.
        DialogFragment prompt = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("custom_prompt");
        assertEquals("Welcome to TalviRen", ((TextView) prompt.getDialog().findViewById(R.id.promptTitle)).getText().toString());
    }
}
