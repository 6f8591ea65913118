/*
 * Dagger members injector that assigns RestRequestInterceptor's prefs field from its provider. It
 * does this both when called directly and through the static helper the factory uses.
 */
package com.talviren.client.http.rest;

import com.talviren.client.util.Prefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RestRequestInterceptor_MembersInjector implements MembersInjector<RestRequestInterceptor> {
  private final Provider<Prefs> prefsProvider;

  public RestRequestInterceptor_MembersInjector(Provider<Prefs> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<RestRequestInterceptor> create(Provider<Prefs> prefsProvider) {
    return new RestRequestInterceptor_MembersInjector(prefsProvider);
  }

  @Override
  public void injectMembers(RestRequestInterceptor instance) {
    // The provider is queried each time injection runs.
    injectPrefs(instance, prefsProvider.get());
  }

  public static void injectPrefs(RestRequestInterceptor instance, Prefs prefs) {
    // Assigns the package-private field with no checks.
    instance.prefs = prefs;
  }
}
