/*
 * Sets the three field-injected dependencies of an existing ZoneService: the base-class
 * application and threadRunner through BaseServerEndpoint_MembersInjector, then zoneApi.
 * ZoneService_Factory.get reuses the same static injectZoneApi setter, so both paths write the
 * same field.
 */
package com.talviren.client.api.service;

import com.talviren.client.api.BaseServerEndpoint_MembersInjector;
import com.talviren.client.util.TalviRenApplication;
import com.talviren.client.util.ThreadRunner;
import com.talviren.clients.api.ZoneApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ZoneService_MembersInjector implements MembersInjector<ZoneService> {
  private final Provider<TalviRenApplication> applicationProvider;

  private final Provider<ThreadRunner> threadRunnerProvider;

  private final Provider<ZoneApi> zoneApiProvider;

  public ZoneService_MembersInjector(
      Provider<TalviRenApplication> applicationProvider,
      Provider<ThreadRunner> threadRunnerProvider,
      Provider<ZoneApi> zoneApiProvider) {
    this.applicationProvider = applicationProvider;
    this.threadRunnerProvider = threadRunnerProvider;
    this.zoneApiProvider = zoneApiProvider;
  }

  public static MembersInjector<ZoneService> create(
      Provider<TalviRenApplication> applicationProvider,
      Provider<ThreadRunner> threadRunnerProvider,
      Provider<ZoneApi> zoneApiProvider) {
    return new ZoneService_MembersInjector(
        applicationProvider, threadRunnerProvider, zoneApiProvider);
  }

  @Override
  public void injectMembers(ZoneService instance) {
    // Base-class fields first, then zoneApi; each injectMembers call fetches all three providers
    // again and overwrites the fields.
    BaseServerEndpoint_MembersInjector.injectApplication(instance, applicationProvider.get());
    BaseServerEndpoint_MembersInjector.injectThreadRunner(instance, threadRunnerProvider.get());
    injectZoneApi(instance, zoneApiProvider.get());
  }

  /**
   * Writes the package-visible zoneApi field directly with no null check.
   */
  public static void injectZoneApi(ZoneService instance, ZoneApi zoneApi) {
    instance.zoneApi = zoneApi;
  }
}
