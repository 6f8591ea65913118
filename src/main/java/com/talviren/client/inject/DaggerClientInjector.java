/*
 * Builds and holds the client's object graph. The Builder collects a required ApplicationModule
 * and an optional RestModule, and build() passes both to ClientInjectorImpl, whose constructor
 * runs initialize() once to assign every Provider field in dependency order. Providers wrapped in
 * DoubleCheck create their object on the first get() and return that same object on every later
 * get() for the life of the injector. The few unwrapped factories create a new object on each
 * get(). The inject(...) overloads fill the fields of objects the platform creates itself, such as
 * activities, fragments and services, by reading those providers or by calling private helpers
 * that build a fresh instance per call.
 */
package com.talviren.client.inject;

import android.content.Context;

import com.google.gson.Gson;
import com.talviren.client.activity.BaseListFragment;
import com.talviren.client.activity.BaseListFragment_MembersInjector;
import com.talviren.client.activity.BasePinkActivity;
import com.talviren.client.activity.BasePinkActivity_MembersInjector;
import com.talviren.client.activity.BasePinkFragment;
import com.talviren.client.activity.BasePinkFragment_MembersInjector;
import com.talviren.client.activity.BaseTalviRenDialogFragment;
import com.talviren.client.activity.BaseTalviRenDialogFragment_MembersInjector;
import com.talviren.client.activity.details.CouponsLoaderFragment;
import com.talviren.client.activity.details.CouponsLoaderFragment_MembersInjector;
import com.talviren.client.activity.details.PreorderedSpotsLoaderFragment;
import com.talviren.client.activity.details.PreorderedSpotsLoaderFragment_MembersInjector;
import com.talviren.client.activity.details.UsageHistoryLoaderFragment;
import com.talviren.client.activity.details.UsageHistoryLoaderFragment_MembersInjector;
import com.talviren.client.activity.main.DrawerListAdapter;
import com.talviren.client.activity.main.DrawerListAdapter_MembersInjector;
import com.talviren.client.activity.settings.SettingsFragment;
import com.talviren.client.activity.settings.SettingsFragment_MembersInjector;
import com.talviren.client.api.BaseServerEndpoint_MembersInjector;
import com.talviren.client.api.service.CouponsService;
import com.talviren.client.api.service.CouponsService_Factory;
import com.talviren.client.api.service.CreditCardService;
import com.talviren.client.api.service.CreditCardService_Factory;
import com.talviren.client.api.service.CreditCardService_MembersInjector;
import com.talviren.client.api.service.GcmNotificationService;
import com.talviren.client.api.service.GcmNotificationService_Factory;
import com.talviren.client.api.service.GcmNotificationService_MembersInjector;
import com.talviren.client.api.service.HealthTestService;
import com.talviren.client.api.service.HealthTestService_Factory;
import com.talviren.client.api.service.PropertiesService;
import com.talviren.client.api.service.PropertiesService_Factory;
import com.talviren.client.api.service.PropertiesService_MembersInjector;
import com.talviren.client.api.service.QuoteService;
import com.talviren.client.api.service.QuoteService_Factory;
import com.talviren.client.api.service.RegistrationService;
import com.talviren.client.api.service.RegistrationService_Factory;
import com.talviren.client.api.service.RegistrationService_MembersInjector;
import com.talviren.client.api.service.UserService;
import com.talviren.client.api.service.UserService_Factory;
import com.talviren.client.api.service.ZoneService;
import com.talviren.client.api.service.ZoneService_Factory;
import com.talviren.client.http.CallBuilder;
import com.talviren.client.http.CallBuilder_MembersInjector;
import com.talviren.client.http.TalviRenServerWrapper;
import com.talviren.client.http.TalviRenServerWrapper_Factory;
import com.talviren.client.http.rest.RestErrorHandler;
import com.talviren.client.http.rest.RestErrorHandler_Factory;
import com.talviren.client.http.rest.RestRequestInterceptor;
import com.talviren.client.http.rest.RestRequestInterceptorV2;
import com.talviren.client.http.rest.RestRequestInterceptorV2_Factory;
import com.talviren.client.http.rest.RestRequestInterceptor_Factory;
import com.talviren.client.http.rest.ServerRestWrapper;
import com.talviren.client.http.rest.ServerRestWrapper_Factory;
import com.talviren.client.http.rest.ServerRestWrapper_MembersInjector;
import com.talviren.client.inject.Module.ApplicationModule;
import com.talviren.client.inject.Module.ApplicationModule_ProvideBaseApplicationContextFactory;
import com.talviren.client.inject.Module.ApplicationModule_ProvideContextFactory;
import com.talviren.client.inject.Module.ApplicationModule_ProvideTalviRenApplicationContextFactory;
import com.talviren.client.inject.Module.GateConnectModule;
import com.talviren.client.inject.Module.RestModule;
import com.talviren.client.inject.Module.RestModule_ProvideCouponApiFactory;
import com.talviren.client.inject.Module.RestModule_ProvideCreditCardApiFactory;
import com.talviren.client.inject.Module.RestModule_ProvideDeviceApiFactory;
import com.talviren.client.inject.Module.RestModule_ProvideHealthApiFactory;
import com.talviren.client.inject.Module.RestModule_ProvideNewLoginFactory;
import com.talviren.client.inject.Module.RestModule_ProvideNotificationApiFactory;
import com.talviren.client.inject.Module.RestModule_ProvidePropertiesApiFactory;
import com.talviren.client.inject.Module.RestModule_ProvideQuoteApiFactory;
import com.talviren.client.inject.Module.RestModule_ProvideRestAdapterFactory;
import com.talviren.client.inject.Module.RestModule_ProvideRestGsonFactory;
import com.talviren.client.inject.Module.RestModule_ProvideShortTimeoutRestAdapterFactory;
import com.talviren.client.inject.Module.RestModule_ProvideShortTimeoutsQuoteApiFactory;
import com.talviren.client.inject.Module.RestModule_ProvideUserApiFactory;
import com.talviren.client.inject.Module.RestModule_ProvideZoneApiFactory;
import com.talviren.client.inject.Module.RestModule_ProvidenewLoginAdapterFactory;
import com.talviren.client.mvp.creditcard.CreditCardPresenter;
import com.talviren.client.mvp.creditcard.CreditCardPresenter_Factory;
import com.talviren.client.mvp.lease.LeaseStateRepository;
import com.talviren.client.mvp.lease.LeaseStateRepository_Factory;
import com.talviren.client.mvp.lease.QuotePresenter;
import com.talviren.client.mvp.lease.QuotePresenterHelper;
import com.talviren.client.mvp.lease.QuotePresenterHelper_Factory;
import com.talviren.client.mvp.lease.QuotePresenter_Factory;
import com.talviren.client.mvp.lease.ReservedQuotePresenter;
import com.talviren.client.mvp.lease.ReservedQuotePresenter_Factory;
import com.talviren.client.mvp.main.NotificationLabelPresenter;
import com.talviren.client.mvp.main.NotificationLabelPresenter_Factory;
import com.talviren.client.mvp.main.connection.ConnectionStateService;
import com.talviren.client.mvp.main.connection.ConnectionStateService_Factory;
import com.talviren.client.mvp.main.drawer.MainActivityDrawerPresenter;
import com.talviren.client.mvp.main.drawer.MainActivityDrawerPresenter_Factory;
import com.talviren.client.mvp.main.search.AddressSearchPresenter;
import com.talviren.client.mvp.main.search.AddressSearchPresenter_Factory;
import com.talviren.client.mvp.main.search.QuoteSearchPresenter;
import com.talviren.client.mvp.main.search.QuoteSearchPresenter_Factory;
import com.talviren.client.mvp.main.zone.ZonePresenter;
import com.talviren.client.mvp.main.zone.ZonePresenter_Factory;
import com.talviren.client.mvp.map.MapPresenter;
import com.talviren.client.mvp.map.MapPresenter_Factory;
import com.talviren.client.service.PinkGcmListenerService;
import com.talviren.client.service.PinkGcmListenerService_MembersInjector;
import com.talviren.client.service.TalviRenService;
import com.talviren.client.service.TalviRenService_MembersInjector;
import com.talviren.client.util.AlarmService;
import com.talviren.client.util.AlarmService_Factory;
import com.talviren.client.util.ContactsService;
import com.talviren.client.util.ContactsService_Factory;
import com.talviren.client.util.CreditCardUtils;
import com.talviren.client.util.CreditCardUtils_Factory;
import com.talviren.client.util.DateUtilsService;
import com.talviren.client.util.DateUtilsService_Factory;
import com.talviren.client.util.FilesService;
import com.talviren.client.util.FilesService_Factory;
import com.talviren.client.util.HttpUtilService;
import com.talviren.client.util.HttpUtilService_Factory;
import com.talviren.client.util.ImageService;
import com.talviren.client.util.ImageService_Factory;
import com.talviren.client.util.LeaseUtilService;
import com.talviren.client.util.LeaseUtilService_Factory;
import com.talviren.client.util.LocalDeviceService;
import com.talviren.client.util.LocalDeviceService_Factory;
import com.talviren.client.util.LocalDeviceService_MembersInjector;
import com.talviren.client.util.LocalNotificationService;
import com.talviren.client.util.LocalNotificationService_Factory;
import com.talviren.client.util.TalviRenApplication;
import com.talviren.client.util.TalviRenApplication_MembersInjector;
import com.talviren.client.util.Prefs;
import com.talviren.client.util.Prefs_Factory;
import com.talviren.client.util.ThreadRunner;
import com.talviren.client.util.ThreadRunner_Factory;
import com.talviren.client.util.TrackingService;
import com.talviren.client.util.TrackingService_Factory;
import com.talviren.client.util.apprater.SendEmailDialogListener;
import com.talviren.client.util.apprater.SendEmailDialogListener_MembersInjector;
import com.talviren.client.util.bluetooth.BleLogPersister;
import com.talviren.client.util.bluetooth.BleLogPersister_Factory;
import com.talviren.client.util.bluetooth.BleStatusUpdateService;
import com.talviren.client.util.bluetooth.BleStatusUpdateService_Factory;
import com.talviren.client.util.bluetooth.ScanLogPersister;
import com.talviren.client.util.bluetooth.ScanLogPersister_Factory;
import com.talviren.client.util.location.LocationPresenter;
import com.talviren.client.util.location.LocationPresenter_Factory;
import com.talviren.client.util.location.NavigateToSpotService;
import com.talviren.client.util.location.NavigateToSpotService_Factory;
import com.talviren.client.util.messaging.MessagesService;
import com.talviren.client.util.messaging.MessagesService_Factory;
import com.talviren.clients.api.CouponApi;
import com.talviren.clients.api.CreditCardApi;
import com.talviren.clients.api.DeviceApi;
import com.talviren.clients.api.HealthApi;
import com.talviren.clients.api.NewV2;
import com.talviren.clients.api.NotificationApi;
import com.talviren.clients.api.PropertiesApi;
import com.talviren.clients.api.QuoteApi;
import com.talviren.clients.api.UserApi;
import com.talviren.clients.api.ZoneApi;
import com.talviren.common.activity.BaseActivity_MembersInjector;
import com.talviren.common.activity.BaseApplication;
import com.talviren.common.bluetooth.BaseBluetoothCheckpointFinder;
import com.talviren.common.bluetooth.BluetoothBoomboxFinder;
import com.talviren.common.bluetooth.BluetoothBoomboxFinder_MembersInjector;
import com.talviren.common.bluetooth.BluetoothGateOperation;
import com.talviren.common.bluetooth.BluetoothGateOperation_MembersInjector;
import com.talviren.common.bluetooth.BluetoothGateService;
import com.talviren.common.bluetooth.BluetoothGateService_Factory;
import com.talviren.common.bluetooth.GateAdmin;
import com.talviren.common.bluetooth.GateAdmin_MembersInjector;
import com.talviren.common.bluetooth.GattHelper;
import com.talviren.common.bluetooth.GattHelper_MembersInjector;
import com.talviren.common.util.CrashHandlingService;
import com.talviren.common.util.CrashHandlingService_Factory;
import com.talviren.common.util.IOService;
import com.talviren.common.util.IOService_Factory;
import com.talviren.common.util.IOService_MembersInjector;
import com.talviren.common.util.JsonService;
import com.talviren.common.util.JsonService_Factory;
import com.talviren.common.util.LogService;
import com.talviren.common.util.LogService_Factory;
import com.talviren.common.util.event.EventBus;
import com.talviren.common.util.event.EventBus_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.RestAdapter;

