/*
 * Dagger factory that builds a RestErrorHandler. It calls the empty constructor, then fills its
 * four fields from providers through the members injector's static methods. Each get call creates
 * a fresh instance and pulls each dependency from its provider once.
 */
package com.talviren.client.http.rest;

import com.talviren.client.util.TalviRenApplication;
import com.talviren.client.util.Prefs;
import com.talviren.client.util.TrackingService;
import com.talviren.common.util.CrashHandlingService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RestErrorHandler_Factory implements Factory<RestErrorHandler> {
  /**
   * Providers are queried on every get, not at factory construction, so dependencies resolve
   * lazily.
   */
  private final Provider<TalviRenApplication> applicationProvider;
  private final Provider<TrackingService> trackingServiceProvider;
  private final Provider<CrashHandlingService> crashHandlingServiceProvider;
  private final Provider<Prefs> prefsProvider;

  public RestErrorHandler_Factory(Provider<TalviRenApplication> applicationProvider,
      Provider<TrackingService> trackingServiceProvider,
      Provider<CrashHandlingService> crashHandlingServiceProvider,
      Provider<Prefs> prefsProvider) {
    this.applicationProvider = applicationProvider;
    this.trackingServiceProvider = trackingServiceProvider;
    this.crashHandlingServiceProvider = crashHandlingServiceProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public RestErrorHandler get() {
    RestErrorHandler instance = newInstance();
    // Fields must be filled before the handler is used, since handleError dereferences all four.
    RestErrorHandler_MembersInjector.injectApplication(instance, applicationProvider.get());
    RestErrorHandler_MembersInjector.injectTrackingService(instance, trackingServiceProvider.get());
    RestErrorHandler_MembersInjector.injectCrashHandlingService(instance,
        crashHandlingServiceProvider.get());
    RestErrorHandler_MembersInjector.injectPrefs(instance, prefsProvider.get());
    return instance;
  }

  /**
   * Static entry point the component uses; it just wraps the four providers in a new factory.
   */
  public static RestErrorHandler_Factory create(
      Provider<TalviRenApplication> applicationProvider,
      Provider<TrackingService> trackingServiceProvider,
      Provider<CrashHandlingService> crashHandlingServiceProvider,
      Provider<Prefs> prefsProvider) {
    return new RestErrorHandler_Factory(applicationProvider, trackingServiceProvider,
        crashHandlingServiceProvider, prefsProvider);
  }

  /**
   * Construction alone leaves every field null; only get returns a usable handler.
   */
  public static RestErrorHandler newInstance() {
    return new RestErrorHandler();
  }
}
