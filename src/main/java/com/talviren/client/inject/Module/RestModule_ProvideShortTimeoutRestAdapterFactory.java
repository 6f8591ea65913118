/*
 * Builds a second RestAdapter binding from RestModule.provideShortTimeoutRestAdapter, using the
 * same four inputs as the main adapter: Gson, RestErrorHandler, the application and a
 * RestRequestInterceptor. The code here differs from the main adapter factory only in which module
 * method it calls, so any difference in timeouts lives entirely in that module method. get pulls
 * the four inputs from providers, while the static method takes ready values; both route through
 * the same null check on the result.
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

public final class RestModule_ProvideShortTimeoutRestAdapterFactory 

  implements Factory<RestAdapter> {
  private final RestModule module;
  private final Provider<Gson> gsonProvider;
  private final Provider<RestErrorHandler> restErrorHandlerProvider;
  private final Provider<TalviRenApplication> applicationProvider;
  private final Provider<RestRequestInterceptor> requestInterceptorProvider;

  public RestModule_ProvideShortTimeoutRestAdapterFactory(RestModule module,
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
    return provideShortTimeoutRestAdapter(module, gsonProvider.get(), restErrorHandlerProvider.get(), applicationProvider.get(), requestInterceptorProvider.get());
  }

  public static RestModule_ProvideShortTimeoutRestAdapterFactory create(RestModule module,
      Provider<Gson> gsonProvider,
      Provider<RestErrorHandler> restErrorHandlerProvider,
      Provider<TalviRenApplication> applicationProvider,
      Provider<RestRequestInterceptor> requestInterceptorProvider) {  
    return new RestModule_ProvideShortTimeoutRestAdapterFactory(module, gsonProvider, restErrorHandlerProvider, applicationProvider, requestInterceptorProvider);
  }

  public static RestAdapter provideShortTimeoutRestAdapter(RestModule instance,
      Gson gson,
      RestErrorHandler errorHandler,
      TalviRenApplication app,
      RestRequestInterceptor requestInterceptor) {  
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so a
    // null adapter never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideShortTimeoutRestAdapter(gson, errorHandler, app, requestInterceptor));
  }
}