/**
 * Holder for the injector; the private constructor blocks instantiation, so callers reach the
 * graph only through builder().
 */
public final class DaggerClientInjector {
  private DaggerClientInjector() {}

  /**
   * Each call returns a new Builder with no modules set. applicationModule(...) must be called
   * before build(), or build() throws.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Implements ClientInjector by reading one Provider per dependency type. The DoubleCheck-wrapped
   * providers live in this instance, so two injectors built from two Builders hold separate
   * singletons: objects injected from different injectors do not share a UserService, EventBus,
   * Prefs and so on.
   */
  private static final class ClientInjectorImpl implements ClientInjector {
    /**
     * One of three application-related providers from ApplicationModule, next to
     * provideBaseApplicationContextProvider (BaseApplication) and
     * provideTalviRenApplicationContextProvider (TalviRenApplication). Each consumer takes the
     * type it asks for, so GateAdmin and BluetoothGateOperation receive both a plain Context and a
     * BaseApplication.
     */
    private Provider<Context> provideContextProvider;
    private Provider<RestRequestInterceptor> restRequestInterceptorProvider;
    private Provider<RestErrorHandler> restErrorHandlerProvider;
    private Provider<TrackingService> trackingServiceProvider;
    private Provider<Gson> provideRestGsonProvider;
    /**
     * Main RestAdapter. The DeviceApi, UserApi, PropertiesApi, QuoteApi, CreditCardApi, CouponApi,
     * ZoneApi, HealthApi and NotificationApi providers are all built from this single adapter, so
     * they share its Gson, RestErrorHandler and the first RestRequestInterceptor.
     */
    private Provider<RestAdapter> provideRestAdapterProvider;
    private Provider<DeviceApi> provideDeviceApiProvider;
    private Provider<UserApi> provideUserApiProvider;
    private Provider<Prefs> prefsProvider;
    private Provider<PropertiesApi> providePropertiesApiProvider;
    /**
     * Not wrapped in DoubleCheck, so each get() builds a new LocalDeviceService. UserService is
     * its only reader here, and because UserService is cached it captures one instance when it is
     * first created. Activities and fragments get their own copies through localDeviceService()
     * instead.
     */
    private Provider<LocalDeviceService> localDeviceServiceProvider;
    private Provider<TalviRenServerWrapper> talviRenServerWrapperProvider;
    private Provider<JsonService> jsonServiceProvider;
    private Provider<CrashHandlingService> crashHandlingServiceProvider;
    private Provider<EventBus> eventBusProvider;
    private Provider<BaseApplication> provideBaseApplicationContextProvider;
    private Provider<LogService> logServiceProvider;
    private Provider<TalviRenApplication> provideTalviRenApplicationContextProvider;
    private Provider<ThreadRunner> threadRunnerProvider;
    private Provider<RestRequestInterceptorV2> restRequestInterceptorV2Provider;
    private Provider<NewV2> provideNewLoginProvider;
    /**
     * Unscoped like localDeviceServiceProvider and read only by UserService's factory, so the
     * RegistrationService inside UserService is a different object from the ones handed to
     * activities and fragments by registrationService().
     */
    private Provider<RegistrationService> registrationServiceProvider;
    private Provider<UserService> userServiceProvider;
    /**
     * Second RestAdapter, built by a separate RestModule method from the same four inputs as
     * provideRestAdapterProvider and cached on its own. Only provideShortTimeoutsQuoteApiProvider
     * reads it.
     */
    private Provider<RestAdapter> provideShortTimeoutRestAdapterProvider;
    private Provider<QuoteApi> provideQuoteApiProvider;
    /**
     * Same QuoteApi type as provideQuoteApiProvider but backed by
     * provideShortTimeoutRestAdapterProvider. QuoteService receives both, so it holds two QuoteApi
     * objects from two different adapters.
     */
    private Provider<QuoteApi> provideShortTimeoutsQuoteApiProvider;
    private Provider<DateUtilsService> dateUtilsServiceProvider;
    private Provider<BleLogPersister> bleLogPersisterProvider;
    private Provider<BleStatusUpdateService> bleStatusUpdateServiceProvider;
    private Provider<QuoteService> quoteServiceProvider;
    private Provider<MessagesService> messagesServiceProvider;
    /**
     * Unscoped: HttpUtilService, FilesService, ImageService and ContactsService each capture their
     * own IOService when they are first built, and CallBuilder gets yet another through
     * iOService().
     */
    private Provider<IOService> iOServiceProvider;
    private Provider<HttpUtilService> httpUtilServiceProvider;
    private Provider<FilesService> filesServiceProvider;
    private Provider<ImageService> imageServiceProvider;
    private Provider<LocalNotificationService> localNotificationServiceProvider;
    private Provider<AlarmService> alarmServiceProvider;
    private Provider<LeaseUtilService> leaseUtilServiceProvider;
    private Provider<LeaseStateRepository> leaseStateRepositoryProvider;
    private Provider<ContactsService> contactsServiceProvider;
    private Provider<ScanLogPersister> scanLogPersisterProvider;
    private Provider<CreditCardApi> provideCreditCardApiProvider;
    /**
     * Unscoped and read only by CreditCardPresenter, which captures one instance. The
     * CreditCardService set on a BasePinkActivity comes from creditCardService() and is therefore
     * a different object from the presenter's.
     */
    private Provider<CreditCardService> creditCardServiceProvider;
    private Provider<CreditCardPresenter> creditCardPresenterProvider;
    private Provider<CouponApi> provideCouponApiProvider;
    private Provider<QuotePresenterHelper> quotePresenterHelperProvider;
    private Provider<NavigateToSpotService> navigateToSpotServiceProvider;
    private Provider<ReservedQuotePresenter> reservedQuotePresenterProvider;
    private Provider<ZoneApi> provideZoneApiProvider;
    /**
     * Unscoped and read only by ZonePresenter's factory, so exactly one ZoneService ends up held
     * by the cached ZonePresenter.
     */
    private Provider<ZoneService> zoneServiceProvider;
    private Provider<LocationPresenter> locationPresenterProvider;
    private Provider<ZonePresenter> zonePresenterProvider;
    private Provider<MainActivityDrawerPresenter> mainActivityDrawerPresenterProvider;
    private Provider<AddressSearchPresenter> addressSearchPresenterProvider;
    private Provider<QuoteSearchPresenter> quoteSearchPresenterProvider;
    private Provider<MapPresenter> mapPresenterProvider;
    private Provider<QuotePresenter> quotePresenterProvider;
    private Provider<CouponsService> couponsServiceProvider;
    private Provider<HealthApi> provideHealthApiProvider;
    /**
     * Unscoped and read only by ConnectionStateService's factory, so the cached
     * ConnectionStateService holds the one HealthTestService it receives at creation.
     */
    private Provider<HealthTestService> healthTestServiceProvider;
    private Provider<ConnectionStateService> connectionStateServiceProvider;
    private Provider<NotificationLabelPresenter> notificationLabelPresenterProvider;
    private Provider<CreditCardUtils> creditCardUtilsProvider;
    private Provider<BluetoothGateService> bluetoothGateServiceProvider;
    /**
     * Third RestAdapter. Compared with provideRestAdapterProvider it comes from a different
     * RestModule method, and its only differing input is RestRequestInterceptorV2 in place of
     * RestRequestInterceptor. NewV2 is the only API built from it.
     */
    private Provider<RestAdapter> providenewLoginAdapterProvider;
    private Provider<NotificationApi> provideNotificationApiProvider;
    private final ClientInjectorImpl clientInjectorImpl = this;

