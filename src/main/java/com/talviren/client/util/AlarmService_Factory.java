/*
 * Builds an AlarmService in two steps: the constructor takes the Context, then Prefs is written
 * into its field through AlarmService_MembersInjector.injectPrefs. Each get call makes a new
 * instance, so any sharing comes from the scope of whatever wraps this factory.
 */
package com.talviren.client.util;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AlarmService_Factory implements Factory<AlarmService> {
  private final Provider<Context> contextProvider;

  private final Provider<Prefs> prefsProvider;

  public AlarmService_Factory(Provider<Context> contextProvider, Provider<Prefs> prefsProvider) {
    this.contextProvider = contextProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public AlarmService get() {
    AlarmService instance = newInstance(contextProvider.get());
    // Prefs is assigned before the instance is returned, so callers never see the field null.
    AlarmService_MembersInjector.injectPrefs(instance, prefsProvider.get());
    return instance;
  }

  public static AlarmService_Factory create(Provider<Context> contextProvider,
      Provider<Prefs> prefsProvider) {
    return new AlarmService_Factory(contextProvider, prefsProvider);
  }

  public static AlarmService newInstance(Context context) {
    return new AlarmService(context);
  }
}
