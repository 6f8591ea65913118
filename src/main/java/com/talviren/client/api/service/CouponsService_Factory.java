/*
 * Dagger Factory that builds CouponsService with field injection. The constructor and create only
 * store the five providers, so nothing is resolved until get is called. get creates the instance
 * with the no-argument constructor and fills the base endpoint's application and thread runner
 * through BaseServerEndpoint_MembersInjector. It then assigns couponApi, eventBus and context
 * directly. Each get call makes a new instance and asks every provider again, and nothing in this
 * class caches the result.
 */
package com.talviren.client.api.service;

import android.content.Context;

import com.talviren.client.api.BaseServerEndpoint_MembersInjector;
import com.talviren.client.util.TalviRenApplication;
import com.talviren.client.util.ThreadRunner;
import com.talviren.clients.api.CouponApi;
import com.talviren.common.util.event.EventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a CouponsService and fills the base endpoint fields, then its own fields.
 */
public final class CouponsService_Factory implements Factory<CouponsService> {
  private final Provider<TalviRenApplication> applicationProvider;

  private final Provider<ThreadRunner> threadRunnerProvider;

  private final Provider<CouponApi> couponApiProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<Context> contextProvider;

  public CouponsService_Factory(
      Provider<TalviRenApplication> applicationProvider,
      Provider<ThreadRunner> threadRunnerProvider,
      Provider<CouponApi> couponApiProvider,
      Provider<EventBus> eventBusProvider,
      Provider<Context> contextProvider) {
    this.applicationProvider = applicationProvider;
    this.threadRunnerProvider = threadRunnerProvider;
    this.couponApiProvider = couponApiProvider;
    this.eventBusProvider = eventBusProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public CouponsService get() {
    CouponsService instance = newInstance();
    // The base-class fields are filled before the subclass's own.
    BaseServerEndpoint_MembersInjector.injectApplication(instance, applicationProvider.get());
    BaseServerEndpoint_MembersInjector.injectThreadRunner(instance, threadRunnerProvider.get());
    // Direct assignment works because these fields are package-private and this factory is in the
    // same package.
    instance.couponApi = couponApiProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.context = contextProvider.get();
    return instance;
  }

  public static CouponsService_Factory create(
      Provider<TalviRenApplication> applicationProvider,
      Provider<ThreadRunner> threadRunnerProvider,
      Provider<CouponApi> couponApiProvider,
      Provider<EventBus> eventBusProvider,
      Provider<Context> contextProvider) {
    return new CouponsService_Factory(applicationProvider, threadRunnerProvider, couponApiProvider,
        eventBusProvider, contextProvider);
  }

  public static CouponsService newInstance() {
    // The constructor is package-private, so code outside the package obtains instances through
    // this method or get.
    return new CouponsService();
  }
}
