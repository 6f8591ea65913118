/*
 * Sets HistoryAdapter's two injected fields, navigateToSpotService and eventBus, from providers
 * stored by the constructor or by create. Nothing is resolved until injectMembers calls each
 * provider's get() once and passes the values to the static setters, which can also be called
 * directly with ready objects.
 */
package com.talviren.client.activity.main;

import com.talviren.client.util.location.NavigateToSpotService;
import com.talviren.common.util.event.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HistoryAdapter_MembersInjector implements MembersInjector<HistoryAdapter> {
  private final Provider<NavigateToSpotService> navigateToSpotServiceProvider;

  private final Provider<EventBus> eventBusProvider;

  public HistoryAdapter_MembersInjector(
      Provider<NavigateToSpotService> navigateToSpotServiceProvider,
      Provider<EventBus> eventBusProvider) {
    this.navigateToSpotServiceProvider = navigateToSpotServiceProvider;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<HistoryAdapter> create(
      Provider<NavigateToSpotService> navigateToSpotServiceProvider,
      Provider<EventBus> eventBusProvider) {
    return new HistoryAdapter_MembersInjector(navigateToSpotServiceProvider, eventBusProvider);
  }

  /**
   * Until this runs on an adapter, both fields stay null, because HistoryAdapter's constructor
   * does not set them.
   */
  @Override
  public void injectMembers(HistoryAdapter instance) {
    injectNavigateToSpotService(instance, navigateToSpotServiceProvider.get());
    injectEventBus(instance, eventBusProvider.get());
  }

  public static void injectNavigateToSpotService(
      HistoryAdapter instance, NavigateToSpotService navigateToSpotService) {
    instance.navigateToSpotService = navigateToSpotService;
  }

  public static void injectEventBus(HistoryAdapter instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
