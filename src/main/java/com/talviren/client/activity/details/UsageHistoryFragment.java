/*
 * Gives the usage history list a UsageHistoryAdapter over the loaded quotes, with
 * error_when_loading_usages as its error text.
 */
package com.talviren.client.activity.details;

import android.app.Activity;
import android.widget.ListAdapter;

import com.talviren.client.R;
import com.talviren.common.api.model.lease.QuoteTO;

import java.util.List;

public class UsageHistoryFragment extends BaseDetailListFragment<QuoteTO> {

    @Override
    protected String getErrorText() {
        return getString(R.string.error_when_loading_usages);
    }
    
	@Override
	protected ListAdapter createAdapter(Activity activity, List<QuoteTO> leases) {
		return new UsageHistoryAdapter(activity, leases);
	}

}
