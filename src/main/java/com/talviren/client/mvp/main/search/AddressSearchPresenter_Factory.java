/*
 * Builds AddressSearchPresenter objects for Dagger from eleven Provider sources. The constructor
 * and create only store the providers, and nothing is requested from them until get runs. get
 * passes the FilesService to the presenter's constructor. It then sets the other ten dependencies
 * one by one through the static setters of AddressSearchPresenter_MembersInjector, so a presenter
 * built here is wired the same way as one passed to that injector's injectMembers.
 */
package com.talviren.client.mvp.main.search;

import android.content.Context;

import com.talviren.client.api.service.UserService;
import com.talviren.client.http.TalviRenServerWrapper;
import com.talviren.client.util.FilesService;
import com.talviren.client.util.HttpUtilService;
import com.talviren.client.util.TalviRenApplication;
import com.talviren.client.util.Prefs;
import com.talviren.client.util.ThreadRunner;
import com.talviren.client.util.TrackingService;
import com.talviren.client.util.location.LocationPresenter;
import com.talviren.common.util.event.EventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddressSearchPresenter_Factory implements Factory<AddressSearchPresenter> {
  /**
   * Only this provider feeds the presenter's constructor; the other ten feed field setters after
   * construction.
   */
  private final Provider<FilesService> filesServiceProvider;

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
   * Keeps the providers without calling them, so building the factory never creates any
   * dependency; a failing provider only shows its failure when the factory's get runs.
   */
  public AddressSearchPresenter_Factory(
      Provider<FilesService> filesServiceProvider,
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
    this.filesServiceProvider = filesServiceProvider;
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

  @Override
  public AddressSearchPresenter get() {
    // The presenter must exist before its fields can be set, so construction with the FilesService
    // comes first and the ten setters follow in a fixed order; if one provider's get throws, the
    // partly wired presenter is never returned.
    AddressSearchPresenter instance = newInstance(filesServiceProvider.get());
    AddressSearchPresenter_MembersInjector.injectContext(instance, contextProvider.get());
    AddressSearchPresenter_MembersInjector.injectUserService(instance, userServiceProvider.get());
    AddressSearchPresenter_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    AddressSearchPresenter_MembersInjector.injectTrackingService(instance, trackingServiceProvider.get());
    AddressSearchPresenter_MembersInjector.injectApplication(instance, applicationProvider.get());
    AddressSearchPresenter_MembersInjector.injectPrefs(instance, prefsProvider.get());
    AddressSearchPresenter_MembersInjector.injectTalviRenServerWrapper(instance, talviRenServerWrapperProvider.get());
    AddressSearchPresenter_MembersInjector.injectHttpUtilService(instance, httpUtilServiceProvider.get());
    AddressSearchPresenter_MembersInjector.injectThreadRunner(instance, threadRunnerProvider.get());
    AddressSearchPresenter_MembersInjector.injectLocationPresenter(instance, locationPresenterProvider.get());
    // Every call runs new, so two calls give two separate presenters; whether they share
    // dependencies depends on what each provider returns.
    return instance;
  }

  /**
   * Static entry point equal to the constructor, taking the same eleven providers in the same
   * order.
   */
  public static AddressSearchPresenter_Factory create(
      Provider<FilesService> filesServiceProvider,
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
    return new AddressSearchPresenter_Factory(filesServiceProvider, contextProvider, userServiceProvider, eventBusProvider, trackingServiceProvider, applicationProvider, prefsProvider, talviRenServerWrapperProvider, httpUtilServiceProvider, threadRunnerProvider, locationPresenterProvider);
  }

  /**
   * Runs only the constructor step; a caller that uses this directly has to set the ten other
   * dependencies itself, for example through the injector's static setters.
   */
  public static AddressSearchPresenter newInstance(FilesService filesService) {
    return new AddressSearchPresenter(filesService);
  }
}
