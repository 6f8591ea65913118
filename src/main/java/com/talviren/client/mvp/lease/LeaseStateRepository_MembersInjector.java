/*
 * Sets the two field-injected dependencies of LeaseStateRepository, imageService and
 * trackingService. injectMembers reads one value from each Provider and assigns it through the
 * static inject methods, which the factory also calls directly after building an instance.
 */
package com.talviren.client.mvp.lease;

import com.talviren.client.util.ImageService;
import com.talviren.client.util.TrackingService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LeaseStateRepository_MembersInjector
    implements MembersInjector<LeaseStateRepository> {
  private final Provider<ImageService> imageServiceProvider;
  private final Provider<TrackingService> trackingServiceProvider;

  public LeaseStateRepository_MembersInjector(
      Provider<ImageService> imageServiceProvider,
      Provider<TrackingService> trackingServiceProvider) {
    this.imageServiceProvider = imageServiceProvider;
    this.trackingServiceProvider = trackingServiceProvider;
  }

  public static MembersInjector<LeaseStateRepository> create(
      Provider<ImageService> imageServiceProvider,
      Provider<TrackingService> trackingServiceProvider) {
    return new LeaseStateRepository_MembersInjector(
        imageServiceProvider, trackingServiceProvider);
  }

  @Override
  public void injectMembers(LeaseStateRepository instance) {
    injectImageService(instance, imageServiceProvider.get());
    injectTrackingService(instance, trackingServiceProvider.get());
  }

  /**
   * Assigns the package-visible field directly, replacing any earlier value.
   */
  public static void injectImageService(
      LeaseStateRepository instance, ImageService imageService) {
    instance.imageService = imageService;
  }

  public static void injectTrackingService(
      LeaseStateRepository instance, TrackingService trackingService) {
    instance.trackingService = trackingService;
  }
}
