/*
 * Dagger members injector that sets JsonService's package-visible crashHandlingService field from
 * its provider or from a passed value. The factory calls the static helper right after
 * construction, so getUser can report parse errors. Each call replaces the previous value.
 */
package com.talviren.common.util;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class JsonService_MembersInjector implements MembersInjector<JsonService> {
  private final Provider<CrashHandlingService> crashHandlingServiceProvider;

  public JsonService_MembersInjector(Provider<CrashHandlingService> crashHandlingServiceProvider) {
    this.crashHandlingServiceProvider = crashHandlingServiceProvider;
  }

  public static MembersInjector<JsonService> create(
      Provider<CrashHandlingService> crashHandlingServiceProvider) {
    return new JsonService_MembersInjector(crashHandlingServiceProvider);
  }

  @Override
  public void injectMembers(JsonService instance) {
    injectCrashHandlingService(instance, crashHandlingServiceProvider.get());
  }

  public static void injectCrashHandlingService(JsonService instance,
      CrashHandlingService crashHandlingService) {
    instance.crashHandlingService = crashHandlingService;
  }
}
