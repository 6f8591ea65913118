/*
 * Shows a summary of a finished lease (address, start and end times, duration, cost) from a
 * QuoteTO passed as an intent extra, and lets the user rate the spot. onCreate binds the views and
 * then passes the launching intent through onNewIntent, which stores the quote in endedLease and
 * fills the views through updateUi. A later intent with a quote replaces the one on screen, while
 * an intent without one closes the screen only if nothing has been shown yet. The rate button
 * blocks touches and shows a progress bar while the rating request runs, and its callback restores
 * touch and opens a follow-up rate dialog. finish() is overridden so that closing through it also
 * notifies the presenter that the park-done screen was dismissed.
 */
package com.talviren.client.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.talviren.client.R;
import com.talviren.client.activity.BasePinkActivity;
import com.talviren.client.api.Callback;
import com.talviren.client.util.DateUtilsService;
import com.talviren.common.api.model.ErrorTO;
import com.talviren.common.api.model.lease.LeaseTO;
import com.talviren.common.api.model.lease.QuoteTO;
import com.talviren.common.api.model.spot.SpotTO;

import java.text.ParseException;
import java.util.concurrent.TimeUnit;

public class LeaseEndedActivity extends BasePinkActivity implements View.OnClickListener {

    /**
     * Key of the Serializable QuoteTO extra read in onNewIntent; if no quote is stored under it,
     * the activity finishes when nothing is on screen yet.
     */
    public static final String INTENT_EXTRA_QUOTE = "quote";

