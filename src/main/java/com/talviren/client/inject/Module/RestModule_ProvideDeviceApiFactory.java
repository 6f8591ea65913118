/*
 * Supplies DeviceApi proxies by passing an adapter from the given provider to RestModule's
 * DeviceApi method and checking the result for null.
 */
package com.talviren.client.inject.Module;

import com.talviren.clients.api.DeviceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.RestAdapter;

public final class RestModule_ProvideDeviceApiFactory implements Factory<DeviceApi> {
  private final RestModule module;
  private final Provider<RestAdapter> restAdapterProvider;

  public RestModule_ProvideDeviceApiFactory(RestModule module, Provider<RestAdapter> restAdapterProvider) {  
    this.module = module;
    this.restAdapterProvider = restAdapterProvider;
  }

  @Override 
  public DeviceApi get() {  
    // The adapter is resolved before the module is called, so a failure while building the adapter
    // surfaces from this get() call.
    return provideDeviceApi(module, restAdapterProvider.get());
  }

  public static RestModule_ProvideDeviceApiFactory create(RestModule module, Provider<RestAdapter> restAdapterProvider) {  
    return new RestModule_ProvideDeviceApiFactory(module, restAdapterProvider);
  }

  /**
   * Proxies {@link RestModule#provideDeviceApi(RestAdapter)}.
   */
  public static DeviceApi provideDeviceApi(RestModule instance, RestAdapter restAdapter) {
    return Preconditions.checkNotNullFromProvides(instance.provideDeviceApi(restAdapter));
  }
}
