/*
 * Builds GcmNotificationService objects. Three providers are kept, and every get() builds a new
 * service through the package-private constructor, then fills the application and thread runner on
 * the base endpoint before the NotificationApi field. Each provider is asked once per get().
 */
package com.talviren.client.api.service;

import com.talviren.client.api.BaseServerEndpoint_MembersInjector;
import com.talviren.client.util.TalviRenApplication;
import com.talviren.client.util.ThreadRunner;
import com.talviren.clients.api.NotificationApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a GcmNotificationService and fills the base endpoint fields, then the NotificationApi.
 */
public final class GcmNotificationService_Factory implements Factory<GcmNotificationService> {
  private final Provider<TalviRenApplication> applicationProvider;

  private final Provider<ThreadRunner> threadRunnerProvider;

  private final Provider<NotificationApi> notificationApiProvider;

  /**
   * Only stores the providers; none is asked for a value until get() runs.
   */
  public GcmNotificationService_Factory(
      Provider<TalviRenApplication> applicationProvider,
      Provider<ThreadRunner> threadRunnerProvider,
      Provider<NotificationApi> notificationApiProvider) {
    this.applicationProvider = applicationProvider;
    this.threadRunnerProvider = threadRunnerProvider;
    this.notificationApiProvider = notificationApiProvider;
  }

  @Override
  public GcmNotificationService get() {
    // The new service has null fields until the injections below run; read uses notificationApi.
    GcmNotificationService instance = newInstance();
    // The base endpoint fields are set first, through the base class injector.
    BaseServerEndpoint_MembersInjector.injectApplication(instance, applicationProvider.get());
    BaseServerEndpoint_MembersInjector.injectThreadRunner(instance, threadRunnerProvider.get());
    // Uses the members injector's static setter, so the factory and injectMembers write the field
    // in the same way.
    GcmNotificationService_MembersInjector.injectNotificationApi(instance, notificationApiProvider.get());
    return instance;
  }

  /**
   * Same as the constructor, with the arguments in the same order.
   */
  public static GcmNotificationService_Factory create(
      Provider<TalviRenApplication> applicationProvider,
      Provider<ThreadRunner> threadRunnerProvider,
      Provider<NotificationApi> notificationApiProvider) {
    return new GcmNotificationService_Factory(applicationProvider, threadRunnerProvider, notificationApiProvider);
  }

  /**
   * Gives a bare service with no fields set, for callers that inject it themselves.
   */
  public static GcmNotificationService newInstance() {
    return new GcmNotificationService();
  }
}
