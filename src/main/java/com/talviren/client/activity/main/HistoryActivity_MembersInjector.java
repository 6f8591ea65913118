/*
 * Fills a HistoryActivity's injected members from 35 Provider objects passed in when the injector
 * is built. The constructor and the static create factory only store the providers, so nothing is
 * resolved until injectMembers runs. That method calls get() on each provider once and passes the
 * result to a static setter. The setters run in class order: the BaseActivity application first,
 * then the BasePinkActivity members, and the activity's own eventBus field last. Two providers
 * share the EventBus type, one for the BasePinkActivity setter and one for this class's
 * injectEventBus, so their positions in the argument lists decide which bus lands where.
 */
package com.talviren.client.activity.main;

import com.talviren.client.activity.BasePinkActivity_MembersInjector;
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
 * The class is final, and its only state is the provider references, which are final and never
 * reassigned. One instance can therefore inject any number of activities, and each call reads
 * every provider again.
 */
public final class HistoryActivity_MembersInjector implements MembersInjector<HistoryActivity> {
  /**
   * This is the only provider used at the BaseActivity level. Every other provider except
   * activityEventBusProvider feeds a BasePinkActivity_MembersInjector setter.
   */
  private final Provider<BaseApplication> applicationProvider;

  private final Provider<CreditCardPresenter> creditCardPresenterProvider;

  private final Provider<RegistrationService> registrationServiceProvider;

  private final Provider<ServerRestWrapper> serverRestWrapperProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<QuoteService> quoteServiceProvider;

  private final Provider<LocalDeviceService> localDeviceServiceProvider;

  private final Provider<PropertiesService> propertiesServiceProvider;

  private final Provider<TrackingService> trackingServiceProvider;

  /**
   * This provider feeds the EventBus member set through BasePinkActivity_MembersInjector. The
   * HistoryActivity-level bus comes from activityEventBusProvider instead.
   */
  private final Provider<EventBus> eventBusProvider;

  private final Provider<TalviRenApplication> talviRenApplicationProvider;

  private final Provider<Prefs> prefsProvider;

  private final Provider<ReservedQuotePresenter> reservedQuotePresenterProvider;

  private final Provider<MainActivityDrawerPresenter> drawerPresenterProvider;

  private final Provider<AddressSearchPresenter> addressSearchPresenterProvider;

  private final Provider<MapPresenter> mapPresenterProvider;

  private final Provider<LocationPresenter> locationPresenterProvider;

  private final Provider<QuoteSearchPresenter> quoteSearchPresenterProvider;

  private final Provider<QuotePresenter> quotePresenterProvider;

  private final Provider<LeaseStateRepository> leaseStateRepositoryProvider;

  private final Provider<CrashHandlingService> crashHandlingServiceProvider;

  private final Provider<HttpUtilService> httpUtilServiceProvider;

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
   * This second EventBus provider is used only for HistoryActivity's own eventBus field, which is
   * set at the very end of injectMembers.
   */
  private final Provider<EventBus> activityEventBusProvider;

  /**
   * Stores each provider as given, without calling get() and without null checks. A null provider
   * shows up only as a NullPointerException when injectMembers reaches it, and by then the members
   * before it in the sequence are already set.
   */
  public HistoryActivity_MembersInjector(
      Provider<BaseApplication> applicationProvider,
      Provider<CreditCardPresenter> creditCardPresenterProvider,
      Provider<RegistrationService> registrationServiceProvider,
      Provider<ServerRestWrapper> serverRestWrapperProvider,
      Provider<UserService> userServiceProvider,
      Provider<QuoteService> quoteServiceProvider,
      Provider<LocalDeviceService> localDeviceServiceProvider,
      Provider<PropertiesService> propertiesServiceProvider,
      Provider<TrackingService> trackingServiceProvider,
      Provider<EventBus> eventBusProvider,
      Provider<TalviRenApplication> talviRenApplicationProvider,
      Provider<Prefs> prefsProvider,
      Provider<ReservedQuotePresenter> reservedQuotePresenterProvider,
      Provider<MainActivityDrawerPresenter> drawerPresenterProvider,
      Provider<AddressSearchPresenter> addressSearchPresenterProvider,
      Provider<MapPresenter> mapPresenterProvider,
      Provider<LocationPresenter> locationPresenterProvider,
      Provider<QuoteSearchPresenter> quoteSearchPresenterProvider,
      Provider<QuotePresenter> quotePresenterProvider,
      Provider<LeaseStateRepository> leaseStateRepositoryProvider,
      Provider<CrashHandlingService> crashHandlingServiceProvider,
      Provider<HttpUtilService> httpUtilServiceProvider,
      Provider<TalviRenServerWrapper> talviRenServerWrapperProvider,
      Provider<FilesService> filesServiceProvider,
      Provider<ImageService> imageServiceProvider,
      Provider<DateUtilsService> dateUtilsServiceProvider,
      Provider<LeaseUtilService> leaseUtilServiceProvider,
      Provider<ThreadRunner> threadRunnerProvider,
      Provider<CouponsService> couponsServiceProvider,
      Provider<ContactsService> contactsServiceProvider,
      Provider<ZonePresenter> zonePresenterProvider,
      Provider<NotificationLabelPresenter> notificationLabelPresenterProvider,
      Provider<CreditCardUtils> creditCardUtilsProvider,
      Provider<CreditCardService> creditCardServiceProvider,
      Provider<EventBus> activityEventBusProvider) {
    // The assignments mirror the parameter list one to one. Because the fields are final, the set
    // of providers is fixed for the life of this injector.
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
    this.activityEventBusProvider = activityEventBusProvider;
  }

