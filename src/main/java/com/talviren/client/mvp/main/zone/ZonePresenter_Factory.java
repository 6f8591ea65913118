/*
 * Holds one Provider per constructor argument of ZonePresenter and resolves them only inside
 * get(), passing the values on to newInstance. newInstance is the one place that calls the
 * constructor, so get() and direct callers build the presenter the same way.
 */
package com.talviren.client.mvp.main.zone;

import com.talviren.client.api.service.ZoneService;
import com.talviren.client.util.TalviRenApplication;
import com.talviren.client.util.TrackingService;
import com.talviren.client.util.location.LocationPresenter;
import com.talviren.common.util.event.EventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory: each get() builds a new presenter from the five providers; singleton scoping is
 * applied by the component.
 */
public final class ZonePresenter_Factory implements Factory<ZonePresenter> {
  /**
   * Kept as providers so each value comes from its own binding at get() time rather than when the
   * factory is made.
   */
  private final Provider<ZoneService> zoneServiceProvider;
  private final Provider<TalviRenApplication> applicationProvider;
  private final Provider<EventBus> eventBusProvider;
  private final Provider<LocationPresenter> locationPresenterProvider;
  private final Provider<TrackingService> trackingServiceProvider;

  public ZonePresenter_Factory(Provider<ZoneService> zoneServiceProvider,
      Provider<TalviRenApplication> applicationProvider, Provider<EventBus> eventBusProvider,
      Provider<LocationPresenter> locationPresenterProvider,
      Provider<TrackingService> trackingServiceProvider) {
    this.zoneServiceProvider = zoneServiceProvider;
    this.applicationProvider = applicationProvider;
    this.eventBusProvider = eventBusProvider;
    this.locationPresenterProvider = locationPresenterProvider;
    this.trackingServiceProvider = trackingServiceProvider;
  }

  @Override
  public ZonePresenter get() {
    // Each provider is asked once per call, in the constructor's parameter order.
    return newInstance(zoneServiceProvider.get(), applicationProvider.get(), eventBusProvider.get(),
        locationPresenterProvider.get(), trackingServiceProvider.get());
  }

  /**
   * Static counterpart of the constructor; it stores the providers and resolves none.
   */
  public static ZonePresenter_Factory create(Provider<ZoneService> zoneServiceProvider,
      Provider<TalviRenApplication> applicationProvider, Provider<EventBus> eventBusProvider,
      Provider<LocationPresenter> locationPresenterProvider,
      Provider<TrackingService> trackingServiceProvider) {
    return new ZonePresenter_Factory(zoneServiceProvider, applicationProvider, eventBusProvider,
        locationPresenterProvider, trackingServiceProvider);
  }

  /**
   * Bypasses the providers and builds the presenter from ready objects.
   */
  public static ZonePresenter newInstance(ZoneService zoneService, TalviRenApplication application,
      EventBus eventBus, LocationPresenter locationPresenter, TrackingService trackingService) {
    return new ZonePresenter(zoneService, application, eventBus, locationPresenter, trackingService);
  }
}
