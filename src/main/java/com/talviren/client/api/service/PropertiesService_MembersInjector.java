/*
 * Fills a PropertiesService that already exists. injectMembers asks each of the four providers
 * once and writes the base endpoint fields first, then propertiesApi and prefs, replacing any
 * earlier values. The static setters are shared with the factory, so a service built either way
 * gets its fields through the same code.
 */
package com.talviren.client.api.service;

import com.talviren.client.api.BaseServerEndpoint_MembersInjector;
import com.talviren.client.util.Prefs;
import com.talviren.client.util.TalviRenApplication;
import com.talviren.client.util.ThreadRunner;
import com.talviren.clients.api.PropertiesApi;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of a PropertiesService that is already built, in the factory's order.
 */
public final class PropertiesService_MembersInjector implements MembersInjector<PropertiesService> {
  private final Provider<TalviRenApplication> applicationProvider;

  private final Provider<ThreadRunner> threadRunnerProvider;

  private final Provider<PropertiesApi> propertiesApiProvider;

  private final Provider<Prefs> prefsProvider;

  /**
   * Only keeps the providers; nothing is resolved before injectMembers.
   */
  public PropertiesService_MembersInjector(
      Provider<TalviRenApplication> applicationProvider,
      Provider<ThreadRunner> threadRunnerProvider,
      Provider<PropertiesApi> propertiesApiProvider,
      Provider<Prefs> prefsProvider) {
    this.applicationProvider = applicationProvider;
    this.threadRunnerProvider = threadRunnerProvider;
    this.propertiesApiProvider = propertiesApiProvider;
    this.prefsProvider = prefsProvider;
  }

  /**
   * Returns the injector typed as the MembersInjector interface, with the providers in constructor
   * order.
   */
  public static MembersInjector<PropertiesService> create(
      Provider<TalviRenApplication> applicationProvider,
      Provider<ThreadRunner> threadRunnerProvider,
      Provider<PropertiesApi> propertiesApiProvider,
      Provider<Prefs> prefsProvider) {
    return new PropertiesService_MembersInjector(applicationProvider, threadRunnerProvider, propertiesApiProvider, prefsProvider);
  }

  @Override
  public void injectMembers(PropertiesService instance) {
    // The base class fields come first, through the base injector.
    BaseServerEndpoint_MembersInjector.injectApplication(instance, applicationProvider.get());
    BaseServerEndpoint_MembersInjector.injectThreadRunner(instance, threadRunnerProvider.get());
    // The own fields follow in declaration order.
    injectPropertiesApi(instance, propertiesApiProvider.get());
    injectPrefs(instance, prefsProvider.get());
  }

  /**
   * A direct write to the package-private field, which needs this class in the service's package;
   * a null is stored as it is.
   */
  public static void injectPropertiesApi(PropertiesService instance, PropertiesApi propertiesApi) {
    instance.propertiesApi = propertiesApi;
  }

  /**
   * Same direct write; the refreshProperties callback stores the legal URLs and the gate timeout
   * through this object.
   */
  public static void injectPrefs(PropertiesService instance, Prefs prefs) {
    instance.prefs = prefs;
  }
}
