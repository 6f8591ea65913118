/*
 * Checks the map screen's rules through the StandInMap that MainActivityTest opens: the pin image
 * for each spot, when a pan starts a new search, which quote is selected after a long press, and
 * that a reply to an older search is dropped. Pins are compared pixel by pixel with bitmaps made
 * by the app's own ImageService, read from a private field of the application. The search tests
 * move the map with pan and longPress and wait on MainActivityTest helpers. The last test blocks
 * the server while starting two searches, so both are in flight before any reply.
 */
package com.talviren.client.mvp.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.talviren.client.AppHarness;
import com.talviren.client.R;
import com.talviren.client.activity.map.MainActivity;
import com.talviren.client.activity.map.MainActivityTest;
import com.talviren.client.api.event.SearchResultEvent;
import com.talviren.client.mvp.main.search.QuoteSearchStartedEvent;
import com.talviren.client.util.ImageService;
import com.talviren.client.util.TalviRenApplication;
import com.talviren.common.util.event.EventBus;
import com.talviren.stubs.maps.StandInMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The map's rules: pin colour and price label, the 1000 m search distance, the 500 m selection, stale replies. */
@RunWith(RobolectricTestRunner.class)
public class MapRulesTest {

    /**
     * Pink for a street spot, blue for a lot, the electric variant for a charger, each labelled "₪"
     * and its first rate rounded up (native graphics, so the label's text is in the pixels).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pinColourFollowsTheSpot() throws ReflectiveOperationException {
        MainActivityTest.openMainScreen("0502000001");
        // The private field is read so the expected bitmaps come from the same service the app
        // holds.
        Field field = TalviRenApplication.class.getDeclaredField("imageService");
        field.setAccessible(true);
        ImageService images = (ImageService) field.get(AppHarness.app());
        Map<LatLng, Bitmap> expected = new HashMap<>();
        expected.put(new LatLng(32.0638, 34.7745), pin(images, R.drawable.pink_pin, "₪12"));
        expected.put(new LatLng(32.0752, 34.7752), pin(images, R.drawable.blue_pin, "₪10"));
        expected.put(new LatLng(32.0717, 34.7872), pin(images, R.drawable.pink_pin, "₪8"));
        expected.put(new LatLng(32.0741, 34.7925), pin(images, R.drawable.pink_pin, "₪15"));
        expected.put(new LatLng(32.0728, 34.779), pin(images, R.drawable.pink_pin_electric, "₪9"));
        // These two checks show the comparison can fail: a different pin colour and a different
        // label each change the pixels.
        assertTrue(!expected.get(new LatLng(32.0638, 34.7745)).sameAs(expected.get(new LatLng(32.0752, 34.7752))));
        assertTrue(!expected.get(new LatLng(32.0638, 34.7745)).sameAs(pin(images, R.drawable.pink_pin, "₪13")));
        for (StandInMap.PlacedMarker marker : MainActivityTest.pins()) {
            // The position's text is the failure message; a marker at a position missing from
            // expected gets null, and sameAs(null) is false.
            assertTrue(marker.position.toString(), ((Bitmap) marker.icon()).sameAs(expected.get(marker.position)));
        }
    }

    private static Bitmap pin(ImageService images, int drawable, String label) {
        return images.getMarkerBitmap(BitmapFactory.decodeResource(AppHarness.app().getResources(), drawable), label, false, false);
    }

    @Test
    public void aPanSearchesOnlyBeyond1000Metres() {
        MainActivityTest.openMainScreen("0502000002");
        StandInMap map = StandInMap.last();
        LatLng here = MainActivityTest.HERE;
        // 0.00897 degrees of latitude is about 997 m north, just inside 1000 m, so the search
        // circle stays centred here.
        map.pan(new LatLng(here.latitude + 0.00897, here.longitude));
        ShadowLooper.idleMainLooper();
        assertEquals(here, map.shownCircles().get(0).options.getCenter());
        // 0.00907 degrees is about 1008 m, beyond 1000 m, so this pan searches at the new point.
        LatLng beyond = new LatLng(here.latitude + 0.00907, here.longitude);
        map.pan(beyond);
        MainActivityTest.awaitSearchAt(beyond);
    }

    @Test
    public void theClosestAvailableQuoteWithin500MetresIsSelected() {
        MainActivity activity = MainActivityTest.openMainScreen("0502000003");
        StandInMap map = StandInMap.last();
        // 0.0036 degrees is about 400 m north of the spot at 32.0717, 34.7872, within 500 m of it.
        LatLng nearYard = new LatLng(32.0717 + 0.0036, 34.7872);
        map.longPress(nearYard);
        MainActivityTest.awaitSearchAt(nearYard);
        // Five pins again means this search's results are on the map before the selection is
        // checked.
        AppHarness.waitUntil(() -> MainActivityTest.pins().size() == 5);
        ShadowLooper.idleMainLooper();
        assertTrue(MainActivityTest.text(activity, R.id.quoteViewTitle).contains("Kalman"));
        // This point is over 1.5 km from every expected spot, far beyond 500 m, so no quote is
        // selected and the no-results view shows.
        LatLng farFromAll = new LatLng(32.0900, 34.7700);
        map.longPress(farFromAll);
        MainActivityTest.awaitSearchAt(farFromAll);
        AppHarness.waitUntil(() -> MainActivityTest.pins().size() == 5);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.getNoResultsContainer().getVisibility());
    }

    /** A reply to a search that a newer one has followed is dropped: after the newest search, one result. */
    @Test
    public void aReplyToAnOlderSearchIsDropped() {
        MainActivity activity = MainActivityTest.openMainScreen("0502000004");
        // The presenter's event bus is read from private fields, so the listeners record searches
        // and results in the order they are posted.
        EventBus events = ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "mapPresenter"), "eventBus");
        List<String> seen = new ArrayList<>();
        events.addListener(QuoteSearchStartedEvent.class, event -> seen.add("search"));
        events.addListener(SearchResultEvent.class, event -> seen.add("result"));
        StandInMap map = StandInMap.last();
        LatLng second = new LatLng(32.0720, 34.7820);
        // The second long press is the newer search, so only its reply may reach the listeners.
        synchronized (ReflectionHelpers.getField(AppHarness.SERVER, "backend")) { // no reply until both searches started
            map.longPress(new LatLng(32.0740, 34.7800));
            AppHarness.waitUntil(() -> seen.contains("search"));
            map.longPress(second);
            // Two entries while replies are held back means both are search events.
            AppHarness.waitUntil(() -> seen.size() == 2);
        }
        MainActivityTest.awaitSearchAt(second);
        // A one-second pause after the awaited result gives a late reply to the first search time
        // to arrive before the list is checked.
        long settled = System.currentTimeMillis() + 1000;
        AppHarness.waitUntil(() -> System.currentTimeMillis() > settled);
        assertEquals(List.of("search", "search", "result"), seen);
    }
}
