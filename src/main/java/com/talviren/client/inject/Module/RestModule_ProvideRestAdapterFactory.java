/*
 * Builds the main RestAdapter for injection by pulling a Gson, a RestErrorHandler, the
 * TalviRenApplication and a RestRequestInterceptor from their providers and handing them to
 * RestModule.provideRestAdapter. A caller can keep an instance made through create and call get,
 * or call the static provideRestAdapter directly with values it already holds; both paths end in
 * the same null check.
 */
package com.talviren.client.inject.Module;

import com.google.gson.Gson;
import com.talviren.client.http.rest.RestErrorHandler;
import com.talviren.client.http.rest.RestRequestInterceptor;
import com.talviren.client.util.TalviRenApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.RestAdapter;

public final class RestModule_ProvideRestAdapterFactory 

  implements Factory<RestAdapter> {
  /**
   * The module whose provideRestAdapter does the actual construction; this class only gathers its
   * arguments.
   */
  private final RestModule module;
  private final Provider<Gson> gsonProvider;
  private final Provider<RestErrorHandler> restErrorHandlerProvider;
  private final Provider<TalviRenApplication> applicationProvider;
  private final Provider<RestRequestInterceptor> requestInterceptorProvider;

  public RestModule_ProvideRestAdapterFactory(RestModule module,
      Provider<Gson> gsonProvider,
      Provider<RestErrorHandler> restErrorHandlerProvider,
      Provider<TalviRenApplication> applicationProvider,
      Provider<RestRequestInterceptor> requestInterceptorProvider) {  
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.restErrorHandlerProvider = restErrorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.requestInterceptorProvider = requestInterceptorProvider;
  }

  @Override 
  public RestAdapter get() {  
    return provideRestAdapter(module, gsonProvider.get(), restErrorHandlerProvider.get(), applicationProvider.get(), requestInterceptorProvider.get());
  }

  public static RestModule_ProvideRestAdapterFactory create(RestModule module,
      Provider<Gson> gsonProvider,
      Provider<RestErrorHandler> restErrorHandlerProvider,
      Provider<TalviRenApplication> applicationProvider,
      Provider<RestRequestInterceptor> requestInterceptorProvider) {  
    return new RestModule_ProvideRestAdapterFactory(module, gsonProvider, restErrorHandlerProvider, applicationProvider, requestInterceptorProvider);
  }

  public static RestAdapter provideRestAdapter(RestModule instance,
      Gson gson,
      RestErrorHandler errorHandler,
      TalviRenApplication app,
      RestRequestInterceptor requestInterceptor) {  
    return Preconditions.checkNotNullFromProvides(instance.provideRestAdapter(gson, errorHandler, app, requestInterceptor));
  }
}
