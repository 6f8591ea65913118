/*
 * Dagger factory that creates JsonService through its constructor, which also builds the Gson
 * instance, then injects crashHandlingService from the provider. Each get call yields a new
 * instance.
 */
package com.talviren.common.util;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JsonService_Factory implements Factory<JsonService> {
  private final Provider<CrashHandlingService> crashHandlingServiceProvider;

  public JsonService_Factory(Provider<CrashHandlingService> crashHandlingServiceProvider) {
    this.crashHandlingServiceProvider = crashHandlingServiceProvider;
  }

  @Override
  public JsonService get() {
    JsonService instance = newInstance();
    JsonService_MembersInjector.injectCrashHandlingService(instance, crashHandlingServiceProvider.get());
    return instance;
  }

  public static JsonService_Factory create(Provider<CrashHandlingService> crashHandlingServiceProvider) {
    return new JsonService_Factory(crashHandlingServiceProvider);
  }

  public static JsonService newInstance() {
    return new JsonService();
  }
}
