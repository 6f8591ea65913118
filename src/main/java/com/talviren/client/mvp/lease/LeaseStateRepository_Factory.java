/*
 * Builds LeaseStateRepository objects for Dagger. get() asks each Provider for its value, passes
 * twelve of them to the constructor through newInstance, and only then sets imageService and
 * trackingService through the static methods of LeaseStateRepository_MembersInjector. That order
 * means the fetch started inside the constructor runs before those two fields are set. Each call
 * to get builds a new object, while create and newInstance are static entry points that build the
 * factory or the repository directly.
 */
package com.talviren.client.mvp.lease;

import com.talviren.client.api.service.QuoteService;
import com.talviren.client.util.AlarmService;
import com.talviren.client.util.DateUtilsService;
import com.talviren.client.util.HttpUtilService;
import com.talviren.client.util.ImageService;
import com.talviren.client.util.LeaseUtilService;
import com.talviren.client.util.LocalNotificationService;
import com.talviren.client.util.TalviRenApplication;
import com.talviren.client.util.Prefs;
import com.talviren.client.util.ThreadRunner;
import com.talviren.client.util.TrackingService;
import com.talviren.client.util.messaging.MessagesService;
import com.talviren.common.util.CrashHandlingService;
import com.talviren.common.util.event.EventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LeaseStateRepository_Factory implements Factory<LeaseStateRepository> {
  /**
   * One Provider is kept for each dependency; none is read until get() runs, so each get() call
   * reads a fresh value from every Provider.
   */
  private final Provider<DateUtilsService> dateUtilsServiceProvider;
  private final Provider<EventBus> eventBusProvider;
  private final Provider<MessagesService> messagesServiceProvider;
  private final Provider<HttpUtilService> httpUtilServiceProvider;
  private final Provider<QuoteService> quoteServiceProvider;
  private final Provider<CrashHandlingService> crashHandlingServiceProvider;
  private final Provider<ThreadRunner> threadRunnerProvider;
  private final Provider<TalviRenApplication> applicationProvider;
  private final Provider<LocalNotificationService> localNotificationServiceProvider;
  private final Provider<AlarmService> alarmServiceProvider;
  private final Provider<Prefs> prefsProvider;
  private final Provider<LeaseUtilService> leaseUtilServiceProvider;
  private final Provider<ImageService> imageServiceProvider;
  private final Provider<TrackingService> trackingServiceProvider;

  public LeaseStateRepository_Factory(
      Provider<DateUtilsService> dateUtilsServiceProvider,
      Provider<EventBus> eventBusProvider,
      Provider<MessagesService> messagesServiceProvider,
      Provider<HttpUtilService> httpUtilServiceProvider,
      Provider<QuoteService> quoteServiceProvider,
      Provider<CrashHandlingService> crashHandlingServiceProvider,
      Provider<ThreadRunner> threadRunnerProvider,
      Provider<TalviRenApplication> applicationProvider,
      Provider<LocalNotificationService> localNotificationServiceProvider,
      Provider<AlarmService> alarmServiceProvider,
      Provider<Prefs> prefsProvider,
      Provider<LeaseUtilService> leaseUtilServiceProvider,
      Provider<ImageService> imageServiceProvider,
      Provider<TrackingService> trackingServiceProvider) {
    this.dateUtilsServiceProvider = dateUtilsServiceProvider;
    this.eventBusProvider = eventBusProvider;
    this.messagesServiceProvider = messagesServiceProvider;
    this.httpUtilServiceProvider = httpUtilServiceProvider;
    this.quoteServiceProvider = quoteServiceProvider;
    this.crashHandlingServiceProvider = crashHandlingServiceProvider;
    this.threadRunnerProvider = threadRunnerProvider;
    this.applicationProvider = applicationProvider;
    this.localNotificationServiceProvider = localNotificationServiceProvider;
    this.alarmServiceProvider = alarmServiceProvider;
    this.prefsProvider = prefsProvider;
    this.leaseUtilServiceProvider = leaseUtilServiceProvider;
    this.imageServiceProvider = imageServiceProvider;
    this.trackingServiceProvider = trackingServiceProvider;
  }

  @Override
  public LeaseStateRepository get() {
    // The argument order must match the constructor's parameter order, with the EventBus second
    // and the application eighth, not the order of the fields.
    LeaseStateRepository instance = newInstance(
        dateUtilsServiceProvider.get(),
        eventBusProvider.get(),
        messagesServiceProvider.get(),
        httpUtilServiceProvider.get(),
        quoteServiceProvider.get(),
        crashHandlingServiceProvider.get(),
        threadRunnerProvider.get(),
        applicationProvider.get(),
        localNotificationServiceProvider.get(),
        alarmServiceProvider.get(),
        prefsProvider.get(),
        leaseUtilServiceProvider.get());
    // These two dependencies are not constructor parameters, so they are set on the built object
    // after the constructor has returned.
    LeaseStateRepository_MembersInjector.injectImageService(instance, imageServiceProvider.get());
    LeaseStateRepository_MembersInjector.injectTrackingService(instance, trackingServiceProvider.get());
    return instance;
  }

  /**
   * Same as calling the constructor; it takes all fourteen Providers in the order the fields are
   * declared.
   */
  public static LeaseStateRepository_Factory create(
      Provider<DateUtilsService> dateUtilsServiceProvider,
      Provider<EventBus> eventBusProvider,
      Provider<MessagesService> messagesServiceProvider,
      Provider<HttpUtilService> httpUtilServiceProvider,
      Provider<QuoteService> quoteServiceProvider,
      Provider<CrashHandlingService> crashHandlingServiceProvider,
      Provider<ThreadRunner> threadRunnerProvider,
      Provider<TalviRenApplication> applicationProvider,
      Provider<LocalNotificationService> localNotificationServiceProvider,
      Provider<AlarmService> alarmServiceProvider,
      Provider<Prefs> prefsProvider,
      Provider<LeaseUtilService> leaseUtilServiceProvider,
      Provider<ImageService> imageServiceProvider,
      Provider<TrackingService> trackingServiceProvider) {
    return new LeaseStateRepository_Factory(
        dateUtilsServiceProvider,
        eventBusProvider,
        messagesServiceProvider,
        httpUtilServiceProvider,
        quoteServiceProvider,
        crashHandlingServiceProvider,
        threadRunnerProvider,
        applicationProvider,
        localNotificationServiceProvider,
        alarmServiceProvider,
        prefsProvider,
        leaseUtilServiceProvider,
        imageServiceProvider,
        trackingServiceProvider);
  }

  /**
   * Takes only the twelve constructor dependencies, so an object built here has no imageService or
   * trackingService until they are injected separately.
   */
  public static LeaseStateRepository newInstance(
      DateUtilsService dateUtilsService,
      EventBus eventBus,
      MessagesService messageService,
      HttpUtilService httpUtilService,
      QuoteService quoteService,
      CrashHandlingService crashHandlingService,
      ThreadRunner threadRunner,
      TalviRenApplication talviRenApplication,
      LocalNotificationService localNotificationService,
      AlarmService alarmService,
      Prefs prefs,
      LeaseUtilService leaseUtilService) {
    return new LeaseStateRepository(
        dateUtilsService,
        eventBus,
        messageService,
        httpUtilService,
        quoteService,
        crashHandlingService,
        threadRunner,
        talviRenApplication,
        localNotificationService,
        alarmService,
        prefs,
        leaseUtilService);
  }
}
