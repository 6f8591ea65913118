/*
 * Sets the fourteen injected fields of an already constructed ReservedQuotePresenter, drawing each
 * value from its stored Provider. injectMembers reads every provider and hands the result to one
 * static inject method per field. ReservedQuotePresenter_Factory calls those same static methods
 * directly after building a presenter. The injector never creates the presenter, so the caller
 * must supply an existing instance. Calling injectMembers again overwrites every field with fresh
 * provider results.
 */
package com.talviren.client.mvp.lease;

import android.content.Context;

import com.talviren.client.api.service.QuoteService;
import com.talviren.client.api.service.UserService;
import com.talviren.client.util.AlarmService;
import com.talviren.client.util.DateUtilsService;
import com.talviren.client.util.HttpUtilService;
import com.talviren.client.util.LeaseUtilService;
import com.talviren.client.util.Prefs;
import com.talviren.client.util.TrackingService;
import com.talviren.client.util.location.NavigateToSpotService;
import com.talviren.common.util.CrashHandlingService;
import com.talviren.common.util.event.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReservedQuotePresenter_MembersInjector implements MembersInjector<ReservedQuotePresenter> {
  /**
   * These fields mirror the factory's providers except the application one, because the
   * application reaches the presenter through its constructor and not through a field.
   */
  private final Provider<EventBus> eventBusProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<QuoteService> quoteServiceProvider;

  private final Provider<TrackingService> trackingServiceProvider;

  private final Provider<LeaseStateRepository> leaseStateRepositoryProvider;

  private final Provider<Prefs> prefsProvider;

  private final Provider<QuotePresenterHelper> helperProvider;

  private final Provider<AlarmService> alarmServiceProvider;

  private final Provider<Context> contextProvider;

  private final Provider<CrashHandlingService> crashHandlingServiceProvider;

  private final Provider<HttpUtilService> httpUtilServiceProvider;

  private final Provider<DateUtilsService> dateUtilsServiceProvider;

  private final Provider<LeaseUtilService> leaseUtilServiceProvider;

  private final Provider<NavigateToSpotService> navigateToSpotServiceProvider;

  /**
   * Stores the providers without calling them, so no dependency is resolved until injectMembers
   * runs.
   */
  public ReservedQuotePresenter_MembersInjector(
      Provider<EventBus> eventBusProvider,
      Provider<UserService> userServiceProvider,
      Provider<QuoteService> quoteServiceProvider,
      Provider<TrackingService> trackingServiceProvider,
      Provider<LeaseStateRepository> leaseStateRepositoryProvider,
      Provider<Prefs> prefsProvider,
      Provider<QuotePresenterHelper> helperProvider,
      Provider<AlarmService> alarmServiceProvider,
      Provider<Context> contextProvider,
      Provider<CrashHandlingService> crashHandlingServiceProvider,
      Provider<HttpUtilService> httpUtilServiceProvider,
      Provider<DateUtilsService> dateUtilsServiceProvider,
      Provider<LeaseUtilService> leaseUtilServiceProvider,
      Provider<NavigateToSpotService> navigateToSpotServiceProvider) {
    this.eventBusProvider = eventBusProvider;
    this.userServiceProvider = userServiceProvider;
    this.quoteServiceProvider = quoteServiceProvider;
    this.trackingServiceProvider = trackingServiceProvider;
    this.leaseStateRepositoryProvider = leaseStateRepositoryProvider;
    this.prefsProvider = prefsProvider;
    this.helperProvider = helperProvider;
    this.alarmServiceProvider = alarmServiceProvider;
    this.contextProvider = contextProvider;
    this.crashHandlingServiceProvider = crashHandlingServiceProvider;
    this.httpUtilServiceProvider = httpUtilServiceProvider;
    this.dateUtilsServiceProvider = dateUtilsServiceProvider;
    this.leaseUtilServiceProvider = leaseUtilServiceProvider;
    this.navigateToSpotServiceProvider = navigateToSpotServiceProvider;
  }

  /**
   * Returns the MembersInjector interface rather than the concrete class, so callers depend only
   * on injectMembers. The argument order matches the constructor exactly.
   */
  public static MembersInjector<ReservedQuotePresenter> create(
      Provider<EventBus> eventBusProvider,
      Provider<UserService> userServiceProvider,
      Provider<QuoteService> quoteServiceProvider,
      Provider<TrackingService> trackingServiceProvider,
      Provider<LeaseStateRepository> leaseStateRepositoryProvider,
      Provider<Prefs> prefsProvider,
      Provider<QuotePresenterHelper> helperProvider,
      Provider<AlarmService> alarmServiceProvider,
      Provider<Context> contextProvider,
      Provider<CrashHandlingService> crashHandlingServiceProvider,
      Provider<HttpUtilService> httpUtilServiceProvider,
      Provider<DateUtilsService> dateUtilsServiceProvider,
      Provider<LeaseUtilService> leaseUtilServiceProvider,
      Provider<NavigateToSpotService> navigateToSpotServiceProvider) {
    return new ReservedQuotePresenter_MembersInjector(
        eventBusProvider,
        userServiceProvider,
        quoteServiceProvider,
        trackingServiceProvider,
        leaseStateRepositoryProvider,
        prefsProvider,
        helperProvider,
        alarmServiceProvider,
        contextProvider,
        crashHandlingServiceProvider,
        httpUtilServiceProvider,
        dateUtilsServiceProvider,
        leaseUtilServiceProvider,
        navigateToSpotServiceProvider);
  }

  @Override
  public void injectMembers(ReservedQuotePresenter instance) {
    // Assignments happen one at a time. If a provider throws partway through, the fields before it
    // keep their new values and the later ones keep whatever they held before.
    injectEventBus(instance, eventBusProvider.get());
    injectUserService(instance, userServiceProvider.get());
    injectQuoteService(instance, quoteServiceProvider.get());
    injectTrackingService(instance, trackingServiceProvider.get());
    injectLeaseStateRepository(instance, leaseStateRepositoryProvider.get());
    injectPrefs(instance, prefsProvider.get());
    injectHelper(instance, helperProvider.get());
    injectAlarmService(instance, alarmServiceProvider.get());
    injectContext(instance, contextProvider.get());
    injectCrashHandlingService(instance, crashHandlingServiceProvider.get());
    injectHttpUtilService(instance, httpUtilServiceProvider.get());
    injectDateUtilsService(instance, dateUtilsServiceProvider.get());
    injectLeaseUtilService(instance, leaseUtilServiceProvider.get());
    // The order of these calls matches the order in ReservedQuotePresenter_Factory.get, so both
    // injection paths touch the fields identically.
    injectNavigateToSpotService(instance, navigateToSpotServiceProvider.get());
  }

  /**
   * These static setters are public so the factory can set fields without creating an injector
   * instance. Each one is a single assignment with no validation.
   */
  public static void injectEventBus(ReservedQuotePresenter instance, EventBus eventBus) {
    // The direct field write compiles only while ReservedQuotePresenter.eventBus is not private
    // and is visible from this package. The same holds for every field set below, so making one
    // private or moving the presenter breaks these setters.
    instance.eventBus = eventBus;
  }

  public static void injectUserService(ReservedQuotePresenter instance, UserService userService) {
    instance.userService = userService;
  }

  public static void injectQuoteService(ReservedQuotePresenter instance,
      QuoteService quoteService) {
    instance.quoteService = quoteService;
  }

  public static void injectTrackingService(ReservedQuotePresenter instance,
      TrackingService trackingService) {
    instance.trackingService = trackingService;
  }

  public static void injectLeaseStateRepository(ReservedQuotePresenter instance,
      LeaseStateRepository leaseStateRepository) {
    // The repository instance is stored as given. Whether presenters share it depends entirely on
    // the provider that supplied it.
    instance.leaseStateRepository = leaseStateRepository;
  }

  public static void injectPrefs(ReservedQuotePresenter instance, Prefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectHelper(ReservedQuotePresenter instance, QuotePresenterHelper helper) {
    // The helper is stored under the field name helper, which must match the presenter's field
    // exactly, or this line stops compiling.
    instance.helper = helper;
  }

  public static void injectAlarmService(ReservedQuotePresenter instance,
      AlarmService alarmService) {
    instance.alarmService = alarmService;
  }

  public static void injectContext(ReservedQuotePresenter instance, Context context) {
    // The Context is injected separately from the application passed to the constructor, so the
    // presenter ends up holding both references.
    instance.context = context;
  }

  public static void injectCrashHandlingService(ReservedQuotePresenter instance,
      CrashHandlingService crashHandlingService) {
    instance.crashHandlingService = crashHandlingService;
  }

  public static void injectHttpUtilService(ReservedQuotePresenter instance,
      HttpUtilService httpUtilService) {
    instance.httpUtilService = httpUtilService;
  }

  public static void injectDateUtilsService(ReservedQuotePresenter instance,
      DateUtilsService dateUtilsService) {
    instance.dateUtilsService = dateUtilsService;
  }

  public static void injectLeaseUtilService(ReservedQuotePresenter instance,
      LeaseUtilService leaseUtilService) {
    instance.leaseUtilService = leaseUtilService;
  }

  public static void injectNavigateToSpotService(ReservedQuotePresenter instance,
      NavigateToSpotService navigateToSpotService) {
    // This is the last field injected in both paths. After it returns, every field this injector
    // manages has been assigned.
    instance.navigateToSpotService = navigateToSpotService;
  }
}
