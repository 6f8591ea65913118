/*
 * Sets the presenter's six package-visible @Inject fields on an existing instance, either from
 * stored providers in injectMembers or through the static per-field setters that the factory also
 * calls. Each setter is a plain field assignment, so calling one again replaces the earlier value,
 * including the locationPresenter the constructor already stored.
 */
package com.talviren.client.mvp.main.search;

import android.content.Context;

import com.talviren.client.api.service.QuoteService;
import com.talviren.client.api.service.UserService;
import com.talviren.client.util.TrackingService;
import com.talviren.client.util.location.LocationPresenter;
import com.talviren.client.util.location.NavigateToSpotService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QuoteSearchPresenter_MembersInjector implements MembersInjector<QuoteSearchPresenter> {
  private final Provider<QuoteService> quoteServiceProvider;
  private final Provider<UserService> userServiceProvider;
  private final Provider<LocationPresenter> locationPresenterProvider;
  private final Provider<Context> contextProvider;
  private final Provider<TrackingService> trackingServiceProvider;
  private final Provider<NavigateToSpotService> navigateToSpotServiceProvider;

  public QuoteSearchPresenter_MembersInjector(
      Provider<QuoteService> quoteServiceProvider,
      Provider<UserService> userServiceProvider,
      Provider<LocationPresenter> locationPresenterProvider,
      Provider<Context> contextProvider,
      Provider<TrackingService> trackingServiceProvider,
      Provider<NavigateToSpotService> navigateToSpotServiceProvider) {
    this.quoteServiceProvider = quoteServiceProvider;
    this.userServiceProvider = userServiceProvider;
    this.locationPresenterProvider = locationPresenterProvider;
    this.contextProvider = contextProvider;
    this.trackingServiceProvider = trackingServiceProvider;
    this.navigateToSpotServiceProvider = navigateToSpotServiceProvider;
  }

  public static MembersInjector<QuoteSearchPresenter> create(
      Provider<QuoteService> quoteServiceProvider,
      Provider<UserService> userServiceProvider,
      Provider<LocationPresenter> locationPresenterProvider,
      Provider<Context> contextProvider,
      Provider<TrackingService> trackingServiceProvider,
      Provider<NavigateToSpotService> navigateToSpotServiceProvider) {
    return new QuoteSearchPresenter_MembersInjector(
        quoteServiceProvider,
        userServiceProvider,
        locationPresenterProvider,
        contextProvider,
        trackingServiceProvider,
        navigateToSpotServiceProvider);
  }

  /**
   * Pulls each provider once per call and assigns the fields in declaration order; the message
   * service and event bus are not set here and come only from the constructor.
   */
  @Override
  public void injectMembers(QuoteSearchPresenter instance) {
    injectQuoteService(instance, quoteServiceProvider.get());
    injectUserService(instance, userServiceProvider.get());
    injectLocationPresenter(instance, locationPresenterProvider.get());
    injectContext(instance, contextProvider.get());
    injectTrackingService(instance, trackingServiceProvider.get());
    injectNavigateToSpotService(instance, navigateToSpotServiceProvider.get());
  }

  /**
   * Static, so the factory can set fields without building an injector; the target fields must
   * stay non-private for these assignments to compile from this class.
   */
  public static void injectQuoteService(QuoteSearchPresenter instance, QuoteService quoteService) {
    instance.quoteService = quoteService;
  }

  public static void injectUserService(QuoteSearchPresenter instance, UserService userService) {
    instance.userService = userService;
  }

  /**
   * Replaces the location presenter the constructor already stored.
   */
  public static void injectLocationPresenter(QuoteSearchPresenter instance, LocationPresenter locationPresenter) {
    instance.locationPresenter = locationPresenter;
  }

  public static void injectContext(QuoteSearchPresenter instance, Context context) {
    instance.context = context;
  }

  public static void injectTrackingService(QuoteSearchPresenter instance, TrackingService trackingService) {
    instance.trackingService = trackingService;
  }

  public static void injectNavigateToSpotService(QuoteSearchPresenter instance, NavigateToSpotService navigateToSpotService) {
    instance.navigateToSpotService = navigateToSpotService;
  }
}
