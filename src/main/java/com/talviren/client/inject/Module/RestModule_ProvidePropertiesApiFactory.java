/*
 * Lets the component obtain PropertiesApi from RestModule. Each get() fetches a RestAdapter from
 * the provider and passes it to the module, and the result is checked for null.
 */
package com.talviren.client.inject.Module;

import com.talviren.clients.api.PropertiesApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.RestAdapter;

public final class RestModule_ProvidePropertiesApiFactory implements Factory<PropertiesApi> {
  private final RestModule module;
  private final Provider<RestAdapter> restAdapterProvider;

  public RestModule_ProvidePropertiesApiFactory(RestModule module, Provider<RestAdapter> restAdapterProvider) {  
    this.module = module;
    this.restAdapterProvider = restAdapterProvider;
  }

  @Override 
  public PropertiesApi get() {  
    // The module uses the unqualified adapter, so the provider given here should be the one for
    // the plain RestAdapter binding, not a named variant.
    return providePropertiesApi(module, restAdapterProvider.get());
  }

  public static RestModule_ProvidePropertiesApiFactory create(RestModule module, Provider<RestAdapter> restAdapterProvider) {  
    return new RestModule_ProvidePropertiesApiFactory(module, restAdapterProvider);
  }

  /**
   * Proxies {@link RestModule#providePropertiesApi(RestAdapter)}.
   */
  public static PropertiesApi providePropertiesApi(RestModule instance, RestAdapter restAdapter) {
    return Preconditions.checkNotNullFromProvides(instance.providePropertiesApi(restAdapter));
  }
}
