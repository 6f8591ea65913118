/*
 * Assigns FilesService's three default-access injected fields. injectMembers sets them together
 * from providers, and static setters set one field each for FilesService_Factory. It has to share
 * FilesService's package for that field access.
 */
package com.talviren.client.util;

import com.talviren.common.util.CrashHandlingService;
import com.talviren.common.util.IOService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FilesService_MembersInjector implements MembersInjector<FilesService> {
  private final Provider<CrashHandlingService> crashHandlingServiceProvider;
  private final Provider<IOService> ioServiceProvider;
  private final Provider<TalviRenApplication> applicationProvider;

  public FilesService_MembersInjector(
      Provider<CrashHandlingService> crashHandlingServiceProvider,
      Provider<IOService> ioServiceProvider,
      Provider<TalviRenApplication> applicationProvider) {
    this.crashHandlingServiceProvider = crashHandlingServiceProvider;
    this.ioServiceProvider = ioServiceProvider;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<FilesService> create(
      Provider<CrashHandlingService> crashHandlingServiceProvider,
      Provider<IOService> ioServiceProvider,
      Provider<TalviRenApplication> applicationProvider) {
    return new FilesService_MembersInjector(
        crashHandlingServiceProvider, ioServiceProvider, applicationProvider);
  }

  @Override
  public void injectMembers(FilesService instance) {
    // One provider call per field per injection; no field is read here, so the assignment order
    // carries no dependency.
    instance.crashHandlingService = crashHandlingServiceProvider.get();
    instance.ioService = ioServiceProvider.get();
    instance.application = applicationProvider.get();
  }

  /**
   * Each static setter writes exactly one field, letting the factory inject without an injector
   * object.
   */
  public static void injectCrashHandlingService(
      FilesService instance, CrashHandlingService crashHandlingService) {
    instance.crashHandlingService = crashHandlingService;
  }

  public static void injectIoService(
      FilesService instance, IOService ioService) {
    instance.ioService = ioService;
  }

  public static void injectApplication(
      FilesService instance, TalviRenApplication application) {
    instance.application = application;
  }
}
