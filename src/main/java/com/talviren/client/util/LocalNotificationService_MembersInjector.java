/*
 * Fills the three dependency fields of an existing LocalNotificationService. injectMembers asks
 * each stored provider for a value and passes it to the matching static setter. The factory calls
 * the same setters, so both paths set context, crash handling service and image service in that
 * order.
 */
package com.talviren.client.util;

import android.content.Context;

import com.talviren.common.util.CrashHandlingService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocalNotificationService_MembersInjector implements MembersInjector<LocalNotificationService> {
  private final Provider<Context> contextProvider;

  private final Provider<CrashHandlingService> crashHandlingServiceProvider;

  private final Provider<ImageService> imageServiceProvider;

  public LocalNotificationService_MembersInjector(Provider<Context> contextProvider,
      Provider<CrashHandlingService> crashHandlingServiceProvider,
      Provider<ImageService> imageServiceProvider) {
    this.contextProvider = contextProvider;
    this.crashHandlingServiceProvider = crashHandlingServiceProvider;
    this.imageServiceProvider = imageServiceProvider;
  }

  /**
   * Wraps the providers without calling them; values are resolved only in injectMembers.
   */
  public static MembersInjector<LocalNotificationService> create(
      Provider<Context> contextProvider,
      Provider<CrashHandlingService> crashHandlingServiceProvider,
      Provider<ImageService> imageServiceProvider) {
    return new LocalNotificationService_MembersInjector(contextProvider, crashHandlingServiceProvider, imageServiceProvider);
  }

  @Override
  public void injectMembers(LocalNotificationService instance) {
    // Every call queries each provider again, so injecting the same object a second time may swap
    // in different dependencies.
    injectContext(instance, contextProvider.get());
    injectCrashHandlingService(instance, crashHandlingServiceProvider.get());
    injectImageService(instance, imageServiceProvider.get());
  }

  /**
   * Assigns the field directly with no check; the notification methods read context on each call,
   * so a null here surfaces only when one of them runs.
   */
  public static void injectContext(LocalNotificationService instance, Context context) {
    instance.context = context;
  }

  public static void injectCrashHandlingService(LocalNotificationService instance,
      CrashHandlingService crashHandlingService) {
    instance.crashHandlingService = crashHandlingService;
  }

  public static void injectImageService(LocalNotificationService instance,
      ImageService imageService) {
    instance.imageService = imageService;
  }
}
