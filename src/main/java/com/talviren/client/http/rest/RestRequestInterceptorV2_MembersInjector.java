/*
 * Dagger members injector that assigns RestRequestInterceptorV2's prefs field from a provider. Its
 * static method is reused by the factory after construction, and it writes the package-private
 * field directly.
 */
package com.talviren.client.http.rest;

import com.talviren.client.util.Prefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RestRequestInterceptorV2_MembersInjector implements MembersInjector<RestRequestInterceptorV2> {
  private final Provider<Prefs> prefsProvider;

  public RestRequestInterceptorV2_MembersInjector(Provider<Prefs> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<RestRequestInterceptorV2> create(Provider<Prefs> prefsProvider) {
    return new RestRequestInterceptorV2_MembersInjector(prefsProvider);
  }

  @Override
  public void injectMembers(RestRequestInterceptorV2 instance) {
    // Takes a new value from the provider each time it is invoked.
    injectPrefs(instance, prefsProvider.get());
  }

  public static void injectPrefs(RestRequestInterceptorV2 instance, Prefs prefs) {
    // Direct field write without null checks.
    instance.prefs = prefs;
  }
}
