package com.talviren.client.http;

import com.talviren.common.util.CrashHandlingService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the single injected field of TalviRenServerWrapper. The wrapper's methods report JSON
 * errors through that field, so they depend on this step having run.
 */
public final class TalviRenServerWrapper_MembersInjector implements MembersInjector<TalviRenServerWrapper> {
  private final Provider<CrashHandlingService> crashHandlingServiceProvider;

  public TalviRenServerWrapper_MembersInjector(
      Provider<CrashHandlingService> crashHandlingServiceProvider) {
    this.crashHandlingServiceProvider = crashHandlingServiceProvider;
  }

  public static MembersInjector<TalviRenServerWrapper> create(
      Provider<CrashHandlingService> crashHandlingServiceProvider) {
    return new TalviRenServerWrapper_MembersInjector(crashHandlingServiceProvider);
  }

  @Override
  public void injectMembers(TalviRenServerWrapper instance) {
    injectCrashHandlingService(instance, crashHandlingServiceProvider.get());
  }

  public static void injectCrashHandlingService(TalviRenServerWrapper instance,
      CrashHandlingService crashHandlingService) {
    instance.crashHandlingService = crashHandlingService;
  }
}
