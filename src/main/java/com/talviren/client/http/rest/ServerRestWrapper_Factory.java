/*
 * Dagger factory that creates a ServerRestWrapper through its empty constructor, then injects the
 * coupon API and the quote API. Each get call builds a new instance and queries both providers
 * once.
 */
package com.talviren.client.http.rest;

import com.talviren.clients.api.CouponApi;
import com.talviren.clients.api.QuoteApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServerRestWrapper_Factory implements Factory<ServerRestWrapper> {
  private final Provider<CouponApi> couponApiProvider;

  private final Provider<QuoteApi> quoteApiProvider;

  public ServerRestWrapper_Factory(
      Provider<CouponApi> couponApiProvider,
      Provider<QuoteApi> quoteApiProvider) {
    this.couponApiProvider = couponApiProvider;
    this.quoteApiProvider = quoteApiProvider;
  }

  @Override
  public ServerRestWrapper get() {
    ServerRestWrapper instance = newInstance();
    // The coupon API is set before the quote API; both must be set before either list method is
    // called.
    ServerRestWrapper_MembersInjector.injectCouponApi(instance, couponApiProvider.get());
    ServerRestWrapper_MembersInjector.injectQuoteApi(instance, quoteApiProvider.get());
    return instance;
  }

  public static ServerRestWrapper_Factory create(
      Provider<CouponApi> couponApiProvider,
      Provider<QuoteApi> quoteApiProvider) {
    // Static entry point that wraps both providers in a new factory.
    return new ServerRestWrapper_Factory(couponApiProvider, quoteApiProvider);
  }

  public static ServerRestWrapper newInstance() {
    // The returned wrapper has null API fields until injection.
    return new ServerRestWrapper();
  }
}
