/*
 * Dagger factory for FilesService. get() constructs the service with the no-argument constructor
 * and then sets the crash handler, IOService and application fields through
 * FilesService_MembersInjector's static setters. Each call produces a new instance and asks each
 * of the three providers once.
 */
package com.talviren.client.util;

import com.talviren.common.util.CrashHandlingService;
import com.talviren.common.util.IOService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A {@link Factory} for {@link FilesService} instances.
 */
public final class FilesService_Factory implements Factory<FilesService> {
  private final Provider<CrashHandlingService> crashHandlingServiceProvider;
  private final Provider<IOService> ioServiceProvider;
  private final Provider<TalviRenApplication> applicationProvider;

  public FilesService_Factory(
      Provider<CrashHandlingService> crashHandlingServiceProvider,
      Provider<IOService> ioServiceProvider,
      Provider<TalviRenApplication> applicationProvider) {
    this.crashHandlingServiceProvider = crashHandlingServiceProvider;
    this.ioServiceProvider = ioServiceProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FilesService get() {
    // All three fields stay null until these setters run, so nothing may use the instance before
    // get returns.
    FilesService instance = newInstance();
    FilesService_MembersInjector.injectCrashHandlingService(
        instance, crashHandlingServiceProvider.get());
    FilesService_MembersInjector.injectIoService(instance, ioServiceProvider.get());
    FilesService_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  /**
   * Arguments go in the order crash handler, IOService, application; the Provider types differ, so
   * a swapped pair fails to compile.
   */
  public static FilesService_Factory create(
      Provider<CrashHandlingService> crashHandlingServiceProvider,
      Provider<IOService> ioServiceProvider,
      Provider<TalviRenApplication> applicationProvider) {
    return new FilesService_Factory(
        crashHandlingServiceProvider, ioServiceProvider, applicationProvider);
  }

  /**
   * Returns an instance with no fields injected.
   */
  public static FilesService newInstance() {
    return new FilesService();
  }
}
