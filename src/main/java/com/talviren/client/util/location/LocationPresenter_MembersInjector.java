/*
 * Sets the three @Inject fields of a LocationPresenter from providers. The static inject methods
 * each write one field, and LocationPresenter_Factory also calls them right after construction.
 * injectMembers takes a fresh value from each provider on every call and overwrites whatever the
 * field held before.
 */
package com.talviren.client.util.location;

import com.talviren.client.util.Prefs;
import com.talviren.client.util.TrackingService;
import com.talviren.common.util.event.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocationPresenter_MembersInjector implements MembersInjector<LocationPresenter> {
  private final Provider<EventBus> eventBusProvider;

  private final Provider<Prefs> prefsProvider;

  private final Provider<TrackingService> trackingServiceProvider;

  public LocationPresenter_MembersInjector(Provider<EventBus> eventBusProvider,
      Provider<Prefs> prefsProvider, Provider<TrackingService> trackingServiceProvider) {
    this.eventBusProvider = eventBusProvider;
    this.prefsProvider = prefsProvider;
    this.trackingServiceProvider = trackingServiceProvider;
  }

  public static MembersInjector<LocationPresenter> create(Provider<EventBus> eventBusProvider,
      Provider<Prefs> prefsProvider, Provider<TrackingService> trackingServiceProvider) {
    return new LocationPresenter_MembersInjector(eventBusProvider, prefsProvider, trackingServiceProvider);
  }

  @Override
  public void injectMembers(LocationPresenter instance) {
    // None of these setters reads another field, so their order has no effect.
    injectEventBus(instance, eventBusProvider.get());
    injectPrefs(instance, prefsProvider.get());
    injectTrackingService(instance, trackingServiceProvider.get());
  }

  public static void injectEventBus(LocationPresenter instance, EventBus eventBus) {
    // Writes the package-private field directly, which requires this class to share the
    // presenter's package.
    instance.eventBus = eventBus;
  }

  public static void injectPrefs(LocationPresenter instance, Prefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectTrackingService(LocationPresenter instance,
      TrackingService trackingService) {
    instance.trackingService = trackingService;
  }
}
