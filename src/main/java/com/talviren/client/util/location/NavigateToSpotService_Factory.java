/*
 * Creates a NavigateToSpotService with its empty constructor, then sets the application field from
 * the provider. Each get call returns a new instance.
 */
package com.talviren.client.util.location;

import com.talviren.client.util.TalviRenApplication;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NavigateToSpotService_Factory implements Factory<NavigateToSpotService> {
  private final Provider<TalviRenApplication> applicationProvider;

  public NavigateToSpotService_Factory(Provider<TalviRenApplication> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public NavigateToSpotService get() {
    NavigateToSpotService instance = newInstance();
    // The constructor sets nothing, so application stays null until this call.
    NavigateToSpotService_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static NavigateToSpotService_Factory create(
      Provider<TalviRenApplication> applicationProvider) {
    return new NavigateToSpotService_Factory(applicationProvider);
  }

  public static NavigateToSpotService newInstance() {
    return new NavigateToSpotService();
  }
}
