/*
 * Fills the six injected service fields of a CallBuilder. CallBuilder's constructor asks the
 * application injector to inject itself, and that injection comes through a MembersInjector such
 * as this one. Each provider is queried once per injected instance, and the value is written
 * straight into the matching package-private field. The static inject methods do the actual
 * assignment, so they can also be called one at a time without a provider.
 */
package com.talviren.client.http;

import com.talviren.client.util.DateUtilsService;
import com.talviren.client.util.HttpUtilService;
import com.talviren.client.util.Prefs;
import com.talviren.client.util.TrackingService;
import com.talviren.common.util.CrashHandlingService;
import com.talviren.common.util.IOService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds one provider per injected CallBuilder field. Whether a provider returns a shared or a new
 * object depends on how that provider was set up.
 */
public final class CallBuilder_MembersInjector implements MembersInjector<CallBuilder> {
  private final Provider<Prefs> prefsProvider;

  private final Provider<TrackingService> trackingServiceProvider;

  private final Provider<HttpUtilService> httpUtilServiceProvider;

  private final Provider<CrashHandlingService> crashHandlingServiceProvider;

  private final Provider<IOService> ioServiceProvider;

  private final Provider<DateUtilsService> dateUtilsServiceProvider;

  /**
   * Providers are stored as given and not queried here. Nothing is resolved until injectMembers
   * runs.
   */
  public CallBuilder_MembersInjector(
      Provider<Prefs> prefsProvider,
      Provider<TrackingService> trackingServiceProvider,
      Provider<HttpUtilService> httpUtilServiceProvider,
      Provider<CrashHandlingService> crashHandlingServiceProvider,
      Provider<IOService> ioServiceProvider,
      Provider<DateUtilsService> dateUtilsServiceProvider) {
    this.prefsProvider = prefsProvider;
    this.trackingServiceProvider = trackingServiceProvider;
    this.httpUtilServiceProvider = httpUtilServiceProvider;
    this.crashHandlingServiceProvider = crashHandlingServiceProvider;
    this.ioServiceProvider = ioServiceProvider;
    this.dateUtilsServiceProvider = dateUtilsServiceProvider;
  }

  /**
   * Static factory for the dependency graph; it just calls the constructor.
   */
  public static MembersInjector<CallBuilder> create(
      Provider<Prefs> prefsProvider,
      Provider<TrackingService> trackingServiceProvider,
      Provider<HttpUtilService> httpUtilServiceProvider,
      Provider<CrashHandlingService> crashHandlingServiceProvider,
      Provider<IOService> ioServiceProvider,
      Provider<DateUtilsService> dateUtilsServiceProvider) {
    return new CallBuilder_MembersInjector(
        prefsProvider,
        trackingServiceProvider,
        httpUtilServiceProvider,
        crashHandlingServiceProvider,
        ioServiceProvider,
        dateUtilsServiceProvider);
  }

  @Override
  public void injectMembers(CallBuilder instance) {
    injectPrefs(instance, prefsProvider.get());
    injectTrackingService(instance, trackingServiceProvider.get());
    injectHttpUtilService(instance, httpUtilServiceProvider.get());
    injectCrashHandlingService(instance, crashHandlingServiceProvider.get());
    injectIoService(instance, ioServiceProvider.get());
    injectDateUtilsService(instance, dateUtilsServiceProvider.get());
  }

  /**
   * Direct field write. It works because CallBuilder's injected fields are package-private and
   * this class is in the same package.
   */
  public static void injectPrefs(CallBuilder instance, Prefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectTrackingService(CallBuilder instance, TrackingService trackingService) {
    instance.trackingService = trackingService;
  }

  public static void injectHttpUtilService(
      CallBuilder instance, HttpUtilService httpUtilService) {
    instance.httpUtilService = httpUtilService;
  }

  public static void injectCrashHandlingService(
      CallBuilder instance, CrashHandlingService crashHandlingService) {
    instance.crashHandlingService = crashHandlingService;
  }

  public static void injectIoService(CallBuilder instance, IOService ioService) {
    instance.ioService = ioService;
  }

  public static void injectDateUtilsService(
      CallBuilder instance, DateUtilsService dateUtilsService) {
    instance.dateUtilsService = dateUtilsService;
  }
}
