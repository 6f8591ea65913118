/*
 * Fills the injected fields of a BasePinkActivity from 34 providers, one provider per field. The
 * constructor, or the static create factory that forwards to it, stores the providers. Each
 * injectMembers call then asks every provider for a value through get() and writes it into the
 * matching field. The superclass's application field is set first, through the base injector, and
 * the subclass fields follow. The static inject* methods each set one subclass field from a value
 * the caller already holds, with no provider involved.
 */
package com.talviren.client.activity;

import com.talviren.client.api.service.CouponsService;
import com.talviren.client.api.service.CreditCardService;
import com.talviren.client.api.service.PropertiesService;
import com.talviren.client.api.service.QuoteService;
import com.talviren.client.api.service.RegistrationService;
import com.talviren.client.api.service.UserService;
import com.talviren.client.http.TalviRenServerWrapper;
import com.talviren.client.http.rest.ServerRestWrapper;
import com.talviren.client.mvp.creditcard.CreditCardPresenter;
import com.talviren.client.mvp.lease.LeaseStateRepository;
import com.talviren.client.mvp.lease.QuotePresenter;
import com.talviren.client.mvp.lease.ReservedQuotePresenter;
import com.talviren.client.mvp.main.NotificationLabelPresenter;
import com.talviren.client.mvp.main.drawer.MainActivityDrawerPresenter;
import com.talviren.client.mvp.main.search.AddressSearchPresenter;
import com.talviren.client.mvp.main.search.QuoteSearchPresenter;
import com.talviren.client.mvp.main.zone.ZonePresenter;
import com.talviren.client.mvp.map.MapPresenter;
import com.talviren.client.util.ContactsService;
import com.talviren.client.util.CreditCardUtils;
import com.talviren.client.util.DateUtilsService;
import com.talviren.client.util.FilesService;
import com.talviren.client.util.HttpUtilService;
import com.talviren.client.util.ImageService;
import com.talviren.client.util.LeaseUtilService;
import com.talviren.client.util.LocalDeviceService;
import com.talviren.client.util.TalviRenApplication;
import com.talviren.client.util.Prefs;
import com.talviren.client.util.ThreadRunner;
import com.talviren.client.util.TrackingService;
import com.talviren.client.util.location.LocationPresenter;
import com.talviren.common.activity.BaseActivity_MembersInjector;
import com.talviren.common.activity.BaseApplication;
import com.talviren.common.util.CrashHandlingService;
import com.talviren.common.util.event.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Immutable after construction: every provider field is final and assigned only in the
 * constructor, so one instance can inject any number of activities. Values are fetched at
 * injection time, not at construction. Whether two injections receive the same object therefore
 * depends on how each provider is bound.
 */
public final  class BasePinkActivity_MembersInjector implements MembersInjector<BasePinkActivity> {
  /**
   * Feeds only the superclass field, through BaseActivity_MembersInjector.injectApplication. It is
   * separate from talviRenApplicationProvider, which fills the subclass's own application field.
   */
  private final Provider<BaseApplication> applicationProvider;

  /**
   * From here on, each provider feeds exactly one subclass field in injectMembers, in the same
   * order as these declarations.
   */
  private final Provider<CreditCardPresenter> creditCardPresenterProvider;

  private final Provider<RegistrationService> registrationServiceProvider;

  private final Provider<ServerRestWrapper> serverRestWrapperProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<QuoteService> quoteServiceProvider;

  private final Provider<LocalDeviceService> localDeviceServiceProvider;

  private final Provider<PropertiesService> propertiesServiceProvider;

  private final Provider<TrackingService> trackingServiceProvider;

  private final Provider<EventBus> eventBusProvider;

  /**
   * Written to the field named application, not to a field named after the provider.
   */
  private final Provider<TalviRenApplication> talviRenApplicationProvider;

  private final Provider<Prefs> prefsProvider;

  private final Provider<ReservedQuotePresenter> reservedQuotePresenterProvider;

  /**
   * Feeds the field drawerPresenter, of type MainActivityDrawerPresenter.
   */
  private final Provider<MainActivityDrawerPresenter> drawerPresenterProvider;

  private final Provider<AddressSearchPresenter> addressSearchPresenterProvider;

  private final Provider<MapPresenter> mapPresenterProvider;

  private final Provider<LocationPresenter> locationPresenterProvider;

  private final Provider<QuoteSearchPresenter> quoteSearchPresenterProvider;

  private final Provider<QuotePresenter> quotePresenterProvider;

  private final Provider<LeaseStateRepository> leaseStateRepositoryProvider;

