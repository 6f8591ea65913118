/*
 * Obtains a UserApi by passing a RestAdapter from restAdapterProvider to
 * RestModule.provideUserApi; a null result from the module throws NullPointerException instead of
 * being injected.
 */
package com.talviren.client.inject.Module;

import com.talviren.clients.api.UserApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.RestAdapter;

public final class RestModule_ProvideUserApiFactory 

  implements Factory<UserApi> {
  private final RestModule module;
  private final Provider<RestAdapter> restAdapterProvider;

  public RestModule_ProvideUserApiFactory(RestModule module,
      Provider<RestAdapter> restAdapterProvider) {  
    this.module = module;
    this.restAdapterProvider = restAdapterProvider;
  }

  @Override 
  public UserApi get() {  
    return provideUserApi(module, restAdapterProvider.get());
  }

  public static RestModule_ProvideUserApiFactory create(RestModule module,
      Provider<RestAdapter> restAdapterProvider) {  
    return new RestModule_ProvideUserApiFactory(module, restAdapterProvider);
  }

  public static UserApi provideUserApi(RestModule instance,
      RestAdapter restAdapter) {  
    return Preconditions.checkNotNullFromProvides(instance.provideUserApi(restAdapter));
  }
}
