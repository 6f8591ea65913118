/*
 * Builds a LocationPresenter in two stages: first constructor injection of the context, then field
 * injection of the event bus, preferences and tracking service. Each get call takes a fresh value
 * from every provider and returns a new instance. The static newInstance only runs the
 * constructor, so the three fields stay null until the members injector sets them.
 */
package com.talviren.client.util.location;

import android.content.Context;

import com.talviren.client.util.Prefs;
import com.talviren.client.util.TrackingService;
import com.talviren.common.util.event.EventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationPresenter_Factory implements Factory<LocationPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<Prefs> prefsProvider;

  private final Provider<TrackingService> trackingServiceProvider;

  public LocationPresenter_Factory(Provider<Context> contextProvider,
      Provider<EventBus> eventBusProvider, Provider<Prefs> prefsProvider,
      Provider<TrackingService> trackingServiceProvider) {
    this.contextProvider = contextProvider;
    this.eventBusProvider = eventBusProvider;
    this.prefsProvider = prefsProvider;
    this.trackingServiceProvider = trackingServiceProvider;
  }

  @Override
  public LocationPresenter get() {
    // The constructor runs before any field is injected. It can therefore rely only on the
    // context; the event bus, preferences and tracking service are still null while it runs.
    LocationPresenter instance = newInstance(contextProvider.get());
    LocationPresenter_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    LocationPresenter_MembersInjector.injectPrefs(instance, prefsProvider.get());
    LocationPresenter_MembersInjector.injectTrackingService(instance, trackingServiceProvider.get());
    return instance;
  }

  /**
   * Only wraps the four providers; none of them is called until get.
   */
  public static LocationPresenter_Factory create(Provider<Context> contextProvider,
      Provider<EventBus> eventBusProvider, Provider<Prefs> prefsProvider,
      Provider<TrackingService> trackingServiceProvider) {
    return new LocationPresenter_Factory(contextProvider, eventBusProvider, prefsProvider, trackingServiceProvider);
  }

  public static LocationPresenter newInstance(Context context) {
    return new LocationPresenter(context);
  }
}
