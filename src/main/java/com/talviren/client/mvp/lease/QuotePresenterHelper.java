package com.talviren.client.mvp.lease;

import android.os.Handler;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talviren.client.R;
import com.talviren.client.activity.map.QuoteImageRecyclerViewAdapter;
import com.talviren.client.util.TalviRenApplication;
import com.talviren.common.api.model.image.ImageTO;
import com.talviren.common.api.model.lease.CouponTO;
import com.talviren.common.api.model.lease.LeaseTO;
import com.talviren.common.api.model.lease.QuoteTO;
import com.talviren.common.api.model.lease.RateTableRowTO;
import com.talviren.common.api.model.spot.BarcodeAuthenticationTO;
import com.talviren.common.api.model.spot.BluetoothAuthenticationTO;
import com.talviren.common.api.model.spot.CheckpointTO;
import com.talviren.common.api.model.spot.KofAuthenticationTO;
import com.talviren.common.api.model.spot.LotTO;
import com.talviren.common.api.model.spot.SpotTO;
import com.talviren.common.mvp.BaseView;
import com.talviren.common.util.LocaleUtils;
import com.talviren.common.util.ObjectUtils;
import com.talviren.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Helper that contains common functions for presenters that display a quote
 */

@Singleton
public class QuotePresenterHelper {

    /**
     * Package-visible, so it can be assigned directly from outside the class.
     */
    TalviRenApplication application;
    private final Handler handler;

    /**
     * Milliseconds.
     */
    private static final long PHOTO_SLIDE_DELAY = 5000;

    private final String[] numberNames;
    private final String hourNumberFormat;

    /**
     * The view currently being filled. All private update methods read this field, so it must be
     * set before they run.
     */
    private BaseQuoteView view;

    private boolean userTouchPager = false;

    private LinearLayoutManager layoutManager;

    /**
     * Interface which can be implemented views that needs to display a quote
     */
    public static interface BaseQuoteView extends BaseView {

        /**
         * Returns the spot photos {@link RecyclerView}
         */
        RecyclerView getRecyclerView();

        /**
         * Returns spot's description {@link TextView}
         */
        TextView getSpotDescription();

        /**
         * Returns label view for Lease Spot title
         */
        TextView getViewTitle();

        /**
         * Returns label view for Lease Spot subtitle
         */
        TextView getViewSubtitle();

        /**
         * Returns the view that contains the rate table rows
         */
        ViewGroup getPricingContainer();

        /**
         * Creates a new PricingRow for the rate table
         */
        QuotePresenter.PricingRow createNewPricingRow();

        /**
         * Returns spot's available until {@link TextView}
         */
        TextView getSpotAvailableUntil();

        /**
         * Returns the quote entry type {@link TextView}
         */
        TextView getQuoteEntryType();

        /**
         * Returns preorder free label text {@link TextView}
         */
        TextView getPreorderFreeLabelText();

        /**
         * Returns a text view showing the parking Spot has a code for Electric Charging
         */
        TextView getElectricChargingView();

        /**
         * Returns the layout holding the Electric Charging information
         */
        LinearLayout getElectricChargingLayout();

        /**
         * Returns the coupon layout
         */
        LinearLayout getCouponLayout();

        /**
         * Returns the coupon {@link TextView}
         */
        TextView getCouponTextView();

    }

    @Inject
    protected QuotePresenterHelper(
            TalviRenApplication application
    ) {
        this.application = application;
        // Created on the thread that builds the helper, so its callbacks run on that thread's
        // looper.
        handler = new Handler();
        // Both resources are read once here, so a configuration change does not refresh them.
        numberNames = application.getResources().getStringArray(R.array.sequential_number_names);
        hourNumberFormat = application.getResources().getString(R.string.rate_table_number_hour_format);
    }