    /**
     * All wiring happens in initialize(). It only creates providers, so no service object exists
     * yet; objects are created lazily when an inject(...) call or getter first reads their
     * provider.
     */
    private ClientInjectorImpl(ApplicationModule applicationModuleParam,
        RestModule restModuleParam) {

      initialize(applicationModuleParam, restModuleParam);

    }

    /**
     * Creates a new PropertiesService on every call with newInstance() and fills it with
     * injectPropertiesService. There is no provider field for this type, so TalviRenApplication
     * and each BasePinkActivity hold distinct PropertiesService objects that share the same
     * PropertiesApi and Prefs singletons.
     */
    private PropertiesService propertiesService() {
      return injectPropertiesService(PropertiesService_Factory.newInstance());
    }

    /**
     * New RegistrationService per call. A BasePinkActivity and a BasePinkFragment each get their
     * own, and neither is the one UserService obtained through registrationServiceProvider,
     * although all of them share the same DeviceApi, NewV2, ThreadRunner and Prefs singletons.
     */
    private RegistrationService registrationService() {
      return injectRegistrationService(RegistrationService_Factory.newInstance());
    }

    /**
     * Fresh ServerRestWrapper per call. BasePinkActivity, BasePinkFragment, BaseListFragment,
     * PreorderedSpotsLoaderFragment and CouponsLoaderFragment each own a separate wrapper around
     * the shared CouponApi and QuoteApi.
     */
    private ServerRestWrapper serverRestWrapper() {
      return injectServerRestWrapper(ServerRestWrapper_Factory.newInstance());
    }

    /**
     * Built with newInstance() plus field injection rather than through
     * localDeviceServiceProvider. The setters in injectLocalDeviceService take the same four
     * dependencies, in the same order, as that provider's factory: Prefs, application, crash
     * handling and thread runner. Used by BasePinkActivity and BasePinkFragment.
     */
    private LocalDeviceService localDeviceService() {
      return injectLocalDeviceService(LocalDeviceService_Factory.newInstance());
    }

    /**
     * New CreditCardService per call, used only when injecting BasePinkActivity.
     */
    private CreditCardService creditCardService() {
      return injectCreditCardService(CreditCardService_Factory.newInstance());
    }

    /**
     * New IOService per call, used only by injectCallBuilder, so every CallBuilder owns its own
     * IOService.
     */
    private IOService iOService() {
      return injectIOService(IOService_Factory.newInstance());
    }

    /**
     * No provider field exists for GcmNotificationService, so this helper is the only way the
     * graph builds one, and it does so anew for each PinkGcmListenerService injected.
     */
    private GcmNotificationService gcmNotificationService() {
      return injectGcmNotificationService(GcmNotificationService_Factory.newInstance());
    }

