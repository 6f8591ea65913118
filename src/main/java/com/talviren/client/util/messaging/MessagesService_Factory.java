/*
 * Creates MessagesService instances for dependency injection. get asks the EventBus provider for a
 * bus on each call and passes it to newInstance. The factory itself keeps no instance, so
 * single-instance behaviour depends on the injector honouring @Singleton.
 */
package com.talviren.client.util.messaging;

import com.talviren.common.util.event.EventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessagesService_Factory implements Factory<MessagesService> {
  private final Provider<EventBus> eventBusProvider;

  public MessagesService_Factory(Provider<EventBus> eventBusProvider) {
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public MessagesService get() {
    return newInstance(eventBusProvider.get());
  }

  public static MessagesService_Factory create(Provider<EventBus> eventBusProvider) {
    return new MessagesService_Factory(eventBusProvider);
  }

  public static MessagesService newInstance(EventBus eventBus) {
    return new MessagesService(eventBus);
  }
}
