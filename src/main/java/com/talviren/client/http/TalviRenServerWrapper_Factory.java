/*
 * Creates TalviRenServerWrapper objects for the dependency graph. Each get call builds a new
 * wrapper with the empty constructor and then sets its crash service field through the wrapper's
 * members injector. Construction and field injection are split because the wrapper's only
 * dependency is an injected field, not a constructor argument.
 */
package com.talviren.client.http;

import com.talviren.common.util.CrashHandlingService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TalviRenServerWrapper_Factory implements Factory<TalviRenServerWrapper> {
  private final Provider<CrashHandlingService> crashHandlingServiceProvider;

  public TalviRenServerWrapper_Factory(Provider<CrashHandlingService> crashHandlingServiceProvider) {
    this.crashHandlingServiceProvider = crashHandlingServiceProvider;
  }

  @Override
  public TalviRenServerWrapper get() {
    TalviRenServerWrapper instance = newInstance();
    TalviRenServerWrapper_MembersInjector.injectCrashHandlingService(instance, crashHandlingServiceProvider.get());
    return instance;
  }

  public static TalviRenServerWrapper_Factory create(
      Provider<CrashHandlingService> crashHandlingServiceProvider) {
    return new TalviRenServerWrapper_Factory(crashHandlingServiceProvider);
  }

  /**
   * Plain construction without field injection.
   */
  public static TalviRenServerWrapper newInstance() {
    return new TalviRenServerWrapper();
  }
}
