/*
 * Fetches past leases through QuoteService and reports them to the hosting activity. It follows
 * the same steps as the future-lease loader with a different source. doWork has to inject first
 * because quoteService is null until then, and the constructor turns the loading dialog off.
 */
package com.talviren.client.activity.details;

import androidx.fragment.app.FragmentActivity;

import com.talviren.client.api.service.QuoteService;
import com.talviren.client.util.TalviRenApplication;
import com.talviren.common.api.model.lease.LeaseTO;
import com.talviren.common.api.model.lease.QuoteTO;
import com.talviren.common.util.activity.BackgroundTaskBaseFragment;

import java.util.List;

import javax.inject.Inject;

/**
 * Loads past leases in the background and passes them
 * to the parent activity when finished.
 */
public final class UsageHistoryLoaderFragment extends BackgroundTaskBaseFragment<List<QuoteTO>> {

	@Inject
	QuoteService quoteService;

    public UsageHistoryLoaderFragment() {
        setShowDialog(false);
    }

	@Override
	protected List<QuoteTO> doWork() {
		
		TalviRenApplication.get().getInjector().inject(this);

        List<QuoteTO> pastLeases = quoteService.listPastLeases();

        // Only an empty list gets a placeholder quote with a lease flagged empty, which
        // UsageHistoryAdapter shows as one disabled text row. A null result is returned as is.
        if (pastLeases != null && pastLeases.size() < 1) {

            LeaseTO leaseTO = new LeaseTO();
            leaseTO.setEmpty();

            QuoteTO quote = new QuoteTO();
            quote.setLease(leaseTO);

            pastLeases.add(quote);
        }

        return pastLeases;
	}

	@Override
	protected void onWorkDone(List<QuoteTO> result) {

		FragmentActivity activity = getActivity();
		
		// An activity that does not implement DataLoadListener never receives the result.
		if (activity != null && activity instanceof DataLoadListener) {
			((DataLoadListener<QuoteTO>)activity).onDataLoaded(result);
		}
	}

}
