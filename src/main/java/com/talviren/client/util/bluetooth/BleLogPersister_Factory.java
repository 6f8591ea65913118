/*
 * Builds a BleLogPersister and fills its three injected fields by hand: the base class's
 * application field, and the subclass's app and jsonService. Each get() makes a new instance and
 * asks every provider once.
 */
package com.talviren.client.util.bluetooth;

import com.talviren.client.util.TalviRenApplication;
import com.talviren.common.util.JsonService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BleLogPersister_Factory implements Factory<BleLogPersister> {
  private final Provider<TalviRenApplication> applicationProvider;

  /**
   * Both providers give a TalviRenApplication. applicationProvider feeds the base class field and
   * appProvider the subclass field.
   */
  private final Provider<TalviRenApplication> appProvider;

  private final Provider<JsonService> jsonServiceProvider;

  public BleLogPersister_Factory(
      Provider<TalviRenApplication> applicationProvider,
      Provider<TalviRenApplication> appProvider,
      Provider<JsonService> jsonServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.appProvider = appProvider;
    this.jsonServiceProvider = jsonServiceProvider;
  }

  @Override
  public BleLogPersister get() {
    // The base class field first, then this class's own fields.
    BleLogPersister instance = newInstance();
    BaseLogPersister_MembersInjector.injectApplication(instance, applicationProvider.get());
    instance.app = appProvider.get();
    instance.jsonService = jsonServiceProvider.get();
    return instance;
  }

  public static BleLogPersister_Factory create(
      Provider<TalviRenApplication> applicationProvider,
      Provider<TalviRenApplication> appProvider,
      Provider<JsonService> jsonServiceProvider) {
    return new BleLogPersister_Factory(applicationProvider, appProvider, jsonServiceProvider);
  }

  /**
   * Returns an instance with no fields set. Its JSON conversion and preferences access fail until
   * they are injected.
   */
  public static BleLogPersister newInstance() {
    return new BleLogPersister();
  }
}
