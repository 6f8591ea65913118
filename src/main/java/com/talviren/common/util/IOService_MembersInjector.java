/*
 * Dagger members injector that assigns IOService's package-visible crashHandlingService field.
 * injectMembers takes the value from the stored provider, and the static helper the factory uses
 * takes it from its argument. Each call overwrites any earlier value, and the provider is queried
 * anew per injection.
 */
package com.talviren.common.util;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IOService_MembersInjector implements MembersInjector<IOService> {
  private final Provider<CrashHandlingService> crashHandlingServiceProvider;

  public IOService_MembersInjector(Provider<CrashHandlingService> crashHandlingServiceProvider) {
    this.crashHandlingServiceProvider = crashHandlingServiceProvider;
  }

  public static MembersInjector<IOService> create(
      Provider<CrashHandlingService> crashHandlingServiceProvider) {
    return new IOService_MembersInjector(crashHandlingServiceProvider);
  }

  @Override
  public void injectMembers(IOService instance) {
    injectCrashHandlingService(instance, crashHandlingServiceProvider.get());
  }

  public static void injectCrashHandlingService(IOService instance,
      CrashHandlingService crashHandlingService) {
    instance.crashHandlingService = crashHandlingService;
  }
}