  private final Provider<CrashHandlingService> crashHandlingServiceProvider;

  private final Provider<HttpUtilService> httpUtilServiceProvider;

  /**
   * A different type and provider from serverRestWrapperProvider. The two server wrapper fields
   * are filled independently.
   */
  private final Provider<TalviRenServerWrapper> talviRenServerWrapperProvider;

  private final Provider<FilesService> filesServiceProvider;

  private final Provider<ImageService> imageServiceProvider;

  private final Provider<DateUtilsService> dateUtilsServiceProvider;

  private final Provider<LeaseUtilService> leaseUtilServiceProvider;

  private final Provider<ThreadRunner> threadRunnerProvider;

  private final Provider<CouponsService> couponsServiceProvider;

  private final Provider<ContactsService> contactsServiceProvider;

  private final Provider<ZonePresenter> zonePresenterProvider;

  private final Provider<NotificationLabelPresenter> notificationLabelPresenterProvider;

  private final Provider<CreditCardUtils> creditCardUtilsProvider;

  private final Provider<CreditCardService> creditCardServiceProvider;

  /**
   * Stores each provider as given, with no null check. A null provider only fails later, with a
   * NullPointerException, when injectMembers calls get() on it. All 34 parameter types are
   * distinct, so an argument passed in the wrong position fails to compile rather than wiring the
   * wrong field.
   */
  public BasePinkActivity_MembersInjector(Provider<BaseApplication> applicationProvider, Provider<CreditCardPresenter> creditCardPresenterProvider, Provider<RegistrationService> registrationServiceProvider, Provider<ServerRestWrapper> serverRestWrapperProvider, Provider<UserService> userServiceProvider, Provider<QuoteService> quoteServiceProvider, Provider<LocalDeviceService> localDeviceServiceProvider, Provider<PropertiesService> propertiesServiceProvider, Provider<TrackingService> trackingServiceProvider, Provider<EventBus> eventBusProvider, Provider<TalviRenApplication> talviRenApplicationProvider, Provider<Prefs> prefsProvider, Provider<ReservedQuotePresenter> reservedQuotePresenterProvider, Provider<MainActivityDrawerPresenter> drawerPresenterProvider, Provider<AddressSearchPresenter> addressSearchPresenterProvider, Provider<MapPresenter> mapPresenterProvider, Provider<LocationPresenter> locationPresenterProvider, Provider<QuoteSearchPresenter> quoteSearchPresenterProvider, Provider<QuotePresenter> quotePresenterProvider, Provider<LeaseStateRepository> leaseStateRepositoryProvider, Provider<CrashHandlingService> crashHandlingServiceProvider, Provider<HttpUtilService> httpUtilServiceProvider, Provider<TalviRenServerWrapper> talviRenServerWrapperProvider, Provider<FilesService> filesServiceProvider, Provider<ImageService> imageServiceProvider, Provider<DateUtilsService> dateUtilsServiceProvider, Provider<LeaseUtilService> leaseUtilServiceProvider, Provider<ThreadRunner> threadRunnerProvider, Provider<CouponsService> couponsServiceProvider, Provider<ContactsService> contactsServiceProvider, Provider<ZonePresenter> zonePresenterProvider, Provider<NotificationLabelPresenter> notificationLabelPresenterProvider, Provider<CreditCardUtils> creditCardUtilsProvider, Provider<CreditCardService> creditCardServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.creditCardPresenterProvider = creditCardPresenterProvider;
    this.registrationServiceProvider = registrationServiceProvider;
    this.serverRestWrapperProvider = serverRestWrapperProvider;
    this.userServiceProvider = userServiceProvider;
    this.quoteServiceProvider = quoteServiceProvider;
    this.localDeviceServiceProvider = localDeviceServiceProvider;
    this.propertiesServiceProvider = propertiesServiceProvider;
    this.trackingServiceProvider = trackingServiceProvider;
    this.eventBusProvider = eventBusProvider;
    this.talviRenApplicationProvider = talviRenApplicationProvider;
    this.prefsProvider = prefsProvider;
    this.reservedQuotePresenterProvider = reservedQuotePresenterProvider;
    this.drawerPresenterProvider = drawerPresenterProvider;
    this.addressSearchPresenterProvider = addressSearchPresenterProvider;
    this.mapPresenterProvider = mapPresenterProvider;
    this.locationPresenterProvider = locationPresenterProvider;
    this.quoteSearchPresenterProvider = quoteSearchPresenterProvider;
    this.quotePresenterProvider = quotePresenterProvider;
    this.leaseStateRepositoryProvider = leaseStateRepositoryProvider;
    this.crashHandlingServiceProvider = crashHandlingServiceProvider;
    this.httpUtilServiceProvider = httpUtilServiceProvider;
    this.talviRenServerWrapperProvider = talviRenServerWrapperProvider;
    this.filesServiceProvider = filesServiceProvider;
    this.imageServiceProvider = imageServiceProvider;
    this.dateUtilsServiceProvider = dateUtilsServiceProvider;
    this.leaseUtilServiceProvider = leaseUtilServiceProvider;
    this.threadRunnerProvider = threadRunnerProvider;
    this.couponsServiceProvider = couponsServiceProvider;
    this.contactsServiceProvider = contactsServiceProvider;
    this.zonePresenterProvider = zonePresenterProvider;
    this.notificationLabelPresenterProvider = notificationLabelPresenterProvider;
    this.creditCardUtilsProvider = creditCardUtilsProvider;
    this.creditCardServiceProvider = creditCardServiceProvider;
  }

