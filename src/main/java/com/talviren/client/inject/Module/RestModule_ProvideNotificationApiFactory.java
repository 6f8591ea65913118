/*
 * Serves the NotificationApi binding as a Factory. It holds RestModule and a provider of the
 * unqualified RestAdapter and combines them on each get().
 */
package com.talviren.client.inject.Module;

import com.talviren.clients.api.NotificationApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.RestAdapter;

public final class RestModule_ProvideNotificationApiFactory implements Factory<NotificationApi> {
  private final RestModule module;
  private final Provider<RestAdapter> restAdapterProvider;

  public RestModule_ProvideNotificationApiFactory(RestModule module, Provider<RestAdapter> restAdapterProvider) {  
    this.module = module;
    this.restAdapterProvider = restAdapterProvider;
  }

  @Override 
  public NotificationApi get() {  
    // The adapter is resolved through the provider at call time, not in the constructor, so it is
    // only built once a NotificationApi is actually requested.
    return provideNotificationApi(module, restAdapterProvider.get());
  }

  public static RestModule_ProvideNotificationApiFactory create(RestModule module, Provider<RestAdapter> restAdapterProvider) {  
    return new RestModule_ProvideNotificationApiFactory(module, restAdapterProvider);
  }

  /**
   * Proxies {@link RestModule#provideNotificationApi(RestAdapter)}.
   */
  public static NotificationApi provideNotificationApi(RestModule instance, RestAdapter restAdapter) {
    // Throws NullPointerException for a null module result.
    return Preconditions.checkNotNullFromProvides(instance.provideNotificationApi(restAdapter));
  }
}
