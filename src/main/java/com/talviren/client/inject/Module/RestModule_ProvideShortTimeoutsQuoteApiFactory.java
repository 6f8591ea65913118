/*
 * Turns a RestAdapter into a QuoteApi through RestModule.provideShortTimeoutsQuoteApi and fails on
 * a null result. Which RestAdapter binding feeds restAdapterProvider is fixed by whoever calls
 * create or the constructor, not by this class.
 */
package com.talviren.client.inject.Module;

import com.talviren.clients.api.QuoteApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.RestAdapter;

public final class RestModule_ProvideShortTimeoutsQuoteApiFactory 

  implements Factory<QuoteApi> {
  private final RestModule module;
  private final Provider<RestAdapter> restAdapterProvider;

  public RestModule_ProvideShortTimeoutsQuoteApiFactory(RestModule module,
      Provider<RestAdapter> restAdapterProvider) {  
    this.module = module;
    this.restAdapterProvider = restAdapterProvider;
  }

  @Override 
  public QuoteApi get() {  
    return provideShortTimeoutsQuoteApi(module, restAdapterProvider.get());
  }

  public static RestModule_ProvideShortTimeoutsQuoteApiFactory create(RestModule module,
      Provider<RestAdapter> restAdapterProvider) {  
    return new RestModule_ProvideShortTimeoutsQuoteApiFactory(module, restAdapterProvider);
  }

  public static QuoteApi provideShortTimeoutsQuoteApi(RestModule instance,
      RestAdapter restAdapter) {  
    return Preconditions.checkNotNullFromProvides(instance.provideShortTimeoutsQuoteApi(restAdapter));
  }
}
