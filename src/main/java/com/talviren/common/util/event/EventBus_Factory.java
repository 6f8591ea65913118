/*
 * Builds EventBus instances for the Dagger graph: get() calls the no-argument constructor, then
 * fills the application and crash-service fields through the members injector, reading both
 * providers on every call.
 */
package com.talviren.common.util.event;

import com.talviren.common.activity.BaseApplication;
import com.talviren.common.util.CrashHandlingService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EventBus_Factory implements Factory<EventBus> {
  private final Provider<BaseApplication> applicationProvider;
  private final Provider<CrashHandlingService> crashHandlingServiceProvider;

  public EventBus_Factory(
      Provider<BaseApplication> applicationProvider,
      Provider<CrashHandlingService> crashHandlingServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.crashHandlingServiceProvider = crashHandlingServiceProvider;
  }

  @Override
  public EventBus get() {
    // get() caches nothing, so each call builds a fresh bus with newly provided values.
    EventBus instance = newInstance();
    EventBus_MembersInjector.injectApplication(instance, applicationProvider.get());
    EventBus_MembersInjector.injectCrashHandlingService(instance, crashHandlingServiceProvider.get());
    return instance;
  }

  /**
   * Static entry point equivalent to calling the constructor.
   */
  public static EventBus_Factory create(
      Provider<BaseApplication> applicationProvider,
      Provider<CrashHandlingService> crashHandlingServiceProvider) {
    return new EventBus_Factory(applicationProvider, crashHandlingServiceProvider);
  }

  public static EventBus newInstance() {
    return new EventBus();
  }
}
