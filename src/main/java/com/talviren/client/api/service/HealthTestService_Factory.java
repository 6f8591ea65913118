/*
 * Builds HealthTestService objects. Each get() makes a new service, sets the two base endpoint
 * fields through the base injector and then writes healthApi directly, asking every provider once.
 */
package com.talviren.client.api.service;

import com.talviren.client.api.BaseServerEndpoint_MembersInjector;
import com.talviren.client.util.TalviRenApplication;
import com.talviren.client.util.ThreadRunner;
import com.talviren.clients.api.HealthApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a HealthTestService and fills the base endpoint fields, then the HealthApi.
 */
public final class HealthTestService_Factory implements Factory<HealthTestService> {
  private final Provider<TalviRenApplication> applicationProvider;

  private final Provider<ThreadRunner> threadRunnerProvider;

  private final Provider<HealthApi> healthApiProvider;

  /**
   * Only stores the providers; none is asked for a value until get() runs.
   */
  public HealthTestService_Factory(
      Provider<TalviRenApplication> applicationProvider,
      Provider<ThreadRunner> threadRunnerProvider,
      Provider<HealthApi> healthApiProvider) {
    this.applicationProvider = applicationProvider;
    this.threadRunnerProvider = threadRunnerProvider;
    this.healthApiProvider = healthApiProvider;
  }

  @Override
  public HealthTestService get() {
    // The fields stay null until the three writes below.
    HealthTestService instance = newInstance();
    // The base endpoint fields come before the service's own field.
    BaseServerEndpoint_MembersInjector.injectApplication(instance, applicationProvider.get());
    BaseServerEndpoint_MembersInjector.injectThreadRunner(instance, threadRunnerProvider.get());
    // The direct write works because healthApi is package-private and the factory is in the same
    // package; testServer reads this field when its task runs.
    instance.healthApi = healthApiProvider.get();
    return instance;
  }

  /**
   * Same as the constructor, with the arguments in the same order.
   */
  public static HealthTestService_Factory create(
      Provider<TalviRenApplication> applicationProvider,
      Provider<ThreadRunner> threadRunnerProvider,
      Provider<HealthApi> healthApiProvider) {
    return new HealthTestService_Factory(applicationProvider, threadRunnerProvider, healthApiProvider);
  }

  /**
   * A bare service with no fields set.
   */
  public static HealthTestService newInstance() {
    return new HealthTestService();
  }
}
