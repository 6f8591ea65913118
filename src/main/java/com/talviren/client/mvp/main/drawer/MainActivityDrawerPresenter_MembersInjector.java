/*
 * Fills the twelve dependency fields of an already constructed MainActivityDrawerPresenter.
 * injectMembers reads each stored Provider once and hands the value to a matching static setter.
 * The factory in this package calls those same static setters directly after creating a presenter,
 * so both paths share a single assignment per field. The setters write straight into the
 * presenter's fields, which therefore have to stay visible to this package instead of private.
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

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivityDrawerPresenter_MembersInjector implements MembersInjector<MainActivityDrawerPresenter> {
  /**
   * Providers are kept unresolved and asked again on every injectMembers call, so injecting two
   * presenters calls each provider twice and may hand them the same or different objects depending
   * on its scoping.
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
   * Stores the providers without checks, in the same positional order as the factory's
   * constructor; a null provider only appears as a NullPointerException once injectMembers runs.
   */
  public MainActivityDrawerPresenter_MembersInjector(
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
   * Returns the injector typed as the MembersInjector interface, so callers depend only on
   * injectMembers and not on this concrete class or its static setters.
   */
  public static MembersInjector<MainActivityDrawerPresenter> create(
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
    return new MainActivityDrawerPresenter_MembersInjector(trackingServiceProvider, contactsServiceProvider, applicationProvider, eventBusProvider, threadRunnerProvider, prefsProvider, userServiceProvider, leaseStateRepositoryProvider, imageServiceProvider, contextProvider, zonePresenterProvider, locationPresenterProvider);
  }

  /**
   * Any values already in the presenter's fields are overwritten, so calling this twice on one
   * instance replaces all twelve with fresh provider values; the order matches the factory's
   * get(), so a provider that throws stops injection with the earlier fields already written.
   */
  @Override
  public void injectMembers(MainActivityDrawerPresenter instance) {
    injectTrackingService(instance, trackingServiceProvider.get());
    injectContactsService(instance, contactsServiceProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectEventBus(instance, eventBusProvider.get());
    injectThreadRunner(instance, threadRunnerProvider.get());
    injectPrefs(instance, prefsProvider.get());
    injectUserService(instance, userServiceProvider.get());
    injectLeaseStateRepository(instance, leaseStateRepositoryProvider.get());
    injectImageService(instance, imageServiceProvider.get());
    injectContext(instance, contextProvider.get());
    injectZonePresenter(instance, zonePresenterProvider.get());
    injectLocationPresenter(instance, locationPresenterProvider.get());
  }

  /**
   * Each static setter assigns one field with no null check and no other effect; making the target
   * field private, or moving the presenter to another package, would break compilation here and in
   * the factory.
   */
  public static void injectTrackingService(MainActivityDrawerPresenter instance, TrackingService trackingService) {
    instance.trackingService = trackingService;
  }

  public static void injectContactsService(MainActivityDrawerPresenter instance, ContactsService contactsService) {
    instance.contactsService = contactsService;
  }

  public static void injectApplication(MainActivityDrawerPresenter instance, TalviRenApplication application) {
    instance.application = application;
  }

  public static void injectEventBus(MainActivityDrawerPresenter instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectThreadRunner(MainActivityDrawerPresenter instance, ThreadRunner threadRunner) {
    instance.threadRunner = threadRunner;
  }

  public static void injectPrefs(MainActivityDrawerPresenter instance, Prefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectUserService(MainActivityDrawerPresenter instance, UserService userService) {
    instance.userService = userService;
  }

  public static void injectLeaseStateRepository(MainActivityDrawerPresenter instance,
      LeaseStateRepository leaseStateRepository) {
    instance.leaseStateRepository = leaseStateRepository;
  }

  public static void injectImageService(MainActivityDrawerPresenter instance, ImageService imageService) {
    instance.imageService = imageService;
  }

  /**
   * Context is set independently of the application field, so the presenter may receive two
   * separate objects or the same one, depending on how the two providers are bound.
   */
  public static void injectContext(MainActivityDrawerPresenter instance, Context context) {
    instance.context = context;
  }

  /**
   * Zone and location presenters come last in both injection paths, so a failure in either
   * provider happens after the ten service fields before them are already set.
   */
  public static void injectZonePresenter(MainActivityDrawerPresenter instance, ZonePresenter zonePresenter) {
    instance.zonePresenter = zonePresenter;
  }

  public static void injectLocationPresenter(MainActivityDrawerPresenter instance, LocationPresenter locationPresenter) {
    instance.locationPresenter = locationPresenter;
  }
}
