/*
 * Dagger MembersInjector that sets BaseServerEndpoint's package-visible application and
 * threadRunner fields from their Providers. create builds the injector. injectMembers asks each
 * Provider for a value, application first and then threadRunner. The static inject methods let
 * each field be set on its own. Injection must happen before an endpoint's call methods run,
 * because both fields are used there.
 */
package com.talviren.client.api;

import com.talviren.client.util.TalviRenApplication;
import com.talviren.client.util.ThreadRunner;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseServerEndpoint_MembersInjector implements MembersInjector<BaseServerEndpoint> {
  private final Provider<TalviRenApplication> applicationProvider;

  private final Provider<ThreadRunner> threadRunnerProvider;

  public BaseServerEndpoint_MembersInjector(Provider<TalviRenApplication> applicationProvider,
      Provider<ThreadRunner> threadRunnerProvider) {
    this.applicationProvider = applicationProvider;
    this.threadRunnerProvider = threadRunnerProvider;
  }

  public static MembersInjector<BaseServerEndpoint> create(
      Provider<TalviRenApplication> applicationProvider,
      Provider<ThreadRunner> threadRunnerProvider) {
    return new BaseServerEndpoint_MembersInjector(applicationProvider, threadRunnerProvider);
  }

  @Override
  public void injectMembers(BaseServerEndpoint instance) {
    injectApplication(instance, applicationProvider.get());
    injectThreadRunner(instance, threadRunnerProvider.get());
  }

  public static void injectApplication(BaseServerEndpoint instance,
      TalviRenApplication application) {
    // Writes the field directly, which works because this class is in the same package as
    // BaseServerEndpoint.
    instance.application = application;
  }

  public static void injectThreadRunner(BaseServerEndpoint instance, ThreadRunner threadRunner) {
    instance.threadRunner = threadRunner;
  }
}
