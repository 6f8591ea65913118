/*
 * Sets the two injected fields, application and crashHandlingService, on an existing
 * BluetoothGateService, taking one value from each provider per injectMembers call. The static
 * setters write the package-private fields directly, and BluetoothGateService_Factory uses them
 * after building the service.
 */
package com.talviren.common.bluetooth;

import com.talviren.common.activity.BaseApplication;
import com.talviren.common.util.CrashHandlingService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BluetoothGateService_MembersInjector implements MembersInjector<BluetoothGateService> {
  private final Provider<BaseApplication> applicationProvider;
  private final Provider<CrashHandlingService> crashHandlingServiceProvider;

  public BluetoothGateService_MembersInjector(
      Provider<BaseApplication> applicationProvider,
      Provider<CrashHandlingService> crashHandlingServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.crashHandlingServiceProvider = crashHandlingServiceProvider;
  }

  public static MembersInjector<BluetoothGateService> create(
      Provider<BaseApplication> applicationProvider,
      Provider<CrashHandlingService> crashHandlingServiceProvider) {
    return new BluetoothGateService_MembersInjector(
        applicationProvider, crashHandlingServiceProvider);
  }

  @Override
  public void injectMembers(BluetoothGateService instance) {
    injectApplication(instance, applicationProvider.get());
    injectCrashHandlingService(instance, crashHandlingServiceProvider.get());
  }

  public static void injectApplication(
      BluetoothGateService instance, BaseApplication application) {
    instance.application = application;
  }

  /**
   * Also called directly by BluetoothGateService_Factory.get.
   */
  public static void injectCrashHandlingService(
      BluetoothGateService instance, CrashHandlingService crashHandlingService) {
    instance.crashHandlingService = crashHandlingService;
  }
}
