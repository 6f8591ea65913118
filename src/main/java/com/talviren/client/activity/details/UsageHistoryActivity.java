/*
 * Lists the user's past leases by giving BaseListActivity a UsageHistoryFragment to display them
 * and a UsageHistoryLoaderFragment to fetch them. Implementing DataLoadListener lets that loader
 * deliver its result here.
 */
package com.talviren.client.activity.details;

import androidx.fragment.app.Fragment;

import com.talviren.client.R;
import com.talviren.common.api.model.lease.QuoteTO;
import com.talviren.common.util.activity.BackgroundTaskBaseFragment;

public class UsageHistoryActivity extends BaseListActivity<QuoteTO> implements DataLoadListener<QuoteTO> {
    
	@Override
    protected Fragment createContentFragment() {
        return new UsageHistoryFragment();
    }

    @Override
    protected BackgroundTaskBaseFragment createLoaderFragment() {
        return new UsageHistoryLoaderFragment();
    }
    
    @Override
    protected void itemClicked(QuoteTO item) {
    	// no-op
    }

    @Override
    protected void onStart() {
        // The screen view is tracked on every start, so returning to the screen counts again.
        super.onStart();

        trackingService.trackScreenView(R.string.screen_history);
    }

}
