/*
 * Dagger factory that builds a RegistrationService. Each get() call creates a new instance through
 * the no-argument constructor and then fills its fields from the held providers. The injection
 * order is fixed: the base-class application and ThreadRunner come first, then the subclass's
 * DeviceApi, named login API, its own ThreadRunner and Prefs. Nothing is cached here, so every
 * get() also asks each provider for a fresh value.
 */
package com.talviren.client.api.service;

import com.talviren.client.api.BaseServerEndpoint_MembersInjector;
import com.talviren.client.util.TalviRenApplication;
import com.talviren.client.util.Prefs;
import com.talviren.client.util.ThreadRunner;
import com.talviren.clients.api.DeviceApi;
import com.talviren.clients.api.NewV2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegistrationService_Factory implements Factory<RegistrationService> {
  private final Provider<TalviRenApplication> applicationProvider;

  private final Provider<ThreadRunner> threadRunnerProvider;

  private final Provider<DeviceApi> deviceApiProvider;

  private final Provider<NewV2> newLoginApiProvider;

  /**
   * Feeds the ThreadRunner field declared in RegistrationService itself, while
   * threadRunnerProvider feeds the field of the base endpoint.
   */
  private final Provider<ThreadRunner> threadRunnerProvider2;

  private final Provider<Prefs> prefsProvider;

  public RegistrationService_Factory(
      Provider<TalviRenApplication> applicationProvider,
      Provider<ThreadRunner> threadRunnerProvider,
      Provider<DeviceApi> deviceApiProvider,
      Provider<NewV2> newLoginApiProvider,
      Provider<ThreadRunner> threadRunnerProvider2,
      Provider<Prefs> prefsProvider) {
    this.applicationProvider = applicationProvider;
    this.threadRunnerProvider = threadRunnerProvider;
    this.deviceApiProvider = deviceApiProvider;
    this.newLoginApiProvider = newLoginApiProvider;
    this.threadRunnerProvider2 = threadRunnerProvider2;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public RegistrationService get() {
    RegistrationService instance = newInstance();
    // Base-class members are injected before subclass members, following field injection's order
    // from superclass down to subclass.
    BaseServerEndpoint_MembersInjector.injectApplication(
        instance, applicationProvider.get());
    BaseServerEndpoint_MembersInjector.injectThreadRunner(
        instance, threadRunnerProvider.get());
    RegistrationService_MembersInjector.injectDeviceApi(
        instance, deviceApiProvider.get());
    RegistrationService_MembersInjector.injectNewLoginApi(
        instance, newLoginApiProvider.get());
    RegistrationService_MembersInjector.injectThreadRunner(
        instance, threadRunnerProvider2.get());
    RegistrationService_MembersInjector.injectPrefs(
        instance, prefsProvider.get());
    return instance;
  }

  /**
   * Static entry point that only stores the six providers; no instance is built until get() is
   * called.
   */
  public static RegistrationService_Factory create(
      Provider<TalviRenApplication> applicationProvider,
      Provider<ThreadRunner> threadRunnerProvider,
      Provider<DeviceApi> deviceApiProvider,
      Provider<NewV2> newLoginApiProvider,
      Provider<ThreadRunner> threadRunnerProvider2,
      Provider<Prefs> prefsProvider) {
    return new RegistrationService_Factory(applicationProvider, threadRunnerProvider, deviceApiProvider, newLoginApiProvider, threadRunnerProvider2, prefsProvider);
  }

  /**
   * Calls the package-private constructor, which is why this factory sits in the same package as
   * RegistrationService.
   */
  public static RegistrationService newInstance() {
    return new RegistrationService();
  }
}
