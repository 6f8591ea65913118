/*
 * Builds ConnectionStateService instances from one Provider per constructor dependency. The static
 * create method wraps the constructor. Each get call resolves every provider and passes the
 * results to newInstance, which calls the service constructor directly. newInstance can also be
 * called directly by code that already holds the dependencies.
 */
package com.talviren.client.mvp.main.connection;

import android.content.Context;

import com.talviren.client.api.service.HealthTestService;
import com.talviren.client.util.HttpUtilService;
import com.talviren.client.util.messaging.MessagesService;
import com.talviren.common.util.event.EventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConnectionStateService_Factory implements Factory<ConnectionStateService> {
  /**
   * The providers are stored unresolved, so nothing is fetched until get is called.
   */
  private final Provider<Context> contextProvider;
  private final Provider<MessagesService> messagesServiceProvider;
  private final Provider<HttpUtilService> httpUtilServiceProvider;
  private final Provider<HealthTestService> healthTestServiceProvider;
  private final Provider<EventBus> eventBusProvider;

  public ConnectionStateService_Factory(Provider<Context> contextProvider,
      Provider<MessagesService> messagesServiceProvider,
      Provider<HttpUtilService> httpUtilServiceProvider,
      Provider<HealthTestService> healthTestServiceProvider,
      Provider<EventBus> eventBusProvider) {
    this.contextProvider = contextProvider;
    this.messagesServiceProvider = messagesServiceProvider;
    this.httpUtilServiceProvider = httpUtilServiceProvider;
    this.healthTestServiceProvider = healthTestServiceProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public ConnectionStateService get() {
    // The argument order must match the service constructor: context, messages, HTTP utility,
    // health test, event bus. Because that constructor runs a connection check, each call here
    // starts one.
    return newInstance(contextProvider.get(), messagesServiceProvider.get(),
        httpUtilServiceProvider.get(), healthTestServiceProvider.get(), eventBusProvider.get());
  }

  public static ConnectionStateService_Factory create(Provider<Context> contextProvider,
      Provider<MessagesService> messagesServiceProvider,
      Provider<HttpUtilService> httpUtilServiceProvider,
      Provider<HealthTestService> healthTestServiceProvider,
      Provider<EventBus> eventBusProvider) {
    // Works the same as the constructor, but gives callers a static entry point.
    return new ConnectionStateService_Factory(contextProvider, messagesServiceProvider,
        httpUtilServiceProvider, healthTestServiceProvider, eventBusProvider);
  }

  public static ConnectionStateService newInstance(Context context,
      MessagesService messagesService, HttpUtilService httpUtilService,
      HealthTestService healthTestService, EventBus eventBus) {
    // Skips the providers and uses dependencies that are already resolved.
    return new ConnectionStateService(context, messagesService, httpUtilService, healthTestService, eventBus);
  }
}
