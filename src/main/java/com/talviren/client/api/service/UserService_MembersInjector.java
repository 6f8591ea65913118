/*
 * Fills the field-injected dependencies of a UserService that already exists. injectMembers
 * resolves twelve providers and assigns them in a fixed order: two base-class fields through
 * BaseServerEndpoint_MembersInjector, then ten UserService fields through the static setters
 * below. UserService_Factory.get also calls those static setters directly, so both paths write the
 * same fields. There is no EventBus provider, because that dependency enters through UserService's
 * constructor instead. The setters assign fields directly, so those UserService fields must stay
 * visible to this class in the same package.
 */
package com.talviren.client.api.service;

import com.talviren.client.api.BaseServerEndpoint_MembersInjector;
import com.talviren.client.http.TalviRenServerWrapper;
import com.talviren.client.util.LocalDeviceService;
import com.talviren.client.util.TalviRenApplication;
import com.talviren.client.util.Prefs;
import com.talviren.client.util.ThreadRunner;
import com.talviren.clients.api.DeviceApi;
import com.talviren.clients.api.PropertiesApi;
import com.talviren.clients.api.UserApi;
import com.talviren.common.util.CrashHandlingService;
import com.talviren.common.util.JsonService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserService_MembersInjector implements MembersInjector<UserService> {
  /**
   * Feeds the base-class application field, as opposed to applicationContextProvider, which feeds
   * UserService's own field of the same type.
   */
  private final Provider<TalviRenApplication> applicationProvider;

  private final Provider<ThreadRunner> threadRunnerProvider;

  /**
   * Same type as applicationProvider but a different target field. Swapping the two arguments in
   * create() or the constructor would still compile.
   */
  private final Provider<TalviRenApplication> applicationContextProvider;

  private final Provider<DeviceApi> deviceApiProvider;

  private final Provider<UserApi> userApiProvider;

  private final Provider<PropertiesApi> propertiesApiProvider;

  private final Provider<Prefs> prefsProvider;

  private final Provider<LocalDeviceService> localDeviceServiceProvider;

  private final Provider<CrashHandlingService> crashHandlingServiceProvider;

  private final Provider<TalviRenServerWrapper> talviRenServerWrapperProvider;

  private final Provider<JsonService> jsonServiceProvider;

  /**
   * A dependency on another service; its provider is resolved at each injectMembers call, not when
   * this injector is built.
   */
  private final Provider<RegistrationService> registrationServiceProvider;

  /**
   * The constructor only stores the providers and calls none of them.
   */
  public UserService_MembersInjector(
      Provider<TalviRenApplication> applicationProvider,
      Provider<ThreadRunner> threadRunnerProvider,
      Provider<TalviRenApplication> applicationContextProvider,
      Provider<DeviceApi> deviceApiProvider,
      Provider<UserApi> userApiProvider,
      Provider<PropertiesApi> propertiesApiProvider,
      Provider<Prefs> prefsProvider,
      Provider<LocalDeviceService> localDeviceServiceProvider,
      Provider<CrashHandlingService> crashHandlingServiceProvider,
      Provider<TalviRenServerWrapper> talviRenServerWrapperProvider,
      Provider<JsonService> jsonServiceProvider,
      Provider<RegistrationService> registrationServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.threadRunnerProvider = threadRunnerProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.deviceApiProvider = deviceApiProvider;
    this.userApiProvider = userApiProvider;
    this.propertiesApiProvider = propertiesApiProvider;
    this.prefsProvider = prefsProvider;
    this.localDeviceServiceProvider = localDeviceServiceProvider;
    this.crashHandlingServiceProvider = crashHandlingServiceProvider;
    this.talviRenServerWrapperProvider = talviRenServerWrapperProvider;
    this.jsonServiceProvider = jsonServiceProvider;
    this.registrationServiceProvider = registrationServiceProvider;
  }

  /**
   * Returns the injector through the MembersInjector interface. Arguments must follow the same
   * order as the constructor.
   */
  public static MembersInjector<UserService> create(
      Provider<TalviRenApplication> applicationProvider,
      Provider<ThreadRunner> threadRunnerProvider,
      Provider<TalviRenApplication> applicationContextProvider,
      Provider<DeviceApi> deviceApiProvider,
      Provider<UserApi> userApiProvider,
      Provider<PropertiesApi> propertiesApiProvider,
      Provider<Prefs> prefsProvider,
      Provider<LocalDeviceService> localDeviceServiceProvider,
      Provider<CrashHandlingService> crashHandlingServiceProvider,
      Provider<TalviRenServerWrapper> talviRenServerWrapperProvider,
      Provider<JsonService> jsonServiceProvider,
      Provider<RegistrationService> registrationServiceProvider) {
    return new UserService_MembersInjector(
        applicationProvider,
        threadRunnerProvider,
        applicationContextProvider,
        deviceApiProvider,
        userApiProvider,
        propertiesApiProvider,
        prefsProvider,
        localDeviceServiceProvider,
        crashHandlingServiceProvider,
        talviRenServerWrapperProvider,
        jsonServiceProvider,
        registrationServiceProvider);
  }

  @Override
  public void injectMembers(UserService instance) {
    // Base-class fields are assigned before UserService's own. Calling injectMembers again on the
    // same instance fetches all providers again and overwrites all twelve fields.
    BaseServerEndpoint_MembersInjector.injectApplication(instance, applicationProvider.get());
    BaseServerEndpoint_MembersInjector.injectThreadRunner(instance, threadRunnerProvider.get());
    // From here on, each setter writes one UserService field. A null instance fails with
    // NullPointerException no later than this first UserService field assignment.
    injectApplicationContext(instance, applicationContextProvider.get());
    injectDeviceApi(instance, deviceApiProvider.get());
    injectUserApi(instance, userApiProvider.get());
    injectPropertiesApi(instance, propertiesApiProvider.get());
    injectPrefs(instance, prefsProvider.get());
    injectLocalDeviceService(instance, localDeviceServiceProvider.get());
    injectCrashHandlingService(instance, crashHandlingServiceProvider.get());
    injectTalviRenServerWrapper(instance, talviRenServerWrapperProvider.get());
    injectJsonService(instance, jsonServiceProvider.get());
    injectRegistrationService(instance, registrationServiceProvider.get());
  }

  /**
   * Writes the field directly with no check, so a null argument simply leaves the field null.
   */
  public static void injectApplicationContext(UserService instance, TalviRenApplication applicationContext) {
    instance.applicationContext = applicationContext;
  }

  public static void injectDeviceApi(UserService instance, DeviceApi deviceApi) {
    instance.deviceApi = deviceApi;
  }

  public static void injectUserApi(UserService instance, UserApi userApi) {
    instance.userApi = userApi;
  }

  public static void injectPropertiesApi(UserService instance, PropertiesApi propertiesApi) {
    instance.propertiesApi = propertiesApi;
  }

  public static void injectPrefs(UserService instance, Prefs prefs) {
    instance.prefs = prefs;
  }

  /**
   * Like the other setters, this is public and static so that UserService_Factory.get can call it
   * without an injector instance.
   */
  public static void injectLocalDeviceService(
      UserService instance, LocalDeviceService localDeviceService) {
    instance.localDeviceService = localDeviceService;
  }

  public static void injectCrashHandlingService(
      UserService instance, CrashHandlingService crashHandlingService) {
    instance.crashHandlingService = crashHandlingService;
  }

  public static void injectTalviRenServerWrapper(
      UserService instance, TalviRenServerWrapper talviRenServerWrapper) {
    instance.talviRenServerWrapper = talviRenServerWrapper;
  }

  public static void injectJsonService(UserService instance, JsonService jsonService) {
    instance.jsonService = jsonService;
  }

  /**
   * The last field set in both injectMembers and UserService_Factory.get; keep the two sequences
   * in step when fields are added.
   */
  public static void injectRegistrationService(
      UserService instance, RegistrationService registrationService) {
    instance.registrationService = registrationService;
  }
}
