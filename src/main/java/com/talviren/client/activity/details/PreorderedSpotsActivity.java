/*
 * List screen of preordered quotes built on BaseListActivity, which gets a content fragment and a
 * loader fragment from this class. Tapping a quote that has a lease opens ReservedQuoteActivity
 * for a result, and certain returned actions close this list as well. The screen view is tracked
 * on every start.
 */
package com.talviren.client.activity.details;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.talviren.client.R;
import com.talviren.client.activity.main.ReservedQuoteActivity;
import com.talviren.common.api.model.lease.QuoteTO;
import com.talviren.common.util.activity.BackgroundTaskBaseFragment;

public class PreorderedSpotsActivity extends BaseListActivity<QuoteTO> implements DataLoadListener<QuoteTO> {

    /**
     * Request code that marks results coming back from the quote details screen.
     */
    private static final int SHOW_DETAILS_REQUEST_CODE = 4134;

    @Override
    protected void onStart() {
        super.onStart();
        trackingService.trackScreenView(R.string.screen_orders);
    }

    @Override
    protected Fragment createContentFragment() {
        return new PreorderedSpotsFragment();
    }

    @Override
    protected BackgroundTaskBaseFragment createLoaderFragment() {
        return new PreorderedSpotsLoaderFragment();
    }


    @Override
    protected void itemClicked(QuoteTO quoteTO) {
        // Quotes with an empty lease do nothing when tapped.
        if (!quoteTO.getLease().isEmpty()) {
            // The quote is passed under "PARK_ARG_KEY" for the details screen to read.
            startActivityForResult(new Intent(this, ReservedQuoteActivity.class).putExtra("PARK_ARG_KEY", quoteTO),
                    SHOW_DETAILS_REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data, such as after pressing back, leaves the list open; a missing
        // action extra reads as -1 and does the same.
        if (requestCode == SHOW_DETAILS_REQUEST_CODE && data != null) {
            int action = data.getIntExtra("intent_extra_spot_action", -1);
            // the details screen reports action 0 or 1 when this list should be closed
            if (action == 0 || action == 1) {
                finish();
            }
        }
    }
}
