/*
 * Produces CouponApi instances for the component by combining the stored module with an adapter
 * fetched from the stored provider on each request.
 */
package com.talviren.client.inject.Module;

import com.talviren.clients.api.CouponApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.RestAdapter;

public final class RestModule_ProvideCouponApiFactory implements Factory<CouponApi> {
  private final RestModule module;
  private final Provider<RestAdapter> restAdapterProvider;

  public RestModule_ProvideCouponApiFactory(RestModule module, Provider<RestAdapter> restAdapterProvider) {  
    this.module = module;
    this.restAdapterProvider = restAdapterProvider;
  }

  @Override 
  public CouponApi get() {  
    // The adapter is fetched from the provider on every call, so whether all proxies share one
    // adapter depends on the provider passed to the constructor.
    return provideCouponApi(module, restAdapterProvider.get());
  }

  public static RestModule_ProvideCouponApiFactory create(RestModule module, Provider<RestAdapter> restAdapterProvider) {  
    return new RestModule_ProvideCouponApiFactory(module, restAdapterProvider);
  }

  /**
   * Proxies {@link RestModule#provideCouponApi(RestAdapter)}.
   */
  public static CouponApi provideCouponApi(RestModule instance, RestAdapter restAdapter) {
    // Rejects a null module result with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideCouponApi(restAdapter));
  }
}
