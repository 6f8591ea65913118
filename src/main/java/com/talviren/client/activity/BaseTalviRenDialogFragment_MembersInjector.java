/*
 * Copies eighteen services from as many providers into a BaseTalviRenDialogFragment in one pass.
 * The injector keeps only its providers, set once by the constructor or create, and reads them in
 * injectMembers. That method fetches each value with get() and passes it to a static setter for
 * the matching field. Each setter writes straight into a protected field of the fragment, which
 * works because this class is in the same package. Fields are filled in the fragment's declaration
 * order, from application to contactsService, the same order as the constructor parameters.
 */
package com.talviren.client.activity;

import com.talviren.client.api.service.QuoteService;
import com.talviren.client.api.service.UserService;
import com.talviren.client.mvp.lease.LeaseStateRepository;
import com.talviren.client.mvp.lease.ReservedQuotePresenter;
import com.talviren.client.mvp.main.search.QuoteSearchPresenter;
import com.talviren.client.util.ContactsService;
import com.talviren.client.util.DateUtilsService;
import com.talviren.client.util.HttpUtilService;
import com.talviren.client.util.ImageService;
import com.talviren.client.util.LocalNotificationService;
import com.talviren.client.util.TalviRenApplication;
import com.talviren.client.util.Prefs;
import com.talviren.client.util.ThreadRunner;
import com.talviren.client.util.TrackingService;
import com.talviren.client.util.bluetooth.ScanLogPersister;
import com.talviren.common.bluetooth.BluetoothGateService;
import com.talviren.common.util.CrashHandlingService;
import com.talviren.common.util.event.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the eighteen injectable fields of a BaseTalviRenDialogFragment, one provider per field;
 * subclasses such as NoInternetDialog get their fields through this base injector.
 */
