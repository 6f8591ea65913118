/*
 * Makes the CreditCardApi binding callable as a Factory: the module holds the creation logic and
 * the provider supplies the RestAdapter it needs.
 */
package com.talviren.client.inject.Module;

import com.talviren.clients.api.CreditCardApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.RestAdapter;

public final class RestModule_ProvideCreditCardApiFactory implements Factory<CreditCardApi> {
  private final RestModule module;
  private final Provider<RestAdapter> restAdapterProvider;

  /**
   * Both arguments are stored without checks, so a null provider or module only fails once get()
   * runs.
   */
  public RestModule_ProvideCreditCardApiFactory(RestModule module, Provider<RestAdapter> restAdapterProvider) {  
    this.module = module;
    this.restAdapterProvider = restAdapterProvider;
  }

  @Override 
  public CreditCardApi get() {  
    return provideCreditCardApi(module, restAdapterProvider.get());
  }

  public static RestModule_ProvideCreditCardApiFactory create(RestModule module, Provider<RestAdapter> restAdapterProvider) {  
    return new RestModule_ProvideCreditCardApiFactory(module, restAdapterProvider);
  }

  /**
   * Proxies {@link RestModule#provideCreditCardApi(RestAdapter)}.
   */
  public static CreditCardApi provideCreditCardApi(RestModule instance, RestAdapter restAdapter) {
    // Static entry that callers can use with an adapter they already hold, bypassing the stored
    // provider. It still throws NullPointerException on a null result.
    return Preconditions.checkNotNullFromProvides(instance.provideCreditCardApi(restAdapter));
  }
}
