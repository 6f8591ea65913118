/*
 * Robolectric tests for the screens around a lease: the checkpoint QR code, a gate opened through
 * the server, rating a spot after checkout, the history list with its receipt, and the future
 * parkings list. Spots are ordered through LeaseSteps. Where server state must be set up or read
 * back, the tests call the app's QuoteService directly through LeaseSteps.await. LeaseSteps
 * records every lease ordered, and freeSpots cancels or ends them after each test because the
 * server keeps its state across tests.
 */
package com.talviren.client.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.talviren.client.AppHarness;
import com.talviren.client.R;
import com.talviren.client.activity.map.MainActivity;
import com.talviren.client.activity.map.MainActivityTest;
import com.talviren.common.api.model.lease.QuoteTO;
import com.talviren.common.model.analytics.SearchTrigger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Jobs L4 (barcode and SIM gates), L6 (rating), L12 (history) and L13 (future parkings). */
@RunWith(RobolectricTestRunner.class)
public class LeaseListsTest {

    @After
    public void freeSpots() {
        LeaseSteps.release();
    }

    /** Orders a spot without an entry checkpoint (the server starts its lease) and checks out through the app's QuoteService; returns the ended lease. */
    private static QuoteTO parkedAndLeft(int spotId) {
        int id = LeaseSteps.order(spotId).getLease().getId();
        return LeaseSteps.<QuoteTO>await(cb -> LeaseSteps.quotes().checkout(id, null, null, cb));
    }

    private static RecyclerView.ViewHolder firstRow(RecyclerView list) {
        // The lists load their rows through calls that finish later, so the test waits for a
        // non-empty adapter.
        AppHarness.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Measuring and laying out the list in a 1000 by 2000 box makes it bind its first rows; a
        // list without a layout has no holder at position 0 to return.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(0);
    }

    @Test
    public void barcodeEntryShowsTheCheckpointQrCode() {
        ReservedQuoteActivity screen = LeaseSteps.open(LeaseSteps.order(2)).get();
        screen.findViewById(R.id.openGate).performClick();
        // Tapping the gate button is expected to start QRCodeActivity with the checkpoint code in
        // the ".code" extra.
        Intent qr = LeaseSteps.nextStarted(screen);
        assertEquals("TR-BC-00021", qr.getStringExtra(".code"));
        QRCodeActivity code = Robolectric.buildActivity(QRCodeActivity.class, qr).setup().get();
        // Waits until the image view holds a drawable, rather than checking right after setup.
        AppHarness.waitUntil(() -> ((ImageView) code.findViewById(R.id.qrCodeImageView)).getDrawable() != null);
    }

    @Test
    public void simGateOpensThroughTheServer() {
        ReservedQuoteActivity screen = LeaseSteps.open(LeaseSteps.order(3)).get();
        // The count is taken before the tap so the check is relative: it still holds if an earlier
        // test opened spot 3's gate.
        int before = AppHarness.SERVER.getGateOpenings(3);
        screen.findViewById(R.id.openGate).performClick();
        AppHarness.waitUntil(() -> AppHarness.SERVER.getGateOpenings(3) == before + 1);
        AppHarness.waitUntil(() -> screen.getString(R.string.gate_succesfully_opened).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void ratingAfterTheLeaseGradesTheSpot() {
        QuoteTO ended = parkedAndLeft(5);
        // The ended quote's grade count is the baseline; the search below must return it one
        // higher.
        int count = ended.getLease().getSpot().getGradeCount();
        Intent intent = new Intent(AppHarness.app(), LeaseEndedActivity.class).putExtra("quote", ended);
        LeaseEndedActivity screen = Robolectric.buildActivity(LeaseEndedActivity.class, intent).setup().get();
        ((RatingBar) screen.findViewById(R.id.rateParkingRatingBar)).setRating(4);
        screen.findViewById(R.id.endedLeaseRateSpotButton).performClick();
        // The test waits for this dialog before searching, so the grade is only read after the
        // rate click has been handled.
        LeaseSteps.dialog(screen, "FUTURE_LEASE_DATE_SELECT");
        // These coordinates are spot 5's place in LeaseSteps.SPOTS, so the first result is
        // expected to be that spot.
        List<QuoteTO> found = LeaseSteps.await(cb -> LeaseSteps.quotes().findLease(new LatLng(32.0728, 34.7790),
                LeaseSteps.PLATE, null, null, SearchTrigger.MAP, cb));
        assertEquals(count + 1, found.get(0).getLease().getSpot().getGradeCount());
    }

    @Test
    public void historyListsTheEndedLeaseWithItsInvoice() {
        QuoteTO ended = parkedAndLeft(5);
        // A second lease at spot 3, ordered with no times, is cancelled. The history is expected
        // to show one row, so the cancelled lease is not listed.
        int cancelled = LeaseSteps.orderAt(3, null, null).getLease().getId();
        LeaseSteps.<QuoteTO>await(cb -> LeaseSteps.quotes().cancelLease(cancelled, cb));
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        RecyclerView.ViewHolder row = firstRow(history.findViewById(R.id.history_recycler_view));
        assertEquals(1, ((RecyclerView) history.findViewById(R.id.history_recycler_view)).getAdapter().getItemCount());
        // The receipt button starts a chooser. Its inner intent must carry the ended quote's first
        // accounting document as data, with the application/pdf type.
        row.itemView.findViewById(R.id.reciept_button).performClick();
        Intent chooser = LeaseSteps.nextStarted(history);
        Intent pdf = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(ended.getAccountingDocuments().get(0), pdf.getDataString());
        assertEquals("application/pdf", pdf.getType());
    }

    @Test
    public void futureParkingOpensItsLease() {
        LeaseSteps.signInWithVehicleAndCard();
        MainActivity main = MainActivityTest.openMainScreen(new Intent(AppHarness.app(), MainActivity.class));
        MainActivityTest.searchLater(main, 2);
        // After the later search, this order is a future lease, which the future parkings list is
        // expected to show.
        QuoteTO future = LeaseSteps.orderOn(main, 3);
        FutureParkingActivity list = Robolectric.buildActivity(FutureParkingActivity.class).setup().get();
        firstRow(list.findViewById(R.id.future_recycler_view)).itemView.performClick();
        Intent open = LeaseSteps.nextStarted(list);
        // Tapping the row starts the lease screen with the "future" extra set.
        assertTrue(open.getBooleanExtra("future", false));
        // With the "future" extra, LeaseSteps.open does not wait for an active lease, which a
        // future lease does not create.
        ReservedQuoteActivity screen = LeaseSteps.open(future, open).get();
        assertEquals("Kalman Magen St 3", screen.getSupportActionBar().getTitle().toString());
        // The repository fills its preorders later, so the test waits before comparing the first
        // one with the ordered lease.
        AppHarness.waitUntil(() -> LeaseSteps.repository().hasPreorders());
        assertEquals(future.getLease().getId(), LeaseSteps.repository().getFutureLeases().get(0).getLease().getId());
    }
}
