/*
 * Dagger members injector that fills the four @Inject fields of PinkGcmListenerService. It holds
 * one Provider per field. injectMembers asks each provider for a value and hands it to a static
 * helper that writes the field directly. This works because the fields are package-private and the
 * injector lives in the same package. The static helpers can also be called on their own to set a
 * single field.
 */
package com.talviren.client.service;

import com.talviren.client.api.service.GcmNotificationService;
import com.talviren.client.util.LocalNotificationService;
import com.talviren.client.util.TalviRenApplication;
import com.talviren.client.util.Prefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PinkGcmListenerService_MembersInjector implements MembersInjector<PinkGcmListenerService> {
  private final Provider<TalviRenApplication> applicationProvider;

  private final Provider<LocalNotificationService> localNotificationServiceProvider;

  private final Provider<GcmNotificationService> gcmNotificationServiceProvider;

  private final Provider<Prefs> prefsProvider;

  public PinkGcmListenerService_MembersInjector(Provider<TalviRenApplication> applicationProvider,
      Provider<LocalNotificationService> localNotificationServiceProvider,
      Provider<GcmNotificationService> gcmNotificationServiceProvider,
      Provider<Prefs> prefsProvider) {
    this.applicationProvider = applicationProvider;
    this.localNotificationServiceProvider = localNotificationServiceProvider;
    this.gcmNotificationServiceProvider = gcmNotificationServiceProvider;
    this.prefsProvider = prefsProvider;
  }

  /**
   * Factory equivalent to the constructor, returning the injector typed as MembersInjector.
   */
  public static MembersInjector<PinkGcmListenerService> create(
      Provider<TalviRenApplication> applicationProvider,
      Provider<LocalNotificationService> localNotificationServiceProvider,
      Provider<GcmNotificationService> gcmNotificationServiceProvider,
      Provider<Prefs> prefsProvider) {
    return new PinkGcmListenerService_MembersInjector(applicationProvider, localNotificationServiceProvider, gcmNotificationServiceProvider, prefsProvider);
  }

  @Override
  public void injectMembers(PinkGcmListenerService instance) {
    // Each provider's get is called once per injection, in field order. Whether it yields a new or
    // shared instance depends on how the provider is bound.
    injectApplication(instance, applicationProvider.get());
    injectLocalNotificationService(instance, localNotificationServiceProvider.get());
    injectGcmNotificationService(instance, gcmNotificationServiceProvider.get());
    injectPrefs(instance, prefsProvider.get());
  }

  /**
   * Assigns the field without consulting a provider; the other inject helpers follow the same
   * pattern.
   */
  public static void injectApplication(PinkGcmListenerService instance,
      TalviRenApplication application) {
    instance.application = application;
  }

  public static void injectLocalNotificationService(PinkGcmListenerService instance,
      LocalNotificationService localNotificationService) {
    instance.localNotificationService = localNotificationService;
  }

  public static void injectGcmNotificationService(PinkGcmListenerService instance,
      GcmNotificationService gcmNotificationService) {
    instance.gcmNotificationService = gcmNotificationService;
  }

  public static void injectPrefs(PinkGcmListenerService instance, Prefs prefs) {
    instance.prefs = prefs;
  }
}
