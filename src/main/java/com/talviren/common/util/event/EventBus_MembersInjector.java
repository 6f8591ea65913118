/*
 * Assigns the two injected fields of an existing EventBus. injectMembers reads one value from each
 * provider and passes it to the static helpers, which EventBus_Factory also calls directly after
 * constructing a bus.
 */
package com.talviren.common.util.event;

import com.talviren.common.activity.BaseApplication;
import com.talviren.common.util.CrashHandlingService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EventBus_MembersInjector implements MembersInjector<EventBus> {
  private final Provider<BaseApplication> applicationProvider;
  private final Provider<CrashHandlingService> crashHandlingServiceProvider;

  public EventBus_MembersInjector(
      Provider<BaseApplication> applicationProvider,
      Provider<CrashHandlingService> crashHandlingServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.crashHandlingServiceProvider = crashHandlingServiceProvider;
  }

  public static MembersInjector<EventBus> create(
      Provider<BaseApplication> applicationProvider,
      Provider<CrashHandlingService> crashHandlingServiceProvider) {
    return new EventBus_MembersInjector(applicationProvider, crashHandlingServiceProvider);
  }

  @Override
  public void injectMembers(EventBus instance) {
    // The application is set first, then the crash service; neither assignment depends on the
    // other.
    injectApplication(instance, applicationProvider.get());
    injectCrashHandlingService(instance, crashHandlingServiceProvider.get());
  }

  /**
   * Writes the package-private field directly, which is why this class shares the EventBus
   * package; no null check is made.
   */
  public static void injectApplication(EventBus instance, BaseApplication application) {
    instance.application = application;
  }

  public static void injectCrashHandlingService(EventBus instance, CrashHandlingService crashHandlingService) {
    instance.crashHandlingService = crashHandlingService;
  }
}
