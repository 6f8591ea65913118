/*
 * Builds a ZoneService on each get(). It constructs the object with a Context and then sets the
 * two base-class fields and zoneApi through the static setters of the two members injectors.
 * Nothing is cached, so each call returns a new instance with its own location listener.
 */
package com.talviren.client.api.service;

import android.content.Context;

import com.talviren.client.api.BaseServerEndpoint_MembersInjector;
import com.talviren.client.util.TalviRenApplication;
import com.talviren.client.util.ThreadRunner;
import com.talviren.clients.api.ZoneApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ZoneService_Factory implements Factory<ZoneService> {
  /**
   * Typed as plain Context, unlike applicationProvider, which supplies a TalviRenApplication for
   * the base class.
   */
  private final Provider<Context> contextProvider;

  private final Provider<TalviRenApplication> applicationProvider;

  private final Provider<ThreadRunner> threadRunnerProvider;

  private final Provider<ZoneApi> zoneApiProvider;

  public ZoneService_Factory(
      Provider<Context> contextProvider,
      Provider<TalviRenApplication> applicationProvider,
      Provider<ThreadRunner> threadRunnerProvider,
      Provider<ZoneApi> zoneApiProvider) {
    this.contextProvider = contextProvider;
    this.applicationProvider = applicationProvider;
    this.threadRunnerProvider = threadRunnerProvider;
    this.zoneApiProvider = zoneApiProvider;
  }

  @Override
  public ZoneService get() {
    // zoneApi is set only after the constructor returns, so it is still null while the constructor
    // wires up the location helper.
    ZoneService instance = newInstance(contextProvider.get());
    BaseServerEndpoint_MembersInjector.injectApplication(instance, applicationProvider.get());
    BaseServerEndpoint_MembersInjector.injectThreadRunner(instance, threadRunnerProvider.get());
    ZoneService_MembersInjector.injectZoneApi(instance, zoneApiProvider.get());
    return instance;
  }

  public static ZoneService_Factory create(
      Provider<Context> contextProvider,
      Provider<TalviRenApplication> applicationProvider,
      Provider<ThreadRunner> threadRunnerProvider,
      Provider<ZoneApi> zoneApiProvider) {
    // Forwards the four providers in constructor order.
    return new ZoneService_Factory(
        contextProvider, applicationProvider, threadRunnerProvider, zoneApiProvider);
  }

  /**
   * Only runs the constructor, leaving zoneApi and the base-class fields unset.
   */
  public static ZoneService newInstance(Context applicationContext) {
    return new ZoneService(applicationContext);
  }
}