public final class BaseTalviRenDialogFragment_MembersInjector
    implements MembersInjector<BaseTalviRenDialogFragment> {
  /**
   * The value this yields ends up in the fragment's application field, which subclasses call into;
   * NoInternetDialog, for example, calls callSupport on it.
   */
  private final Provider<TalviRenApplication> applicationProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<QuoteService> quoteServiceProvider;

  private final Provider<Prefs> prefsProvider;

  /**
   * Presenters are injected the same way as services. Two dialogs share a presenter only if this
   * provider hands out the same object to both.
   */
  private final Provider<ReservedQuotePresenter> reservedQuotePresenterProvider;

  private final Provider<TrackingService> trackingServiceProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<QuoteSearchPresenter> quoteSearchPresenterProvider;

  private final Provider<BluetoothGateService> bluetoothGateServiceProvider;

  private final Provider<LocalNotificationService> localNotificationServiceProvider;

  private final Provider<CrashHandlingService> crashHandlingServiceProvider;

  private final Provider<HttpUtilService> httpUtilServiceProvider;

  private final Provider<ImageService> imageServiceProvider;

  private final Provider<DateUtilsService> dateUtilsServiceProvider;

  private final Provider<LeaseStateRepository> leaseStateRepositoryProvider;

  private final Provider<ThreadRunner> threadRunnerProvider;

  private final Provider<ScanLogPersister> scanLogPersisterProvider;

  private final Provider<ContactsService> contactsServiceProvider;

  /**
   * Stores the eighteen providers unchecked; a null one surfaces as a NullPointerException at the
   * first injectMembers call, not here.
   */
  public BaseTalviRenDialogFragment_MembersInjector(
      Provider<TalviRenApplication> applicationProvider,
      Provider<UserService> userServiceProvider,
      Provider<QuoteService> quoteServiceProvider,
      Provider<Prefs> prefsProvider,
      Provider<ReservedQuotePresenter> reservedQuotePresenterProvider,
      Provider<TrackingService> trackingServiceProvider,
      Provider<EventBus> eventBusProvider,
      Provider<QuoteSearchPresenter> quoteSearchPresenterProvider,
      Provider<BluetoothGateService> bluetoothGateServiceProvider,
      Provider<LocalNotificationService> localNotificationServiceProvider,
      Provider<CrashHandlingService> crashHandlingServiceProvider,
      Provider<HttpUtilService> httpUtilServiceProvider,
      Provider<ImageService> imageServiceProvider,
      Provider<DateUtilsService> dateUtilsServiceProvider,
      Provider<LeaseStateRepository> leaseStateRepositoryProvider,
      Provider<ThreadRunner> threadRunnerProvider,
      Provider<ScanLogPersister> scanLogPersisterProvider,
      Provider<ContactsService> contactsServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.userServiceProvider = userServiceProvider;
    this.quoteServiceProvider = quoteServiceProvider;
    this.prefsProvider = prefsProvider;
    this.reservedQuotePresenterProvider = reservedQuotePresenterProvider;
    this.trackingServiceProvider = trackingServiceProvider;
    this.eventBusProvider = eventBusProvider;
    this.quoteSearchPresenterProvider = quoteSearchPresenterProvider;
    this.bluetoothGateServiceProvider = bluetoothGateServiceProvider;
    this.localNotificationServiceProvider = localNotificationServiceProvider;
    this.crashHandlingServiceProvider = crashHandlingServiceProvider;
    this.httpUtilServiceProvider = httpUtilServiceProvider;
    this.imageServiceProvider = imageServiceProvider;
    this.dateUtilsServiceProvider = dateUtilsServiceProvider;
    this.leaseStateRepositoryProvider = leaseStateRepositoryProvider;
    this.threadRunnerProvider = threadRunnerProvider;
    this.scanLogPersisterProvider = scanLogPersisterProvider;
    this.contactsServiceProvider = contactsServiceProvider;
  }

  /**
   * Factory with the same parameter list as the constructor, returning the interface type. Every
   * Provider parameter has a distinct type argument, so a call with arguments out of order does
   * not compile.
   */
  public static MembersInjector<BaseTalviRenDialogFragment> create(
      Provider<TalviRenApplication> applicationProvider,
      Provider<UserService> userServiceProvider,
      Provider<QuoteService> quoteServiceProvider,
      Provider<Prefs> prefsProvider,
      Provider<ReservedQuotePresenter> reservedQuotePresenterProvider,
      Provider<TrackingService> trackingServiceProvider,
      Provider<EventBus> eventBusProvider,
      Provider<QuoteSearchPresenter> quoteSearchPresenterProvider,
      Provider<BluetoothGateService> bluetoothGateServiceProvider,
      Provider<LocalNotificationService> localNotificationServiceProvider,
      Provider<CrashHandlingService> crashHandlingServiceProvider,
      Provider<HttpUtilService> httpUtilServiceProvider,
      Provider<ImageService> imageServiceProvider,
      Provider<DateUtilsService> dateUtilsServiceProvider,
      Provider<LeaseStateRepository> leaseStateRepositoryProvider,
      Provider<ThreadRunner> threadRunnerProvider,
      Provider<ScanLogPersister> scanLogPersisterProvider,
      Provider<ContactsService> contactsServiceProvider) {
    return new BaseTalviRenDialogFragment_MembersInjector(
        applicationProvider,
        userServiceProvider,
        quoteServiceProvider,
        prefsProvider,
        reservedQuotePresenterProvider,
        trackingServiceProvider,
        eventBusProvider,
        quoteSearchPresenterProvider,
        bluetoothGateServiceProvider,
        localNotificationServiceProvider,
        crashHandlingServiceProvider,
        httpUtilServiceProvider,
        imageServiceProvider,
        dateUtilsServiceProvider,
        leaseStateRepositoryProvider,
        threadRunnerProvider,
        scanLogPersisterProvider,
        contactsServiceProvider);
  }

  /**
   * Any work a provider's get() does runs synchronously inside this call, on the caller's thread.
   * A throw from any get() stops the sequence part way, leaving earlier fields set and later ones
   * at their previous values. On a fresh fragment those previous values are null.
   */
  @Override
  public void injectMembers(BaseTalviRenDialogFragment instance) {
    // Fetched first, so the application field is set even when a later provider fails.
    injectApplication(instance, applicationProvider.get());
    injectUserService(instance, userServiceProvider.get());
    injectQuoteService(instance, quoteServiceProvider.get());
    injectPrefs(instance, prefsProvider.get());
    injectReservedQuotePresenter(instance, reservedQuotePresenterProvider.get());
    injectTrackingService(instance, trackingServiceProvider.get());
    injectEventBus(instance, eventBusProvider.get());
    injectQuoteSearchPresenter(instance, quoteSearchPresenterProvider.get());
    // The Bluetooth gate service is obtained the same way as the others. Nothing in this injector
    // starts or checks it; it is only stored.
    injectBluetoothGateService(instance, bluetoothGateServiceProvider.get());
    injectLocalNotificationService(instance, localNotificationServiceProvider.get());
    injectCrashHandlingService(instance, crashHandlingServiceProvider.get());
    injectHttpUtilService(instance, httpUtilServiceProvider.get());
    injectImageService(instance, imageServiceProvider.get());
    injectDateUtilsService(instance, dateUtilsServiceProvider.get());
    injectLeaseStateRepository(instance, leaseStateRepositoryProvider.get());
    injectThreadRunner(instance, threadRunnerProvider.get());
    injectScanLogPersister(instance, scanLogPersisterProvider.get());
    // Last value set. contactsService is filled only if every earlier provider returned normally.
    injectContactsService(instance, contactsServiceProvider.get());
  }

  /**
   * Sets field application.
   */
  public static void injectApplication(BaseTalviRenDialogFragment instance,
      TalviRenApplication application) {
    // Writes the value unchanged; null is accepted and stored.
    instance.application = application;
  }

  /**
   * Sets field userService.
   */
  public static void injectUserService(BaseTalviRenDialogFragment instance,
      UserService userService) {
    instance.userService = userService;
  }

  /**
   * Sets field quoteService.
   */
  public static void injectQuoteService(BaseTalviRenDialogFragment instance,
      QuoteService quoteService) {
    instance.quoteService = quoteService;
  }

  /**
   * Sets field prefs.
   */
  public static void injectPrefs(BaseTalviRenDialogFragment instance, Prefs prefs) {
    instance.prefs = prefs;
  }

  /**
   * Sets field reservedQuotePresenter.
   */
  public static void injectReservedQuotePresenter(BaseTalviRenDialogFragment instance,
      ReservedQuotePresenter reservedQuotePresenter) {
    // Replaces any presenter the fragment already held; the old one is not released or notified
    // here.
    instance.reservedQuotePresenter = reservedQuotePresenter;
  }

  /**
   * Sets field trackingService.
   */
  public static void injectTrackingService(BaseTalviRenDialogFragment instance,
      TrackingService trackingService) {
    instance.trackingService = trackingService;
  }

  /**
   * Sets field eventBus.
   */
  public static void injectEventBus(BaseTalviRenDialogFragment instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  /**
   * Sets field quoteSearchPresenter.
   */
  public static void injectQuoteSearchPresenter(BaseTalviRenDialogFragment instance,
      QuoteSearchPresenter quoteSearchPresenter) {
    // Like every setter here, it is static and uses no injector state, so it can be called alone
    // to replace only this field on an existing fragment.
    instance.quoteSearchPresenter = quoteSearchPresenter;
  }

  /**
   * Sets field bluetoothGateService.
   */
  public static void injectBluetoothGateService(BaseTalviRenDialogFragment instance,
      BluetoothGateService bluetoothGateService) {
    instance.bluetoothGateService = bluetoothGateService;
  }

  /**
   * Sets field localNotificationService.
   */
  public static void injectLocalNotificationService(BaseTalviRenDialogFragment instance,
      LocalNotificationService localNotificationService) {
    instance.localNotificationService = localNotificationService;
  }

  /**
   * Sets field crashHandlingService.
   */
  public static void injectCrashHandlingService(BaseTalviRenDialogFragment instance,
      CrashHandlingService crashHandlingService) {
    instance.crashHandlingService = crashHandlingService;
  }

  /**
   * Sets field httpUtilService.
   */
  public static void injectHttpUtilService(BaseTalviRenDialogFragment instance,
      HttpUtilService httpUtilService) {
    instance.httpUtilService = httpUtilService;
  }

  /**
   * Sets field imageService.
   */
  public static void injectImageService(BaseTalviRenDialogFragment instance,
      ImageService imageService) {
    instance.imageService = imageService;
  }

  /**
   * Sets field dateUtilsService.
   */
  public static void injectDateUtilsService(BaseTalviRenDialogFragment instance,
      DateUtilsService dateUtilsService) {
    instance.dateUtilsService = dateUtilsService;
  }

  /**
   * Sets field leaseStateRepository.
   */
  public static void injectLeaseStateRepository(BaseTalviRenDialogFragment instance,
      LeaseStateRepository leaseStateRepository) {
    // Assigned late in the sequence, so a failure in an earlier provider leaves this field
    // untouched.
    instance.leaseStateRepository = leaseStateRepository;
  }

  /**
   * Sets field threadRunner.
   */
  public static void injectThreadRunner(BaseTalviRenDialogFragment instance,
      ThreadRunner threadRunner) {
    instance.threadRunner = threadRunner;
  }

  /**
   * Sets field scanLogPersister.
   */
  public static void injectScanLogPersister(BaseTalviRenDialogFragment instance,
      ScanLogPersister scanLogPersister) {
    instance.scanLogPersister = scanLogPersister;
  }

  /**
   * Sets field contactsService.
   */
  public static void injectContactsService(BaseTalviRenDialogFragment instance,
      ContactsService contactsService) {
    // Final setter of the pass; once it returns, all eighteen fields hold provider results.
    instance.contactsService = contactsService;
  }
}
