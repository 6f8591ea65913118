/*
 * Dagger factory that builds a DateUtilsService with its no-argument constructor and then sets its
 * two injected fields through the members injector's static setters. Each get() call makes a fresh
 * instance and asks each provider once.
 */
package com.talviren.client.util;

import com.talviren.common.util.CrashHandlingService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A {@link Factory} for {@link DateUtilsService} instances.
 */
public final class DateUtilsService_Factory implements Factory<DateUtilsService> {
  private final Provider<CrashHandlingService> crashHandlingServiceProvider;
  private final Provider<TalviRenApplication> applicationProvider;

  public DateUtilsService_Factory(
      Provider<CrashHandlingService> crashHandlingServiceProvider,
      Provider<TalviRenApplication> applicationProvider) {
    this.crashHandlingServiceProvider = crashHandlingServiceProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public DateUtilsService get() {
    // Fields are assigned only after construction, so they are still null inside the constructor.
    DateUtilsService instance = newInstance();
    DateUtilsService_MembersInjector.injectCrashHandlingService(
        instance, crashHandlingServiceProvider.get());
    DateUtilsService_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  /**
   * Static entry point that wires the factory with its two providers; the parameter types differ,
   * so a swapped order fails to compile.
   */
  public static DateUtilsService_Factory create(
      Provider<CrashHandlingService> crashHandlingServiceProvider,
      Provider<TalviRenApplication> applicationProvider) {
    return new DateUtilsService_Factory(crashHandlingServiceProvider, applicationProvider);
  }

  /**
   * Skips injection, leaving application and crashHandlingService null.
   */
  public static DateUtilsService newInstance() {
    return new DateUtilsService();
  }
}
