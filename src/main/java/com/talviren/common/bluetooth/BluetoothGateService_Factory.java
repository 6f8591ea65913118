/*
 * Builds BluetoothGateService: get calls the no-argument constructor, then sets application and
 * crashHandlingService through the static setters of BluetoothGateService_MembersInjector. Each
 * get call makes a new instance; any single-instance behaviour has to come from scoping outside
 * this factory.
 */
package com.talviren.common.bluetooth;

import com.talviren.common.activity.BaseApplication;
import com.talviren.common.util.CrashHandlingService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BluetoothGateService_Factory implements Factory<BluetoothGateService> {
  private final Provider<BaseApplication> applicationProvider;
  private final Provider<CrashHandlingService> crashHandlingServiceProvider;

  public BluetoothGateService_Factory(
      Provider<BaseApplication> applicationProvider,
      Provider<CrashHandlingService> crashHandlingServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.crashHandlingServiceProvider = crashHandlingServiceProvider;
  }

  @Override
  public BluetoothGateService get() {
    // The fields are set after construction, so the constructor body must not use them.
    BluetoothGateService instance = newInstance();
    BluetoothGateService_MembersInjector.injectApplication(instance, applicationProvider.get());
    BluetoothGateService_MembersInjector.injectCrashHandlingService(
        instance, crashHandlingServiceProvider.get());
    return instance;
  }

  public static BluetoothGateService_Factory create(
      Provider<BaseApplication> applicationProvider,
      Provider<CrashHandlingService> crashHandlingServiceProvider) {
    return new BluetoothGateService_Factory(applicationProvider, crashHandlingServiceProvider);
  }

  /**
   * Constructs the service without setting any fields.
   */
  public static BluetoothGateService newInstance() {
    return new BluetoothGateService();
  }
}
