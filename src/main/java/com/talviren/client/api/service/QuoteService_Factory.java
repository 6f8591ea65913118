/*
 * Turns nine providers into a ready QuoteService. The constructor only stores them; each get()
 * creates a new service and asks every provider once, so the factory itself keeps no instance
 * between calls. Two providers share the QuoteApi type and are told apart only by their position
 * in the arguments, so passing them in the wrong order would give the key request the default
 * client.
 */
package com.talviren.client.api.service;

import com.talviren.client.api.BaseServerEndpoint_MembersInjector;
import com.talviren.client.util.DateUtilsService;
import com.talviren.client.util.TalviRenApplication;
import com.talviren.client.util.ThreadRunner;
import com.talviren.client.util.bluetooth.BleStatusUpdateService;
import com.talviren.clients.api.NewV2;
import com.talviren.clients.api.QuoteApi;
import com.talviren.common.util.CrashHandlingService;
import com.talviren.common.util.event.EventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a QuoteService with its no-argument constructor, then fills the base endpoint fields and
 * the service's own fields in declaration order.
 */
public final class QuoteService_Factory implements Factory<QuoteService> {
  private final Provider<TalviRenApplication> applicationProvider;

  private final Provider<ThreadRunner> threadRunnerProvider;

  private final Provider<QuoteApi> quoteApiProvider;

  /**
   * The @Named("shortTimeoutQuoteApi") binding.
   */
  private final Provider<QuoteApi> shortTimeoutQuoteApiProvider;

  private final Provider<NewV2> newLoginApiProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<CrashHandlingService> crashHandlingServiceProvider;

  private final Provider<DateUtilsService> dateUtilsServiceProvider;

  /**
   * Asked for on every get(), so the service it supplies exists before any gate method of the new
   * QuoteService runs.
   */
  private final Provider<BleStatusUpdateService> bleStatusUpdateServiceProvider;

  /**
   * The argument order matches the field order: base endpoint providers first, then the service's
   * own fields.
   */
  public QuoteService_Factory(
      Provider<TalviRenApplication> applicationProvider,
      Provider<ThreadRunner> threadRunnerProvider,
      Provider<QuoteApi> quoteApiProvider,
      Provider<QuoteApi> shortTimeoutQuoteApiProvider,
      Provider<NewV2> newLoginApiProvider,
      Provider<EventBus> eventBusProvider,
      Provider<CrashHandlingService> crashHandlingServiceProvider,
      Provider<DateUtilsService> dateUtilsServiceProvider,
      Provider<BleStatusUpdateService> bleStatusUpdateServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.threadRunnerProvider = threadRunnerProvider;
    this.quoteApiProvider = quoteApiProvider;
    this.shortTimeoutQuoteApiProvider = shortTimeoutQuoteApiProvider;
    this.newLoginApiProvider = newLoginApiProvider;
    this.eventBusProvider = eventBusProvider;
    this.crashHandlingServiceProvider = crashHandlingServiceProvider;
    this.dateUtilsServiceProvider = dateUtilsServiceProvider;
    this.bleStatusUpdateServiceProvider = bleStatusUpdateServiceProvider;
  }

  @Override
  public QuoteService get() {
    // The service starts with every field null.
    QuoteService instance = newInstance();
    // The base endpoint fields are set before the service's own fields, through the base class
    // injector.
    BaseServerEndpoint_MembersInjector.injectApplication(instance, applicationProvider.get());
    BaseServerEndpoint_MembersInjector.injectThreadRunner(instance, threadRunnerProvider.get());
    // The service's fields are package-private and the factory shares their package, so they are
    // assigned directly instead of through a members injector.
    instance.quoteApi = quoteApiProvider.get();
    // Takes the value from the named short-timeout provider, keeping the two QuoteApi fields
    // apart.
    instance.shortTimeoutQuoteApi = shortTimeoutQuoteApiProvider.get();
    instance.newLoginApi = newLoginApiProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.crashHandlingService = crashHandlingServiceProvider.get();
    instance.dateUtilsService = dateUtilsServiceProvider.get();
    instance.bleStatusUpdateService = bleStatusUpdateServiceProvider.get();
    return instance;
  }

  /**
   * Same as the constructor, with the same argument order, including the position of the two
   * QuoteApi providers.
   */
  public static QuoteService_Factory create(
      Provider<TalviRenApplication> applicationProvider,
      Provider<ThreadRunner> threadRunnerProvider,
      Provider<QuoteApi> quoteApiProvider,
      Provider<QuoteApi> shortTimeoutQuoteApiProvider,
      Provider<NewV2> newLoginApiProvider,
      Provider<EventBus> eventBusProvider,
      Provider<CrashHandlingService> crashHandlingServiceProvider,
      Provider<DateUtilsService> dateUtilsServiceProvider,
      Provider<BleStatusUpdateService> bleStatusUpdateServiceProvider) {
    return new QuoteService_Factory(applicationProvider, threadRunnerProvider, quoteApiProvider,
        shortTimeoutQuoteApiProvider, newLoginApiProvider, eventBusProvider,
        crashHandlingServiceProvider, dateUtilsServiceProvider, bleStatusUpdateServiceProvider);
  }

  /**
   * Returns a bare QuoteService; every method that reads a field needs the injections in get()
   * done first.
   */
  public static QuoteService newInstance() {
    return new QuoteService();
  }
}
