/*
 * Dagger factory that builds a LogService with its no-argument constructor and then field-injects
 * the EventBus through LogService_MembersInjector. Each get call creates a new instance and pulls
 * a fresh value from the EventBus provider.
 */
package com.talviren.common.util;

import com.talviren.common.util.event.EventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LogService_Factory implements Factory<LogService> {
  private final Provider<EventBus> eventBusProvider;

  public LogService_Factory(Provider<EventBus> eventBusProvider) {
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public LogService get() {
    LogService instance = newInstance();
    LogService_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    return instance;
  }

  public static LogService_Factory create(Provider<EventBus> eventBusProvider) {
    return new LogService_Factory(eventBusProvider);
  }

  public static LogService newInstance() {
    return new LogService();
  }
}
