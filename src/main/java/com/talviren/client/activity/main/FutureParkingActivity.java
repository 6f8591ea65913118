/*
 * Shows the user's upcoming leases as a vertical list with dividers, plus a progress bar and an
 * empty-state panel. onCreate builds the list and fills the empty-state panel's text and image.
 * onStart starts the load only on the first call for this instance. Then
 * quoteService.listFutureLeases answers through a callback that hides the progress bar and either
 * installs a FutureParkingAdapter over the result or shows an info message.
 */
package com.talviren.client.activity.main;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talviren.client.R;
import com.talviren.client.activity.details.BaseDetailsActivity;
import com.talviren.client.api.Callback;
import com.talviren.common.api.model.ErrorTO;
import com.talviren.common.api.model.lease.QuoteTO;

import java.util.List;

public class FutureParkingActivity extends BaseDetailsActivity {
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private FutureParkingAdapter adapter;
    /**
     * Cleared on the first onStart so that returning to the screen does not refetch; a recreated
     * instance starts at true again and loads anew.
     */
    private boolean firstTime = true;
    private View progressBar;
    private ConstraintLayout emptyState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_future_parking);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        this.recyclerView = (RecyclerView) findViewById(R.id.future_recycler_view);

        // Lets the RecyclerView skip re-measuring itself when its items change.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        // Replaces the decoration's default divider with the app's own drawable.
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_vertical_bright_opaque));

        recyclerView.addItemDecoration(itemDecoration);
        progressBar = findViewById(R.id.future_progress_bar);
        emptyState = (ConstraintLayout) findViewById(R.id.future_empty_state);

        // The children are looked up inside the empty-state layout, so these ids resolve to that
        // panel's views and not to a view elsewhere in the screen.
        TextView mainText = (TextView) emptyState.findViewById(R.id.mainTextView);
        TextView descText = (TextView) emptyState.findViewById(R.id.descriptionTextView);
        ImageView image = (ImageView) emptyState.findViewById(R.id.imageView);

        mainText.setText(R.string.no_preorders);
        descText.setText(R.string.no_preorders_description);
        // The drawable is resolved by name at run time; getIdentifier returns 0 when no such
        // resource exists, and getDrawable(0) then throws Resources.NotFoundException.
        int imageId = this.getResources().getIdentifier("@drawable/empty_future_image", null, this.getPackageName());
        Drawable imageDrawable = this.getResources().getDrawable(imageId);
        image.setImageDrawable(imageDrawable);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // onStart runs each time the activity becomes visible, so the flag limits loading to the
        // first visit.
        if (firstTime) {
            firstTime = false;
            loadData();
        }
    }

    private void loadData() {
        // Stays visible until one of the two callbacks hides it.
        progressBar.setVisibility(View.VISIBLE);
        quoteService.listFutureLeases(
            new Callback<List<QuoteTO>>() {
                @Override
                public void onResult(List<QuoteTO> result) {
                    progressBar.setVisibility(View.GONE);
                    // A fresh adapter is built around the returned list on each result, and the
                    // adapter reads that list directly.
                    adapter = new FutureParkingAdapter(FutureParkingActivity.this, result);
                    recyclerView.setAdapter(adapter);
                    // An empty result still gets an adapter with zero rows; the empty-state panel
                    // is then shown over it.
                    if(result.size() == 0) {
                        emptyState.setVisibility(View.VISIBLE);
                    } else {
                        emptyState.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onError(ErrorTO error) {
                    progressBar.setVisibility(View.GONE);
                    // On failure no adapter is set and the empty-state visibility is left as it
                    // was.
                    showInfo(R.string.error_when_loading_coupons);
                }
            });
    }
}
