/*
 * Dagger members injector that assigns the EventBus field of an existing LogService. injectMembers
 * pulls the bus from its provider, and the static injectEventBus lets the factory set the field
 * directly. This works because the field is package-visible and this class is in the same package.
 */
package com.talviren.common.util;

import com.talviren.common.util.event.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LogService_MembersInjector implements MembersInjector<LogService> {
  private final Provider<EventBus> eventBusProvider;

  public LogService_MembersInjector(Provider<EventBus> eventBusProvider) {
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<LogService> create(Provider<EventBus> eventBusProvider) {
    return new LogService_MembersInjector(eventBusProvider);
  }

  @Override
  public void injectMembers(LogService instance) {
    injectEventBus(instance, eventBusProvider.get());
  }

  public static void injectEventBus(LogService instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
