/*
 * Dagger factory that creates a RestRequestInterceptorV2 with its no-argument constructor, then
 * sets its prefs field through the members injector. It queries the provider once per get call.
 */
package com.talviren.client.http.rest;

import com.talviren.client.util.Prefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RestRequestInterceptorV2_Factory implements Factory<RestRequestInterceptorV2> {
  private final Provider<Prefs> prefsProvider;

  public RestRequestInterceptorV2_Factory(Provider<Prefs> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public RestRequestInterceptorV2 get() {
    RestRequestInterceptorV2 instance = newInstance();
    // Without this step, intercept would dereference a null prefs.
    RestRequestInterceptorV2_MembersInjector.injectPrefs(instance, prefsProvider.get());
    return instance;
  }

  public static RestRequestInterceptorV2_Factory create(Provider<Prefs> prefsProvider) {
    return new RestRequestInterceptorV2_Factory(prefsProvider);
  }

  public static RestRequestInterceptorV2 newInstance() {
    // Captures the language code at construction; prefs is still unset here.
    return new RestRequestInterceptorV2();
  }
}
