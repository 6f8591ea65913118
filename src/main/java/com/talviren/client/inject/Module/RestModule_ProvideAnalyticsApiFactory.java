/*
 * Adapts RestModule's AnalyticsApi provider to the Factory interface. It stores the module and a
 * provider of the RestAdapter. On each get() it first pulls an adapter from that provider, then
 * asks the module to build the proxy from it.
 */
package com.talviren.client.inject.Module;

import com.talviren.clients.api.AnalyticsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.RestAdapter;

public final class RestModule_ProvideAnalyticsApiFactory implements Factory<AnalyticsApi> {
  private final RestModule module;
  private final Provider<RestAdapter> restAdapterProvider;

  public RestModule_ProvideAnalyticsApiFactory(RestModule module, Provider<RestAdapter> restAdapterProvider) {  
    this.module = module;
    this.restAdapterProvider = restAdapterProvider;
  }

  @Override 
  public AnalyticsApi get() {  
    return provideAnalyticsApi(module, restAdapterProvider.get());
  }

  public static RestModule_ProvideAnalyticsApiFactory create(RestModule module, Provider<RestAdapter> restAdapterProvider) {  
    return new RestModule_ProvideAnalyticsApiFactory(module, restAdapterProvider);
  }

  /**
   * Proxies {@link RestModule#provideAnalyticsApi(RestAdapter)}.
   */
  public static AnalyticsApi provideAnalyticsApi(RestModule instance, RestAdapter restAdapter) {
    // A null proxy from the module causes a NullPointerException here rather than an injected
    // null.
    return Preconditions.checkNotNullFromProvides(instance.provideAnalyticsApi(restAdapter));
  }
}
