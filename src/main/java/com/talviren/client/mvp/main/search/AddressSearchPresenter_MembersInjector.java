/*
 * Sets the ten field dependencies of an existing AddressSearchPresenter, one field per dependency,
 * drawn from stored Provider sources. injectMembers requests a value from each provider and hands
 * it to the matching static setter, which writes the presenter's field directly. The factory in
 * the same package calls these static setters after building a presenter itself, so both routes
 * assign the same fields in the same order. FilesService is absent here because it goes through
 * the presenter's constructor, not a field.
 */
package com.talviren.client.mvp.main.search;

import android.content.Context;

import com.talviren.client.api.service.UserService;
import com.talviren.client.http.TalviRenServerWrapper;
import com.talviren.client.util.HttpUtilService;
import com.talviren.client.util.TalviRenApplication;
import com.talviren.client.util.Prefs;
import com.talviren.client.util.ThreadRunner;
import com.talviren.client.util.TrackingService;
import com.talviren.client.util.location.LocationPresenter;
import com.talviren.common.util.event.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddressSearchPresenter_MembersInjector implements MembersInjector<AddressSearchPresenter> {
  /**
   * Holds one provider per injected field; none are called until injectMembers runs.
   */
  private final Provider<Context> contextProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<TrackingService> trackingServiceProvider;

  private final Provider<TalviRenApplication> applicationProvider;

  private final Provider<Prefs> prefsProvider;

  private final Provider<TalviRenServerWrapper> talviRenServerWrapperProvider;

  private final Provider<HttpUtilService> httpUtilServiceProvider;

  private final Provider<ThreadRunner> threadRunnerProvider;

  private final Provider<LocationPresenter> locationPresenterProvider;

  /**
   * Only stores the ten providers; the presenter to fill in is passed later, so one injector can
   * serve many presenters.
   */
  public AddressSearchPresenter_MembersInjector(
      Provider<Context> contextProvider,
      Provider<UserService> userServiceProvider,
      Provider<EventBus> eventBusProvider,
      Provider<TrackingService> trackingServiceProvider,
      Provider<TalviRenApplication> applicationProvider,
      Provider<Prefs> prefsProvider,
      Provider<TalviRenServerWrapper> talviRenServerWrapperProvider,
      Provider<HttpUtilService> httpUtilServiceProvider,
      Provider<ThreadRunner> threadRunnerProvider,
      Provider<LocationPresenter> locationPresenterProvider) {
    this.contextProvider = contextProvider;
    this.userServiceProvider = userServiceProvider;
    this.eventBusProvider = eventBusProvider;
    this.trackingServiceProvider = trackingServiceProvider;
    this.applicationProvider = applicationProvider;
    this.prefsProvider = prefsProvider;
    this.talviRenServerWrapperProvider = talviRenServerWrapperProvider;
    this.httpUtilServiceProvider = httpUtilServiceProvider;
    this.threadRunnerProvider = threadRunnerProvider;
    this.locationPresenterProvider = locationPresenterProvider;
  }

  /**
   * Returns the injector typed as the MembersInjector interface, so callers holding the result use
   * injectMembers rather than the concrete class.
   */
  public static MembersInjector<AddressSearchPresenter> create(
      Provider<Context> contextProvider,
      Provider<UserService> userServiceProvider,
      Provider<EventBus> eventBusProvider,
      Provider<TrackingService> trackingServiceProvider,
      Provider<TalviRenApplication> applicationProvider,
      Provider<Prefs> prefsProvider,
      Provider<TalviRenServerWrapper> talviRenServerWrapperProvider,
      Provider<HttpUtilService> httpUtilServiceProvider,
      Provider<ThreadRunner> threadRunnerProvider,
      Provider<LocationPresenter> locationPresenterProvider) {
    return new AddressSearchPresenter_MembersInjector(contextProvider, userServiceProvider, eventBusProvider, trackingServiceProvider, applicationProvider, prefsProvider, talviRenServerWrapperProvider, httpUtilServiceProvider, threadRunnerProvider, locationPresenterProvider);
  }

  @Override
  public void injectMembers(AddressSearchPresenter instance) {
    // Each provider's get is called once per injectMembers call, in the order below, and each
    // value is written straight to its field; calling this twice on one presenter replaces all ten
    // fields with freshly requested values.
    injectContext(instance, contextProvider.get());
    injectUserService(instance, userServiceProvider.get());
    injectEventBus(instance, eventBusProvider.get());
    injectTrackingService(instance, trackingServiceProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectPrefs(instance, prefsProvider.get());
    injectTalviRenServerWrapper(instance, talviRenServerWrapperProvider.get());
    injectHttpUtilService(instance, httpUtilServiceProvider.get());
    injectThreadRunner(instance, threadRunnerProvider.get());
    injectLocationPresenter(instance, locationPresenterProvider.get());
  }

  /**
   * Writes the field directly instead of going through a setter method, so the presenter's fields
   * must stay visible to this package; making one private or renaming it breaks both this class
   * and the factory that calls these setters.
   */
  public static void injectContext(AddressSearchPresenter instance, Context context) {
    instance.context = context;
  }

  public static void injectUserService(AddressSearchPresenter instance, UserService userService) {
    instance.userService = userService;
  }

  public static void injectEventBus(AddressSearchPresenter instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectTrackingService(AddressSearchPresenter instance,
      TrackingService trackingService) {
    instance.trackingService = trackingService;
  }

  public static void injectApplication(AddressSearchPresenter instance,
      TalviRenApplication application) {
    instance.application = application;
  }

  public static void injectPrefs(AddressSearchPresenter instance, Prefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectTalviRenServerWrapper(AddressSearchPresenter instance,
      TalviRenServerWrapper talviRenServerWrapper) {
    instance.talviRenServerWrapper = talviRenServerWrapper;
  }

  public static void injectHttpUtilService(AddressSearchPresenter instance,
      HttpUtilService httpUtilService) {
    instance.httpUtilService = httpUtilService;
  }

  /**
   * Assigns whatever value is passed, null included, with no check, overwriting any earlier value;
   * the same holds for each setter here.
   */
  public static void injectThreadRunner(AddressSearchPresenter instance, ThreadRunner threadRunner) {
    instance.threadRunner = threadRunner;
  }

  public static void injectLocationPresenter(AddressSearchPresenter instance,
      LocationPresenter locationPresenter) {
    // The locationPresenter field is the last one set in both injectMembers and the factory's get.
    instance.locationPresenter = locationPresenter;
  }
}
