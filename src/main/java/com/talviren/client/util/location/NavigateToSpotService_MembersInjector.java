/*
 * Sets the application field of a NavigateToSpotService from a provider, taking a fresh value each
 * time injectMembers runs. The static injectApplication performs the same single assignment and is
 * shared with the factory.
 */
package com.talviren.client.util.location;

import com.talviren.client.util.TalviRenApplication;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NavigateToSpotService_MembersInjector implements MembersInjector<NavigateToSpotService> {
  private final Provider<TalviRenApplication> applicationProvider;

  public NavigateToSpotService_MembersInjector(Provider<TalviRenApplication> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<NavigateToSpotService> create(
      Provider<TalviRenApplication> applicationProvider) {
    return new NavigateToSpotService_MembersInjector(applicationProvider);
  }

  @Override
  public void injectMembers(NavigateToSpotService instance) {
    injectApplication(instance, applicationProvider.get());
  }

  public static void injectApplication(NavigateToSpotService instance,
      TalviRenApplication application) {
    // Writes the package-private field directly, which requires this class to share the service's
    // package.
    instance.application = application;
  }
}
