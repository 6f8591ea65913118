/*
 * Singleton client for coupon calls. Each method wraps one CouponApi request in a Callable and
 * hands it, together with the caller's callback, to the base endpoint's call method. listCoupons
 * asks for active and future coupons, and activateCoupon sends a single code.
 */
package com.talviren.client.api.service;

import android.content.Context;

import com.talviren.client.api.BaseServerEndpoint;
import com.talviren.client.api.Callable;
import com.talviren.client.api.Callback;
import com.talviren.clients.api.CouponApi;
import com.talviren.common.api.model.PrimitiveTO;
import com.talviren.common.api.model.lease.CouponTO;
import com.talviren.common.util.event.EventBus;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CouponsService extends BaseServerEndpoint {

    @Inject
    CouponApi couponApi;

    @Inject
    EventBus eventBus;

    @Inject
    Context context;

    @Inject
    CouponsService() {
    }

    public void listCoupons(Callback<List<CouponTO>> callback) {
        // The cast fixes the lambda's target type as Callable for the call method.
        call((Callable<List<CouponTO>>) () -> couponApi.listActiveAndFuture(), callback);
    }

    /**
     * The code goes in a PrimitiveTO body; the callback gets the activated coupon.
     */
    public void activateCoupon(String code, Callback<CouponTO> callback) {
        call((Callable<CouponTO>) () -> couponApi.activateCoupon(new PrimitiveTO<>(code)), callback);
    }
}
