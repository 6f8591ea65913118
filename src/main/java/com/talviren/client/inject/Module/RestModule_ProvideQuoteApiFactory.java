/*
 * Supplies the unqualified QuoteApi binding, which RestModule builds from the default RestAdapter
 * taken from the stored provider on each request.
 */
package com.talviren.client.inject.Module;

import com.talviren.clients.api.QuoteApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.RestAdapter;

public final class RestModule_ProvideQuoteApiFactory implements Factory<QuoteApi> {
  private final RestModule module;
  private final Provider<RestAdapter> restAdapterProvider;

  public RestModule_ProvideQuoteApiFactory(RestModule module, Provider<RestAdapter> restAdapterProvider) {  
    this.module = module;
    this.restAdapterProvider = restAdapterProvider;
  }

  @Override 
  public QuoteApi get() {  
    // Serves only the unqualified binding; requests for the shortTimeoutQuoteApi name go through
    // the module's separate provider method.
    return provideQuoteApi(module, restAdapterProvider.get());
  }

  public static RestModule_ProvideQuoteApiFactory create(RestModule module, Provider<RestAdapter> restAdapterProvider) {  
    return new RestModule_ProvideQuoteApiFactory(module, restAdapterProvider);
  }

  /**
   * Proxies {@link RestModule#provideQuoteApi(RestAdapter)}.
   */
  public static QuoteApi provideQuoteApi(RestModule instance, RestAdapter restAdapter) {
    // A null result from the module raises NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(instance.provideQuoteApi(restAdapter));
  }
}
