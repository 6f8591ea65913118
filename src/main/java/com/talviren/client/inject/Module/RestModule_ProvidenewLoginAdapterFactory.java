/*
 * Builds the RestAdapter bound as the new login adapter by handing Gson, RestErrorHandler, the
 * application and a RestRequestInterceptorV2 to RestModule.providenewLoginAdapter. Unlike the main
 * and short-timeout adapter factories, its fourth input is the V2 interceptor type, so it needs a
 * RestRequestInterceptorV2 binding rather than the RestRequestInterceptor the other two use. get
 * pulls the inputs from providers, the static method accepts ready values, and both end in the
 * same non-null check.
 */
package com.talviren.client.inject.Module;

import com.google.gson.Gson;
import com.talviren.client.http.rest.RestErrorHandler;
import com.talviren.client.http.rest.RestRequestInterceptorV2;
import com.talviren.client.util.TalviRenApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.RestAdapter;

public final class RestModule_ProvidenewLoginAdapterFactory 

  implements Factory<RestAdapter> {
  private final RestModule module;
  private final Provider<Gson> gsonProvider;
  private final Provider<RestErrorHandler> restErrorHandlerProvider;
  private final Provider<TalviRenApplication> applicationProvider;
  /**
   * Typed to RestRequestInterceptorV2; because generic types are invariant, a Provider of the
   * older RestRequestInterceptor will not compile here.
   */
  private final Provider<RestRequestInterceptorV2> requestInterceptorProvider;

  public RestModule_ProvidenewLoginAdapterFactory(RestModule module,
      Provider<Gson> gsonProvider,
      Provider<RestErrorHandler> restErrorHandlerProvider,
      Provider<TalviRenApplication> applicationProvider,
      Provider<RestRequestInterceptorV2> requestInterceptorProvider) {  
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.restErrorHandlerProvider = restErrorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.requestInterceptorProvider = requestInterceptorProvider;
  }

  @Override 
  public RestAdapter get() {  
    return providenewLoginAdapter(module, gsonProvider.get(), restErrorHandlerProvider.get(), applicationProvider.get(), requestInterceptorProvider.get());
  }

  public static RestModule_ProvidenewLoginAdapterFactory create(RestModule module,
      Provider<Gson> gsonProvider,
      Provider<RestErrorHandler> restErrorHandlerProvider,
      Provider<TalviRenApplication> applicationProvider,
      Provider<RestRequestInterceptorV2> requestInterceptorProvider) {  
    return new RestModule_ProvidenewLoginAdapterFactory(module, gsonProvider, restErrorHandlerProvider, applicationProvider, requestInterceptorProvider);
  }

  public static RestAdapter providenewLoginAdapter(RestModule instance,
      Gson gson,
      RestErrorHandler errorHandler,
      TalviRenApplication app,
      RestRequestInterceptorV2 requestInterceptor) {  
    return Preconditions.checkNotNullFromProvides(instance.providenewLoginAdapter(gson, errorHandler, app, requestInterceptor));
  }
}
