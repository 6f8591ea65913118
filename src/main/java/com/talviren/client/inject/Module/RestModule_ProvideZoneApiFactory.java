/*
 * Obtains a ZoneApi by passing a RestAdapter from restAdapterProvider to
 * RestModule.provideZoneApi, rejecting a null result with NullPointerException.
 */
package com.talviren.client.inject.Module;

import com.talviren.clients.api.ZoneApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.RestAdapter;

public final class RestModule_ProvideZoneApiFactory 

  implements Factory<ZoneApi> {
  private final RestModule module;
  /**
   * Supplies the adapter the ZoneApi is built on; the binding behind it is chosen by the caller of
   * create.
   */
  private final Provider<RestAdapter> restAdapterProvider;

  public RestModule_ProvideZoneApiFactory(RestModule module,
      Provider<RestAdapter> restAdapterProvider) {  
    this.module = module;
    this.restAdapterProvider = restAdapterProvider;
  }

  @Override 
  public ZoneApi get() {  
    return provideZoneApi(module, restAdapterProvider.get());
  }

  public static RestModule_ProvideZoneApiFactory create(RestModule module,
      Provider<RestAdapter> restAdapterProvider) {  
    return new RestModule_ProvideZoneApiFactory(module, restAdapterProvider);
  }

  public static ZoneApi provideZoneApi(RestModule instance,
      RestAdapter restAdapter) {  
    return Preconditions.checkNotNullFromProvides(instance.provideZoneApi(restAdapter));
  }
}
