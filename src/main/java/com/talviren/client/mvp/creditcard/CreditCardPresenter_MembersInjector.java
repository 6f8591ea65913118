/*
 * Fills the presenter's three service fields from providers by assigning them directly, which
 * works because the fields are package-private and both classes share a package. injectMembers
 * asks each provider for a value on every call. The static inject methods are also called by the
 * factory after construction.
 */
package com.talviren.client.mvp.creditcard;

import com.talviren.client.api.service.CreditCardService;
import com.talviren.client.api.service.UserService;
import com.talviren.client.util.TrackingService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreditCardPresenter_MembersInjector implements MembersInjector<CreditCardPresenter> {
  private final Provider<CreditCardService> creditCardServiceProvider;
  private final Provider<UserService> userServiceProvider;
  private final Provider<TrackingService> trackingServiceProvider;

  public CreditCardPresenter_MembersInjector(
      Provider<CreditCardService> creditCardServiceProvider,
      Provider<UserService> userServiceProvider,
      Provider<TrackingService> trackingServiceProvider) {
    this.creditCardServiceProvider = creditCardServiceProvider;
    this.userServiceProvider = userServiceProvider;
    this.trackingServiceProvider = trackingServiceProvider;
  }

  public static MembersInjector<CreditCardPresenter> create(
      Provider<CreditCardService> creditCardServiceProvider,
      Provider<UserService> userServiceProvider,
      Provider<TrackingService> trackingServiceProvider) {
    return new CreditCardPresenter_MembersInjector(
        creditCardServiceProvider, userServiceProvider, trackingServiceProvider);
  }

  @Override
  public void injectMembers(CreditCardPresenter instance) {
    injectCreditCardService(instance, creditCardServiceProvider.get());
    injectUserService(instance, userServiceProvider.get());
    injectTrackingService(instance, trackingServiceProvider.get());
  }

  /**
   * Plain assignment with no checks, so a null service is stored as given and fails only when the
   * presenter uses it.
   */
  public static void injectCreditCardService(
      CreditCardPresenter instance, CreditCardService creditCardService) {
    instance.creditCardService = creditCardService;
  }

  public static void injectUserService(
      CreditCardPresenter instance, UserService userService) {
    instance.userService = userService;
  }

  public static void injectTrackingService(
      CreditCardPresenter instance, TrackingService trackingService) {
    instance.trackingService = trackingService;
  }
}
