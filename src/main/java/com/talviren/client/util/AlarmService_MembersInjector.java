/*
 * Fills the prefs field of an AlarmService that already exists, asking the provider again on each
 * injectMembers call. AlarmService_Factory also calls the static injectPrefs right after
 * construction.
 */
package com.talviren.client.util;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AlarmService_MembersInjector implements MembersInjector<AlarmService> {
  private final Provider<Prefs> prefsProvider;

  public AlarmService_MembersInjector(Provider<Prefs> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<AlarmService> create(Provider<Prefs> prefsProvider) {
    return new AlarmService_MembersInjector(prefsProvider);
  }

  @Override
  public void injectMembers(AlarmService instance) {
    injectPrefs(instance, prefsProvider.get());
  }

  public static void injectPrefs(AlarmService instance, Prefs prefs) {
    instance.prefs = prefs;
  }
}
