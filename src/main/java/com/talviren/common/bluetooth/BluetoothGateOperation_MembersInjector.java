/*
 * Sets the four injected fields of an existing BluetoothGateOperation: application, context,
 * logService and eventBus. Each injectMembers call takes one fresh value from each provider, so
 * scoping outside this class decides whether instances are shared. The static setters write the
 * package-private fields directly and can be used without an injector instance.
 */
package com.talviren.common.bluetooth;

import android.content.Context;

import com.talviren.common.activity.BaseApplication;
import com.talviren.common.util.LogService;
import com.talviren.common.util.event.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BluetoothGateOperation_MembersInjector implements MembersInjector<BluetoothGateOperation> {
  /**
   * Each provider is queried only when injectMembers runs, not at construction.
   */
  private final Provider<BaseApplication> applicationProvider;
  private final Provider<Context> contextProvider;
  private final Provider<LogService> logServiceProvider;
  private final Provider<EventBus> eventBusProvider;

  public BluetoothGateOperation_MembersInjector(
      Provider<BaseApplication> applicationProvider,
      Provider<Context> contextProvider,
      Provider<LogService> logServiceProvider,
      Provider<EventBus> eventBusProvider) {
    this.applicationProvider = applicationProvider;
    this.contextProvider = contextProvider;
    this.logServiceProvider = logServiceProvider;
    this.eventBusProvider = eventBusProvider;
  }

  /**
   * Same as the constructor; it gives callers a static entry point.
   */
  public static MembersInjector<BluetoothGateOperation> create(
      Provider<BaseApplication> applicationProvider,
      Provider<Context> contextProvider,
      Provider<LogService> logServiceProvider,
      Provider<EventBus> eventBusProvider) {
    return new BluetoothGateOperation_MembersInjector(
        applicationProvider, contextProvider, logServiceProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(BluetoothGateOperation instance) {
    injectApplication(instance, applicationProvider.get());
    injectContext(instance, contextProvider.get());
    injectLogService(instance, logServiceProvider.get());
    injectEventBus(instance, eventBusProvider.get());
  }

  /**
   * Writes the field directly, which is possible because this class is in the same package.
   */
  public static void injectApplication(
      BluetoothGateOperation instance, BaseApplication application) {
    instance.application = application;
  }

  public static void injectContext(BluetoothGateOperation instance, Context context) {
    instance.context = context;
  }

  public static void injectLogService(BluetoothGateOperation instance, LogService logService) {
    instance.logService = logService;
  }

  public static void injectEventBus(BluetoothGateOperation instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
