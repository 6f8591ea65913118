/*
 * Sets context, application and logService on a GateAdmin from one provider value each per
 * injectMembers call, in that order. The injected context replaces the one the constructor stored,
 * but the GattHelper the constructor built keeps the context it was given. The static setters
 * write the package-private fields directly and can be used without an injector instance.
 */
package com.talviren.common.bluetooth;

import android.content.Context;

import com.talviren.common.activity.BaseApplication;
import com.talviren.common.util.LogService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets context, application and logService on an existing GateAdmin. This runs after the
 * constructor, so the constructor is handed its context itself.
 */
public final class GateAdmin_MembersInjector implements MembersInjector<GateAdmin> {
  private final Provider<Context> contextProvider;
  private final Provider<BaseApplication> applicationProvider;
  private final Provider<LogService> logServiceProvider;

  public GateAdmin_MembersInjector(
      Provider<Context> contextProvider,
      Provider<BaseApplication> applicationProvider,
      Provider<LogService> logServiceProvider) {
    this.contextProvider = contextProvider;
    this.applicationProvider = applicationProvider;
    this.logServiceProvider = logServiceProvider;
  }

  public static MembersInjector<GateAdmin> create(
      Provider<Context> contextProvider,
      Provider<BaseApplication> applicationProvider,
      Provider<LogService> logServiceProvider) {
    return new GateAdmin_MembersInjector(
        contextProvider, applicationProvider, logServiceProvider);
  }

  @Override
  public void injectMembers(GateAdmin instance) {
    injectContext(instance, contextProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectLogService(instance, logServiceProvider.get());
  }

  /**
   * Changes only GateAdmin's own field; the existing GattHelper is not affected.
   */
  public static void injectContext(GateAdmin instance, Context context) {
    instance.context = context;
  }

  public static void injectApplication(GateAdmin instance, BaseApplication application) {
    instance.application = application;
  }

  public static void injectLogService(GateAdmin instance, LogService logService) {
    instance.logService = logService;
  }
}
