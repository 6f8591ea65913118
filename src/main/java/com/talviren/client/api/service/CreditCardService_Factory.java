/*
 * Builds ready CreditCardService objects for Dagger. The four providers are kept from
 * construction, and each get() builds a new service, asks every provider once and writes the
 * results into its fields. The base endpoint fields, application and thread runner, are set before
 * the service's own user service and card API fields.
 */
package com.talviren.client.api.service;

import com.talviren.client.api.BaseServerEndpoint_MembersInjector;
import com.talviren.client.util.TalviRenApplication;
import com.talviren.client.util.ThreadRunner;
import com.talviren.clients.api.CreditCardApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a CreditCardService and fills the base endpoint fields, then its own fields.
 */
public final class CreditCardService_Factory implements Factory<CreditCardService> {
  private final Provider<TalviRenApplication> applicationProvider;

  private final Provider<ThreadRunner> threadRunnerProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<CreditCardApi> creditCardApiProvider;

  /**
   * Only stores the providers; none of them is asked for a value until get() runs.
   */
  public CreditCardService_Factory(
      Provider<TalviRenApplication> applicationProvider,
      Provider<ThreadRunner> threadRunnerProvider,
      Provider<UserService> userServiceProvider,
      Provider<CreditCardApi> creditCardApiProvider) {
    this.applicationProvider = applicationProvider;
    this.threadRunnerProvider = threadRunnerProvider;
    this.userServiceProvider = userServiceProvider;
    this.creditCardApiProvider = creditCardApiProvider;
  }

  @Override
  public CreditCardService get() {
    // newInstance is the path to the package-private constructor; the object has null fields until
    // the next four lines run.
    CreditCardService instance = newInstance();
    BaseServerEndpoint_MembersInjector.injectApplication(instance, applicationProvider.get());
    BaseServerEndpoint_MembersInjector.injectThreadRunner(instance, threadRunnerProvider.get());
    // The service's own fields go through the members injector's static setters, the same ones
    // injectMembers uses, so both build paths write the fields alike.
    CreditCardService_MembersInjector.injectUserService(instance, userServiceProvider.get());
    CreditCardService_MembersInjector.injectCreditCardApi(instance, creditCardApiProvider.get());
    return instance;
  }

  /**
   * Does the same as the constructor, with the arguments in the same order: application, thread
   * runner, user service, card API.
   */
  public static CreditCardService_Factory create(
      Provider<TalviRenApplication> applicationProvider,
      Provider<ThreadRunner> threadRunnerProvider,
      Provider<UserService> userServiceProvider,
      Provider<CreditCardApi> creditCardApiProvider) {
    return new CreditCardService_Factory(applicationProvider, threadRunnerProvider, userServiceProvider, creditCardApiProvider);
  }

  /**
   * Returns a bare service with no fields set; it has to be injected before createCard, which
   * reads creditCardApi.
   */
  public static CreditCardService newInstance() {
    return new CreditCardService();
  }
}
