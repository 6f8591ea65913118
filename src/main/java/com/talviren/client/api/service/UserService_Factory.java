/*
 * Builds a fully wired UserService each time get() is called. The EventBus is the only dependency
 * passed to the constructor. The other twelve are set on the new object afterwards: two base-class
 * fields through BaseServerEndpoint_MembersInjector's static setters, then ten UserService fields
 * through UserService_MembersInjector's static setters. No provider is called until get() runs,
 * and nothing is cached here, so each get() returns a new instance.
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
import com.talviren.common.util.event.EventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserService_Factory implements Factory<UserService> {
  /**
   * The only provider whose value goes into the UserService constructor; every other provider
   * feeds a field after construction.
   */
  private final Provider<EventBus> eventBusProvider;

  /**
   * Feeds the base-class application field. It has the same type as applicationContextProvider but
   * writes a different field.
   */
  private final Provider<TalviRenApplication> applicationProvider;

  private final Provider<ThreadRunner> threadRunnerProvider;

  /**
   * Feeds UserService's own applicationContext field, separate from the base-class application
   * field set from applicationProvider.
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

  private final Provider<RegistrationService> registrationServiceProvider;

  /**
   * Parameter order must match create() and the order the component passes providers in. Swapping
   * the two TalviRenApplication providers would compile silently.
   */
  public UserService_Factory(
      Provider<EventBus> eventBusProvider,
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
    // The constructor only stores the providers, so dependency resolution, and any failure in it,
    // happens in get() rather than here.
    this.eventBusProvider = eventBusProvider;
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

  @Override
  public UserService get() {
    // The object is constructed first, then base-class fields are set, then UserService's own
    // fields. The order matters only if one of the setters depends on a field set earlier. Each
    // provider's get() is called once per call.
    UserService instance = newInstance(eventBusProvider.get());
    // Uses the same static setters as every other BaseServerEndpoint subclass, so the base fields
    // are assigned the same way for all of them.
    BaseServerEndpoint_MembersInjector.injectApplication(instance, applicationProvider.get());
    BaseServerEndpoint_MembersInjector.injectThreadRunner(instance, threadRunnerProvider.get());
    // These are the same static setters that UserService_MembersInjector.injectMembers calls, so
    // both construction paths write identical fields.
    UserService_MembersInjector.injectApplicationContext(instance, applicationContextProvider.get());
    UserService_MembersInjector.injectDeviceApi(instance, deviceApiProvider.get());
    UserService_MembersInjector.injectUserApi(instance, userApiProvider.get());
    UserService_MembersInjector.injectPropertiesApi(instance, propertiesApiProvider.get());
    UserService_MembersInjector.injectPrefs(instance, prefsProvider.get());
    UserService_MembersInjector.injectLocalDeviceService(
        instance, localDeviceServiceProvider.get());
    UserService_MembersInjector.injectCrashHandlingService(
        instance, crashHandlingServiceProvider.get());
    UserService_MembersInjector.injectTalviRenServerWrapper(
        instance, talviRenServerWrapperProvider.get());
    UserService_MembersInjector.injectJsonService(instance, jsonServiceProvider.get());
    UserService_MembersInjector.injectRegistrationService(
        instance, registrationServiceProvider.get());
    // Not stored by the factory; a second get() builds and injects another UserService.
    return instance;
  }

  /**
   * Takes the same thirteen providers in the same order as the constructor and simply forwards
   * them.
   */
  public static UserService_Factory create(
      Provider<EventBus> eventBusProvider,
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
    return new UserService_Factory(
        eventBusProvider,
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

  /**
   * Only runs the constructor. The returned UserService has its EventBus, but all twelve injected
   * fields stay unset until something like injectMembers fills them.
   */
  public static UserService newInstance(EventBus eventBus) {
    return new UserService(eventBus);
  }
}
