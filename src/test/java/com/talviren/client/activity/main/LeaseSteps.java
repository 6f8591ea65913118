package com.talviren.client.activity.main;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.model.LatLng;
import com.talviren.client.AppHarness;
import com.talviren.client.R;
import com.talviren.client.activity.map.MainActivity;
import com.talviren.client.activity.map.MainActivityTest;
import com.talviren.client.api.Callback;
import com.talviren.client.api.service.QuoteService;
import com.talviren.client.api.service.UserService;
import com.talviren.client.mvp.lease.LeaseStateRepository;
import com.talviren.clients.api.command.user.UpdateUserDetailsCommand;
import com.talviren.clients.api.model.UserData;
import com.talviren.common.api.model.ErrorTO;
import com.talviren.common.api.model.lease.QuoteTO;
import com.talviren.common.api.model.user.CreditCardTO;
import com.talviren.common.api.model.user.VehicleTO;
import com.talviren.common.model.VehicleSize;
import com.talviren.stubs.maps.StandInMap;

import org.joda.time.DateTime;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.atomic.AtomicReference;

/** The steps before the lease screen: sign in, vehicle and card, order; and opening the screen. */
public final class LeaseSteps {
    public static final String PLATE = "1234567";
    /** The seeded spots' places, by id. */
    private static final LatLng[] SPOTS = {null, new LatLng(32.0638, 34.7745), new LatLng(32.0752, 34.7752),
            new LatLng(32.0717, 34.7872), new LatLng(32.0741, 34.7925), new LatLng(32.0728, 34.7790)};
    private static int phone = (int) (System.nanoTime() % 1000000);
    private static final java.util.List<Integer> ordered = new java.util.ArrayList<>();

    private LeaseSteps() {
    }

    public static LeaseStateRepository repository() {
        return ReflectionHelpers.getField(AppHarness.app(), "leaseStateRepository");
    }

    public static QuoteService quotes() {
        return ReflectionHelpers.getField(AppHarness.app(), "quoteService");
    }

    /** Waits for a call through the app's services and returns its result. */
    public static <T> T await(java.util.function.Consumer<Callback<T>> call) {
        AtomicReference<Object> result = new AtomicReference<>();
        call.accept(callback(result));
        AppHarness.waitUntil(() -> result.get() != null);
        if (result.get() instanceof ErrorTO) throw new AssertionError(((ErrorTO) result.get()).getException());
        @SuppressWarnings("unchecked") T value = (T) result.get();
        return value;
    }

    /** A new user signed in, with a vehicle and a card. */
    public static void signInWithVehicleAndCard() {
        AppHarness.signIn("0521" + String.format("%06d", ++phone % 1000000));
        saveVehicleAndCard();
        forgetStartedScreens();
    }

    /** What the order flow's details screen saves: a vehicle and a card, then the user refreshed. */
    public static void saveVehicleAndCard() {
        VehicleTO vehicle = new VehicleTO();
        vehicle.setPlate(PLATE);
        vehicle.setName("Car");
        vehicle.setSize(VehicleSize.A);
        CreditCardTO card = new CreditCardTO();
        card.setNumber("4580000000000000");
        card.setExpMonth("12");
        card.setExpYear("30");
        card.setCode("123");
        card.setHolderName("Dana Levi");
        UpdateUserDetailsCommand details = new UpdateUserDetailsCommand();
        details.setVehicleTO(vehicle);
        details.setCreditCardTO(card);
        UserService users = ReflectionHelpers.getField(AppHarness.app(), "userService");
        LeaseSteps.<Boolean>await(cb -> users.updateUserDetails(details, cb));
        LeaseSteps.<UserData>await(cb -> users.refreshUserData(true, cb));
    }

    /** Screens started so far (sign-in's) are not the ones a test looks for. */
    private static void forgetStartedScreens() {
        while (shadowOf(AppHarness.app()).getNextStartedActivity() != null) {
            // drained
        }
    }

