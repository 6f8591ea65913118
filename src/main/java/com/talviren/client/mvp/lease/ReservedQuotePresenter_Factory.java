/*
 * Builds a fully wired ReservedQuotePresenter for Dagger each time get is called. The presenter's
 * constructor receives only the application, and the other fourteen dependencies are written into
 * its fields afterwards through the static setters of ReservedQuotePresenter_MembersInjector. All
 * fifteen providers are stored at construction and read only inside get, so dependencies are
 * resolved when a presenter is requested, not when the factory is built. create and newInstance
 * are static entry points: the first builds the factory, and the second builds a bare presenter
 * with no fields set.
 */
package com.talviren.client.mvp.lease;

import android.content.Context;

import com.talviren.client.api.service.QuoteService;
import com.talviren.client.api.service.UserService;
import com.talviren.client.util.AlarmService;
import com.talviren.client.util.DateUtilsService;
import com.talviren.client.util.HttpUtilService;
import com.talviren.client.util.LeaseUtilService;
import com.talviren.client.util.TalviRenApplication;
import com.talviren.client.util.Prefs;
import com.talviren.client.util.TrackingService;
import com.talviren.client.util.location.NavigateToSpotService;
import com.talviren.common.util.CrashHandlingService;
import com.talviren.common.util.event.EventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReservedQuotePresenter_Factory implements Factory<ReservedQuotePresenter> {
  /**
   * This is the only provider whose value is passed to the presenter's constructor; every other
   * provider below feeds a field after construction.
   */
  private final Provider<TalviRenApplication> applicationProvider;

  /**
   * Each of the fourteen field providers from here down is read exactly once per get call, in the
   * order the injection calls appear there.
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
   * Only stores the providers and calls none of them, so a provider that fails or is not ready yet
   * has no effect until get runs.
   */
  public ReservedQuotePresenter_Factory(
      Provider<TalviRenApplication> applicationProvider,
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
    this.applicationProvider = applicationProvider;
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

  @Override
  public ReservedQuotePresenter get() {
    // The constructor runs before any field is injected, so code inside the ReservedQuotePresenter
    // constructor sees eventBus, userService and the other injected fields still unset (null).
    ReservedQuotePresenter instance = newInstance(applicationProvider.get());
    // Delegating to the injector's static methods keeps one definition of each field assignment,
    // so the factory path and the injectMembers path write the same fields in the same order.
    ReservedQuotePresenter_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    ReservedQuotePresenter_MembersInjector.injectUserService(instance, userServiceProvider.get());
    ReservedQuotePresenter_MembersInjector.injectQuoteService(instance, quoteServiceProvider.get());
    ReservedQuotePresenter_MembersInjector.injectTrackingService(instance, trackingServiceProvider.get());
    ReservedQuotePresenter_MembersInjector.injectLeaseStateRepository(instance, leaseStateRepositoryProvider.get());
    ReservedQuotePresenter_MembersInjector.injectPrefs(instance, prefsProvider.get());
    ReservedQuotePresenter_MembersInjector.injectHelper(instance, helperProvider.get());
    ReservedQuotePresenter_MembersInjector.injectAlarmService(instance, alarmServiceProvider.get());
    ReservedQuotePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    ReservedQuotePresenter_MembersInjector.injectCrashHandlingService(instance, crashHandlingServiceProvider.get());
    ReservedQuotePresenter_MembersInjector.injectHttpUtilService(instance, httpUtilServiceProvider.get());
    ReservedQuotePresenter_MembersInjector.injectDateUtilsService(instance, dateUtilsServiceProvider.get());
    ReservedQuotePresenter_MembersInjector.injectLeaseUtilService(instance, leaseUtilServiceProvider.get());
    // If any provider.get() above throws, the exception leaves get, and the partly injected
    // presenter is never returned.
    ReservedQuotePresenter_MembersInjector.injectNavigateToSpotService(instance, navigateToSpotServiceProvider.get());
    // By this point all fourteen fields have been assigned, but only with whatever the providers
    // returned. No null check is made here.
    return instance;
  }

  /**
   * Forwards its arguments to the constructor in the same order. Because all fifteen parameter
   * types differ, a mismatched argument fails to compile rather than silently swapping
   * dependencies.
   */
  public static ReservedQuotePresenter_Factory create(
      Provider<TalviRenApplication> applicationProvider,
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
    return new ReservedQuotePresenter_Factory(
        applicationProvider,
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

  /**
   * Gives callers a presenter with only the application set. Such an instance still needs
   * injectMembers, or the individual static setters, before any injected field is usable.
   */
  public static ReservedQuotePresenter newInstance(TalviRenApplication application) {
    return new ReservedQuotePresenter(application);
  }
}