    private TextView endedLeaseFrom;
    private TextView endedLeaseTo;
    private TextView endedLeaseWhere;
    private TextView endedLeaseCost;
    private ImageButton closeButton;
    private RatingBar ratingBar;
    private TextView durationTime;
    /**
     * The quote currently shown; it stays null until an intent carrying a quote arrives, and
     * onNewIntent checks it to decide whether an intent without a quote should close the screen.
     */
    private QuoteTO endedLease;
    private View progressBar;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lease_ended);

        endedLeaseFrom = (TextView) findViewById(R.id.endedLeaseFrom);
        endedLeaseTo = (TextView) findViewById(R.id.endedLeaseTo);
        endedLeaseWhere = (TextView) findViewById(R.id.endedLeaseWhere);
        endedLeaseCost = (TextView) findViewById(R.id.endedLeaseCost);
        ratingBar = (RatingBar) findViewById(R.id.rateParkingRatingBar);
        durationTime = (TextView) findViewById(R.id.durationTime);
        closeButton = (ImageButton) findViewById(R.id.closeButton);
        progressBar = findViewById(R.id.progressBar);
        // The progress bar starts hidden and is shown only while a rating request is pending.
        progressBar.setVisibility(View.GONE);
        // The rating starts at five stars and is rounded to an int when it is sent.
        ratingBar.setRating(5F);

        findViewById(R.id.endedLeaseRateSpotButton).setOnClickListener(this);
        findViewById(R.id.cancelRate).setOnClickListener(this);
        // The close button calls finish(), so it goes through the overridden finish and its
        // presenter notification.
        closeButton.setOnClickListener(view -> finish());
        // The launching intent is handled the same way as a later one. This must run after the
        // views are bound because updateUi writes to them.
        onNewIntent(getIntent());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The up arrow is enabled but the bar is then hidden, so the home branch in
        // onOptionsItemSelected only matters if the bar is shown again.
        getSupportActionBar().hide();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean handled = super.onOptionsItemSelected(item);
        // Home is treated as back only when the superclass has not already handled the item.
        if (!handled && item.getItemId() == android.R.id.home) {
            onBackPressed();
            handled = true;
        }
        return handled;
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);

        // A null intent keeps any quote already on screen; only a screen with nothing to show is
        // closed.
        if (intent == null) {
            if (endedLease == null) {
                finish();
            }
            return;
        }

        QuoteTO quote = (QuoteTO) intent.getSerializableExtra(INTENT_EXTRA_QUOTE);
        if (quote == null) {
            if (endedLease == null) {
                finish();
            }
            return;
        }

        // The quote is stored before updateUi because updateUi reads the field rather than a
        // parameter.
        endedLease = quote;
        try {
            updateUi();
        } catch (ParseException e) {
            // A ParseException from date formatting is rethrown unchecked, so a bad date crashes
            // the screen instead of leaving it partly filled.
            throw new RuntimeException(e);
        }
    }

    @SuppressWarnings("ConstantConditions")
    private void updateUi() throws ParseException {
        // The quote must carry a lease with a spot and an active period; the ConstantConditions
        // suppression silences null warnings on these chained getters.
        final LeaseTO lease = endedLease.getLease();
        final SpotTO spot = lease.getSpot();
        final String startDate = dateUtilsService.getShortHourDateWithYear(lease.getActive().getStart());
        final String endDate = dateUtilsService.getShortHourDateWithYear(lease.getActive().getEnd());
        final String where = getString(R.string.ended_lease_where_label, spot.getAddress1(), spot
                .getCity());
        final String from = getString(R.string.ended_lease_from_label, startDate);
        final String to = getString(R.string.ended_lease_to_label, endDate);


        endedLeaseWhere.setText(where);
        endedLeaseTo.setText(to);
        endedLeaseFrom.setText(from);
        // Duration is taken from the active end and start converted to Date, with the end passed
        // first and the start second.
        durationTime.setText(DateUtilsService.convertSecondsToHMmSs(lease.getActive().getEnd().toDate(), lease
                .getActive().getStart().toDate(), TimeUnit.MILLISECONDS));
        // The cost's string form is followed by a space and the localized currency code; for
        // example, a cost of 12.5 gives "12.5 " followed by the code.
        endedLeaseCost.setText(endedLease.getCost() + " " + getString(R.string.currencyCode));
    }

    @Override
    public void finish() {
        // super.finish runs first, and then the presenter is told the park-done screen was
        // dismissed.
        super.finish();
        reservedQuotePresenter.onParkDoneDialogDismissed();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.endedLeaseRateSpotButton:
                // Blocks touches while the rating request is in flight; the callback clears the
                // flag.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                progressBar.setVisibility(View.VISIBLE);

                // Math.round rounds half up, so 3.5 stars is sent as 4 and 3.4 stars as 3.
                quoteService.rateSpot(endedLease.getLease().getSpot().getId(), Math.round(ratingBar.getRating()), new
                        Callback<String>() {
                            @Override
                            public void onResult(String result) {
                                // A null result hides the progress bar and clears the touch
                                // block; the dialog is only shown for a non-null result.
                                progressBar.setVisibility(View.GONE);
                                if (result != null) {
                                    showMailRateDialog();
                                } else {
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                }
                            }

                            @Override
                            public void onError(ErrorTO error) {
                                // An error still opens the follow-up dialog, and that call also
                                // clears the touch block, so input is restored on failure as well.
                                progressBar.setVisibility(View.GONE);
                                showMailRateDialog();
                            }

                        });
                break;
            case R.id.cancelRate:
                // Cancel closes the screen without sending a rating.
                finish();
            default:
                // do nothing
        }
    }

    private void showMailRateDialog() {
        // Touch is restored first, so the screen becomes usable again even when a dialog is
        // already attached and no new one is shown.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        FragmentManager fm = getSupportFragmentManager();
        // The tag check stops a second copy from being added while one is already attached under
        // that tag.
        if (fm.findFragmentByTag("FUTURE_LEASE_DATE_SELECT") == null) {
            Bundle b = new Bundle();
            // The dialog receives only the spot's first address line, under the key "address".
            b.putString("address", endedLease.getLease().getSpot().getAddress1());
            EndLeaseRateFragment ri = new EndLeaseRateFragment();
            ri.setArguments(b);
            ri.show(fm, "FUTURE_LEASE_DATE_SELECT");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A screen view is recorded each time the activity starts, not only when it is created.
        trackingService.trackScreenView(R.string.screen_park_rank);
    }
}
