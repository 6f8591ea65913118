/*
 * Fills SettingsFragment's application and prefs fields from the two providers passed to create or
 * to the constructor. Every call to injectMembers fetches a value from each provider and assigns
 * it through the static helpers, which can also be called directly. Because it writes
 * package-private fields, this class must stay in the fragment's package.
 */
package com.talviren.client.activity.settings;

import com.talviren.client.util.TalviRenApplication;
import com.talviren.client.util.Prefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  /**
   * The values are held as providers, so they are resolved at injection time rather than when this
   * object is built.
   */
  private final Provider<TalviRenApplication> applicationProvider;
  private final Provider<Prefs> prefsProvider;

  public SettingsFragment_MembersInjector(Provider<TalviRenApplication> applicationProvider,
      Provider<Prefs> prefsProvider) {
    this.applicationProvider = applicationProvider;
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<SettingsFragment> create(
      Provider<TalviRenApplication> applicationProvider, Provider<Prefs> prefsProvider) {
    return new SettingsFragment_MembersInjector(applicationProvider, prefsProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    injectApplication(instance, applicationProvider.get());
    injectPrefs(instance, prefsProvider.get());
  }

  public static void injectApplication(SettingsFragment instance, TalviRenApplication application) {
    instance.application = application;
  }

  public static void injectPrefs(SettingsFragment instance, Prefs prefs) {
    instance.prefs = prefs;
  }
}
