/*
 * Assigns the default-access injected fields of DateUtilsService. injectMembers sets both from
 * providers at once, and static setters set one field each for the factory. It has to share
 * DateUtilsService's package for that field access.
 */
package com.talviren.client.util;

import com.talviren.common.util.CrashHandlingService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DateUtilsService_MembersInjector implements MembersInjector<DateUtilsService> {
  private final Provider<CrashHandlingService> crashHandlingServiceProvider;
  private final Provider<TalviRenApplication> applicationProvider;

  public DateUtilsService_MembersInjector(
      Provider<CrashHandlingService> crashHandlingServiceProvider,
      Provider<TalviRenApplication> applicationProvider) {
    this.crashHandlingServiceProvider = crashHandlingServiceProvider;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<DateUtilsService> create(
      Provider<CrashHandlingService> crashHandlingServiceProvider,
      Provider<TalviRenApplication> applicationProvider) {
    return new DateUtilsService_MembersInjector(crashHandlingServiceProvider, applicationProvider);
  }

  @Override
  public void injectMembers(DateUtilsService instance) {
    // One provider call per field per injection; neither field is read here, so their order
    // carries no dependency.
    instance.crashHandlingService = crashHandlingServiceProvider.get();
    instance.application = applicationProvider.get();
  }

  /**
   * Each static setter writes exactly one field, letting the factory inject without building an
   * injector object.
   */
  public static void injectCrashHandlingService(
      DateUtilsService instance, CrashHandlingService crashHandlingService) {
    instance.crashHandlingService = crashHandlingService;
  }

  public static void injectApplication(
      DateUtilsService instance, TalviRenApplication application) {
    instance.application = application;
  }
}
