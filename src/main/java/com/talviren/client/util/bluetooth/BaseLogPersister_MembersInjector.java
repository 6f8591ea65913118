/*
 * Sets the application field of any BaseLogPersister, whatever its log type T, from a stored
 * provider. The provider is asked for a value on every injectMembers call.
 */
package com.talviren.client.util.bluetooth;

import com.talviren.client.util.TalviRenApplication;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseLogPersister_MembersInjector<T> implements MembersInjector<BaseLogPersister<T>> {
  private final Provider<TalviRenApplication> applicationProvider;

  public BaseLogPersister_MembersInjector(Provider<TalviRenApplication> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  public static <T> MembersInjector<BaseLogPersister<T>> create(
      Provider<TalviRenApplication> applicationProvider) {
    return new BaseLogPersister_MembersInjector<T>(applicationProvider);
  }

  @Override
  public void injectMembers(BaseLogPersister<T> instance) {
    injectApplication(instance, applicationProvider.get());
  }

  /**
   * Static, so subclass factories such as BleLogPersister_Factory can set the base field without
   * building an injector.
   */
  public static <T> void injectApplication(BaseLogPersister<T> instance, TalviRenApplication application) {
    instance.application = application;
  }
}
