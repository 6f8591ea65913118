/*
 * Creates ScanLogPersister instances for dependency injection. Each get builds a fresh object with
 * the no-argument constructor, then fills its application field and its JsonService field from the
 * providers.
 */
package com.talviren.client.util.bluetooth;

import com.talviren.client.util.TalviRenApplication;
import com.talviren.common.util.JsonService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScanLogPersister_Factory implements Factory<ScanLogPersister> {
  private final Provider<TalviRenApplication> applicationProvider;

  private final Provider<JsonService> jsonServiceProvider;

  public ScanLogPersister_Factory(
      Provider<TalviRenApplication> applicationProvider,
      Provider<JsonService> jsonServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.jsonServiceProvider = jsonServiceProvider;
  }

  @Override
  public ScanLogPersister get() {
    // The object is constructed first and its fields are filled afterwards, because the class
    // takes its dependencies as fields rather than as constructor arguments. Each call asks both
    // providers again.
    ScanLogPersister instance = newInstance();
    BaseLogPersister_MembersInjector.injectApplication(instance, applicationProvider.get());
    ScanLogPersister_MembersInjector.injectJsonService(instance, jsonServiceProvider.get());
    return instance;
  }

  public static ScanLogPersister_Factory create(
      Provider<TalviRenApplication> applicationProvider,
      Provider<JsonService> jsonServiceProvider) {
    return new ScanLogPersister_Factory(applicationProvider, jsonServiceProvider);
  }

  public static ScanLogPersister newInstance() {
    return new ScanLogPersister();
  }
}
