/*
 * Dagger factory for RestRequestInterceptor: it constructs with the no-argument constructor, then
 * sets prefs through the members injector. It asks the provider once per get call.
 */
package com.talviren.client.http.rest;

import com.talviren.client.util.Prefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RestRequestInterceptor_Factory implements Factory<RestRequestInterceptor> {
  private final Provider<Prefs> prefsProvider;

  public RestRequestInterceptor_Factory(Provider<Prefs> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public RestRequestInterceptor get() {
    RestRequestInterceptor instance = newInstance();
    // Prefs must be set before intercept runs, since every request reads phone and token from it.
    RestRequestInterceptor_MembersInjector.injectPrefs(instance, prefsProvider.get());
    return instance;
  }

  public static RestRequestInterceptor_Factory create(Provider<Prefs> prefsProvider) {
    return new RestRequestInterceptor_Factory(prefsProvider);
  }

  public static RestRequestInterceptor newInstance() {
    // Captures the language code; prefs remains null until injected.
    return new RestRequestInterceptor();
  }
}
