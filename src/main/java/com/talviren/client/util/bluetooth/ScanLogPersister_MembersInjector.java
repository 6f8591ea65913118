/*
 * Fills the injectable fields of an existing ScanLogPersister. The application field declared on
 * the base class is set through the base class's injector, and the JsonService field is set
 * directly.
 */
package com.talviren.client.util.bluetooth;

import com.talviren.client.util.TalviRenApplication;
import com.talviren.common.util.JsonService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScanLogPersister_MembersInjector implements MembersInjector<ScanLogPersister> {
  private final Provider<TalviRenApplication> applicationProvider;

  private final Provider<JsonService> jsonServiceProvider;

  public ScanLogPersister_MembersInjector(
      Provider<TalviRenApplication> applicationProvider,
      Provider<JsonService> jsonServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.jsonServiceProvider = jsonServiceProvider;
  }

  public static MembersInjector<ScanLogPersister> create(
      Provider<TalviRenApplication> applicationProvider,
      Provider<JsonService> jsonServiceProvider) {
    return new ScanLogPersister_MembersInjector(applicationProvider, jsonServiceProvider);
  }

  /**
   * Performs the same two steps, in the same order, as the factory's get, but for an instance that
   * was created elsewhere.
   */
  @Override
  public void injectMembers(ScanLogPersister instance) {
    BaseLogPersister_MembersInjector.injectApplication(instance, applicationProvider.get());
    injectJsonService(instance, jsonServiceProvider.get());
  }

  /**
   * Writes the field directly, which works because the field is package-visible and this class
   * shares its package.
   */
  public static void injectJsonService(ScanLogPersister instance, JsonService jsonService) {
    instance.jsonService = jsonService;
  }
}
