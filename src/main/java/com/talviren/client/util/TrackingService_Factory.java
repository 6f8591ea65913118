/*
 * Gives Dagger TrackingService objects. The two providers are held from construction. Each get()
 * asks both for a value and calls the constructor through newInstance, so every call yields a new
 * service.
 */
package com.talviren.client.util;

import com.talviren.common.util.CrashHandlingService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TrackingService_Factory implements Factory<TrackingService> {
  private final Provider<TalviRenApplication> appProvider;

  private final Provider<CrashHandlingService> crashHandlingServiceProvider;

  public TrackingService_Factory(Provider<TalviRenApplication> appProvider,
      Provider<CrashHandlingService> crashHandlingServiceProvider) {
    this.appProvider = appProvider;
    this.crashHandlingServiceProvider = crashHandlingServiceProvider;
  }

  @Override
  public TrackingService get() {
    return newInstance(appProvider.get(), crashHandlingServiceProvider.get());
  }

  public static TrackingService_Factory create(Provider<TalviRenApplication> appProvider,
      Provider<CrashHandlingService> crashHandlingServiceProvider) {
    return new TrackingService_Factory(appProvider, crashHandlingServiceProvider);
  }

  // Usable without providers when the application and crash handler are already at hand.
  public static TrackingService newInstance(TalviRenApplication app,
      CrashHandlingService crashHandlingService) {
    return new TrackingService(app, crashHandlingService);
  }
}
