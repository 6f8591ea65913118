/*
 * Builds MainActivityDrawerPresenter objects for Dagger. It holds one Provider per dependency, and
 * each get() call constructs a fresh presenter through its no-argument constructor. It then fills
 * twelve of the presenter's fields by passing each provider's current value to the static setters
 * of MainActivityDrawerPresenter_MembersInjector. Dependencies are resolved only when get() runs,
 * not when the factory is built, so get() never hands out a presenter before all twelve
 * assignments are done.
 */
package com.talviren.client.mvp.main.drawer;

import android.content.Context;

import com.talviren.client.api.service.UserService;
import com.talviren.client.mvp.lease.LeaseStateRepository;
import com.talviren.client.mvp.main.zone.ZonePresenter;
import com.talviren.client.util.ContactsService;
import com.talviren.client.util.ImageService;
import com.talviren.client.util.TalviRenApplication;
import com.talviren.client.util.Prefs;
import com.talviren.client.util.ThreadRunner;
import com.talviren.client.util.TrackingService;
import com.talviren.client.util.location.LocationPresenter;
import com.talviren.common.util.event.EventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainActivityDrawerPresenter_Factory implements Factory<MainActivityDrawerPresenter> {
  /**
   * Each of the twelve provider fields is stored once by the constructor and queried again on
   * every get(), never cached here, so what each presenter receives depends on that provider's own
   * scoping.
   */
  private final Provider<TrackingService> trackingServiceProvider;

  private final Provider<ContactsService> contactsServiceProvider;

  private final Provider<TalviRenApplication> applicationProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<ThreadRunner> threadRunnerProvider;

  private final Provider<Prefs> prefsProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<LeaseStateRepository> leaseStateRepositoryProvider;

  private final Provider<ImageService> imageServiceProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ZonePresenter> zonePresenterProvider;

  private final Provider<LocationPresenter> locationPresenterProvider;

  /**
   * Takes the providers in the same positional order that create() and the members injector use;
   * arguments are only stored, with no null check, so a null provider surfaces as a
   * NullPointerException on the first get() rather than here.
   */
  public MainActivityDrawerPresenter_Factory(
      Provider<TrackingService> trackingServiceProvider,
      Provider<ContactsService> contactsServiceProvider,
      Provider<TalviRenApplication> applicationProvider,
      Provider<EventBus> eventBusProvider,
      Provider<ThreadRunner> threadRunnerProvider,
      Provider<Prefs> prefsProvider,
      Provider<UserService> userServiceProvider,
      Provider<LeaseStateRepository> leaseStateRepositoryProvider,
      Provider<ImageService> imageServiceProvider,
      Provider<Context> contextProvider,
      Provider<ZonePresenter> zonePresenterProvider,
      Provider<LocationPresenter> locationPresenterProvider) {
    this.trackingServiceProvider = trackingServiceProvider;
    this.contactsServiceProvider = contactsServiceProvider;
    this.applicationProvider = applicationProvider;
    this.eventBusProvider = eventBusProvider;
    this.threadRunnerProvider = threadRunnerProvider;
    this.prefsProvider = prefsProvider;
    this.userServiceProvider = userServiceProvider;
    this.leaseStateRepositoryProvider = leaseStateRepositoryProvider;
    this.imageServiceProvider = imageServiceProvider;
    this.contextProvider = contextProvider;
    this.zonePresenterProvider = zonePresenterProvider;
    this.locationPresenterProvider = locationPresenterProvider;
  }

  /**
   * Injection runs in a fixed order, tracking service first and location presenter last, calling
   * each provider.get() once per presenter; if a provider throws, the partly filled instance is
   * discarded and the exception reaches the caller, while a null value from a provider is assigned
   * as is.
   */
  @Override
  public MainActivityDrawerPresenter get() {
    MainActivityDrawerPresenter instance = newInstance();
    MainActivityDrawerPresenter_MembersInjector.injectTrackingService(instance, trackingServiceProvider.get());
    MainActivityDrawerPresenter_MembersInjector.injectContactsService(instance, contactsServiceProvider.get());
    MainActivityDrawerPresenter_MembersInjector.injectApplication(instance, applicationProvider.get());
    MainActivityDrawerPresenter_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    MainActivityDrawerPresenter_MembersInjector.injectThreadRunner(instance, threadRunnerProvider.get());
    MainActivityDrawerPresenter_MembersInjector.injectPrefs(instance, prefsProvider.get());
    MainActivityDrawerPresenter_MembersInjector.injectUserService(instance, userServiceProvider.get());
    MainActivityDrawerPresenter_MembersInjector.injectLeaseStateRepository(instance, leaseStateRepositoryProvider.get());
    MainActivityDrawerPresenter_MembersInjector.injectImageService(instance, imageServiceProvider.get());
    MainActivityDrawerPresenter_MembersInjector.injectContext(instance, contextProvider.get());
    MainActivityDrawerPresenter_MembersInjector.injectZonePresenter(instance, zonePresenterProvider.get());
    MainActivityDrawerPresenter_MembersInjector.injectLocationPresenter(instance, locationPresenterProvider.get());
    return instance;
  }

  /**
   * Passes its arguments to the constructor positionally; because every parameter has a distinct
   * Provider type, a reordering that mismatched them would fail to compile rather than silently
   * swap dependencies.
   */
  public static MainActivityDrawerPresenter_Factory create(
      Provider<TrackingService> trackingServiceProvider,
      Provider<ContactsService> contactsServiceProvider,
      Provider<TalviRenApplication> applicationProvider,
      Provider<EventBus> eventBusProvider,
      Provider<ThreadRunner> threadRunnerProvider,
      Provider<Prefs> prefsProvider,
      Provider<UserService> userServiceProvider,
      Provider<LeaseStateRepository> leaseStateRepositoryProvider,
      Provider<ImageService> imageServiceProvider,
      Provider<Context> contextProvider,
      Provider<ZonePresenter> zonePresenterProvider,
      Provider<LocationPresenter> locationPresenterProvider) {
    return new MainActivityDrawerPresenter_Factory(trackingServiceProvider, contactsServiceProvider, applicationProvider, eventBusProvider, threadRunnerProvider, prefsProvider, userServiceProvider, leaseStateRepositoryProvider, imageServiceProvider, contextProvider, zonePresenterProvider, locationPresenterProvider);
  }

  /**
   * Returns a bare presenter whose twelve injected fields are still unset; a caller using this
   * directly has to fill them, for example through the members injector, before relying on them.
   */
  public static MainActivityDrawerPresenter newInstance() {
    return new MainActivityDrawerPresenter();
  }
}
