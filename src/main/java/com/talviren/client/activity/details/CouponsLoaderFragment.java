/*
 * Fetches the coupon list from the server and delivers it to the hosting activity through
 * DataLoadListener. The REST wrapper is injected when the work starts. An empty list gets one
 * placeholder coupon, so a non-null result always has at least one entry.
 */
package com.talviren.client.activity.details;

import androidx.fragment.app.FragmentActivity;

import com.talviren.client.http.rest.ServerRestWrapper;
import com.talviren.client.util.TalviRenApplication;
import com.talviren.common.api.model.lease.CouponTO;
import com.talviren.common.util.activity.BackgroundTaskBaseFragment;

import java.util.List;

import javax.inject.Inject;

public class CouponsLoaderFragment extends BackgroundTaskBaseFragment<List<CouponTO>> {

    @Inject
    ServerRestWrapper serverRestWrapper;

    public CouponsLoaderFragment() {
        // Runs without the progress dialog that the base fragment can show.
        setShowDialog(false);
    }

    @Override
    protected List<CouponTO> doWork() {

        final TalviRenApplication application = TalviRenApplication.get();
        application.getInjector().inject(this);

        // get coupons from server

        final List<CouponTO> coupons = serverRestWrapper.listCoupons();

        // A null result is passed on unchanged; BaseDetailListFragment treats null as a load
        // error.
        if (coupons != null) {
            if (coupons.size() < 1) {
                // add an empty placeholder entry when there are no coupons
                coupons.add(new CouponTO());
            }
        }

        return coupons;
    }

    @Override
    protected void onWorkDone(List<CouponTO> result) {

        final FragmentActivity activity = getActivity();

        // If the activity is gone or does not implement DataLoadListener, the result is dropped.
        if ((activity != null) && (activity instanceof DataLoadListener)) {
            @SuppressWarnings("unchecked")
            final DataLoadListener<CouponTO> activityListener = (DataLoadListener<CouponTO>) activity;
            activityListener.onDataLoaded(result);
        }
    }
}
