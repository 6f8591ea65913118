/*
 * Retrofit interface for coupons that lists active and upcoming coupons, and activates one by
 * sending its code wrapped in a primitive holder.
 */
package com.talviren.clients.api;

import com.talviren.common.api.model.PrimitiveTO;
import com.talviren.common.api.model.lease.CouponTO;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.PUT;

public interface CouponApi {

    @GET("/coupon/active")
    List<CouponTO> listActiveAndFuture();

    @PUT("/coupon/activate")
    CouponTO activateCoupon(@Body PrimitiveTO<String> code);

}
