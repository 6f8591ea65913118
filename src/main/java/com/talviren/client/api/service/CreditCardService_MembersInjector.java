/*
 * Sets the injected fields on a CreditCardService that was built elsewhere. injectMembers asks
 * each of the four providers once per call and writes the base endpoint fields first, then
 * userService and creditCardApi. The static setters are shared with the factory, so both paths
 * write the same fields the same way. Calling injectMembers again replaces every field with
 * whatever the providers return at that moment.
 */
package com.talviren.client.api.service;

import com.talviren.client.api.BaseServerEndpoint_MembersInjector;
import com.talviren.client.util.TalviRenApplication;
import com.talviren.client.util.ThreadRunner;
import com.talviren.clients.api.CreditCardApi;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of a CreditCardService that is already built, in the factory's order.
 */
public final class CreditCardService_MembersInjector implements MembersInjector<CreditCardService> {
  private final Provider<TalviRenApplication> applicationProvider;

  private final Provider<ThreadRunner> threadRunnerProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<CreditCardApi> creditCardApiProvider;

  /**
   * Only keeps the providers; nothing is resolved before injectMembers.
   */
  public CreditCardService_MembersInjector(
      Provider<TalviRenApplication> applicationProvider,
      Provider<ThreadRunner> threadRunnerProvider,
      Provider<UserService> userServiceProvider,
      Provider<CreditCardApi> creditCardApiProvider) {
    this.applicationProvider = applicationProvider;
    this.threadRunnerProvider = threadRunnerProvider;
    this.userServiceProvider = userServiceProvider;
    this.creditCardApiProvider = creditCardApiProvider;
  }

  /**
   * Returns the injector typed as the MembersInjector interface, with the providers passed on in
   * constructor order.
   */
  public static MembersInjector<CreditCardService> create(
      Provider<TalviRenApplication> applicationProvider,
      Provider<ThreadRunner> threadRunnerProvider,
      Provider<UserService> userServiceProvider,
      Provider<CreditCardApi> creditCardApiProvider) {
    return new CreditCardService_MembersInjector(applicationProvider, threadRunnerProvider, userServiceProvider, creditCardApiProvider);
  }

  @Override
  public void injectMembers(CreditCardService instance) {
    // The base class fields come first, through the base injector's static setters.
    BaseServerEndpoint_MembersInjector.injectApplication(instance, applicationProvider.get());
    BaseServerEndpoint_MembersInjector.injectThreadRunner(instance, threadRunnerProvider.get());
    // The own fields follow in declaration order: the user service, then the card API.
    injectUserService(instance, userServiceProvider.get());
    injectCreditCardApi(instance, creditCardApiProvider.get());
  }

  /**
   * A plain write to the package-private field, which is why the injector sits in the service's
   * package; a null argument is stored as it is.
   */
  public static void injectUserService(CreditCardService instance, UserService userService) {
    instance.userService = userService;
  }

  /**
   * Same direct write; createCard reads this field when its task runs.
   */
  public static void injectCreditCardApi(CreditCardService instance, CreditCardApi creditCardApi) {
    instance.creditCardApi = creditCardApi;
  }
}
