/*
 * Dagger factory that builds the presenter in two stages. newInstance calls the constructor with
 * the message service, event bus and location presenter; get then sets the remaining @Inject
 * fields through the members injector's static setters. The location presenter is requested twice,
 * once for the constructor and once for the field. Because the field setter runs after
 * construction, the instance keeps the second provider's value.
 */
package com.talviren.client.mvp.main.search;

import android.content.Context;

import com.talviren.client.api.service.QuoteService;
import com.talviren.client.api.service.UserService;
import com.talviren.client.util.TrackingService;
import com.talviren.client.util.location.LocationPresenter;
import com.talviren.client.util.location.NavigateToSpotService;
import com.talviren.client.util.messaging.MessagesService;
import com.talviren.common.util.event.EventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each call to get builds a new presenter from fresh provider values.
 */
public final class QuoteSearchPresenter_Factory implements Factory<QuoteSearchPresenter> {
  private final Provider<MessagesService> messagesServiceProvider;
  private final Provider<EventBus> eventBusParamProvider;
  private final Provider<LocationPresenter> locationPresenterProvider;
  private final Provider<QuoteService> quoteServiceProvider;
  private final Provider<UserService> userServiceProvider;
  /**
   * Separate provider feeding the field injection of locationPresenter, distinct from the
   * constructor's provider.
   */
  private final Provider<LocationPresenter> locationPresenterProvider2;
  private final Provider<Context> contextProvider;
  private final Provider<TrackingService> trackingServiceProvider;
  private final Provider<NavigateToSpotService> navigateToSpotServiceProvider;

  public QuoteSearchPresenter_Factory(
      Provider<MessagesService> messagesServiceProvider,
      Provider<EventBus> eventBusParamProvider,
      Provider<LocationPresenter> locationPresenterProvider,
      Provider<QuoteService> quoteServiceProvider,
      Provider<UserService> userServiceProvider,
      Provider<LocationPresenter> locationPresenterProvider2,
      Provider<Context> contextProvider,
      Provider<TrackingService> trackingServiceProvider,
      Provider<NavigateToSpotService> navigateToSpotServiceProvider) {
    this.messagesServiceProvider = messagesServiceProvider;
    this.eventBusParamProvider = eventBusParamProvider;
    this.locationPresenterProvider = locationPresenterProvider;
    this.quoteServiceProvider = quoteServiceProvider;
    this.userServiceProvider = userServiceProvider;
    this.locationPresenterProvider2 = locationPresenterProvider2;
    this.contextProvider = contextProvider;
    this.trackingServiceProvider = trackingServiceProvider;
    this.navigateToSpotServiceProvider = navigateToSpotServiceProvider;
  }

  /**
   * Fields are set only after construction, so the constructor's locationPresenter is overwritten
   * by the value from locationPresenterProvider2.
   */
  @Override
  public QuoteSearchPresenter get() {
    QuoteSearchPresenter instance = newInstance(
        messagesServiceProvider.get(),
        eventBusParamProvider.get(),
        locationPresenterProvider.get());
    QuoteSearchPresenter_MembersInjector.injectQuoteService(instance, quoteServiceProvider.get());
    QuoteSearchPresenter_MembersInjector.injectUserService(instance, userServiceProvider.get());
    QuoteSearchPresenter_MembersInjector.injectLocationPresenter(instance, locationPresenterProvider2.get());
    QuoteSearchPresenter_MembersInjector.injectContext(instance, contextProvider.get());
    QuoteSearchPresenter_MembersInjector.injectTrackingService(instance, trackingServiceProvider.get());
    QuoteSearchPresenter_MembersInjector.injectNavigateToSpotService(instance, navigateToSpotServiceProvider.get());
    return instance;
  }

  /**
   * Static entry that forwards the nine providers to the constructor in the same order.
   */
  public static QuoteSearchPresenter_Factory create(
      Provider<MessagesService> messagesServiceProvider,
      Provider<EventBus> eventBusParamProvider,
      Provider<LocationPresenter> locationPresenterProvider,
      Provider<QuoteService> quoteServiceProvider,
      Provider<UserService> userServiceProvider,
      Provider<LocationPresenter> locationPresenterProvider2,
      Provider<Context> contextProvider,
      Provider<TrackingService> trackingServiceProvider,
      Provider<NavigateToSpotService> navigateToSpotServiceProvider) {
    return new QuoteSearchPresenter_Factory(
        messagesServiceProvider,
        eventBusParamProvider,
        locationPresenterProvider,
        quoteServiceProvider,
        userServiceProvider,
        locationPresenterProvider2,
        contextProvider,
        trackingServiceProvider,
        navigateToSpotServiceProvider);
  }

  /**
   * Uses only the three constructor arguments; context and the four services stay unset until get
   * or the members injector fills them.
   */
  public static QuoteSearchPresenter newInstance(
      MessagesService messageService,
      EventBus eventBusParam,
      LocationPresenter locationPresenter) {
    return new QuoteSearchPresenter(messageService, eventBusParam, locationPresenter);
  }
}
