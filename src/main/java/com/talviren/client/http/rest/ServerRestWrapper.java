/*
 * Wraps the coupon and quote API calls so that a RestException becomes a null result instead of
 * propagating. Callers therefore see null for a failed request, as distinct from an empty list.
 */
package com.talviren.client.http.rest;

import com.talviren.client.http.rest.model.RestException;
import com.talviren.clients.api.CouponApi;
import com.talviren.clients.api.QuoteApi;
import com.talviren.common.api.model.lease.CouponTO;
import com.talviren.common.api.model.lease.QuoteTO;

import java.util.List;

import javax.inject.Inject;

public class ServerRestWrapper {

    private static final String TAG = "ServerRestWrapper";
    @Inject QuoteApi quoteApi;
    @Inject CouponApi couponApi;

    @Inject
    public ServerRestWrapper() {}

    /**
     * Returns null on any RestException; callers must check for null before using the list.
     */
    public List<CouponTO> listCoupons() {
        try {
            return couponApi.listActiveAndFuture();
        } catch (RestException re) {
            return null;
        }
    }

    public List<QuoteTO> listFutureLeases() {
        try {
            // Passes zero for both arguments; on failure it returns null, like listCoupons.
            return quoteApi.listFutureLeases(0, 0);
        } catch (RestException re) {
            return null;
        }
    }
}
