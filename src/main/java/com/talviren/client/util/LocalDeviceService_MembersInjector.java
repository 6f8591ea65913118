/*
 * Sets the four dependency fields of a LocalDeviceService that already exists. injectMembers pulls
 * a value from each stored provider and passes it to the matching static setter. The factory in
 * this package calls those same setters directly, so both paths write the fields in the same
 * order: prefs, application, crash handling service, thread runner.
 */
package com.talviren.client.util;

import com.talviren.common.util.CrashHandlingService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocalDeviceService_MembersInjector implements MembersInjector<LocalDeviceService> {
  private final Provider<Prefs> prefsProvider;

  private final Provider<TalviRenApplication> applicationProvider;

  private final Provider<CrashHandlingService> crashHandlingServiceProvider;

  private final Provider<ThreadRunner> threadRunnerProvider;

  public LocalDeviceService_MembersInjector(Provider<Prefs> prefsProvider,
      Provider<TalviRenApplication> applicationProvider,
      Provider<CrashHandlingService> crashHandlingServiceProvider,
      Provider<ThreadRunner> threadRunnerProvider) {
    this.prefsProvider = prefsProvider;
    this.applicationProvider = applicationProvider;
    this.crashHandlingServiceProvider = crashHandlingServiceProvider;
    this.threadRunnerProvider = threadRunnerProvider;
  }

  /**
   * Returns the injector typed as the MembersInjector interface; the providers are stored but not
   * called until injectMembers runs.
   */
  public static MembersInjector<LocalDeviceService> create(Provider<Prefs> prefsProvider,
      Provider<TalviRenApplication> applicationProvider,
      Provider<CrashHandlingService> crashHandlingServiceProvider,
      Provider<ThreadRunner> threadRunnerProvider) {
    return new LocalDeviceService_MembersInjector(prefsProvider, applicationProvider, crashHandlingServiceProvider, threadRunnerProvider);
  }

  @Override
  public void injectMembers(LocalDeviceService instance) {
    // Each provider is called once per injectMembers call, so injecting the same instance twice
    // can hand it different objects if a provider is unscoped.
    injectPrefs(instance, prefsProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectCrashHandlingService(instance, crashHandlingServiceProvider.get());
    injectThreadRunner(instance, threadRunnerProvider.get());
  }

  /**
   * Plain field assignment with no null check, so passing null leaves the field null; the other
   * three setters behave the same way.
   */
  public static void injectPrefs(LocalDeviceService instance, Prefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectApplication(LocalDeviceService instance, TalviRenApplication application) {
    instance.application = application;
  }

  public static void injectCrashHandlingService(LocalDeviceService instance,
      CrashHandlingService crashHandlingService) {
    instance.crashHandlingService = crashHandlingService;
  }

  public static void injectThreadRunner(LocalDeviceService instance, ThreadRunner threadRunner) {
    instance.threadRunner = threadRunner;
  }
}