    /**
     * Assigns providers in dependency order. Each factory's create() keeps the Provider references
     * it is given, so every provider passed in must already be assigned on an earlier line; a
     * field read before its assignment would still be null. For example,
     * crashHandlingServiceProvider is set before eventBusProvider, which takes it, and
     * eventBusProvider before logServiceProvider. Moving a line above a provider it reads would
     * leave that factory holding null.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationModule applicationModuleParam,
        final RestModule restModuleParam) {
      // The application-related providers come first because most later factories read at least
      // one of them. DoubleCheck makes each of them hand out a single cached object.
      this.provideBaseApplicationContextProvider = DoubleCheck.provider(ApplicationModule_ProvideBaseApplicationContextFactory.create(applicationModuleParam));
      this.provideContextProvider = DoubleCheck.provider(ApplicationModule_ProvideContextFactory.create(applicationModuleParam));
      // CrashHandlingService needs only the Context provider, so it can be wired before everything
      // that reports errors through it, which is most of the graph below.
      this.crashHandlingServiceProvider = DoubleCheck.provider(CrashHandlingService_Factory.create(provideContextProvider));
      this.eventBusProvider = DoubleCheck.provider(EventBus_Factory.create(provideBaseApplicationContextProvider, crashHandlingServiceProvider));
      this.logServiceProvider = DoubleCheck.provider(LogService_Factory.create(eventBusProvider));
      this.provideTalviRenApplicationContextProvider = DoubleCheck.provider(ApplicationModule_ProvideTalviRenApplicationContextFactory.create(applicationModuleParam));
      // ThreadRunner_Factory.create() takes no providers, so this line has no ordering constraint
      // of its own; it only has to precede its many readers.
      this.threadRunnerProvider = DoubleCheck.provider(ThreadRunner_Factory.create());
      // This single cached Gson is passed to all three RestAdapter factories, so every API parses
      // JSON with the same instance.
      this.provideRestGsonProvider = DoubleCheck.provider(RestModule_ProvideRestGsonFactory.create(restModuleParam));
      this.trackingServiceProvider = DoubleCheck.provider(TrackingService_Factory.create(provideTalviRenApplicationContextProvider, crashHandlingServiceProvider));
      this.prefsProvider = DoubleCheck.provider(Prefs_Factory.create(provideTalviRenApplicationContextProvider));
      // RestErrorHandler reads Tracking, CrashHandling and Prefs, so those are assigned on the
      // lines above. It must in turn precede all three RestAdapter providers, which take it.
      this.restErrorHandlerProvider = DoubleCheck.provider(RestErrorHandler_Factory.create(provideTalviRenApplicationContextProvider, trackingServiceProvider, crashHandlingServiceProvider, prefsProvider));
      this.restRequestInterceptorProvider = DoubleCheck.provider(RestRequestInterceptor_Factory.create(prefsProvider));
      // Main adapter combining Gson, the error handler, the TalviRenApplication and the first
      // interceptor. Its nine API providers below must come after this line.
      this.provideRestAdapterProvider = DoubleCheck.provider(RestModule_ProvideRestAdapterFactory.create(restModuleParam, provideRestGsonProvider, restErrorHandlerProvider, provideTalviRenApplicationContextProvider, restRequestInterceptorProvider));
      this.provideDeviceApiProvider = DoubleCheck.provider(RestModule_ProvideDeviceApiFactory.create(restModuleParam, provideRestAdapterProvider));
      this.provideUserApiProvider = DoubleCheck.provider(RestModule_ProvideUserApiFactory.create(restModuleParam, provideRestAdapterProvider));
      this.providePropertiesApiProvider = DoubleCheck.provider(RestModule_ProvidePropertiesApiFactory.create(restModuleParam, provideRestAdapterProvider));
      // Plain factory without DoubleCheck. Its four providers match, in order, the four setters
      // used by injectLocalDeviceService.
      this.localDeviceServiceProvider = LocalDeviceService_Factory.create(prefsProvider, provideTalviRenApplicationContextProvider, crashHandlingServiceProvider, threadRunnerProvider);
      this.talviRenServerWrapperProvider = DoubleCheck.provider(TalviRenServerWrapper_Factory.create(crashHandlingServiceProvider));
      this.jsonServiceProvider = DoubleCheck.provider(JsonService_Factory.create(crashHandlingServiceProvider));
      // Second interceptor variant; like the first, it reads only Prefs. It must precede
      // providenewLoginAdapterProvider, its only reader.
      this.restRequestInterceptorV2Provider = DoubleCheck.provider(RestRequestInterceptorV2_Factory.create(prefsProvider));
      // Shares Gson, error handler and application with the main adapter; only the interceptor
      // argument differs in kind.
      this.providenewLoginAdapterProvider = DoubleCheck.provider(RestModule_ProvidenewLoginAdapterFactory.create(restModuleParam, provideRestGsonProvider, restErrorHandlerProvider, provideTalviRenApplicationContextProvider, restRequestInterceptorV2Provider));
      this.provideNewLoginProvider = DoubleCheck.provider(RestModule_ProvideNewLoginFactory.create(restModuleParam, providenewLoginAdapterProvider));
      // threadRunnerProvider appears twice. The six arguments line up, in order, with the six
      // setters in injectRegistrationService, where the thread runner is set once through
      // BaseServerEndpoint's injector and again through RegistrationService's own. Both slots
      // resolve to the same cached ThreadRunner.
      this.registrationServiceProvider = RegistrationService_Factory.create(provideTalviRenApplicationContextProvider, threadRunnerProvider, provideDeviceApiProvider, provideNewLoginProvider, threadRunnerProvider, prefsProvider);
      // UserService takes DeviceApi, UserApi and PropertiesApi from the main adapter, plus the
      // unscoped LocalDeviceService and RegistrationService providers, whose instances are created
      // once when UserService itself is first built. provideTalviRenApplicationContextProvider is
      // passed twice and yields the same application object both times.
      this.userServiceProvider = DoubleCheck.provider(UserService_Factory.create(eventBusProvider, provideTalviRenApplicationContextProvider, threadRunnerProvider, provideTalviRenApplicationContextProvider, provideDeviceApiProvider, provideUserApiProvider, providePropertiesApiProvider, prefsProvider, localDeviceServiceProvider, crashHandlingServiceProvider, talviRenServerWrapperProvider, jsonServiceProvider, registrationServiceProvider));
      this.provideShortTimeoutRestAdapterProvider = DoubleCheck.provider(RestModule_ProvideShortTimeoutRestAdapterFactory.create(restModuleParam, provideRestGsonProvider, restErrorHandlerProvider, provideTalviRenApplicationContextProvider, restRequestInterceptorProvider));
      // Built from the main adapter. This is also the QuoteApi that injectServerRestWrapper hands
      // to every ServerRestWrapper.
      this.provideQuoteApiProvider = DoubleCheck.provider(RestModule_ProvideQuoteApiFactory.create(restModuleParam, provideRestAdapterProvider));
      this.provideShortTimeoutsQuoteApiProvider = DoubleCheck.provider(RestModule_ProvideShortTimeoutsQuoteApiFactory.create(restModuleParam, provideShortTimeoutRestAdapterProvider));
      this.dateUtilsServiceProvider = DoubleCheck.provider(DateUtilsService_Factory.create(crashHandlingServiceProvider, provideTalviRenApplicationContextProvider));
      // provideTalviRenApplicationContextProvider is passed twice, so both parameters receive the
      // same application object.
      this.bleLogPersisterProvider = DoubleCheck.provider(BleLogPersister_Factory.create(provideTalviRenApplicationContextProvider, provideTalviRenApplicationContextProvider, jsonServiceProvider));
      this.bleStatusUpdateServiceProvider = DoubleCheck.provider(BleStatusUpdateService_Factory.create(eventBusProvider, bleLogPersisterProvider, provideTalviRenApplicationContextProvider));
      // QuoteService spans all three adapters: QuoteApi from the main one, the second QuoteApi
      // from the adapter at 333, and NewV2 from the one at 329. It also needs
      // BleStatusUpdateService, so 337–338 must come first.
      this.quoteServiceProvider = DoubleCheck.provider(QuoteService_Factory.create(provideTalviRenApplicationContextProvider, threadRunnerProvider, provideQuoteApiProvider, provideShortTimeoutsQuoteApiProvider, provideNewLoginProvider, eventBusProvider, crashHandlingServiceProvider, dateUtilsServiceProvider, bleStatusUpdateServiceProvider));
      this.messagesServiceProvider = DoubleCheck.provider(MessagesService_Factory.create(eventBusProvider));
      // Unscoped, so each of the four cached services that take it on the next lines ends up with
      // its own IOService.
      this.iOServiceProvider = IOService_Factory.create(crashHandlingServiceProvider);
      this.httpUtilServiceProvider = DoubleCheck.provider(HttpUtilService_Factory.create(provideTalviRenApplicationContextProvider, iOServiceProvider, crashHandlingServiceProvider));
      this.filesServiceProvider = DoubleCheck.provider(FilesService_Factory.create(crashHandlingServiceProvider, iOServiceProvider, provideTalviRenApplicationContextProvider));
      this.imageServiceProvider = DoubleCheck.provider(ImageService_Factory.create(crashHandlingServiceProvider, filesServiceProvider, iOServiceProvider, provideContextProvider));
      this.localNotificationServiceProvider = DoubleCheck.provider(LocalNotificationService_Factory.create(provideContextProvider, crashHandlingServiceProvider, imageServiceProvider));
      this.alarmServiceProvider = DoubleCheck.provider(AlarmService_Factory.create(provideContextProvider, prefsProvider));
      this.leaseUtilServiceProvider = DoubleCheck.provider(LeaseUtilService_Factory.create(dateUtilsServiceProvider));
      this.leaseStateRepositoryProvider = DoubleCheck.provider(LeaseStateRepository_Factory.create(dateUtilsServiceProvider, eventBusProvider, messagesServiceProvider, httpUtilServiceProvider, quoteServiceProvider, crashHandlingServiceProvider, threadRunnerProvider, provideTalviRenApplicationContextProvider, localNotificationServiceProvider, alarmServiceProvider, prefsProvider, leaseUtilServiceProvider, imageServiceProvider, trackingServiceProvider));
      this.contactsServiceProvider = DoubleCheck.provider(ContactsService_Factory.create(provideContextProvider, prefsProvider, iOServiceProvider, httpUtilServiceProvider));
      this.scanLogPersisterProvider = DoubleCheck.provider(ScanLogPersister_Factory.create(provideTalviRenApplicationContextProvider, jsonServiceProvider));
      this.provideCreditCardApiProvider = DoubleCheck.provider(RestModule_ProvideCreditCardApiFactory.create(restModuleParam, provideRestAdapterProvider));
      // Unscoped CreditCardService, which needs the cached UserService and CreditCardApi from the
      // lines above. CreditCardPresenter on the next line captures one instance of it.
      this.creditCardServiceProvider = CreditCardService_Factory.create(provideTalviRenApplicationContextProvider, threadRunnerProvider, userServiceProvider, provideCreditCardApiProvider);
      this.creditCardPresenterProvider = DoubleCheck.provider(CreditCardPresenter_Factory.create(creditCardServiceProvider, userServiceProvider, trackingServiceProvider));
      this.provideCouponApiProvider = DoubleCheck.provider(RestModule_ProvideCouponApiFactory.create(restModuleParam, provideRestAdapterProvider));
      this.quotePresenterHelperProvider = DoubleCheck.provider(QuotePresenterHelper_Factory.create(provideTalviRenApplicationContextProvider));
      this.navigateToSpotServiceProvider = DoubleCheck.provider(NavigateToSpotService_Factory.create(provideTalviRenApplicationContextProvider));
      // ReservedQuotePresenter reads fifteen providers, among them LeaseStateRepository,
      // QuotePresenterHelper and NavigateToSpotService, all assigned above.
      this.reservedQuotePresenterProvider = DoubleCheck.provider(ReservedQuotePresenter_Factory.create(provideTalviRenApplicationContextProvider, eventBusProvider, userServiceProvider, quoteServiceProvider, trackingServiceProvider, leaseStateRepositoryProvider, prefsProvider, quotePresenterHelperProvider, alarmServiceProvider, provideContextProvider, crashHandlingServiceProvider, httpUtilServiceProvider, dateUtilsServiceProvider, leaseUtilServiceProvider, navigateToSpotServiceProvider));
      this.provideZoneApiProvider = DoubleCheck.provider(RestModule_ProvideZoneApiFactory.create(restModuleParam, provideRestAdapterProvider));
      // Unscoped ZoneService backed by ZoneApi from the main adapter; ZonePresenter captures one
      // instance of it.
      this.zoneServiceProvider = ZoneService_Factory.create(provideContextProvider, provideTalviRenApplicationContextProvider, threadRunnerProvider, provideZoneApiProvider);
      // LocationPresenter is read by the ZonePresenter, drawer, address search, quote search, map
      // and notification label providers, so it must precede all of them.
      this.locationPresenterProvider = DoubleCheck.provider(LocationPresenter_Factory.create(provideContextProvider, eventBusProvider, prefsProvider, trackingServiceProvider));
      this.zonePresenterProvider = DoubleCheck.provider(ZonePresenter_Factory.create(zoneServiceProvider, provideTalviRenApplicationContextProvider, eventBusProvider, locationPresenterProvider, trackingServiceProvider));
      this.mainActivityDrawerPresenterProvider = DoubleCheck.provider(MainActivityDrawerPresenter_Factory.create(trackingServiceProvider, contactsServiceProvider, provideTalviRenApplicationContextProvider, eventBusProvider, threadRunnerProvider, prefsProvider, userServiceProvider, leaseStateRepositoryProvider, imageServiceProvider, provideContextProvider, zonePresenterProvider, locationPresenterProvider));
      this.addressSearchPresenterProvider = DoubleCheck.provider(AddressSearchPresenter_Factory.create(filesServiceProvider, provideContextProvider, userServiceProvider, eventBusProvider, trackingServiceProvider, provideTalviRenApplicationContextProvider, prefsProvider, talviRenServerWrapperProvider, httpUtilServiceProvider, threadRunnerProvider, locationPresenterProvider));
      // locationPresenterProvider is passed twice and resolves to the same cached
      // LocationPresenter in both slots.
      this.quoteSearchPresenterProvider = DoubleCheck.provider(QuoteSearchPresenter_Factory.create(messagesServiceProvider, eventBusProvider, locationPresenterProvider, quoteServiceProvider, userServiceProvider, locationPresenterProvider, provideContextProvider, trackingServiceProvider, navigateToSpotServiceProvider));
      // MapPresenter takes QuoteSearchPresenter, which is why the previous line has to come first.
      this.mapPresenterProvider = DoubleCheck.provider(MapPresenter_Factory.create(provideContextProvider, eventBusProvider, prefsProvider, trackingServiceProvider, httpUtilServiceProvider, imageServiceProvider, threadRunnerProvider, provideTalviRenApplicationContextProvider, quoteSearchPresenterProvider, locationPresenterProvider));
      // QuotePresenter depends on QuoteSearchPresenter and LeaseStateRepository, both assigned
      // above. provideTalviRenApplicationContextProvider appears twice and yields the same object
      // each time.
      this.quotePresenterProvider = DoubleCheck.provider(QuotePresenter_Factory.create(eventBusProvider, provideTalviRenApplicationContextProvider, provideContextProvider, quoteServiceProvider, trackingServiceProvider, prefsProvider, userServiceProvider, quotePresenterHelperProvider, alarmServiceProvider, leaseStateRepositoryProvider, quoteSearchPresenterProvider, dateUtilsServiceProvider, leaseUtilServiceProvider, imageServiceProvider, provideTalviRenApplicationContextProvider));
      this.couponsServiceProvider = DoubleCheck.provider(CouponsService_Factory.create(provideTalviRenApplicationContextProvider, threadRunnerProvider, provideCouponApiProvider, eventBusProvider, provideContextProvider));
      this.provideHealthApiProvider = DoubleCheck.provider(RestModule_ProvideHealthApiFactory.create(restModuleParam, provideRestAdapterProvider));
      // Unscoped HealthTestService backed by HealthApi from the main adapter.
      this.healthTestServiceProvider = HealthTestService_Factory.create(provideTalviRenApplicationContextProvider, threadRunnerProvider, provideHealthApiProvider);
      this.connectionStateServiceProvider = DoubleCheck.provider(ConnectionStateService_Factory.create(provideContextProvider, messagesServiceProvider, httpUtilServiceProvider, healthTestServiceProvider, eventBusProvider));
      this.notificationLabelPresenterProvider = DoubleCheck.provider(NotificationLabelPresenter_Factory.create(messagesServiceProvider, locationPresenterProvider, connectionStateServiceProvider, provideTalviRenApplicationContextProvider, leaseStateRepositoryProvider, dateUtilsServiceProvider, quoteSearchPresenterProvider, eventBusProvider));
      this.creditCardUtilsProvider = DoubleCheck.provider(CreditCardUtils_Factory.create());
      // BluetoothGateService takes the BaseApplication provider rather than the
      // TalviRenApplication one, like the bluetooth classes injected below.
      this.bluetoothGateServiceProvider = DoubleCheck.provider(BluetoothGateService_Factory.create(provideBaseApplicationContextProvider, crashHandlingServiceProvider));
      // NotificationApi from the main adapter; it is read only by injectGcmNotificationService.
      this.provideNotificationApiProvider = DoubleCheck.provider(RestModule_ProvideNotificationApiFactory.create(restModuleParam, provideRestAdapterProvider));
    }

    /**
     * Each public inject overload forwards to a private helper that sets fields on the given
     * instance in place. The helper's returned reference is the same object and is dropped here.
     */
    @Override
    public void inject(BluetoothBoomboxFinder checkpointFinder) {
      injectBluetoothBoomboxFinder(checkpointFinder);
    }

