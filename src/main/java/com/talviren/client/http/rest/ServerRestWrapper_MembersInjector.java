/*
 * Dagger members injector that assigns ServerRestWrapper's coupon and quote API fields from
 * providers. The factory reuses its static methods after constructing the wrapper, and those
 * methods write the package-private fields directly.
 */
package com.talviren.client.http.rest;

import com.talviren.clients.api.CouponApi;
import com.talviren.clients.api.QuoteApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ServerRestWrapper_MembersInjector implements MembersInjector<ServerRestWrapper> {
  private final Provider<CouponApi> couponApiProvider;

  private final Provider<QuoteApi> quoteApiProvider;

  public ServerRestWrapper_MembersInjector(Provider<CouponApi> couponApiProvider, Provider<QuoteApi> quoteApiProvider) {
    this.couponApiProvider = couponApiProvider;
    this.quoteApiProvider = quoteApiProvider;
  }

  public static MembersInjector<ServerRestWrapper> create(Provider<CouponApi> couponApiProvider, Provider<QuoteApi> quoteApiProvider) {
    return new ServerRestWrapper_MembersInjector(couponApiProvider, quoteApiProvider);
  }

  @Override
  public void injectMembers(ServerRestWrapper instance) {
    // Both fields are filled on every call, coupon first, from fresh provider values.
    injectCouponApi(instance, couponApiProvider.get());
    injectQuoteApi(instance, quoteApiProvider.get());
  }

  public static void injectCouponApi(ServerRestWrapper instance, CouponApi couponApi) {
    // Plain field write; a null argument makes listCoupons fail when called.
    instance.couponApi = couponApi;
  }

  public static void injectQuoteApi(ServerRestWrapper instance, QuoteApi quoteApi) {
    // Plain field write; a null argument makes listFutureLeases fail when called.
    instance.quoteApi = quoteApi;
  }
}
