/*
 * Builds LocalNotificationService objects. The factory keeps one provider per dependency, and each
 * get() creates the object through its no-argument constructor. It then sets context, crash
 * handling service and image service through LocalNotificationService_MembersInjector's static
 * setters.
 */
package com.talviren.client.util;

import android.content.Context;

import com.talviren.common.util.CrashHandlingService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalNotificationService_Factory implements Factory<LocalNotificationService> {
  private final Provider<Context> contextProvider;

  private final Provider<CrashHandlingService> crashHandlingServiceProvider;

  private final Provider<ImageService> imageServiceProvider;

  public LocalNotificationService_Factory(Provider<Context> contextProvider,
      Provider<CrashHandlingService> crashHandlingServiceProvider,
      Provider<ImageService> imageServiceProvider) {
    this.contextProvider = contextProvider;
    this.crashHandlingServiceProvider = crashHandlingServiceProvider;
    this.imageServiceProvider = imageServiceProvider;
  }

  @Override
  public LocalNotificationService get() {
    // Each get() builds a new object and queries every provider again; the fields are unset only
    // between construction and the three setter calls below.
    LocalNotificationService instance = newInstance();
    LocalNotificationService_MembersInjector.injectContext(instance, contextProvider.get());
    LocalNotificationService_MembersInjector.injectCrashHandlingService(instance, crashHandlingServiceProvider.get());
    LocalNotificationService_MembersInjector.injectImageService(instance, imageServiceProvider.get());
    return instance;
  }

  /**
   * Only stores the three providers; none of them is called until get() runs.
   */
  public static LocalNotificationService_Factory create(Provider<Context> contextProvider,
      Provider<CrashHandlingService> crashHandlingServiceProvider,
      Provider<ImageService> imageServiceProvider) {
    return new LocalNotificationService_Factory(contextProvider, crashHandlingServiceProvider, imageServiceProvider);
  }

  /**
   * Returns an object whose three dependency fields this code leaves unset, so it must be injected
   * before its notification methods use context.
   */
  public static LocalNotificationService newInstance() {
    return new LocalNotificationService();
  }
}
