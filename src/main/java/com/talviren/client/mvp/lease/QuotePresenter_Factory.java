/*
 * Builds QuotePresenter objects in two phases: the constructor receives the event bus and one
 * application instance, and then the remaining thirteen dependencies are written into the
 * presenter's fields through the static setters of QuotePresenter_MembersInjector. Each dependency
 * is held as a Provider and resolved only when get() runs, so creating the factory creates no
 * service. The two TalviRenApplication providers are kept apart because one feeds the constructor
 * and the other feeds the injected application field.
 */
package com.talviren.client.mvp.lease;

import android.content.Context;

import com.talviren.client.api.service.QuoteService;
import com.talviren.client.api.service.UserService;
import com.talviren.client.mvp.main.search.QuoteSearchPresenter;
import com.talviren.client.util.AlarmService;
import com.talviren.client.util.DateUtilsService;
import com.talviren.client.util.ImageService;
import com.talviren.client.util.LeaseUtilService;
import com.talviren.client.util.TalviRenApplication;
import com.talviren.client.util.Prefs;
import com.talviren.client.util.TrackingService;
import com.talviren.common.util.event.EventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QuotePresenter_Factory implements Factory<QuotePresenter> {
  private final Provider<EventBus> eventBusProvider;

  /**
   * Feeds the constructor argument, while memberApplicationProvider fills the application field
   * after construction.
   */
  private final Provider<TalviRenApplication> applicationProvider;

  private final Provider<Context> contextProvider;

  private final Provider<QuoteService> quoteServiceProvider;

  private final Provider<TrackingService> trackingServiceProvider;

  private final Provider<Prefs> prefsProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<QuotePresenterHelper> helperProvider;

  private final Provider<AlarmService> alarmServiceProvider;

  private final Provider<LeaseStateRepository> leaseStateRepositoryProvider;

  private final Provider<QuoteSearchPresenter> quoteSearchPresenterProvider;

  private final Provider<DateUtilsService> dateUtilsServiceProvider;

  private final Provider<LeaseUtilService> leaseUtilServiceProvider;

  private final Provider<ImageService> imageServiceProvider;

  /**
   * Resolved separately from applicationProvider, so the constructor argument and the field come
   * from different provider calls.
   */
  private final Provider<TalviRenApplication> memberApplicationProvider;

  /**
   * Arguments are positional, and two parameters share the type Provider<TalviRenApplication>, so
   * swapping them still compiles; the order must match create() and every caller exactly.
   */
  public QuotePresenter_Factory(
      Provider<EventBus> eventBusProvider,
      Provider<TalviRenApplication> applicationProvider,
      Provider<Context> contextProvider,
      Provider<QuoteService> quoteServiceProvider,
      Provider<TrackingService> trackingServiceProvider,
      Provider<Prefs> prefsProvider,
      Provider<UserService> userServiceProvider,
      Provider<QuotePresenterHelper> helperProvider,
      Provider<AlarmService> alarmServiceProvider,
      Provider<LeaseStateRepository> leaseStateRepositoryProvider,
      Provider<QuoteSearchPresenter> quoteSearchPresenterProvider,
      Provider<DateUtilsService> dateUtilsServiceProvider,
      Provider<LeaseUtilService> leaseUtilServiceProvider,
      Provider<ImageService> imageServiceProvider,
      Provider<TalviRenApplication> memberApplicationProvider) {
    this.eventBusProvider = eventBusProvider;
    this.applicationProvider = applicationProvider;
    this.contextProvider = contextProvider;
    this.quoteServiceProvider = quoteServiceProvider;
    this.trackingServiceProvider = trackingServiceProvider;
    this.prefsProvider = prefsProvider;
    this.userServiceProvider = userServiceProvider;
    this.helperProvider = helperProvider;
    this.alarmServiceProvider = alarmServiceProvider;
    this.leaseStateRepositoryProvider = leaseStateRepositoryProvider;
    this.quoteSearchPresenterProvider = quoteSearchPresenterProvider;
    this.dateUtilsServiceProvider = dateUtilsServiceProvider;
    this.leaseUtilServiceProvider = leaseUtilServiceProvider;
    this.imageServiceProvider = imageServiceProvider;
    this.memberApplicationProvider = memberApplicationProvider;
  }

  @Override
  public QuotePresenter get() {
    // The presenter is constructed first and only then gets its fields, so nothing inside
    // QuotePresenter's constructor can rely on context, the services or the helper, because they
    // are still null at that point.
    QuotePresenter instance = newInstance(eventBusProvider.get(), applicationProvider.get());
    QuotePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    QuotePresenter_MembersInjector.injectQuoteService(instance, quoteServiceProvider.get());
    QuotePresenter_MembersInjector.injectTrackingService(instance, trackingServiceProvider.get());
    QuotePresenter_MembersInjector.injectPrefs(instance, prefsProvider.get());
    QuotePresenter_MembersInjector.injectUserService(instance, userServiceProvider.get());
    // helperProvider.get() is called once per presenter; whether the same QuotePresenterHelper
    // comes back depends on how that provider is scoped, not on this factory.
    QuotePresenter_MembersInjector.injectHelper(instance, helperProvider.get());
    QuotePresenter_MembersInjector.injectAlarmService(instance, alarmServiceProvider.get());
    QuotePresenter_MembersInjector.injectLeaseStateRepository(
        instance, leaseStateRepositoryProvider.get());
    QuotePresenter_MembersInjector.injectQuoteSearchPresenter(
        instance, quoteSearchPresenterProvider.get());
    QuotePresenter_MembersInjector.injectDateUtilsService(
        instance, dateUtilsServiceProvider.get());
    QuotePresenter_MembersInjector.injectLeaseUtilService(
        instance, leaseUtilServiceProvider.get());
    QuotePresenter_MembersInjector.injectImageService(instance, imageServiceProvider.get());
    // Last in the sequence, the application field is filled from memberApplicationProvider, after
    // a value of the same type was already passed to the constructor from applicationProvider.
    QuotePresenter_MembersInjector.injectApplication(instance, memberApplicationProvider.get());
    return instance;
  }

  /**
   * Static entry point that only wraps the fifteen providers, in the same positional order as the
   * constructor, and resolves none of them.
   */
  public static QuotePresenter_Factory create(
      Provider<EventBus> eventBusProvider,
      Provider<TalviRenApplication> applicationProvider,
      Provider<Context> contextProvider,
      Provider<QuoteService> quoteServiceProvider,
      Provider<TrackingService> trackingServiceProvider,
      Provider<Prefs> prefsProvider,
      Provider<UserService> userServiceProvider,
      Provider<QuotePresenterHelper> helperProvider,
      Provider<AlarmService> alarmServiceProvider,
      Provider<LeaseStateRepository> leaseStateRepositoryProvider,
      Provider<QuoteSearchPresenter> quoteSearchPresenterProvider,
      Provider<DateUtilsService> dateUtilsServiceProvider,
      Provider<LeaseUtilService> leaseUtilServiceProvider,
      Provider<ImageService> imageServiceProvider,
      Provider<TalviRenApplication> memberApplicationProvider) {
    return new QuotePresenter_Factory(
        eventBusProvider,
        applicationProvider,
        contextProvider,
        quoteServiceProvider,
        trackingServiceProvider,
        prefsProvider,
        userServiceProvider,
        helperProvider,
        alarmServiceProvider,
        leaseStateRepositoryProvider,
        quoteSearchPresenterProvider,
        dateUtilsServiceProvider,
        leaseUtilServiceProvider,
        imageServiceProvider,
        memberApplicationProvider);
  }

  /**
   * Performs only the constructor step, with no field injection; a presenter built this way keeps
   * every injected field null until the MembersInjector setters are called.
   */
  public static QuotePresenter newInstance(
      EventBus eventBus, TalviRenApplication application) {
    return new QuotePresenter(eventBus, application);
  }
}
