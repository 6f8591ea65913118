/*
 * Builds a fully wired presenter. get() calls the no-argument constructor and then sets the card,
 * user and tracking services through the members injector's static methods, asking each provider
 * for a value on every call. The presenter's fields are therefore null until get returns.
 */
package com.talviren.client.mvp.creditcard;

import com.talviren.client.api.service.CreditCardService;
import com.talviren.client.api.service.UserService;
import com.talviren.client.util.TrackingService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreditCardPresenter_Factory implements Factory<CreditCardPresenter> {
  private final Provider<CreditCardService> creditCardServiceProvider;
  private final Provider<UserService> userServiceProvider;
  private final Provider<TrackingService> trackingServiceProvider;

  public CreditCardPresenter_Factory(
      Provider<CreditCardService> creditCardServiceProvider,
      Provider<UserService> userServiceProvider,
      Provider<TrackingService> trackingServiceProvider) {
    this.creditCardServiceProvider = creditCardServiceProvider;
    this.userServiceProvider = userServiceProvider;
    this.trackingServiceProvider = trackingServiceProvider;
  }

  @Override
  public CreditCardPresenter get() {
    CreditCardPresenter instance = newInstance();
    CreditCardPresenter_MembersInjector.injectCreditCardService(
        instance, creditCardServiceProvider.get());
    CreditCardPresenter_MembersInjector.injectUserService(instance, userServiceProvider.get());
    CreditCardPresenter_MembersInjector.injectTrackingService(
        instance, trackingServiceProvider.get());
    return instance;
  }

  public static CreditCardPresenter_Factory create(
      Provider<CreditCardService> creditCardServiceProvider,
      Provider<UserService> userServiceProvider,
      Provider<TrackingService> trackingServiceProvider) {
    return new CreditCardPresenter_Factory(
        creditCardServiceProvider, userServiceProvider, trackingServiceProvider);
  }

  /**
   * Creates the instance without injected services; callers must inject the members before using
   * it.
   */
  public static CreditCardPresenter newInstance() {
    return new CreditCardPresenter();
  }
}
