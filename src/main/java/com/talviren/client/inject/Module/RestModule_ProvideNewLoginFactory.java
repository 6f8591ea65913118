/*
 * Supplies the NewV2 proxy by handing the module an adapter taken from the stored provider.
 */
package com.talviren.client.inject.Module;

import com.talviren.clients.api.NewV2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.RestAdapter;

public final class RestModule_ProvideNewLoginFactory implements Factory<NewV2> {
  private final RestModule module;
  private final Provider<RestAdapter> restAdapterProvider;

  /**
   * The module method expects the adapter bound as newLoginAdapter, which carries the v2 path and
   * interceptor, so that is the provider to pass here. Any other adapter would send these calls to
   * a different endpoint.
   */
  public RestModule_ProvideNewLoginFactory(RestModule module, Provider<RestAdapter> restAdapterProvider) {  
    this.module = module;
    this.restAdapterProvider = restAdapterProvider;
  }

  @Override 
  public NewV2 get() {  
    return provideNewLogin(module, restAdapterProvider.get());
  }

  public static RestModule_ProvideNewLoginFactory create(RestModule module, Provider<RestAdapter> restAdapterProvider) {  
    return new RestModule_ProvideNewLoginFactory(module, restAdapterProvider);
  }

  /**
   * Proxies {@link RestModule#provideNewLogin(RestAdapter)}.
   */
  public static NewV2 provideNewLogin(RestModule instance, RestAdapter restadapter) {
    return Preconditions.checkNotNullFromProvides(instance.provideNewLogin(restadapter));
  }
}
