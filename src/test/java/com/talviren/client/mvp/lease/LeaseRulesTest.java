/*
 * Checks LeaseUtilService and DateUtilsService rules on leases built in memory, and how the
 * reserved-quote screen lays out rate-table rows. lease builds a LeaseTO with one reserved range
 * and a spot holding a single exit checkpoint whose authentication the caller chooses; range
 * builds the active range. The services come from LeaseSteps.repository(). The rate-row test
 * orders a real spot through LeaseSteps, so freeSpots releases what LeaseSteps holds after every
 * test, including those that ordered nothing.
 */
package com.talviren.client.mvp.lease;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talviren.client.AppHarness;
import com.talviren.client.R;
import com.talviren.client.activity.main.LeaseSteps;
import com.talviren.client.activity.main.ReservedQuoteActivity;
import com.talviren.client.util.DateUtilsService;
import com.talviren.client.util.LeaseUtilService;
import com.talviren.common.api.model.lease.LeaseTO;
import com.talviren.common.api.model.lease.QuoteTO;
import com.talviren.common.api.model.lease.RateTableRowTO;
import com.talviren.common.api.model.lease.ReservedTimeRangeTO;
import com.talviren.common.api.model.lease.TimeRangeTO;
import com.talviren.common.api.model.spot.BarcodeAuthenticationTO;
import com.talviren.common.api.model.spot.BluetoothAuthenticationTO;
import com.talviren.common.api.model.spot.CheckpointAuthenticationTO;
import com.talviren.common.api.model.spot.CheckpointTO;
import com.talviren.common.api.model.spot.SpotTO;
import com.talviren.common.model.spot.CheckpointType;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/** The rules the lease jobs rest on: active leases, reminders, date texts and rate-table rows. */
@RunWith(RobolectricTestRunner.class)
public class LeaseRulesTest {

    @After
    public void freeSpots() {
        LeaseSteps.release();
    }

    /**
     * The exit argument becomes the checkpoint's authentication: null for an exit with none, or a
     * barcode or Bluetooth object for one that has it.
     */
    private static LeaseTO lease(DateTime start, DateTime end, TimeRangeTO active, CheckpointAuthenticationTO exit) {
        ReservedTimeRangeTO reserved = new ReservedTimeRangeTO();
        reserved.setStart(start);
        reserved.setEnd(end);
        CheckpointTO checkpoint = new CheckpointTO();
        checkpoint.setType(CheckpointType.EXIT);
        checkpoint.setPosition(0);
        checkpoint.setLatitude(32.0);
        checkpoint.setLongitude(34.0);
        checkpoint.setCheckpointAuthentication(exit);
        SpotTO spot = new SpotTO();
        // Collections are wrapped in a HashSet and an ArrayList so they can be changed after being
        // set.
        spot.setCheckpoints(new HashSet<>(Collections.singleton(checkpoint)));
        LeaseTO lease = new LeaseTO();
        lease.setReserved(new ArrayList<>(Collections.singletonList(reserved)));
        lease.setActive(active);
        lease.setSpot(spot);
        return lease;
    }

    private static TimeRangeTO range(DateTime start, DateTime end) {
        TimeRangeTO range = new TimeRangeTO();
        range.setStart(start);
        range.setEnd(end);
        return range;
    }