    @Override
    public void inject(GateAdmin gateAdmin) {
      injectGateAdmin(gateAdmin);
    }

    @Override
    public void inject(GattHelper gattHelper) {
      injectGattHelper(gattHelper);
    }

    @Override
    public void inject(TalviRenApplication talviRenApplication) {
      injectTalviRenApplication(talviRenApplication);
    }

    @Override
    public void inject(BasePinkActivity basePinkActivity) {
      injectBasePinkActivity(basePinkActivity);
    }

    @Override
    public void inject(BasePinkFragment basePinkFragment) {
      injectBasePinkFragment(basePinkFragment);
    }

    @Override
    public void inject(BaseListFragment baseListFragment) {
      injectBaseListFragment(baseListFragment);
    }

    @Override
    public void inject(BaseTalviRenDialogFragment baseTalviRenDialogFragment) {
      injectBaseTalviRenDialogFragment(baseTalviRenDialogFragment);
    }

    @Override
    public void inject(TalviRenService talviRenService) {
      injectTalviRenService(talviRenService);
    }

    @Override
    public void inject(CallBuilder callBuilder) {
      injectCallBuilder(callBuilder);
    }

    @Override
    public void inject(DrawerListAdapter drawerListAdapter) {
      injectDrawerListAdapter(drawerListAdapter);
    }

    @Override
    public void inject(BluetoothGateOperation bluetoothGateOperation) {
      injectBluetoothGateOperation(bluetoothGateOperation);
    }

    @Override
    public void inject(PreorderedSpotsLoaderFragment preorderedSpotsLoaderFragment) {
      injectPreorderedSpotsLoaderFragment(preorderedSpotsLoaderFragment);
    }

    @Override
    public void inject(UsageHistoryLoaderFragment usageHistoryLoaderFragment) {
      injectUsageHistoryLoaderFragment(usageHistoryLoaderFragment);
    }

