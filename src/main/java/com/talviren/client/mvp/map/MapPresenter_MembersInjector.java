/*
 * Fills the injectable fields of a MapPresenter that already exists. injectMembers() takes one
 * value from each of nine providers and passes it to a matching static setter, which writes
 * straight into the presenter's field. MapPresenter_Factory.get() calls the same static setters
 * after construction, so both paths set the same fields in the same order. Context is not handled
 * here because the presenter receives it through its constructor. The direct writes only compile
 * because those fields are not private in MapPresenter.
 */
package com.talviren.client.mvp.map;

import com.talviren.client.mvp.main.search.QuoteSearchPresenter;
import com.talviren.client.util.HttpUtilService;
import com.talviren.client.util.ImageService;
import com.talviren.client.util.TalviRenApplication;
import com.talviren.client.util.Prefs;
import com.talviren.client.util.ThreadRunner;
import com.talviren.client.util.TrackingService;
import com.talviren.client.util.location.LocationPresenter;
import com.talviren.common.util.event.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MapPresenter_MembersInjector implements MembersInjector<MapPresenter> {
  private final Provider<EventBus> eventBusProvider;

  private final Provider<Prefs> prefsProvider;

  private final Provider<TrackingService> trackingServiceProvider;

  private final Provider<HttpUtilService> httpUtilServiceProvider;

  private final Provider<ImageService> imageServiceProvider;

  private final Provider<ThreadRunner> threadRunnerProvider;

  private final Provider<TalviRenApplication> applicationProvider;

  private final Provider<QuoteSearchPresenter> quoteSearchPresenterProvider;

  private final Provider<LocationPresenter> locationPresenterProvider;

  /**
   * Keeps the providers without resolving them; values are fetched only inside injectMembers(),
   * and fresh on each call.
   */
  public MapPresenter_MembersInjector(Provider<EventBus> eventBusProvider,
      Provider<Prefs> prefsProvider, Provider<TrackingService> trackingServiceProvider,
      Provider<HttpUtilService> httpUtilServiceProvider,
      Provider<ImageService> imageServiceProvider, Provider<ThreadRunner> threadRunnerProvider,
      Provider<TalviRenApplication> applicationProvider,
      Provider<QuoteSearchPresenter> quoteSearchPresenterProvider,
      Provider<LocationPresenter> locationPresenterProvider) {
    this.eventBusProvider = eventBusProvider;
    this.prefsProvider = prefsProvider;
    this.trackingServiceProvider = trackingServiceProvider;
    this.httpUtilServiceProvider = httpUtilServiceProvider;
    this.imageServiceProvider = imageServiceProvider;
    this.threadRunnerProvider = threadRunnerProvider;
    this.applicationProvider = applicationProvider;
    this.quoteSearchPresenterProvider = quoteSearchPresenterProvider;
    this.locationPresenterProvider = locationPresenterProvider;
  }

  /**
   * Returns the injector typed as the MembersInjector interface, taking arguments in the same
   * order as the constructor.
   */
  public static MembersInjector<MapPresenter> create(Provider<EventBus> eventBusProvider,
      Provider<Prefs> prefsProvider, Provider<TrackingService> trackingServiceProvider,
      Provider<HttpUtilService> httpUtilServiceProvider,
      Provider<ImageService> imageServiceProvider, Provider<ThreadRunner> threadRunnerProvider,
      Provider<TalviRenApplication> applicationProvider,
      Provider<QuoteSearchPresenter> quoteSearchPresenterProvider,
      Provider<LocationPresenter> locationPresenterProvider) {
    return new MapPresenter_MembersInjector(eventBusProvider, prefsProvider, trackingServiceProvider, httpUtilServiceProvider, imageServiceProvider, threadRunnerProvider, applicationProvider, quoteSearchPresenterProvider, locationPresenterProvider);
  }

  @Override
  public void injectMembers(MapPresenter instance) {
    // Providers are called in field declaration order, with one get() for each dependency.
    injectEventBus(instance, eventBusProvider.get());
    injectPrefs(instance, prefsProvider.get());
    injectTrackingService(instance, trackingServiceProvider.get());
    injectHttpUtilService(instance, httpUtilServiceProvider.get());
    injectImageService(instance, imageServiceProvider.get());
    injectThreadRunner(instance, threadRunnerProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectQuoteSearchPresenter(instance, quoteSearchPresenterProvider.get());
    injectLocationPresenter(instance, locationPresenterProvider.get());
  }

  /**
   * Plain assignment with no null check. Because it is static and takes the value directly,
   * injectMembers() and MapPresenter_Factory.get() can both use it.
   */
  public static void injectEventBus(MapPresenter instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectPrefs(MapPresenter instance, Prefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectTrackingService(MapPresenter instance,
      TrackingService trackingService) {
    instance.trackingService = trackingService;
  }

  public static void injectHttpUtilService(MapPresenter instance,
      HttpUtilService httpUtilService) {
    instance.httpUtilService = httpUtilService;
  }

  public static void injectImageService(MapPresenter instance, ImageService imageService) {
    instance.imageService = imageService;
  }

  public static void injectThreadRunner(MapPresenter instance, ThreadRunner threadRunner) {
    instance.threadRunner = threadRunner;
  }

  public static void injectApplication(MapPresenter instance, TalviRenApplication application) {
    instance.application = application;
  }

  public static void injectQuoteSearchPresenter(MapPresenter instance,
      QuoteSearchPresenter quoteSearchPresenter) {
    instance.quoteSearchPresenter = quoteSearchPresenter;
  }

  /**
   * Last of the nine setters. Adding another injected field needs a setter here, a line in
   * injectMembers(), and a line in MapPresenter_Factory.get(), or one of the two paths leaves it
   * unset.
   */
  public static void injectLocationPresenter(MapPresenter instance,
      LocationPresenter locationPresenter) {
    instance.locationPresenter = locationPresenter;
  }
}