  /**
   * Static factory that forwards its arguments unchanged to the constructor and builds a new
   * injector on every call. The argument order must match the constructor. Both EventBus providers
   * have the same type, so passing them swapped still compiles, but the BasePinkActivity member
   * would then get the activity-level bus and HistoryActivity.eventBus would get the other one.
   */
  public static MembersInjector<HistoryActivity> create(
      Provider<BaseApplication> applicationProvider,
      Provider<CreditCardPresenter> creditCardPresenterProvider,
      Provider<RegistrationService> registrationServiceProvider,
      Provider<ServerRestWrapper> serverRestWrapperProvider,
      Provider<UserService> userServiceProvider,
      Provider<QuoteService> quoteServiceProvider,
      Provider<LocalDeviceService> localDeviceServiceProvider,
      Provider<PropertiesService> propertiesServiceProvider,
      Provider<TrackingService> trackingServiceProvider,
      Provider<EventBus> eventBusProvider,
      Provider<TalviRenApplication> talviRenApplicationProvider,
      Provider<Prefs> prefsProvider,
      Provider<ReservedQuotePresenter> reservedQuotePresenterProvider,
      Provider<MainActivityDrawerPresenter> drawerPresenterProvider,
      Provider<AddressSearchPresenter> addressSearchPresenterProvider,
      Provider<MapPresenter> mapPresenterProvider,
      Provider<LocationPresenter> locationPresenterProvider,
      Provider<QuoteSearchPresenter> quoteSearchPresenterProvider,
      Provider<QuotePresenter> quotePresenterProvider,
      Provider<LeaseStateRepository> leaseStateRepositoryProvider,
      Provider<CrashHandlingService> crashHandlingServiceProvider,
      Provider<HttpUtilService> httpUtilServiceProvider,
      Provider<TalviRenServerWrapper> talviRenServerWrapperProvider,
      Provider<FilesService> filesServiceProvider,
      Provider<ImageService> imageServiceProvider,
      Provider<DateUtilsService> dateUtilsServiceProvider,
      Provider<LeaseUtilService> leaseUtilServiceProvider,
      Provider<ThreadRunner> threadRunnerProvider,
      Provider<CouponsService> couponsServiceProvider,
      Provider<ContactsService> contactsServiceProvider,
      Provider<ZonePresenter> zonePresenterProvider,
      Provider<NotificationLabelPresenter> notificationLabelPresenterProvider,
      Provider<CreditCardUtils> creditCardUtilsProvider,
      Provider<CreditCardService> creditCardServiceProvider,
      Provider<EventBus> activityEventBusProvider) {
    return new HistoryActivity_MembersInjector(
        applicationProvider,
        creditCardPresenterProvider,
        registrationServiceProvider,
        serverRestWrapperProvider,
        userServiceProvider,
        quoteServiceProvider,
        localDeviceServiceProvider,
        propertiesServiceProvider,
        trackingServiceProvider,
        eventBusProvider,
        talviRenApplicationProvider,
        prefsProvider,
        reservedQuotePresenterProvider,
        drawerPresenterProvider,
        addressSearchPresenterProvider,
        mapPresenterProvider,
        locationPresenterProvider,
        quoteSearchPresenterProvider,
        quotePresenterProvider,
        leaseStateRepositoryProvider,
        crashHandlingServiceProvider,
        httpUtilServiceProvider,
        talviRenServerWrapperProvider,
        filesServiceProvider,
        imageServiceProvider,
        dateUtilsServiceProvider,
        leaseUtilServiceProvider,
        threadRunnerProvider,
        couponsServiceProvider,
        contactsServiceProvider,
        zonePresenterProvider,
        notificationLabelPresenterProvider,
        creditCardUtilsProvider,
        creditCardServiceProvider,
        activityEventBusProvider);
  }