    @Override
    public void inject(CouponsLoaderFragment couponsLoaderFragment) {
      injectCouponsLoaderFragment(couponsLoaderFragment);
    }

    @Override
    public void inject(PinkGcmListenerService pinkGcmListenerService) {
      injectPinkGcmListenerService(pinkGcmListenerService);
    }

    /**
     * No fields are set for BaseBluetoothCheckpointFinder; the instance is left exactly as passed.
     */
    @Override
    public void inject(BaseBluetoothCheckpointFinder baseBluetoothCheckpointFinder) {
    }

    @Override
    public void inject(SettingsFragment settingsFragment) {
      injectSettingsFragment(settingsFragment);
    }

    @Override
    public void inject(SendEmailDialogListener sendEmailDialogListener) {
      injectSendEmailDialogListener(sendEmailDialogListener);
    }

    /**
     * Returns the TalviRenApplication supplied by ApplicationModule, cached by DoubleCheck, so
     * repeated calls give the same object that every injected class received.
     */
    @Override
    public TalviRenApplication getApplication() {
      return provideTalviRenApplicationContextProvider.get();
    }

    @Override
    public DateUtilsService getDateUtilsService() {
      // Returns the cached DateUtilsService; the first call creates it, along with
      // CrashHandlingService if that has not been created yet.
      return dateUtilsServiceProvider.get();
    }

    /**
     * Takes BaseApplication rather than TalviRenApplication. Reading logServiceProvider may first
     * create EventBus and CrashHandlingService, because LogService's factory takes the EventBus
     * provider, which in turn takes CrashHandlingService.
     */
    private BluetoothBoomboxFinder injectBluetoothBoomboxFinder(
        BluetoothBoomboxFinder instance) {
      BluetoothBoomboxFinder_MembersInjector.injectApplication(instance, provideBaseApplicationContextProvider.get());
      BluetoothBoomboxFinder_MembersInjector.injectCrashHandlingService(instance, crashHandlingServiceProvider.get());
      BluetoothBoomboxFinder_MembersInjector.injectLogService(instance, logServiceProvider.get());
      return instance;
    }

    /**
     * Sets both a plain Context and a BaseApplication, each from its own ApplicationModule
     * provider.
     */
    private GateAdmin injectGateAdmin(GateAdmin instance) {
      GateAdmin_MembersInjector.injectContext(instance, provideContextProvider.get());
      GateAdmin_MembersInjector.injectApplication(instance, provideBaseApplicationContextProvider.get());
      GateAdmin_MembersInjector.injectLogService(instance, logServiceProvider.get());
      return instance;
    }

    /**
     * LogService was itself built from eventBusProvider, so the LogService and the EventBus set
     * here use the same cached bus.
     */
    private GattHelper injectGattHelper(GattHelper instance) {
      GattHelper_MembersInjector.injectLogService(instance, logServiceProvider.get());
      GattHelper_MembersInjector.injectEventBus(instance, eventBusProvider.get());
      return instance;
    }

    /**
     * Sets the two BaseServerEndpoint fields first and then PropertiesService's own. The same
     * two-step pattern appears in injectRegistrationService, injectCreditCardService and
     * injectGcmNotificationService.
     */
    private PropertiesService injectPropertiesService(PropertiesService instance) {
      BaseServerEndpoint_MembersInjector.injectApplication(instance, provideTalviRenApplicationContextProvider.get());
      BaseServerEndpoint_MembersInjector.injectThreadRunner(instance, threadRunnerProvider.get());
      PropertiesService_MembersInjector.injectPropertiesApi(instance, providePropertiesApiProvider.get());
      PropertiesService_MembersInjector.injectPrefs(instance, prefsProvider.get());
      return instance;
    }

    /**
     * TalviRenApplication receives a new PropertiesService from propertiesService(). All the other
     * members are injector-wide singletons.
     */
    private TalviRenApplication injectTalviRenApplication(TalviRenApplication instance) {
      // On the first call this builds UserService and, through it, the DeviceApi, UserApi and
      // PropertiesApi and the main RestAdapter they share, plus one unscoped LocalDeviceService
      // and RegistrationService.
      TalviRenApplication_MembersInjector.injectUserService(instance, userServiceProvider.get());
      TalviRenApplication_MembersInjector.injectPrefs(instance, prefsProvider.get());
      TalviRenApplication_MembersInjector.injectQuoteService(instance, quoteServiceProvider.get());
      TalviRenApplication_MembersInjector.injectLeaseStateRepository(instance, leaseStateRepositoryProvider.get());
      TalviRenApplication_MembersInjector.injectHttpUtilService(instance, httpUtilServiceProvider.get());
      TalviRenApplication_MembersInjector.injectCrashHandlingService(instance, crashHandlingServiceProvider.get());
      TalviRenApplication_MembersInjector.injectContactsService(instance, contactsServiceProvider.get());
      TalviRenApplication_MembersInjector.injectBleLogPersister(instance, bleLogPersisterProvider.get());
      TalviRenApplication_MembersInjector.injectScanLogPersister(instance, scanLogPersisterProvider.get());
      TalviRenApplication_MembersInjector.injectFileService(instance, filesServiceProvider.get());
      TalviRenApplication_MembersInjector.injectPropertiesService(instance, propertiesService());
      TalviRenApplication_MembersInjector.injectImageService(instance, imageServiceProvider.get());
      return instance;
    }

    private RegistrationService injectRegistrationService(RegistrationService instance) {
      BaseServerEndpoint_MembersInjector.injectApplication(instance, provideTalviRenApplicationContextProvider.get());
      BaseServerEndpoint_MembersInjector.injectThreadRunner(instance, threadRunnerProvider.get());
      RegistrationService_MembersInjector.injectDeviceApi(instance, provideDeviceApiProvider.get());
      RegistrationService_MembersInjector.injectNewLoginApi(instance, provideNewLoginProvider.get());
      // Second thread-runner setter, this time through RegistrationService's own injector; it
      // passes the same cached ThreadRunner set two lines above.
      RegistrationService_MembersInjector.injectThreadRunner(instance, threadRunnerProvider.get());
      RegistrationService_MembersInjector.injectPrefs(instance, prefsProvider.get());
      return instance;
    }

    /**
     * Both APIs come from the main adapter; the QuoteApi set here is not the one from
     * provideShortTimeoutsQuoteApiProvider.
     */
    private ServerRestWrapper injectServerRestWrapper(ServerRestWrapper instance) {
      ServerRestWrapper_MembersInjector.injectCouponApi(instance, provideCouponApiProvider.get());
      ServerRestWrapper_MembersInjector.injectQuoteApi(instance, provideQuoteApiProvider.get());
      return instance;
    }

    /**
     * Same four dependencies as the factory behind localDeviceServiceProvider, but applied as
     * setters on an object made by newInstance().
     */
    private LocalDeviceService injectLocalDeviceService(LocalDeviceService instance) {
      LocalDeviceService_MembersInjector.injectPrefs(instance, prefsProvider.get());
      LocalDeviceService_MembersInjector.injectApplication(instance, provideTalviRenApplicationContextProvider.get());
      LocalDeviceService_MembersInjector.injectCrashHandlingService(instance, crashHandlingServiceProvider.get());
      LocalDeviceService_MembersInjector.injectThreadRunner(instance, threadRunnerProvider.get());
      return instance;
    }

    /**
     * Gives the new CreditCardService the cached UserService and CreditCardApi, the same ones
     * CreditCardPresenter's own CreditCardService uses.
     */
    private CreditCardService injectCreditCardService(CreditCardService instance) {
      BaseServerEndpoint_MembersInjector.injectApplication(instance, provideTalviRenApplicationContextProvider.get());
      BaseServerEndpoint_MembersInjector.injectThreadRunner(instance, threadRunnerProvider.get());
      CreditCardService_MembersInjector.injectUserService(instance, userServiceProvider.get());
      CreditCardService_MembersInjector.injectCreditCardApi(instance, provideCreditCardApiProvider.get());
      return instance;
    }