  /**
   * Returns the interface type, and forwards its arguments unchanged and in the same order to the
   * constructor. Any new parameter must be added in the same position in both signatures and in
   * this call.
   */
  public static MembersInjector<BasePinkActivity> create(Provider<BaseApplication> applicationProvider, Provider<CreditCardPresenter> creditCardPresenterProvider, Provider<RegistrationService> registrationServiceProvider, Provider<ServerRestWrapper> serverRestWrapperProvider, Provider<UserService> userServiceProvider, Provider<QuoteService> quoteServiceProvider, Provider<LocalDeviceService> localDeviceServiceProvider, Provider<PropertiesService> propertiesServiceProvider, Provider<TrackingService> trackingServiceProvider, Provider<EventBus> eventBusProvider, Provider<TalviRenApplication> talviRenApplicationProvider, Provider<Prefs> prefsProvider, Provider<ReservedQuotePresenter> reservedQuotePresenterProvider, Provider<MainActivityDrawerPresenter> drawerPresenterProvider, Provider<AddressSearchPresenter> addressSearchPresenterProvider, Provider<MapPresenter> mapPresenterProvider, Provider<LocationPresenter> locationPresenterProvider, Provider<QuoteSearchPresenter> quoteSearchPresenterProvider, Provider<QuotePresenter> quotePresenterProvider, Provider<LeaseStateRepository> leaseStateRepositoryProvider, Provider<CrashHandlingService> crashHandlingServiceProvider, Provider<HttpUtilService> httpUtilServiceProvider, Provider<TalviRenServerWrapper> talviRenServerWrapperProvider, Provider<FilesService> filesServiceProvider, Provider<ImageService> imageServiceProvider, Provider<DateUtilsService> dateUtilsServiceProvider, Provider<LeaseUtilService> leaseUtilServiceProvider, Provider<ThreadRunner> threadRunnerProvider, Provider<CouponsService> couponsServiceProvider, Provider<ContactsService> contactsServiceProvider, Provider<ZonePresenter> zonePresenterProvider, Provider<NotificationLabelPresenter> notificationLabelPresenterProvider, Provider<CreditCardUtils> creditCardUtilsProvider, Provider<CreditCardService> creditCardServiceProvider) {
    return new BasePinkActivity_MembersInjector(applicationProvider, creditCardPresenterProvider, registrationServiceProvider, serverRestWrapperProvider, userServiceProvider, quoteServiceProvider, localDeviceServiceProvider, propertiesServiceProvider, trackingServiceProvider, eventBusProvider, talviRenApplicationProvider, prefsProvider, reservedQuotePresenterProvider, drawerPresenterProvider, addressSearchPresenterProvider, mapPresenterProvider, locationPresenterProvider, quoteSearchPresenterProvider, quotePresenterProvider, leaseStateRepositoryProvider, crashHandlingServiceProvider, httpUtilServiceProvider, talviRenServerWrapperProvider, filesServiceProvider, imageServiceProvider, dateUtilsServiceProvider, leaseUtilServiceProvider, threadRunnerProvider, couponsServiceProvider, contactsServiceProvider, zonePresenterProvider, notificationLabelPresenterProvider, creditCardUtilsProvider, creditCardServiceProvider);
  }