  /**
   * Sets every injectable member of the given activity by pulling one value from each provider.
   * Whether a value is shared or newly made is decided by the provider, not here. If a get()
   * throws partway through, the members already assigned keep their new values and the remaining
   * ones are left unchanged.
   */
  @Override
  public void injectMembers(HistoryActivity instance) {
    // Base-level application reference; line 281 sets a separate TalviRenApplication-typed member
    // on BasePinkActivity from its own provider, so both calls are needed.
    BaseActivity_MembersInjector.injectApplication(instance, applicationProvider.get());
    // From here through the credit-card service, each call hands one provider's value to the
    // matching static setter on BasePinkActivity_MembersInjector, 33 setters in all, in this fixed
    // order.
    BasePinkActivity_MembersInjector.injectCreditCardPresenter(
        instance, creditCardPresenterProvider.get());
    BasePinkActivity_MembersInjector.injectRegistrationService(
        instance, registrationServiceProvider.get());
    BasePinkActivity_MembersInjector.injectServerRestWrapper(
        instance, serverRestWrapperProvider.get());
    BasePinkActivity_MembersInjector.injectUserService(instance, userServiceProvider.get());
    BasePinkActivity_MembersInjector.injectQuoteService(instance, quoteServiceProvider.get());
    BasePinkActivity_MembersInjector.injectLocalDeviceService(
        instance, localDeviceServiceProvider.get());
    BasePinkActivity_MembersInjector.injectPropertiesService(
        instance, propertiesServiceProvider.get());
    BasePinkActivity_MembersInjector.injectTrackingService(
        instance, trackingServiceProvider.get());
    // This setter receives the BasePinkActivity-level bus from eventBusProvider, not the bus that
    // is assigned to HistoryActivity at the end.
    BasePinkActivity_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    BasePinkActivity_MembersInjector.injectApplication(
        instance, talviRenApplicationProvider.get());
    BasePinkActivity_MembersInjector.injectPrefs(instance, prefsProvider.get());
    BasePinkActivity_MembersInjector.injectReservedQuotePresenter(
        instance, reservedQuotePresenterProvider.get());
    BasePinkActivity_MembersInjector.injectDrawerPresenter(
        instance, drawerPresenterProvider.get());
    BasePinkActivity_MembersInjector.injectAddressSearchPresenter(
        instance, addressSearchPresenterProvider.get());
    BasePinkActivity_MembersInjector.injectMapPresenter(instance, mapPresenterProvider.get());
    BasePinkActivity_MembersInjector.injectLocationPresenter(
        instance, locationPresenterProvider.get());
    BasePinkActivity_MembersInjector.injectQuoteSearchPresenter(
        instance, quoteSearchPresenterProvider.get());
    BasePinkActivity_MembersInjector.injectQuotePresenter(instance, quotePresenterProvider.get());
    BasePinkActivity_MembersInjector.injectLeaseStateRepository(
        instance, leaseStateRepositoryProvider.get());
    BasePinkActivity_MembersInjector.injectCrashHandlingService(
        instance, crashHandlingServiceProvider.get());
    BasePinkActivity_MembersInjector.injectHttpUtilService(
        instance, httpUtilServiceProvider.get());
    BasePinkActivity_MembersInjector.injectTalviRenServerWrapper(
        instance, talviRenServerWrapperProvider.get());
    BasePinkActivity_MembersInjector.injectFilesService(instance, filesServiceProvider.get());
    BasePinkActivity_MembersInjector.injectImageService(instance, imageServiceProvider.get());
    BasePinkActivity_MembersInjector.injectDateUtilsService(
        instance, dateUtilsServiceProvider.get());
    BasePinkActivity_MembersInjector.injectLeaseUtilService(
        instance, leaseUtilServiceProvider.get());
    BasePinkActivity_MembersInjector.injectThreadRunner(instance, threadRunnerProvider.get());
    BasePinkActivity_MembersInjector.injectCouponsService(instance, couponsServiceProvider.get());
    BasePinkActivity_MembersInjector.injectContactsService(instance, contactsServiceProvider.get());
    BasePinkActivity_MembersInjector.injectZonePresenter(instance, zonePresenterProvider.get());
    BasePinkActivity_MembersInjector.injectNotificationLabelPresenter(
        instance, notificationLabelPresenterProvider.get());
    BasePinkActivity_MembersInjector.injectCreditCardUtils(
        instance, creditCardUtilsProvider.get());
    // This is the last BasePinkActivity setter; after it, only the HistoryActivity-level field is
    // left.
    BasePinkActivity_MembersInjector.injectCreditCardService(
        instance, creditCardServiceProvider.get());
    // Runs after all superclass setters and assigns HistoryActivity's own field through the static
    // method below, not through a BasePinkActivity setter.
    injectEventBus(instance, activityEventBusProvider.get());
  }

  /**
   * Public and static so a caller can set the field with an already resolved EventBus without
   * building this injector. It writes the value as given, including null.
   */
  public static void injectEventBus(HistoryActivity instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
