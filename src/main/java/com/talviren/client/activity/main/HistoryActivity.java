/*
 * Shows the user's past leases as a vertical list with dividers, plus a progress bar and an
 * empty-state panel whose text and image are set in onCreate. onStart starts loading only on the
 * first call for this instance. quoteService.getPastLeases then answers through a callback that
 * hides the progress bar and either installs a HistoryAdapter over the quotes, showing the
 * empty-state panel when there are none, or shows an info message.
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
import com.talviren.common.util.event.EventBus;

import java.util.List;

import javax.inject.Inject;

public class HistoryActivity extends BaseDetailsActivity {
    @Inject
    EventBus eventBus;

    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private HistoryAdapter adapter;
    /**
     * Cleared on the first onStart so that coming back to the screen does not refetch; a recreated
     * instance starts at true again and reloads.
     */
    private boolean firstTime = true;
    private View progressBar;
    private ConstraintLayout emptyState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        this.recyclerView = (RecyclerView) findViewById(R.id.history_recycler_view);

        // Lets the RecyclerView skip re-measuring itself when its items change.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        // Replaces the decoration's default divider with the app's own drawable.
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_vertical_bright_opaque));

        recyclerView.addItemDecoration(itemDecoration);
        progressBar = findViewById(R.id.history_progress_bar);
        emptyState = (ConstraintLayout) findViewById(R.id.history_empty_state);

        // The children are looked up inside the empty-state layout, so these shared ids resolve to
        // that panel's views.
        TextView mainText = (TextView) emptyState.findViewById(R.id.mainTextView);
        TextView descText = (TextView) emptyState.findViewById(R.id.descriptionTextView);
        ImageView image = (ImageView) emptyState.findViewById(R.id.imageView);

        mainText.setText(R.string.no_parkings_in_history);
        descText.setText(R.string.no_history_desc);
        // The drawable is resolved by name at run time; an unknown name gives id 0, and
        // getDrawable(0) throws Resources.NotFoundException.
        int imageId = this.getResources().getIdentifier("@drawable/no_history_icon", null, this.getPackageName());
        Drawable imageDrawable = this.getResources().getDrawable(imageId);
        image.setImageDrawable(imageDrawable);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, and the flag limits loading to the
        // first.
        if (firstTime) {
            firstTime = false;
            loadData();
        }
    }

    private void loadData() {
        // Stays visible until one of the two callbacks hides it.
        progressBar.setVisibility(View.VISIBLE);
    quoteService.getPastLeases(new Callback<List<QuoteTO>>() {
        @Override
        public void onResult(List<QuoteTO> quotes) {
            progressBar.setVisibility(View.GONE);
            // A new adapter is built around the returned list for each result, and the adapter
            // reads that list directly.
            adapter = new HistoryAdapter(HistoryActivity.this, quotes);
            recyclerView.setAdapter(adapter);

            // An empty list still gets an adapter with zero rows; the panel is then made visible
            // over it.
            if (quotes.size() == 0) {
                emptyState.setVisibility(View.VISIBLE);
            } else {
                emptyState.setVisibility(View.GONE);
            }
        }

        @Override
        public void onError(ErrorTO errorTO) {
            // No adapter is set, and the empty-state visibility is left as it was.
            progressBar.setVisibility(View.GONE);
            showInfo(R.string.error_when_loading_coupons);
        }
    });
}
}
