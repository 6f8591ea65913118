/*
 * Dagger members injector that writes RestErrorHandler's four injected fields. injectMembers pulls
 * one value from each provider and assigns them in a fixed order: application, tracking service,
 * crash service, prefs. The static inject methods are shared with the factory, which calls them
 * after creating the instance. They assign the package-private fields directly, so they depend on
 * living in the handler's package.
 */
package com.talviren.client.http.rest;

import com.talviren.client.util.TalviRenApplication;
import com.talviren.client.util.Prefs;
import com.talviren.client.util.TrackingService;
import com.talviren.common.util.CrashHandlingService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RestErrorHandler_MembersInjector implements MembersInjector<RestErrorHandler> {
  /**
   * Each provider is asked for a value every time injectMembers runs, not once at construction.
   */
  private final Provider<TalviRenApplication> applicationProvider;
  private final Provider<TrackingService> trackingServiceProvider;
  private final Provider<CrashHandlingService> crashHandlingServiceProvider;
  private final Provider<Prefs> prefsProvider;

  public RestErrorHandler_MembersInjector(Provider<TalviRenApplication> applicationProvider,
      Provider<TrackingService> trackingServiceProvider,
      Provider<CrashHandlingService> crashHandlingServiceProvider,
      Provider<Prefs> prefsProvider) {
    this.applicationProvider = applicationProvider;
    this.trackingServiceProvider = trackingServiceProvider;
    this.crashHandlingServiceProvider = crashHandlingServiceProvider;
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<RestErrorHandler> create(
      Provider<TalviRenApplication> applicationProvider,
      Provider<TrackingService> trackingServiceProvider,
      Provider<CrashHandlingService> crashHandlingServiceProvider,
      Provider<Prefs> prefsProvider) {
    return new RestErrorHandler_MembersInjector(applicationProvider, trackingServiceProvider,
        crashHandlingServiceProvider, prefsProvider);
  }

  @Override
  public void injectMembers(RestErrorHandler instance) {
    // All four assignments are needed before handleError can run without hitting a null field.
    injectApplication(instance, applicationProvider.get());
    injectTrackingService(instance, trackingServiceProvider.get());
    injectCrashHandlingService(instance, crashHandlingServiceProvider.get());
    injectPrefs(instance, prefsProvider.get());
  }

  /**
   * Writes the field directly with no null check, so a null argument leaves the handler unable to
   * report errors.
   */
  public static void injectApplication(RestErrorHandler instance,
      TalviRenApplication application) {
    instance.application = application;
  }

  public static void injectTrackingService(RestErrorHandler instance,
      TrackingService trackingService) {
    instance.trackingService = trackingService;
  }

  public static void injectCrashHandlingService(RestErrorHandler instance,
      CrashHandlingService crashHandlingService) {
    instance.crashHandlingService = crashHandlingService;
  }

  public static void injectPrefs(RestErrorHandler instance, Prefs prefs) {
    // The stored prefs object is what handleError reads and clears the token through.
    instance.prefs = prefs;
  }
}
