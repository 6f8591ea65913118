/*
 * Builds PropertiesService objects. Every get() creates a new service through the package-private
 * constructor, fills the base endpoint's application and thread runner, then propertiesApi and
 * prefs, asking each of the four providers once. The own fields are written through the members
 * injector's static setters, so the factory and injectMembers leave a service in the same state.
 */
package com.talviren.client.api.service;

import com.talviren.client.api.BaseServerEndpoint_MembersInjector;
import com.talviren.client.util.Prefs;
import com.talviren.client.util.TalviRenApplication;
import com.talviren.client.util.ThreadRunner;
import com.talviren.clients.api.PropertiesApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a PropertiesService and fills the base endpoint fields, then its own fields.
 */
public final class PropertiesService_Factory implements Factory<PropertiesService> {
  private final Provider<TalviRenApplication> applicationProvider;

  private final Provider<ThreadRunner> threadRunnerProvider;

  private final Provider<PropertiesApi> propertiesApiProvider;

  private final Provider<Prefs> prefsProvider;

  /**
   * Only stores the providers; nothing is resolved until get().
   */
  public PropertiesService_Factory(
      Provider<TalviRenApplication> applicationProvider,
      Provider<ThreadRunner> threadRunnerProvider,
      Provider<PropertiesApi> propertiesApiProvider,
      Provider<Prefs> prefsProvider) {
    this.applicationProvider = applicationProvider;
    this.threadRunnerProvider = threadRunnerProvider;
    this.propertiesApiProvider = propertiesApiProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public PropertiesService get() {
    // The fields are null until the four injections below.
    PropertiesService instance = newInstance();
    BaseServerEndpoint_MembersInjector.injectApplication(instance, applicationProvider.get());
    BaseServerEndpoint_MembersInjector.injectThreadRunner(instance, threadRunnerProvider.get());
    // propertiesApi supplies the request in refreshProperties.
    PropertiesService_MembersInjector.injectPropertiesApi(instance, propertiesApiProvider.get());
    // Within the service, prefs is read only in the refreshProperties result callback, but it is
    // set here, before the service is returned.
    PropertiesService_MembersInjector.injectPrefs(instance, prefsProvider.get());
    return instance;
  }

  /**
   * Same as the constructor, with the arguments in the same order.
   */
  public static PropertiesService_Factory create(
      Provider<TalviRenApplication> applicationProvider,
      Provider<ThreadRunner> threadRunnerProvider,
      Provider<PropertiesApi> propertiesApiProvider,
      Provider<Prefs> prefsProvider) {
    return new PropertiesService_Factory(applicationProvider, threadRunnerProvider, propertiesApiProvider, prefsProvider);
  }

  /**
   * A bare service with no fields set, for callers that inject it themselves.
   */
  public static PropertiesService newInstance() {
    return new PropertiesService();
  }
}
