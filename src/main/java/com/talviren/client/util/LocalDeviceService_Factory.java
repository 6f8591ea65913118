/*
 * Builds LocalDeviceService objects for Dagger. The factory holds one provider per dependency, and
 * each get() call creates a bare instance through the no-argument constructor. It then fills the
 * instance's four fields through the static setters of LocalDeviceService_MembersInjector.
 */
package com.talviren.client.util;

import com.talviren.common.util.CrashHandlingService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalDeviceService_Factory implements Factory<LocalDeviceService> {
  private final Provider<Prefs> prefsProvider;

  private final Provider<TalviRenApplication> applicationProvider;

  private final Provider<CrashHandlingService> crashHandlingServiceProvider;

  private final Provider<ThreadRunner> threadRunnerProvider;

  public LocalDeviceService_Factory(Provider<Prefs> prefsProvider,
      Provider<TalviRenApplication> applicationProvider,
      Provider<CrashHandlingService> crashHandlingServiceProvider,
      Provider<ThreadRunner> threadRunnerProvider) {
    this.prefsProvider = prefsProvider;
    this.applicationProvider = applicationProvider;
    this.crashHandlingServiceProvider = crashHandlingServiceProvider;
    this.threadRunnerProvider = threadRunnerProvider;
  }

  @Override
  public LocalDeviceService get() {
    // Construction comes first and field filling second because the constructor takes no
    // arguments. Every get() asks each provider again, so whether two instances share a dependency
    // depends on how that provider is scoped.
    LocalDeviceService instance = newInstance();
    LocalDeviceService_MembersInjector.injectPrefs(instance, prefsProvider.get());
    LocalDeviceService_MembersInjector.injectApplication(instance, applicationProvider.get());
    LocalDeviceService_MembersInjector.injectCrashHandlingService(instance, crashHandlingServiceProvider.get());
    LocalDeviceService_MembersInjector.injectThreadRunner(instance, threadRunnerProvider.get());
    return instance;
  }

  /**
   * Static entry point that only stores the four providers; none of them is called until get()
   * runs.
   */
  public static LocalDeviceService_Factory create(Provider<Prefs> prefsProvider,
      Provider<TalviRenApplication> applicationProvider,
      Provider<CrashHandlingService> crashHandlingServiceProvider,
      Provider<ThreadRunner> threadRunnerProvider) {
    return new LocalDeviceService_Factory(prefsProvider, applicationProvider, crashHandlingServiceProvider, threadRunnerProvider);
  }

  /**
   * Returns an instance whose four dependency fields this code leaves unset; callers that use it
   * directly have to set them through the injector's setters.
   */
  public static LocalDeviceService newInstance() {
    return new LocalDeviceService();
  }
}