    @Test
    public void leaseIsActiveWhenStartedOrInsideItsReservationAndRemindsWithoutScannedExit() {
        LeaseUtilService leases = LeaseSteps.repository().leaseUtilService;
        DateTime now = DateTime.now();
        // Without an active range, a lease counts as active only while now is inside its
        // reservation: from one hour ago to one hour ahead is active, one to two hours ahead is
        // not.
        assertTrue(leases.isLeaseConsideredActive(lease(now.minusHours(1), now.plusHours(1), null, null)));
        assertFalse(leases.isLeaseConsideredActive(lease(now.plusHours(1), now.plusHours(2), null, null)));
        // An active range with no end keeps the lease active even though its reservation ended two
        // hours ago; the same range with an end does not.
        assertTrue(leases.isLeaseConsideredActive(lease(now.minusHours(3), now.minusHours(2), range(now.minusHours(3), null), null)));
        assertFalse(leases.isLeaseConsideredActive(lease(now.minusHours(3), now.minusHours(2), range(now.minusHours(3), now.minusHours(2)), null)));

        // Reminders are scheduled only when the exit checkpoint has no authentication; both
        // barcode and Bluetooth turn them off.
        assertTrue(leases.shouldScheduleReminders(lease(now, now, null, null)));
        assertFalse(leases.shouldScheduleReminders(lease(now, now, null, new BarcodeAuthenticationTO())));
        assertFalse(leases.shouldScheduleReminders(lease(now, now, null, new BluetoothAuthenticationTO())));
    }

    @Test
    public void startTextSaysTodayTomorrowOrTheDate() {
        DateUtilsService dates = LeaseSteps.repository().dateUtilsService;
        // Midnight plus 23 hours is a time later today whatever the current hour, so plus one day
        // is tomorrow and plus a month is neither.
        DateTime today = DateTime.now().withTimeAtStartOfDay().plusHours(23);
        DateTime tomorrow = today.plusDays(1);
        DateTime nextMonth = today.plusMonths(1);
        assertEquals(AppHarness.app().getString(R.string.lease_will_start_today_at, dates.getLocaleTime(today)),
                dates.getLeaseWillStartAt(today, AppHarness.app()));
        assertEquals(AppHarness.app().getString(R.string.lease_will_start_tomorrow_at, dates.getLocaleTime(tomorrow)),
                dates.getLeaseWillStartAt(tomorrow, AppHarness.app()));
        // For a date a month ahead, the toolbar's clear-the-spot text is checked, built from the
        // short date without year and the time.
        assertEquals(AppHarness.app().getString(R.string.clear_the_spot_by_date_by,
                        dates.getLocaleShortDateWithoutYear(nextMonth), dates.getLocaleTime(nextMonth)),
                dates.getClearSpotUntilForToolbar(nextMonth, AppHarness.app()));
    }

    @Test
    public void freeHoursShareOneRateRow() {
        LeaseSteps.signInWithVehicleAndCard();
        DateTime start = DateTime.now().plusDays(2);
        // Spot 3, two days ahead, for four hours; the quote's own rate table is then replaced.
        QuoteTO future = LeaseSteps.orderAt(3, start, start.plusHours(4));
        List<RateTableRowTO> table = new ArrayList<>();
        // Amounts 5, 5, 5, 7 for hours 1 to 4; the expected labels show hour 1 alone, hours 2 and
        // 3 merged into one row, and hour 4 alone.
        for (double amount : new double[]{5, 5, 5, 7}) {
            RateTableRowTO row = new RateTableRowTO();
            row.setAmount(amount);
            table.add(row);
        }
        future.setRateTable(table);
        Intent intent = new Intent(AppHarness.app(), ReservedQuoteActivity.class)
                .putExtra(ReservedQuoteActivity.PARK_ARG_KEY, future).putExtra("future", true);
        ViewGroup rows = LeaseSteps.open(future, intent).get().findViewById(R.id.quotePricingContainer);
        // Seven children come before the rate rows, then three rate rows for four amounts, since
        // two hours share one row.
        assertEquals(7 + 3, rows.getChildCount());
        String[] names = {AppHarness.app().getString(R.string.the_x_hour, "1"),
                AppHarness.app().getString(R.string.from_the_x_hour_to_the_y, "2", "3"),
                AppHarness.app().getString(R.string.the_x_hour, "4")};
        // Rate rows start at child 7, after the seven earlier children.
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], ((TextView) rows.getChildAt(7 + i).findViewById(R.id.quotePriceName)).getText().toString());
        }
    }
}