  /**
   * Calls get() exactly once per provider per injection. If a get() throws, the fields written
   * before it keep their new values and the later fields keep whatever they held before. Calling
   * this again on the same activity overwrites every field with freshly fetched values.
   */
  @Override
  public void injectMembers(BasePinkActivity instance) {
    // The superclass field is written through the base injector's static helper rather than
    // directly, and before any subclass field.
    BaseActivity_MembersInjector.injectApplication(instance, applicationProvider.get());
    // Subclass fields are assigned directly. The Java rules for field access therefore require
    // these fields to be non-private and visible from this package.
    instance.creditCardPresenter = creditCardPresenterProvider.get();
    instance.registrationService = registrationServiceProvider.get();
    instance.serverRestWrapper = serverRestWrapperProvider.get();
    instance.userService = userServiceProvider.get();
    instance.quoteService = quoteServiceProvider.get();
    instance.localDeviceService = localDeviceServiceProvider.get();
    instance.propertiesService = propertiesServiceProvider.get();
    instance.trackingService = trackingServiceProvider.get();
    // The event bus is written before the application field below. No step here depends on that
    // order, since each assignment reads only its own provider.
    instance.eventBus = eventBusProvider.get();
    // This field is filled from the TalviRenApplication provider, separate from the
    // BaseApplication provider used for the base class above. The two providers may return the
    // same object or different ones, and nothing here checks which.
    instance.application = talviRenApplicationProvider.get();
    instance.prefs = prefsProvider.get();
    instance.reservedQuotePresenter = reservedQuotePresenterProvider.get();
    instance.drawerPresenter = drawerPresenterProvider.get();
    instance.addressSearchPresenter = addressSearchPresenterProvider.get();
    instance.mapPresenter = mapPresenterProvider.get();
    instance.locationPresenter = locationPresenterProvider.get();
    instance.quoteSearchPresenter = quoteSearchPresenterProvider.get();
    instance.quotePresenter = quotePresenterProvider.get();
    // The lease state repository is fetched here like any other dependency. Whether it is shared
    // with other injected objects depends on its provider's binding.
    instance.leaseStateRepository = leaseStateRepositoryProvider.get();
    instance.crashHandlingService = crashHandlingServiceProvider.get();
    instance.httpUtilService = httpUtilServiceProvider.get();
    // Filled from its own provider, independent of the serverRestWrapper value written earlier in
    // this method.
    instance.talviRenServerWrapper = talviRenServerWrapperProvider.get();
    instance.filesService = filesServiceProvider.get();
    instance.imageService = imageServiceProvider.get();
    instance.dateUtilsService = dateUtilsServiceProvider.get();
    instance.leaseUtilService = leaseUtilServiceProvider.get();
    instance.threadRunner = threadRunnerProvider.get();
    instance.couponsService = couponsServiceProvider.get();
    instance.contactsService = contactsServiceProvider.get();
    instance.zonePresenter = zonePresenterProvider.get();
    instance.notificationLabelPresenter = notificationLabelPresenterProvider.get();
    instance.creditCardUtils = creditCardUtilsProvider.get();
    // This is the last assignment. Adding an injected field needs matching changes in four places
    // kept in step: a provider field, a constructor parameter and assignment, a create parameter
    // and forwarded argument, and an assignment in this method.
    instance.creditCardService = creditCardServiceProvider.get();
  }

  /**
   * Each static setter writes its argument straight into one field. It does no null check, so
   * passing null stores null. It can be called without any injector instance and overwrites any
   * value set earlier by injectMembers.
   */
  public static void injectCreditCardPresenter(BasePinkActivity instance, CreditCardPresenter creditCardPresenter) {
    instance.creditCardPresenter = creditCardPresenter;
  }

  public static void injectRegistrationService(BasePinkActivity instance, RegistrationService registrationService) {
    instance.registrationService = registrationService;
  }

  public static void injectServerRestWrapper(BasePinkActivity instance, ServerRestWrapper serverRestWrapper) {
    instance.serverRestWrapper = serverRestWrapper;
  }

  public static void injectUserService(BasePinkActivity instance, UserService userService) {
    instance.userService = userService;
  }

  public static void injectQuoteService(BasePinkActivity instance, QuoteService quoteService) {
    instance.quoteService = quoteService;
  }

  public static void injectLocalDeviceService(BasePinkActivity instance, LocalDeviceService localDeviceService) {
    instance.localDeviceService = localDeviceService;
  }

  public static void injectPropertiesService(BasePinkActivity instance, PropertiesService propertiesService) {
    instance.propertiesService = propertiesService;
  }

  public static void injectTrackingService(BasePinkActivity instance, TrackingService trackingService) {
    instance.trackingService = trackingService;
  }

