/*
 * Fetches the future leases as the work of a BackgroundTaskBaseFragment and hands them to the
 * hosting activity. doWork fills the injected field, queries the REST wrapper and pads an empty
 * answer with a placeholder, and onWorkDone then delivers the list.
 */
package com.talviren.client.activity.details;

import androidx.fragment.app.FragmentActivity;

import com.talviren.client.http.rest.ServerRestWrapper;
import com.talviren.client.util.TalviRenApplication;
import com.talviren.common.api.model.lease.LeaseTO;
import com.talviren.common.api.model.lease.QuoteTO;
import com.talviren.common.util.activity.BackgroundTaskBaseFragment;

import java.util.List;

import javax.inject.Inject;

/**
 * Loads preordered leases.
 */
public class PreorderedSpotsLoaderFragment extends BackgroundTaskBaseFragment<List<QuoteTO>> {

	@Inject
	ServerRestWrapper serverRestWrapper;

    public PreorderedSpotsLoaderFragment() {
        setShowDialog(false);
    }

    @Override
	protected List<QuoteTO> doWork() {
		
		// Injection must come first, since serverRestWrapper stays null until this call sets it.
		TalviRenApplication.get().getInjector().inject(this);

        List<QuoteTO> leases = serverRestWrapper.listFutureLeases();

        // A null result passes through untouched. Only an empty list gets one quote whose lease is
        // flagged empty, so a list adapter gets one entry to render instead of none.
        if (leases != null && leases.size() < 1) {
            QuoteTO emptyQuote = new QuoteTO();
            emptyQuote.setLease(new LeaseTO());
            emptyQuote.getLease().setEmpty();

            leases.add(emptyQuote);
        }

        return leases;
	}

	@Override
	protected void onWorkDone(List<QuoteTO> result) {

		FragmentActivity activity = getActivity();
		
		if (activity != null && activity instanceof DataLoadListener) {
			((DataLoadListener<QuoteTO>)activity).onDataLoaded(result);
		}
	}

}
