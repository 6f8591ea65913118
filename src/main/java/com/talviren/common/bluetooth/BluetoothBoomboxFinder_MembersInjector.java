/*
 * Fills the three @Inject fields of a BluetoothBoomboxFinder from Dagger providers. injectMembers
 * pulls one value from each provider and assigns it through the static helpers, which can also be
 * called on their own.
 */
package com.talviren.common.bluetooth;

import com.talviren.common.activity.BaseApplication;
import com.talviren.common.util.CrashHandlingService;
import com.talviren.common.util.LogService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BluetoothBoomboxFinder_MembersInjector implements MembersInjector<BluetoothBoomboxFinder> {
  private final Provider<BaseApplication> applicationProvider;

  private final Provider<CrashHandlingService> crashHandlingServiceProvider;

  private final Provider<LogService> logServiceProvider;

  public BluetoothBoomboxFinder_MembersInjector(
      Provider<BaseApplication> applicationProvider,
      Provider<CrashHandlingService> crashHandlingServiceProvider,
      Provider<LogService> logServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.crashHandlingServiceProvider = crashHandlingServiceProvider;
    this.logServiceProvider = logServiceProvider;
  }

  /**
   * Static factory with the same arguments as the constructor.
   */
  public static MembersInjector<BluetoothBoomboxFinder> create(
      Provider<BaseApplication> applicationProvider,
      Provider<CrashHandlingService> crashHandlingServiceProvider,
      Provider<LogService> logServiceProvider) {
    return new BluetoothBoomboxFinder_MembersInjector(applicationProvider, crashHandlingServiceProvider, logServiceProvider);
  }

  @Override
  public void injectMembers(BluetoothBoomboxFinder instance) {
    // get() is called on every injection, so whether finders share an instance depends on each
    // provider's scope.
    injectApplication(instance, applicationProvider.get());
    injectCrashHandlingService(instance, crashHandlingServiceProvider.get());
    injectLogService(instance, logServiceProvider.get());
  }

  /**
   * Writes the package-private field directly, which requires this class to sit in the same
   * package as the finder.
   */
  public static void injectApplication(BluetoothBoomboxFinder instance, BaseApplication application) {
    instance.application = application;
  }

  public static void injectCrashHandlingService(BluetoothBoomboxFinder instance, CrashHandlingService crashHandlingService) {
    instance.crashHandlingService = crashHandlingService;
  }

  public static void injectLogService(BluetoothBoomboxFinder instance, LogService logService) {
    instance.logService = logService;
  }
}