    /** Signs in and orders the spot, from now, on the main screen, and returns the quote it opens the lease screen with. */
    public static QuoteTO order(int spotId) {
        signInWithVehicleAndCard();
        return orderOn(MainActivityTest.openMainScreen(new Intent(AppHarness.app(), MainActivity.class)), spotId);
    }

    /** Taps the spot's pin, reserves and confirms, as a user does; the main screen then goes to the background. */
    public static QuoteTO orderOn(MainActivity main, int spotId) {
        StandInMap.last().tapMarker(MainActivityTest.pins().stream().filter(p -> p.position.equals(SPOTS[spotId])).findFirst().get());
        ShadowLooper.idleMainLooper();
        main.getReserveSpotButton().performClick();
        main.getConfirmSpotButton().performClick();
        QuoteTO quote = (QuoteTO) nextStarted(main).getSerializableExtra(ReservedQuoteActivity.PARK_ARG_KEY);
        MainActivityTest.controller.pause().stop();
        ordered.add(quote.getLease().getId());
        return quote;
    }

    /** Orders through the order button's call (POST /quote) for the given times. */
    public static QuoteTO orderAt(int spotId, DateTime start, DateTime end) {
        QuoteTO quote = await(cb -> quotes().createLease(spotId, PLATE, start, end, cb));
        ordered.add(quote.getLease().getId());
        return quote;
    }

    /** Frees the spots of the leases ordered (the stand-in server outlives a test): cancel, else end. */
    public static void release() {
        for (int id : ordered) {
            AtomicReference<Object> done = new AtomicReference<>();
            Callback<QuoteTO> end = callback(done);
            quotes().cancelLease(id, new Callback<QuoteTO>() {
                @Override
                public void onResult(QuoteTO quote) {
                    done.set(quote);
                }

                @Override
                public void onError(ErrorTO error) {
                    quotes().checkout(id, null, null, end);
                }
            });
            AppHarness.waitUntil(() -> done.get() != null);
        }
        ordered.clear();
    }

    private static <T> Callback<T> callback(AtomicReference<Object> result) {
        return new Callback<T>() {
            @Override
            public void onResult(T value) {
                result.set(value == null ? "" : value);
            }

            @Override
            public void onError(ErrorTO error) {
                result.set(error);
            }
        };
    }

    /** The lease screen as the main screen opens it after an order, shown and its first-time prompt closed. */
    public static ActivityController<ReservedQuoteActivity> open(QuoteTO quote) {
        return open(quote, new Intent(AppHarness.app(), ReservedQuoteActivity.class).putExtra(ReservedQuoteActivity.PARK_ARG_KEY, quote));
    }

    /** The lease screen opened with the intent a list or notification sends. */
    public static ActivityController<ReservedQuoteActivity> open(QuoteTO quote, Intent intent) {
        ActivityController<ReservedQuoteActivity> screen = Robolectric.buildActivity(ReservedQuoteActivity.class, intent).setup();
        TextView number = screen.get().findViewById(R.id.spotPollNumber);
        AppHarness.waitUntil(() -> number.getText().length() > 0);
        if (!intent.hasExtra("future")) AppHarness.waitUntil(() -> repository().getActiveLease() != null);
        DialogFragment prompt = (DialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag("BT_PROMPT_FRAGMENT_KEY");
        if (prompt != null) prompt.getDialog().findViewById(R.id.closeBtn).performClick();
        ShadowLooper.idleMainLooper();
        forgetStartedScreens();
        return screen;
    }

    /** Location and Bluetooth permissions, location on, Bluetooth LE on, sounds playable. */
    public static void deviceReadyForGates() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        shadowOf(AppHarness.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf((LocationManager) AppHarness.app().getSystemService(android.content.Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(AppHarness.app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(AppHarness.app().getSystemService(BluetoothManager.class).getAdapter()).setEnabled(true);
    }

    public static Intent nextStarted(Activity activity) {
        AppHarness.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    public static <T> T dialog(FragmentActivity activity, String tag) {
        AppHarness.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        @SuppressWarnings("unchecked") T fragment = (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment;
    }
}
