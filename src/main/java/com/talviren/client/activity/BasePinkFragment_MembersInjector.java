/*
 * Fills the thirteen injectable fields of a BasePinkFragment from thirteen providers held by one
 * injector. The constructor or the create factory captures the providers once. Each later call to
 * injectMembers pulls one value from every provider and hands it to a matching static inject
 * method, which writes that field directly. The static methods take the target and the value as
 * arguments and touch no injector state, so they can also be called alone to set a single field.
 * Because the fields are assigned directly, they must stay visible to this package in
 * BasePinkFragment.
 */
package com.talviren.client.activity;

import com.talviren.client.api.service.QuoteService;
import com.talviren.client.api.service.RegistrationService;
import com.talviren.client.api.service.UserService;
import com.talviren.client.http.rest.ServerRestWrapper;
import com.talviren.client.mvp.lease.LeaseStateRepository;
import com.talviren.client.util.HttpUtilService;
import com.talviren.client.util.LocalDeviceService;
import com.talviren.client.util.TalviRenApplication;
import com.talviren.client.util.Prefs;
import com.talviren.client.util.ThreadRunner;
import com.talviren.client.util.TrackingService;
import com.talviren.common.util.CrashHandlingService;
import com.talviren.common.util.event.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BasePinkFragment_MembersInjector
    implements MembersInjector<BasePinkFragment> {
  /**
   * Each provider field is final and is only read in injectMembers, so one injector can serve any
   * number of fragments. Whether get() returns a shared object or a new one is decided by the
   * provider passed in, not here.
   */
  private final Provider<RegistrationService> registrationServiceProvider;

  private final Provider<TalviRenApplication> applicationProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<QuoteService> quoteServiceProvider;

  private final Provider<ServerRestWrapper> serverRestWrapperProvider;

  private final Provider<Prefs> prefsProvider;

  private final Provider<LocalDeviceService> localDeviceServiceProvider;

  private final Provider<TrackingService> trackingServiceProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<LeaseStateRepository> leaseStateRepositoryProvider;

  private final Provider<CrashHandlingService> crashHandlingServiceProvider;

  private final Provider<HttpUtilService> httpUtilServiceProvider;

  private final Provider<ThreadRunner> threadRunnerProvider;

  /**
   * Stores the providers without checking them; a null provider is only noticed when injectMembers
   * calls get() on it and throws NullPointerException.
   */
  public BasePinkFragment_MembersInjector(
      Provider<RegistrationService> registrationServiceProvider,
      Provider<TalviRenApplication> applicationProvider,
      Provider<UserService> userServiceProvider,
      Provider<QuoteService> quoteServiceProvider,
      Provider<ServerRestWrapper> serverRestWrapperProvider,
      Provider<Prefs> prefsProvider,
      Provider<LocalDeviceService> localDeviceServiceProvider,
      Provider<TrackingService> trackingServiceProvider,
      Provider<EventBus> eventBusProvider,
      Provider<LeaseStateRepository> leaseStateRepositoryProvider,
      Provider<CrashHandlingService> crashHandlingServiceProvider,
      Provider<HttpUtilService> httpUtilServiceProvider,
      Provider<ThreadRunner> threadRunnerProvider) {
    this.registrationServiceProvider = registrationServiceProvider;
    this.applicationProvider = applicationProvider;
    this.userServiceProvider = userServiceProvider;
    this.quoteServiceProvider = quoteServiceProvider;
    this.serverRestWrapperProvider = serverRestWrapperProvider;
    this.prefsProvider = prefsProvider;
    this.localDeviceServiceProvider = localDeviceServiceProvider;
    this.trackingServiceProvider = trackingServiceProvider;
    this.eventBusProvider = eventBusProvider;
    this.leaseStateRepositoryProvider = leaseStateRepositoryProvider;
    this.crashHandlingServiceProvider = crashHandlingServiceProvider;
    this.httpUtilServiceProvider = httpUtilServiceProvider;
    this.threadRunnerProvider = threadRunnerProvider;
  }

  /**
   * Does the same as the constructor but returns the MembersInjector interface type. Every
   * parameter has its own Provider type argument, so passing two arguments in swapped order fails
   * to compile rather than injecting the wrong service.
   */
  public static MembersInjector<BasePinkFragment> create(
      Provider<RegistrationService> registrationServiceProvider,
      Provider<TalviRenApplication> applicationProvider,
      Provider<UserService> userServiceProvider,
      Provider<QuoteService> quoteServiceProvider,
      Provider<ServerRestWrapper> serverRestWrapperProvider,
      Provider<Prefs> prefsProvider,
      Provider<LocalDeviceService> localDeviceServiceProvider,
      Provider<TrackingService> trackingServiceProvider,
      Provider<EventBus> eventBusProvider,
      Provider<LeaseStateRepository> leaseStateRepositoryProvider,
      Provider<CrashHandlingService> crashHandlingServiceProvider,
      Provider<HttpUtilService> httpUtilServiceProvider,
      Provider<ThreadRunner> threadRunnerProvider) {
    return new BasePinkFragment_MembersInjector(
        registrationServiceProvider,
        applicationProvider,
        userServiceProvider,
        quoteServiceProvider,
        serverRestWrapperProvider,
        prefsProvider,
        localDeviceServiceProvider,
        trackingServiceProvider,
        eventBusProvider,
        leaseStateRepositoryProvider,
        crashHandlingServiceProvider,
        httpUtilServiceProvider,
        threadRunnerProvider);
  }

  /**
   * Fields are set in the order written here, from registrationService to threadRunner. If one
   * provider's get() throws, the fields before it keep their new values and the rest keep whatever
   * they held, so a half-filled fragment is possible after a failure. Calling this again on the
   * same fragment overwrites every field with fresh provider results.
   */
  @Override
  public void injectMembers(BasePinkFragment instance) {
    // get() is called on every injection and its result is not kept by the injector, so each
    // fragment receives whatever the provider yields at that moment.
    injectRegistrationService(instance, registrationServiceProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectUserService(instance, userServiceProvider.get());
    injectQuoteService(instance, quoteServiceProvider.get());
    injectServerRestWrapper(instance, serverRestWrapperProvider.get());
    injectPrefs(instance, prefsProvider.get());
    injectLocalDeviceService(instance, localDeviceServiceProvider.get());
    injectTrackingService(instance, trackingServiceProvider.get());
    injectEventBus(instance, eventBusProvider.get());
    injectLeaseStateRepository(instance, leaseStateRepositoryProvider.get());
    injectCrashHandlingService(instance, crashHandlingServiceProvider.get());
    injectHttpUtilService(instance, httpUtilServiceProvider.get());
    injectThreadRunner(instance, threadRunnerProvider.get());
  }

  /**
   * Sets field registrationService.
   */
  public static void injectRegistrationService(
      BasePinkFragment instance, RegistrationService registrationService) {
    // Stores the argument unchanged, including null; nothing here checks the value.
    instance.registrationService = registrationService;
  }

  /**
   * Sets field application.
   */
  public static void injectApplication(
      BasePinkFragment instance, TalviRenApplication application) {
    instance.application = application;
  }

  /**
   * Sets field userService.
   */
  public static void injectUserService(
      BasePinkFragment instance, UserService userService) {
    instance.userService = userService;
  }

  /**
   * Sets field quoteService.
   */
  public static void injectQuoteService(
      BasePinkFragment instance, QuoteService quoteService) {
    instance.quoteService = quoteService;
  }

  /**
   * Sets field serverRestWrapper.
   */
  public static void injectServerRestWrapper(
      BasePinkFragment instance, ServerRestWrapper serverRestWrapper) {
    // Like the other setters, this only writes the field; no request or connection is made through
    // the wrapper here.
    instance.serverRestWrapper = serverRestWrapper;
  }

  /**
   * Sets field prefs.
   */
  public static void injectPrefs(
      BasePinkFragment instance, Prefs prefs) {
    instance.prefs = prefs;
  }

  /**
   * Sets field localDeviceService.
   */
  public static void injectLocalDeviceService(
      BasePinkFragment instance, LocalDeviceService localDeviceService) {
    instance.localDeviceService = localDeviceService;
  }

  /**
   * Sets field trackingService.
   */
  public static void injectTrackingService(
      BasePinkFragment instance, TrackingService trackingService) {
    instance.trackingService = trackingService;
  }

  /**
   * Sets field eventBus.
   */
  public static void injectEventBus(
      BasePinkFragment instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  /**
   * Sets field leaseStateRepository.
   */
  public static void injectLeaseStateRepository(
      BasePinkFragment instance, LeaseStateRepository leaseStateRepository) {
    instance.leaseStateRepository = leaseStateRepository;
  }

  /**
   * Sets field crashHandlingService.
   */
  public static void injectCrashHandlingService(
      BasePinkFragment instance, CrashHandlingService crashHandlingService) {
    instance.crashHandlingService = crashHandlingService;
  }

  /**
   * Sets field httpUtilService.
   */
  public static void injectHttpUtilService(
      BasePinkFragment instance, HttpUtilService httpUtilService) {
    instance.httpUtilService = httpUtilService;
  }

  /**
   * Sets field threadRunner.
   */
  public static void injectThreadRunner(
      BasePinkFragment instance, ThreadRunner threadRunner) {
    // Last field in the injection order, so it is set only once every earlier provider has
    // returned without throwing.
    instance.threadRunner = threadRunner;
  }
}
