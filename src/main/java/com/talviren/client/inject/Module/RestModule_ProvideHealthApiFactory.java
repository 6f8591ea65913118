/*
 * Wraps RestModule's HealthApi provider as a Factory. It keeps the module and an adapter provider
 * and combines them each time an instance is requested.
 */
package com.talviren.client.inject.Module;

import com.talviren.clients.api.HealthApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.RestAdapter;

public final class RestModule_ProvideHealthApiFactory implements Factory<HealthApi> {
  private final RestModule module;
  private final Provider<RestAdapter> restAdapterProvider;

  public RestModule_ProvideHealthApiFactory(RestModule module, Provider<RestAdapter> restAdapterProvider) {  
    this.module = module;
    this.restAdapterProvider = restAdapterProvider;
  }

  @Override 
  public HealthApi get() {  
    // Each call asks the provider for an adapter and the module for a proxy; this class keeps no
    // instance between calls.
    return provideHealthApi(module, restAdapterProvider.get());
  }

  public static RestModule_ProvideHealthApiFactory create(RestModule module, Provider<RestAdapter> restAdapterProvider) {  
    return new RestModule_ProvideHealthApiFactory(module, restAdapterProvider);
  }

  /**
   * Proxies {@link RestModule#provideHealthApi(RestAdapter)}.
   */
  public static HealthApi provideHealthApi(RestModule instance, RestAdapter restAdapter) {
    // A NullPointerException here means the module returned null for HealthApi.
    return Preconditions.checkNotNullFromProvides(instance.provideHealthApi(restAdapter));
  }
}