    /**
     * BaseActivity's application field is set first, then the BasePinkActivity fields. Both
     * application fields are filled, one with the BaseApplication and one with the
     * TalviRenApplication. RegistrationService, ServerRestWrapper, LocalDeviceService,
     * PropertiesService and CreditCardService are new per activity, and the rest are shared
     * singletons.
     */
    private BasePinkActivity injectBasePinkActivity(BasePinkActivity instance) {
      BaseActivity_MembersInjector.injectApplication(instance, provideBaseApplicationContextProvider.get());
      // Reading creditCardPresenterProvider may create CreditCardPresenter on first use, capturing
      // its own CreditCardService. The activity's CreditCardService, set at the end of this
      // method, is a different object.
      BasePinkActivity_MembersInjector.injectCreditCardPresenter(instance, creditCardPresenterProvider.get());
      // Each activity gets a new RegistrationService, so two activities injected by this injector
      // do not share one.
      BasePinkActivity_MembersInjector.injectRegistrationService(instance, registrationService());
      BasePinkActivity_MembersInjector.injectServerRestWrapper(instance, serverRestWrapper());
      BasePinkActivity_MembersInjector.injectUserService(instance, userServiceProvider.get());
      BasePinkActivity_MembersInjector.injectQuoteService(instance, quoteServiceProvider.get());
      BasePinkActivity_MembersInjector.injectLocalDeviceService(instance, localDeviceService());
      BasePinkActivity_MembersInjector.injectPropertiesService(instance, propertiesService());
      BasePinkActivity_MembersInjector.injectTrackingService(instance, trackingServiceProvider.get());
      BasePinkActivity_MembersInjector.injectEventBus(instance, eventBusProvider.get());
      BasePinkActivity_MembersInjector.injectApplication(instance, provideTalviRenApplicationContextProvider.get());
      BasePinkActivity_MembersInjector.injectPrefs(instance, prefsProvider.get());
      BasePinkActivity_MembersInjector.injectReservedQuotePresenter(instance, reservedQuotePresenterProvider.get());
      BasePinkActivity_MembersInjector.injectDrawerPresenter(instance, mainActivityDrawerPresenterProvider.get());
      BasePinkActivity_MembersInjector.injectAddressSearchPresenter(instance, addressSearchPresenterProvider.get());
      BasePinkActivity_MembersInjector.injectMapPresenter(instance, mapPresenterProvider.get());
      BasePinkActivity_MembersInjector.injectLocationPresenter(instance, locationPresenterProvider.get());
      BasePinkActivity_MembersInjector.injectQuoteSearchPresenter(instance, quoteSearchPresenterProvider.get());
      BasePinkActivity_MembersInjector.injectQuotePresenter(instance, quotePresenterProvider.get());
      BasePinkActivity_MembersInjector.injectLeaseStateRepository(instance, leaseStateRepositoryProvider.get());
      BasePinkActivity_MembersInjector.injectCrashHandlingService(instance, crashHandlingServiceProvider.get());
      BasePinkActivity_MembersInjector.injectHttpUtilService(instance, httpUtilServiceProvider.get());
      BasePinkActivity_MembersInjector.injectTalviRenServerWrapper(instance, talviRenServerWrapperProvider.get());
      BasePinkActivity_MembersInjector.injectFilesService(instance, filesServiceProvider.get());
      BasePinkActivity_MembersInjector.injectImageService(instance, imageServiceProvider.get());
      BasePinkActivity_MembersInjector.injectDateUtilsService(instance, dateUtilsServiceProvider.get());
      BasePinkActivity_MembersInjector.injectLeaseUtilService(instance, leaseUtilServiceProvider.get());
      BasePinkActivity_MembersInjector.injectThreadRunner(instance, threadRunnerProvider.get());
      BasePinkActivity_MembersInjector.injectCouponsService(instance, couponsServiceProvider.get());
      BasePinkActivity_MembersInjector.injectContactsService(instance, contactsServiceProvider.get());
      BasePinkActivity_MembersInjector.injectZonePresenter(instance, zonePresenterProvider.get());
      BasePinkActivity_MembersInjector.injectNotificationLabelPresenter(instance, notificationLabelPresenterProvider.get());
      BasePinkActivity_MembersInjector.injectCreditCardUtils(instance, creditCardUtilsProvider.get());
      BasePinkActivity_MembersInjector.injectCreditCardService(instance, creditCardService());
      return instance;
    }

    /**
     * Shares most singletons with BasePinkActivity but gets its own RegistrationService,
     * ServerRestWrapper and LocalDeviceService. No base-class setter is called before its own
     * fields, and it receives no presenters or CreditCardService.
     */
    private BasePinkFragment injectBasePinkFragment(BasePinkFragment instance) {
      BasePinkFragment_MembersInjector.injectRegistrationService(instance, registrationService());
      BasePinkFragment_MembersInjector.injectApplication(instance, provideTalviRenApplicationContextProvider.get());
      BasePinkFragment_MembersInjector.injectUserService(instance, userServiceProvider.get());
      BasePinkFragment_MembersInjector.injectQuoteService(instance, quoteServiceProvider.get());
      BasePinkFragment_MembersInjector.injectServerRestWrapper(instance, serverRestWrapper());
      BasePinkFragment_MembersInjector.injectPrefs(instance, prefsProvider.get());
      BasePinkFragment_MembersInjector.injectLocalDeviceService(instance, localDeviceService());
      BasePinkFragment_MembersInjector.injectTrackingService(instance, trackingServiceProvider.get());
      BasePinkFragment_MembersInjector.injectEventBus(instance, eventBusProvider.get());
      BasePinkFragment_MembersInjector.injectLeaseStateRepository(instance, leaseStateRepositoryProvider.get());
      BasePinkFragment_MembersInjector.injectCrashHandlingService(instance, crashHandlingServiceProvider.get());
      BasePinkFragment_MembersInjector.injectHttpUtilService(instance, httpUtilServiceProvider.get());
      BasePinkFragment_MembersInjector.injectThreadRunner(instance, threadRunnerProvider.get());
      return instance;
    }

    /**
     * Five fields only; the ServerRestWrapper is new for each list fragment, while the others are
     * cached singletons.
     */
    private BaseListFragment injectBaseListFragment(BaseListFragment instance) {
      BaseListFragment_MembersInjector.injectApplication(instance, provideTalviRenApplicationContextProvider.get());
      BaseListFragment_MembersInjector.injectUserService(instance, userServiceProvider.get());
      BaseListFragment_MembersInjector.injectServerRestWrapper(instance, serverRestWrapper());
      BaseListFragment_MembersInjector.injectPrefs(instance, prefsProvider.get());
      BaseListFragment_MembersInjector.injectTrackingService(instance, trackingServiceProvider.get());
      return instance;
    }

    /**
     * All eighteen fields come from cached providers, with no per-call helper.
     * BluetoothGateService is set here and nowhere else among the inject targets.
     */
    private BaseTalviRenDialogFragment injectBaseTalviRenDialogFragment(
        BaseTalviRenDialogFragment instance) {
      BaseTalviRenDialogFragment_MembersInjector.injectApplication(instance, provideTalviRenApplicationContextProvider.get());
      BaseTalviRenDialogFragment_MembersInjector.injectUserService(instance, userServiceProvider.get());
      BaseTalviRenDialogFragment_MembersInjector.injectQuoteService(instance, quoteServiceProvider.get());
      BaseTalviRenDialogFragment_MembersInjector.injectPrefs(instance, prefsProvider.get());
      BaseTalviRenDialogFragment_MembersInjector.injectReservedQuotePresenter(instance, reservedQuotePresenterProvider.get());
      BaseTalviRenDialogFragment_MembersInjector.injectTrackingService(instance, trackingServiceProvider.get());
      BaseTalviRenDialogFragment_MembersInjector.injectEventBus(instance, eventBusProvider.get());
      BaseTalviRenDialogFragment_MembersInjector.injectQuoteSearchPresenter(instance, quoteSearchPresenterProvider.get());
      BaseTalviRenDialogFragment_MembersInjector.injectBluetoothGateService(instance, bluetoothGateServiceProvider.get());
      BaseTalviRenDialogFragment_MembersInjector.injectLocalNotificationService(instance, localNotificationServiceProvider.get());
      BaseTalviRenDialogFragment_MembersInjector.injectCrashHandlingService(instance, crashHandlingServiceProvider.get());
      BaseTalviRenDialogFragment_MembersInjector.injectHttpUtilService(instance, httpUtilServiceProvider.get());
      BaseTalviRenDialogFragment_MembersInjector.injectImageService(instance, imageServiceProvider.get());
      BaseTalviRenDialogFragment_MembersInjector.injectDateUtilsService(instance, dateUtilsServiceProvider.get());
      BaseTalviRenDialogFragment_MembersInjector.injectLeaseStateRepository(instance, leaseStateRepositoryProvider.get());
      BaseTalviRenDialogFragment_MembersInjector.injectThreadRunner(instance, threadRunnerProvider.get());
      BaseTalviRenDialogFragment_MembersInjector.injectScanLogPersister(instance, scanLogPersisterProvider.get());
      BaseTalviRenDialogFragment_MembersInjector.injectContactsService(instance, contactsServiceProvider.get());
      return instance;
    }

