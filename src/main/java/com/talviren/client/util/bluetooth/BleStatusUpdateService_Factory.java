/*
 * Hands out BleStatusUpdateService objects from three stored providers. get() asks each provider
 * for a value and passes them to newInstance in the constructor's order: event bus, log persister,
 * application.
 */
package com.talviren.client.util.bluetooth;

import com.talviren.client.util.TalviRenApplication;
import com.talviren.common.util.event.EventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a BleStatusUpdateService through its constructor, which registers the event listeners.
 */
public final class BleStatusUpdateService_Factory implements Factory<BleStatusUpdateService> {
  private final Provider<EventBus> eventBusProvider;

  private final Provider<BleLogPersister> bleLogPersisterProvider;

  private final Provider<TalviRenApplication> applicationProvider;

  public BleStatusUpdateService_Factory(
      Provider<EventBus> eventBusProvider,
      Provider<BleLogPersister> bleLogPersisterProvider,
      Provider<TalviRenApplication> applicationProvider) {
    this.eventBusProvider = eventBusProvider;
    this.bleLogPersisterProvider = bleLogPersisterProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Each call creates a new service, and each new service adds its own full set of listeners to
   * the bus it gets. Every extra call therefore makes the same events handled once more.
   */
  @Override
  public BleStatusUpdateService get() {
    return newInstance(eventBusProvider.get(), bleLogPersisterProvider.get(), applicationProvider.get());
  }

  public static BleStatusUpdateService_Factory create(
      Provider<EventBus> eventBusProvider,
      Provider<BleLogPersister> bleLogPersisterProvider,
      Provider<TalviRenApplication> applicationProvider) {
    return new BleStatusUpdateService_Factory(eventBusProvider, bleLogPersisterProvider, applicationProvider);
  }

  /**
   * Callable directly when the dependencies are already at hand; the listeners are registered here
   * too.
   */
  public static BleStatusUpdateService newInstance(EventBus eventBus, BleLogPersister bleLogPersister,
      TalviRenApplication application) {
    return new BleStatusUpdateService(eventBus, bleLogPersister, application);
  }
}