    /**
     * Updates the UI with a quote
     */
    protected void updateUI(QuoteTO quote, BaseQuoteView view) {

        // Detaches the previous view and drops its pending callbacks before the new one is taken.
        // Skipping this would leave callbacks from the old view running against the new one.
        cleanup(this.view);
        this.view = view;
        LeaseTO leaseTO = quote.getLease();

        // Update spot name / lot name
        Pair<String, String> titleAndSubtitle = getTitleAndSubtitle(leaseTO.getSpot());
        // Only the title is null-checked, so a view with a title must also provide a subtitle.
        if (view.getViewTitle() != null) {
            view.getViewTitle().setText(titleAndSubtitle.first);
            view.getViewSubtitle().setText(titleAndSubtitle.second);
        }

        // Updates spot description
        view.getSpotDescription().setText(leaseTO.getSpot().getDescription());

        // Update the quote entry type text
        updateEntryType(quote);

        // Runs after updateEntryType and before the photos. Each step writes a separate part of
        // the view, so the order is not load-bearing.
        updatePricingTable(quote);

        updateSpotPhotos(quote.getLease().getSpot().getImages());

        //Electric Charging
        setElectricChargingView(quote);
    }

    /**
     * Returns the spot's address as title and its city, plus the lot name if any, as subtitle
     */
    public Pair<String, String> getTitleAndSubtitle(SpotTO spotTO){
        // City always goes into the subtitle. The lot name is appended after " | " only when a lot
        // exists and its name is non-empty, for example "Springfield | North Lot".
        String titleTxt = spotTO.getAddress1();
        String subTitleTxt = spotTO.getCity();

        LotTO lotTO = spotTO.getLot();
        if (lotTO != null && StringUtils.isNotEmpty(lotTO.getName())) {
            subTitleTxt += " | "+  lotTO.getName();
        }
        return new Pair<>(titleTxt, subTitleTxt);
    }
    /**
     * Updates the photo list that displays the spot images
     */
    private void updateSpotPhotos(List<ImageTO> spotImages) {
        // A new adapter and layout manager are attached on every update. A null image list is
        // passed through to the adapter unchanged.
        final RecyclerView recyclerView = view.getRecyclerView();
        QuoteImageRecyclerViewAdapter adapter = new QuoteImageRecyclerViewAdapter(application, spotImages);
        layoutManager = new LinearLayoutManager(application.getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Acts only when the given view is the current one. A late cleanup from a view that has
     * already been replaced therefore cannot clear the newer view or its callbacks.
     */
    public void cleanup(BaseQuoteView view) {
        if (ObjectUtils.equals(view, this.view)) {
            userTouchPager = false;
            // A null token removes every pending callback and message on this handler.
            handler.removeCallbacksAndMessages(null);
            this.view = null;
        }
    }

    /**
     * Updates the pricing table
     */
    private void updatePricingTable(QuoteTO quote) {

        // Rows are written into children starting at index startChild. Children before that index
        // are never touched, reused or removed.
        ViewGroup pricingContainer = view.getPricingContainer();

        List<RateTableRowTO> rows = quote.getRateTable();

        // updates the price table
        int startChild = 7;
        int currChild = startChild;

        // extract the actual prices
        final List<Double> amounts = formatRateTable(rows);
        final String moneySymbol = LocaleUtils.getMoneySymbol(application);
        final String rateTableRowPrice = application.getString(R.string.rateTableRowPrice);

        for (int i = 0; i < amounts.size(); i++) {

            double amount = amounts.get(i);
            int firstHourIndex = i;
            int lastHourIndex = i;

            // consecutive free hours are grouped into a single row
            if (amount == 0) {
                lastHourIndex = i;
                // Scans forward while hours stay free, then steps back one so lastHourIndex points
                // at the last free hour. Example: amounts [5, 0, 0, 2] give the rows "1st hour",
                // "from 2nd to 3rd hour" and "4th hour".
                while (lastHourIndex < amounts.size()
                        && amounts.get(lastHourIndex) == 0) {
                    lastHourIndex++;
                }
                lastHourIndex--;
            }

            String name = "";

            // Ordinals are 1-based, so index 0 is shown as the 1st hour.
            if (firstHourIndex == lastHourIndex) {
                name = application.getString(R.string.the_x_hour, StringUtils.getOrdinal(firstHourIndex + 1));
            } else {
                name = application.getString(R.string.from_the_x_hour_to_the_y, StringUtils.getOrdinal(firstHourIndex + 1), StringUtils.getOrdinal(lastHourIndex + 1));
            }

            // Skips the merged hours. The loop's i++ then moves on to the first hour after the
            // group.
            i = lastHourIndex;

            QuotePresenter.PricingRow row;

            // Existing child views are reused in place. A new row is inserted only when the
            // container has run out of children.
            if (pricingContainer.getChildCount() > currChild) {
                row = new QuotePresenter.PricingRow((ViewGroup) pricingContainer.getChildAt(currChild));
            } else {
                row = view.createNewPricingRow();
                pricingContainer.addView(row.getContainer(), currChild);
            }

            row.getPriceName().setText(name);
            // A grouped row shows the price of its first hour, which is 0 for a free group.
            row.getPriceValue().setText(String.format(rateTableRowPrice, amounts.get(firstHourIndex), moneySymbol));
            currChild++;
        }

        // Removes rows left over from a previous, longer quote.
        while (currChild < pricingContainer.getChildCount()) {
            pricingContainer.removeViewAt(currChild);
        }

        //Coupon
        TextView couponTextView = view.getCouponTextView();
        CouponTO couponTO = null;
        // A coupon on the lease takes priority over one on the quote. With neither, the coupon
        // layout is hidden.
        if(quote.getLease().getCoupon() != null) {
            couponTO = quote.getLease().getCoupon();
        }else if(quote.getCoupon() != null){
            couponTO = quote.getCoupon();
        }
        if(couponTO != null) {
            view.getCouponLayout().setVisibility(View.VISIBLE);
            couponTextView.setText(application.getString(R.string.quote_coupon,
                    couponTO.couponDescription()));
        }else{
            view.getCouponLayout().setVisibility(View.GONE);
        }

    }

    /**
     * Converts cumulative totals into per-hour increments. Example: amounts [5, 8, 8, 10] become
     * [5, 3, 0, 2]. An empty list gives an empty result, and a null list throws.
     */
    private List<Double> formatRateTable(List<RateTableRowTO> rows) {

        double lastAmount = 0;
        final List<Double> result = new ArrayList<>();

        for (RateTableRowTO row : rows) {
            double currAmount = row.getAmount() - lastAmount;
            lastAmount = row.getAmount();
            result.add(currAmount);
        }

        return result;
    }

    /**
     * Update the quote entry type view depends on the quote's entry checkpoints
     *
     * @param quote quote to update
     */
    public String updateEntryType(QuoteTO quote) {

        CheckpointTO entryCheckpoint = quote.getLease().getSpot().getEntryCheckpoint();

        int descResId = R.string.entry_type_none;

        if (entryCheckpoint != null) {
            // Checks run in a fixed order and the first match wins. A gate counts only when the
            // authentication is none of these three types. With no checkpoint, the result is
            // entry_type_none.
            if (entryCheckpoint.getCheckpointAuthentication() instanceof KofAuthenticationTO) {
                descResId = R.string.entry_type_guard;
            } else if (entryCheckpoint.getCheckpointAuthentication() instanceof BluetoothAuthenticationTO) {
                descResId = R.string.entry_type_bt;
            } else if (entryCheckpoint.getCheckpointAuthentication() instanceof BarcodeAuthenticationTO) {
                descResId = R.string.entry_type_barcode;
            } else if (entryCheckpoint.getGate() != null) {
                descResId = R.string.entry_type_gate;
            }
        }

        view.getQuoteEntryType().setText(application.getString(descResId));
        // The fee label is filled with 0.0 and then hidden, so it never shows on this screen.
        view.getPreorderFreeLabelText().setText(application.getString(R.string.preorder_fee_label, 0.0));
        view.getPreorderFreeLabelText().setVisibility(View.GONE);

        // Returns the same text that was set on the view.
        return application.getString(descResId);
    }

    /**
     * Sets Electric Charing View if the Parking Spot has this
     *
     * @param quoteTO TO with the information we have to check
     */
    private void setElectricChargingView(QuoteTO quoteTO) {
        // Read before the null check, so a spot must be present even when the view has no charging
        // text.
        boolean isToShow = quoteTO.getLease().getSpot().isElectricChargingStation();
        TextView electricChargingViewTxt = view.getElectricChargingView();
        // Without the charging text view nothing is changed. A null layout also leaves the current
        // visibility as it is.
        if(electricChargingViewTxt == null){
            return;
        }

        LinearLayout electricChargingLayout = view.getElectricChargingLayout();
        if(electricChargingViewTxt != null && electricChargingLayout != null) {

            if (isToShow) {
                electricChargingLayout.setVisibility(View.VISIBLE);
            } else {
                electricChargingLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Removes pending handler callbacks
     */
    public void onPause(){
        // Cancels pending callbacks but keeps the current view. Only cleanup detaches it.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Intentionally empty.
     */
    public void onResume(){

    }
}