    /**
     * Every field injected into TalviRenService is a singleton shared with activities and
     * fragments.
     */
    private TalviRenService injectTalviRenService(TalviRenService instance) {
      TalviRenService_MembersInjector.injectUserService(instance, userServiceProvider.get());
      TalviRenService_MembersInjector.injectQuoteService(instance, quoteServiceProvider.get());
      TalviRenService_MembersInjector.injectPrefs(instance, prefsProvider.get());
      TalviRenService_MembersInjector.injectTrackingService(instance, trackingServiceProvider.get());
      TalviRenService_MembersInjector.injectLeaseStateRepository(instance, leaseStateRepositoryProvider.get());
      TalviRenService_MembersInjector.injectAlarmService(instance, alarmServiceProvider.get());
      TalviRenService_MembersInjector.injectLocalNotificationService(instance, localNotificationServiceProvider.get());
      TalviRenService_MembersInjector.injectConnectionStateService(instance, connectionStateServiceProvider.get());
      TalviRenService_MembersInjector.injectCrashHandlingService(instance, crashHandlingServiceProvider.get());
      TalviRenService_MembersInjector.injectThreadRunner(instance, threadRunnerProvider.get());
      TalviRenService_MembersInjector.injectBleLogPersister(instance, bleLogPersisterProvider.get());
      TalviRenService_MembersInjector.injectScanLogPersister(instance, scanLogPersisterProvider.get());
      return instance;
    }

    /**
     * The only setter is crash handling, which matches the single argument of the factory behind
     * iOServiceProvider.
     */
    private IOService injectIOService(IOService instance) {
      IOService_MembersInjector.injectCrashHandlingService(instance, crashHandlingServiceProvider.get());
      return instance;
    }

    /**
     * Every field is cached except IOService, which iOService() creates anew for each CallBuilder.
     */
    private CallBuilder injectCallBuilder(CallBuilder instance) {
      CallBuilder_MembersInjector.injectPrefs(instance, prefsProvider.get());
      CallBuilder_MembersInjector.injectTrackingService(instance, trackingServiceProvider.get());
      CallBuilder_MembersInjector.injectHttpUtilService(instance, httpUtilServiceProvider.get());
      CallBuilder_MembersInjector.injectCrashHandlingService(instance, crashHandlingServiceProvider.get());
      CallBuilder_MembersInjector.injectIoService(instance, iOService());
      CallBuilder_MembersInjector.injectDateUtilsService(instance, dateUtilsServiceProvider.get());
      return instance;
    }

    /**
     * Four cached singletons; reading leaseStateRepositoryProvider may create LeaseStateRepository
     * and its fourteen dependencies on first use.
     */
    private DrawerListAdapter injectDrawerListAdapter(DrawerListAdapter instance) {
      DrawerListAdapter_MembersInjector.injectUserService(instance, userServiceProvider.get());
      DrawerListAdapter_MembersInjector.injectLeaseStateRepository(instance, leaseStateRepositoryProvider.get());
      DrawerListAdapter_MembersInjector.injectPrefs(instance, prefsProvider.get());
      DrawerListAdapter_MembersInjector.injectEventBus(instance, eventBusProvider.get());
      return instance;
    }

    /**
     * Sets a BaseApplication, a plain Context, LogService and EventBus. The LogService holds the
     * same EventBus set on the next line but one.
     */
    private BluetoothGateOperation injectBluetoothGateOperation(
        BluetoothGateOperation instance) {
      BluetoothGateOperation_MembersInjector.injectApplication(instance, provideBaseApplicationContextProvider.get());
      BluetoothGateOperation_MembersInjector.injectContext(instance, provideContextProvider.get());
      BluetoothGateOperation_MembersInjector.injectLogService(instance, logServiceProvider.get());
      BluetoothGateOperation_MembersInjector.injectEventBus(instance, eventBusProvider.get());
      return instance;
    }

    /**
     * Only a new ServerRestWrapper is set.
     */
    private PreorderedSpotsLoaderFragment injectPreorderedSpotsLoaderFragment(
        PreorderedSpotsLoaderFragment instance) {
      PreorderedSpotsLoaderFragment_MembersInjector.injectServerRestWrapper(instance, serverRestWrapper());
      return instance;
    }

    /**
     * Only the cached QuoteService is set, so this fragment sees the same QuoteService as
     * activities and TalviRenService.
     */
    private UsageHistoryLoaderFragment injectUsageHistoryLoaderFragment(
        UsageHistoryLoaderFragment instance) {
      UsageHistoryLoaderFragment_MembersInjector.injectQuoteService(instance, quoteServiceProvider.get());
      return instance;
    }

    /**
     * Only a new ServerRestWrapper is set, separate from the one any activity holds.
     */
    private CouponsLoaderFragment injectCouponsLoaderFragment(
        CouponsLoaderFragment instance) {
      CouponsLoaderFragment_MembersInjector.injectServerRestWrapper(instance, serverRestWrapper());
      return instance;
    }

    /**
     * The NotificationApi set here comes from the main adapter and is the only reader of
     * provideNotificationApiProvider.
     */
    private GcmNotificationService injectGcmNotificationService(
        GcmNotificationService instance) {
      BaseServerEndpoint_MembersInjector.injectApplication(instance, provideTalviRenApplicationContextProvider.get());
      BaseServerEndpoint_MembersInjector.injectThreadRunner(instance, threadRunnerProvider.get());
      GcmNotificationService_MembersInjector.injectNotificationApi(instance, provideNotificationApiProvider.get());
      return instance;
    }

    /**
     * The GcmNotificationService is built fresh per listener service; the other three fields are
     * cached singletons.
     */
    private PinkGcmListenerService injectPinkGcmListenerService(
        PinkGcmListenerService instance) {
      PinkGcmListenerService_MembersInjector.injectApplication(instance, provideTalviRenApplicationContextProvider.get());
      PinkGcmListenerService_MembersInjector.injectLocalNotificationService(instance, localNotificationServiceProvider.get());
      PinkGcmListenerService_MembersInjector.injectGcmNotificationService(instance, gcmNotificationService());
      PinkGcmListenerService_MembersInjector.injectPrefs(instance, prefsProvider.get());
      return instance;
    }

    /**
     * Two cached singletons: the TalviRenApplication and Prefs.
     */
    private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
      SettingsFragment_MembersInjector.injectApplication(instance, provideTalviRenApplicationContextProvider.get());
      SettingsFragment_MembersInjector.injectPrefs(instance, prefsProvider.get());
      return instance;
    }

    /**
     * Only the cached ContactsService is set; the first read may create it together with its own
     * unscoped IOService and the cached HttpUtilService.
     */
    private SendEmailDialogListener injectSendEmailDialogListener(
        SendEmailDialogListener instance) {
      SendEmailDialogListener_MembersInjector.injectContactsService(instance, contactsServiceProvider.get());
      return instance;
    }
  }

  /**
   * Collects module instances before build(). The setters may be called in any order and more than
   * once; the last non-null value wins.
   */
  public static final class Builder {
    /**
     * Has no default; build() fails if this is still null.
     */
    private ApplicationModule applicationModule;

    /**
     * Optional; build() fills it with a new RestModule when it is left unset.
     */
    private RestModule restModule;

    private Builder() {
    }

    /**
     * checkNotNull throws NullPointerException on null, so a null module fails here rather than
     * later in build().
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    /**
     * Rejects null the same way; passing a module replaces the default that build() would
     * otherwise create.
     */
    public Builder restModule(RestModule restModule) {
      this.restModule = Preconditions.checkNotNull(restModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is no-op.
     */
    @Deprecated
    public Builder gateConnectModule(GateConnectModule gateConnectModule) {
      // The argument is still rejected when null, even though the module is discarded.
      Preconditions.checkNotNull(gateConnectModule);
      return this;
    }

    /**
     * Each call creates a new ClientInjectorImpl with its own cached singletons, so calling
     * build() twice on one Builder yields two independent graphs.
     */
    public ClientInjector build() {
      // Throws IllegalStateException naming ApplicationModule if applicationModule(...) was never
      // called.
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
      // The default RestModule is stored back into the builder, so a later build() on the same
      // Builder reuses that same RestModule object.
      if (restModule == null) {
        this.restModule = new RestModule();
      }
      return new ClientInjectorImpl(applicationModule, restModule);
    }
  }
}
