/*
 * Builds a MapPresenter for Dagger. get() first constructs it from a Context, then sets nine more
 * dependencies through the static setters of MapPresenter_MembersInjector. Each dependency is held
 * as a Provider, so every call to get() asks each provider again and returns a new MapPresenter.
 * Whether those dependencies are shared between presenters depends only on how the providers are
 * scoped. create() builds the factory, while newInstance() builds a bare presenter without the
 * injection step.
 */
package com.talviren.client.mvp.map;

import android.content.Context;

import com.talviren.client.mvp.main.search.QuoteSearchPresenter;
import com.talviren.client.util.HttpUtilService;
import com.talviren.client.util.ImageService;
import com.talviren.client.util.TalviRenApplication;
import com.talviren.client.util.Prefs;
import com.talviren.client.util.ThreadRunner;
import com.talviren.client.util.TrackingService;
import com.talviren.client.util.location.LocationPresenter;
import com.talviren.common.util.event.EventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MapPresenter_Factory implements Factory<MapPresenter> {
  /**
   * Context is the only dependency passed to the MapPresenter constructor; the other nine
   * providers are used for field injection after construction.
   */
  private final Provider<Context> contextProvider;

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
   * Only stores the ten providers and calls none of them, so no dependency is created until get()
   * runs.
   */
  public MapPresenter_Factory(Provider<Context> contextProvider,
      Provider<EventBus> eventBusProvider, Provider<Prefs> prefsProvider,
      Provider<TrackingService> trackingServiceProvider,
      Provider<HttpUtilService> httpUtilServiceProvider,
      Provider<ImageService> imageServiceProvider, Provider<ThreadRunner> threadRunnerProvider,
      Provider<TalviRenApplication> applicationProvider,
      Provider<QuoteSearchPresenter> quoteSearchPresenterProvider,
      Provider<LocationPresenter> locationPresenterProvider) {
    this.contextProvider = contextProvider;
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

  @Override
  public MapPresenter get() {
    // The presenter must exist before the setters can write into it, so its constructor cannot
    // rely on any injected field; none is set until the lines below run.
    MapPresenter instance = newInstance(contextProvider.get());
    // Each provider is called exactly once per get(), in this order, and its result is assigned as
    // is.
    MapPresenter_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    MapPresenter_MembersInjector.injectPrefs(instance, prefsProvider.get());
    MapPresenter_MembersInjector.injectTrackingService(instance, trackingServiceProvider.get());
    MapPresenter_MembersInjector.injectHttpUtilService(instance, httpUtilServiceProvider.get());
    MapPresenter_MembersInjector.injectImageService(instance, imageServiceProvider.get());
    MapPresenter_MembersInjector.injectThreadRunner(instance, threadRunnerProvider.get());
    MapPresenter_MembersInjector.injectApplication(instance, applicationProvider.get());
    MapPresenter_MembersInjector.injectQuoteSearchPresenter(instance, quoteSearchPresenterProvider.get());
    MapPresenter_MembersInjector.injectLocationPresenter(instance, locationPresenterProvider.get());
    // A null from any provider ends up stored in the presenter, since the setters only assign and
    // do not check.
    return instance;
  }

  /**
   * Static wrapper over the constructor that keeps the same argument order.
   */
  public static MapPresenter_Factory create(Provider<Context> contextProvider,
      Provider<EventBus> eventBusProvider, Provider<Prefs> prefsProvider,
      Provider<TrackingService> trackingServiceProvider,
      Provider<HttpUtilService> httpUtilServiceProvider,
      Provider<ImageService> imageServiceProvider, Provider<ThreadRunner> threadRunnerProvider,
      Provider<TalviRenApplication> applicationProvider,
      Provider<QuoteSearchPresenter> quoteSearchPresenterProvider,
      Provider<LocationPresenter> locationPresenterProvider) {
    return new MapPresenter_Factory(contextProvider, eventBusProvider, prefsProvider, trackingServiceProvider, httpUtilServiceProvider, imageServiceProvider, threadRunnerProvider, applicationProvider, quoteSearchPresenterProvider, locationPresenterProvider);
  }

  /**
   * Builds a presenter from the Context alone; its injected fields stay unset unless the caller
   * runs the members injector or the setters afterwards.
   */
  public static MapPresenter newInstance(Context context) {
    return new MapPresenter(context);
  }
}
