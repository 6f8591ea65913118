/*
 * Fills the injectable fields of a QuotePresenter that has already been constructed. injectMembers
 * resolves each of the thirteen providers once and hands the value to a matching static setter,
 * which assigns it straight to the presenter's field. Because the setters are static and take the
 * target instance, QuotePresenter_Factory reuses them right after constructing a presenter, while
 * injectMembers serves presenters created some other way. The assignments need the target fields
 * to be visible from this package, so making any of them private breaks this class.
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

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds no presenter state, so one injector can fill any number of instances, and each instance
 * receives freshly resolved provider values.
 */
public final class QuotePresenter_MembersInjector implements MembersInjector<QuotePresenter> {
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
   * Maps only to the presenter's application field; the constructor's application argument is not
   * handled here.
   */
  private final Provider<TalviRenApplication> applicationProvider;

  /**
   * Every parameter has a distinct Provider type, so a misordered call fails to compile rather
   * than injecting the wrong service.
   */
  public QuotePresenter_MembersInjector(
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
      Provider<TalviRenApplication> applicationProvider) {
    // Providers are only stored here; no dependency is resolved until injectMembers runs.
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
    this.applicationProvider = applicationProvider;
  }

  /**
   * Returns the injector typed as the MembersInjector interface, so through that reference callers
   * reach only injectMembers and not the static setters.
   */
  public static MembersInjector<QuotePresenter> create(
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
      Provider<TalviRenApplication> applicationProvider) {
    return new QuotePresenter_MembersInjector(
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
        applicationProvider);
  }

  @Override
  public void injectMembers(QuotePresenter instance) {
    // Existing field values are overwritten without checks, and a null from a provider is stored
    // as it is.
    injectContext(instance, contextProvider.get());
    injectQuoteService(instance, quoteServiceProvider.get());
    injectTrackingService(instance, trackingServiceProvider.get());
    injectPrefs(instance, prefsProvider.get());
    injectUserService(instance, userServiceProvider.get());
    injectHelper(instance, helperProvider.get());
    injectAlarmService(instance, alarmServiceProvider.get());
    injectLeaseStateRepository(instance, leaseStateRepositoryProvider.get());
    injectQuoteSearchPresenter(instance, quoteSearchPresenterProvider.get());
    injectDateUtilsService(instance, dateUtilsServiceProvider.get());
    injectLeaseUtilService(instance, leaseUtilServiceProvider.get());
    injectImageService(instance, imageServiceProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  /**
   * Each static setter performs one plain field write with no null check and no side effects,
   * which is why both this class and QuotePresenter_Factory can call them independently of one
   * another.
   */
  public static void injectContext(QuotePresenter instance, Context context) {
    instance.context = context;
  }

  public static void injectQuoteService(QuotePresenter instance, QuoteService quoteService) {
    instance.quoteService = quoteService;
  }

  public static void injectTrackingService(
      QuotePresenter instance, TrackingService trackingService) {
    instance.trackingService = trackingService;
  }

  public static void injectPrefs(QuotePresenter instance, Prefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectUserService(QuotePresenter instance, UserService userService) {
    instance.userService = userService;
  }

  /**
   * Ties the presenter to whichever QuotePresenterHelper the provider yields; the helper keeps its
   * own current view and handler state, so presenters given the same helper share that state.
   */
  public static void injectHelper(QuotePresenter instance, QuotePresenterHelper helper) {
    instance.helper = helper;
  }

  public static void injectAlarmService(QuotePresenter instance, AlarmService alarmService) {
    instance.alarmService = alarmService;
  }

  public static void injectLeaseStateRepository(
      QuotePresenter instance, LeaseStateRepository leaseStateRepository) {
    instance.leaseStateRepository = leaseStateRepository;
  }

  public static void injectQuoteSearchPresenter(
      QuotePresenter instance, QuoteSearchPresenter quoteSearchPresenter) {
    instance.quoteSearchPresenter = quoteSearchPresenter;
  }

  public static void injectDateUtilsService(
      QuotePresenter instance, DateUtilsService dateUtilsService) {
    instance.dateUtilsService = dateUtilsService;
  }

  public static void injectLeaseUtilService(
      QuotePresenter instance, LeaseUtilService leaseUtilService) {
    instance.leaseUtilService = leaseUtilService;
  }

  public static void injectImageService(QuotePresenter instance, ImageService imageService) {
    instance.imageService = imageService;
  }

  /**
   * Runs last in injectMembers, so whatever the constructor left in the application field is
   * replaced by the value from applicationProvider.
   */
  public static void injectApplication(QuotePresenter instance, TalviRenApplication application) {
    instance.application = application;
  }
}
