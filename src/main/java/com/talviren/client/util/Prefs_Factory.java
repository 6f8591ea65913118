/*
 * Builds a new Prefs from the application provider on each get(); newInstance is the direct path
 * without a provider.
 */
package com.talviren.client.util;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class Prefs_Factory implements Factory<Prefs> {
  private final Provider<TalviRenApplication> applicationProvider;

  public Prefs_Factory(Provider<TalviRenApplication> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Prefs get() {
    // The provider is asked for the application only here, not when the factory is built.
    return newInstance(applicationProvider.get());
  }

  public static Prefs_Factory create(Provider<TalviRenApplication> applicationProvider) {
    return new Prefs_Factory(applicationProvider);
  }

  public static Prefs newInstance(TalviRenApplication application) {
    return new Prefs(application);
  }
}