  /**
   * Replaces only the event bus reference. Objects that received the earlier bus elsewhere keep
   * it.
   */
  public static void injectEventBus(BasePinkActivity instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  /**
   * This sets only the TalviRenApplication field. The base class's BaseApplication is set solely
   * through the base injector in injectMembers.
   */
  public static void injectApplication(BasePinkActivity instance, TalviRenApplication application) {
    instance.application = application;
  }

  /**
   * Sets only the prefs field, with no other side effect on the activity.
   */
  public static void injectPrefs(BasePinkActivity instance, Prefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectReservedQuotePresenter(BasePinkActivity instance, ReservedQuotePresenter reservedQuotePresenter) {
    instance.reservedQuotePresenter = reservedQuotePresenter;
  }

  public static void injectDrawerPresenter(BasePinkActivity instance, MainActivityDrawerPresenter drawerPresenter) {
    instance.drawerPresenter = drawerPresenter;
  }

  public static void injectAddressSearchPresenter(BasePinkActivity instance, AddressSearchPresenter addressSearchPresenter) {
    instance.addressSearchPresenter = addressSearchPresenter;
  }

  public static void injectMapPresenter(BasePinkActivity instance, MapPresenter mapPresenter) {
    instance.mapPresenter = mapPresenter;
  }

  public static void injectLocationPresenter(BasePinkActivity instance, LocationPresenter locationPresenter) {
    instance.locationPresenter = locationPresenter;
  }

  public static void injectQuoteSearchPresenter(BasePinkActivity instance, QuoteSearchPresenter quoteSearchPresenter) {
    instance.quoteSearchPresenter = quoteSearchPresenter;
  }

  public static void injectQuotePresenter(BasePinkActivity instance, QuotePresenter quotePresenter) {
    instance.quotePresenter = quotePresenter;
  }

  /**
   * Replaces the repository reference held by this activity alone. Other holders of the earlier
   * repository are unaffected.
   */
  public static void injectLeaseStateRepository(BasePinkActivity instance, LeaseStateRepository leaseStateRepository) {
    instance.leaseStateRepository = leaseStateRepository;
  }

  public static void injectCrashHandlingService(BasePinkActivity instance, CrashHandlingService crashHandlingService) {
    instance.crashHandlingService = crashHandlingService;
  }

  public static void injectHttpUtilService(BasePinkActivity instance, HttpUtilService httpUtilService) {
    instance.httpUtilService = httpUtilService;
  }

  /**
   * Sets only the talviRenServerWrapper field. The serverRestWrapper field has its own setter
   * above.
   */
  public static void injectTalviRenServerWrapper(BasePinkActivity instance, TalviRenServerWrapper talviRenServerWrapper) {
    instance.talviRenServerWrapper = talviRenServerWrapper;
  }

  public static void injectFilesService(BasePinkActivity instance, FilesService filesService) {
    instance.filesService = filesService;
  }

  public static void injectImageService(BasePinkActivity instance, ImageService imageService) {
    instance.imageService = imageService;
  }

  public static void injectDateUtilsService(BasePinkActivity instance, DateUtilsService dateUtilsService) {
    instance.dateUtilsService = dateUtilsService;
  }

  /**
   * Sets the lease util field alone. It has no effect on leaseStateRepository.
   */
  public static void injectLeaseUtilService(BasePinkActivity instance, LeaseUtilService leaseUtilService) {
    instance.leaseUtilService = leaseUtilService;
  }

  public static void injectThreadRunner(BasePinkActivity instance, ThreadRunner threadRunner) {
    instance.threadRunner = threadRunner;
  }

  public static void injectCouponsService(BasePinkActivity instance, CouponsService couponsService) {
    instance.couponsService = couponsService;
  }

  public static void injectContactsService(BasePinkActivity instance, ContactsService contactsService) {
    instance.contactsService = contactsService;
  }

  public static void injectZonePresenter(BasePinkActivity instance, ZonePresenter zonePresenter) {
    instance.zonePresenter = zonePresenter;
  }

  public static void injectNotificationLabelPresenter(BasePinkActivity instance, NotificationLabelPresenter notificationLabelPresenter) {
    instance.notificationLabelPresenter = notificationLabelPresenter;
  }

  public static void injectCreditCardUtils(BasePinkActivity instance, CreditCardUtils creditCardUtils) {
    instance.creditCardUtils = creditCardUtils;
  }

  /**
   * The last setter. Together they cover all 33 subclass fields that injectMembers writes. The
   * superclass application field has no setter in this class.
   */
  public static void injectCreditCardService(BasePinkActivity instance, CreditCardService creditCardService) {
    instance.creditCardService = creditCardService;
  }
}
