/*
 * Fills a GcmNotificationService that already exists. injectMembers asks each provider once and
 * writes the base endpoint fields, then notificationApi, overwriting any earlier values. The
 * static injectNotificationApi is also used by the factory, so a service built either way ends up
 * with the same field values.
 */
package com.talviren.client.api.service;

import com.talviren.client.api.BaseServerEndpoint_MembersInjector;
import com.talviren.client.util.TalviRenApplication;
import com.talviren.client.util.ThreadRunner;
import com.talviren.clients.api.NotificationApi;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of a GcmNotificationService that is already built.
 */
public final class GcmNotificationService_MembersInjector implements MembersInjector<GcmNotificationService> {
  private final Provider<TalviRenApplication> applicationProvider;

  private final Provider<ThreadRunner> threadRunnerProvider;

  private final Provider<NotificationApi> notificationApiProvider;

  /**
   * Only stores the providers; nothing is resolved before injectMembers.
   */
  public GcmNotificationService_MembersInjector(
      Provider<TalviRenApplication> applicationProvider,
      Provider<ThreadRunner> threadRunnerProvider,
      Provider<NotificationApi> notificationApiProvider) {
    this.applicationProvider = applicationProvider;
    this.threadRunnerProvider = threadRunnerProvider;
    this.notificationApiProvider = notificationApiProvider;
  }

  /**
   * Returns the injector typed as the MembersInjector interface, with the providers in constructor
   * order.
   */
  public static MembersInjector<GcmNotificationService> create(
      Provider<TalviRenApplication> applicationProvider,
      Provider<ThreadRunner> threadRunnerProvider,
      Provider<NotificationApi> notificationApiProvider) {
    return new GcmNotificationService_MembersInjector(applicationProvider, threadRunnerProvider, notificationApiProvider);
  }

  @Override
  public void injectMembers(GcmNotificationService instance) {
    // The base fields come first, through the base class injector.
    BaseServerEndpoint_MembersInjector.injectApplication(instance, applicationProvider.get());
    BaseServerEndpoint_MembersInjector.injectThreadRunner(instance, threadRunnerProvider.get());
    injectNotificationApi(instance, notificationApiProvider.get());
  }

  /**
   * Writes the package-private field directly, so this class has to stay in the service's package;
   * a null is stored without a check.
   */
  public static void injectNotificationApi(GcmNotificationService instance, NotificationApi notificationApi) {
    instance.notificationApi = notificationApi;
  }
}
