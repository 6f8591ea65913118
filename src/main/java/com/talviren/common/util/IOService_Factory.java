/*
 * Dagger factory that constructs IOService with its no-argument constructor and then injects
 * crashHandlingService from the provider, building a new instance on every get call. The static
 * create and newInstance methods are the entry points for callers.
 */
package com.talviren.common.util;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IOService_Factory implements Factory<IOService> {
  private final Provider<CrashHandlingService> crashHandlingServiceProvider;

  public IOService_Factory(Provider<CrashHandlingService> crashHandlingServiceProvider) {
    this.crashHandlingServiceProvider = crashHandlingServiceProvider;
  }

  @Override
  public IOService get() {
    IOService instance = newInstance();
    IOService_MembersInjector.injectCrashHandlingService(instance, crashHandlingServiceProvider.get());
    return instance;
  }

  public static IOService_Factory create(Provider<CrashHandlingService> crashHandlingServiceProvider) {
    return new IOService_Factory(crashHandlingServiceProvider);
  }

  public static IOService newInstance() {
    return new IOService();
  }
}
