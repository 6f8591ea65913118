/*
 * List fragment for preordered quotes: it gives the base list fragment an adapter over the loaded
 * quotes and the text to show when loading fails.
 */
package com.talviren.client.activity.details;

import android.app.Activity;
import android.widget.ListAdapter;

import com.talviren.client.R;
import com.talviren.client.activity.main.PreorderedSpotsAdapter;
import com.talviren.common.api.model.lease.QuoteTO;

import java.util.List;

public class PreorderedSpotsFragment extends BaseDetailListFragment<QuoteTO> {

    @Override
    protected ListAdapter createAdapter(Activity context, List<QuoteTO> data) {
        return new PreorderedSpotsAdapter(getActivity(), data);
    }

    @Override
    protected String getErrorText() {
        return getString(R.string.error_when_loading_preorders);
    }
}
