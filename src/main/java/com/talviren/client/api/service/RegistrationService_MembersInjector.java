/*
 * Fills the injectable fields of an already constructed RegistrationService from six providers.
 * injectMembers runs the two base-class injections first and then the four subclass ones, and each
 * pulls a value from its provider at call time. The static inject methods assign the
 * package-visible fields directly. RegistrationService_Factory shares these methods and calls them
 * after construction. Renaming a field or changing its visibility in RegistrationService therefore
 * requires changing the matching method here.
 */
package com.talviren.client.api.service;

import com.talviren.client.api.BaseServerEndpoint_MembersInjector;
import com.talviren.client.util.TalviRenApplication;
import com.talviren.client.util.Prefs;
import com.talviren.client.util.ThreadRunner;
import com.talviren.clients.api.DeviceApi;
import com.talviren.clients.api.NewV2;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class RegistrationService_MembersInjector implements MembersInjector<RegistrationService> {
  private final Provider<TalviRenApplication> applicationProvider;

  private final Provider<ThreadRunner> threadRunnerProvider;

  private final Provider<DeviceApi> deviceApiProvider;

  private final Provider<NewV2> newLoginApiProvider;

  /**
   * Supplies the subclass's own threadRunner field; threadRunnerProvider supplies the field of the
   * base endpoint.
   */
  private final Provider<ThreadRunner> threadRunnerProvider2;

  private final Provider<Prefs> prefsProvider;

  public RegistrationService_MembersInjector(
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

  /**
   * Returns the injector typed as the MembersInjector interface, so callers only see
   * injectMembers.
   */
  public static MembersInjector<RegistrationService> create(
      Provider<TalviRenApplication> applicationProvider,
      Provider<ThreadRunner> threadRunnerProvider,
      Provider<DeviceApi> deviceApiProvider,
      Provider<NewV2> newLoginApiProvider,
      Provider<ThreadRunner> threadRunnerProvider2,
      Provider<Prefs> prefsProvider) {
    return new RegistrationService_MembersInjector(applicationProvider, threadRunnerProvider, deviceApiProvider, newLoginApiProvider, threadRunnerProvider2, prefsProvider);
  }

  /**
   * Overwrites every injectable field even if it already holds a value, so calling this twice
   * replaces the earlier dependencies.
   */
  @Override
  public void injectMembers(RegistrationService instance) {
    BaseServerEndpoint_MembersInjector.injectApplication(
        instance, applicationProvider.get());
    BaseServerEndpoint_MembersInjector.injectThreadRunner(
        instance, threadRunnerProvider.get());
    injectDeviceApi(instance, deviceApiProvider.get());
    injectNewLoginApi(instance, newLoginApiProvider.get());
    injectThreadRunner(instance, threadRunnerProvider2.get());
    injectPrefs(instance, prefsProvider.get());
  }

  public static void injectDeviceApi(RegistrationService instance, DeviceApi deviceApi) {
    instance.deviceApi = deviceApi;
  }

  @Named("newLoginApi")
  public static void injectNewLoginApi(RegistrationService instance, NewV2 newLoginApi) {
    instance.newLoginApi = newLoginApi;
  }

  /**
   * Sets only the subclass field; the base-class ThreadRunner goes through
   * BaseServerEndpoint_MembersInjector instead.
   */
  public static void injectThreadRunner(RegistrationService instance, ThreadRunner threadRunner) {
    instance.threadRunner = threadRunner;
  }

  public static void injectPrefs(RegistrationService instance, Prefs prefs) {
    instance.prefs = prefs;
  }
}
