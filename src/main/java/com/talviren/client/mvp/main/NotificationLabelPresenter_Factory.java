/*
 * Holds one Provider per constructor argument of NotificationLabelPresenter and asks them for
 * values only when get() runs, not when the factory is built. create and the constructor do the
 * same thing. newInstance is the step that turns resolved values into a presenter, shared by get()
 * and by any caller that already has the eight objects.
 */
package com.talviren.client.mvp.main;

import com.talviren.client.mvp.lease.LeaseStateRepository;
import com.talviren.client.mvp.main.connection.ConnectionStateService;
import com.talviren.client.mvp.main.search.QuoteSearchPresenter;
import com.talviren.client.util.DateUtilsService;
import com.talviren.client.util.TalviRenApplication;
import com.talviren.client.util.location.LocationPresenter;
import com.talviren.client.util.messaging.MessagesService;
import com.talviren.common.util.event.EventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory: each get() builds a new presenter from the eight providers; singleton scoping is
 * applied by the component.
 */
public final class NotificationLabelPresenter_Factory implements Factory<NotificationLabelPresenter> {
  /**
   * Stored as providers rather than values, so each dependency is resolved at get() time through
   * whatever scoping its own binding has.
   */
  private final Provider<MessagesService> messagesServiceProvider;
  private final Provider<LocationPresenter> locationPresenterProvider;
  private final Provider<ConnectionStateService> connectionStateServiceProvider;
  private final Provider<TalviRenApplication> applicationProvider;
  private final Provider<LeaseStateRepository> leaseStateRepositoryProvider;
  private final Provider<DateUtilsService> dateUtilsServiceProvider;
  private final Provider<QuoteSearchPresenter> quoteSearchPresenterProvider;
  private final Provider<EventBus> eventBusProvider;

  /**
   * Only stores the eight providers; none is called here, so building the factory creates no
   * dependency.
   */
  public NotificationLabelPresenter_Factory(Provider<MessagesService> messagesServiceProvider,
      Provider<LocationPresenter> locationPresenterProvider,
      Provider<ConnectionStateService> connectionStateServiceProvider,
      Provider<TalviRenApplication> applicationProvider,
      Provider<LeaseStateRepository> leaseStateRepositoryProvider,
      Provider<DateUtilsService> dateUtilsServiceProvider,
      Provider<QuoteSearchPresenter> quoteSearchPresenterProvider,
      Provider<EventBus> eventBusProvider) {
    this.messagesServiceProvider = messagesServiceProvider;
    this.locationPresenterProvider = locationPresenterProvider;
    this.connectionStateServiceProvider = connectionStateServiceProvider;
    this.applicationProvider = applicationProvider;
    this.leaseStateRepositoryProvider = leaseStateRepositoryProvider;
    this.dateUtilsServiceProvider = dateUtilsServiceProvider;
    this.quoteSearchPresenterProvider = quoteSearchPresenterProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public NotificationLabelPresenter get() {
    // Calls each provider once, in the presenter's parameter order, and hands the results to
    // newInstance, so an unscoped provider yields a fresh object for each presenter built.
    return newInstance(messagesServiceProvider.get(), locationPresenterProvider.get(),
        connectionStateServiceProvider.get(), applicationProvider.get(),
        leaseStateRepositoryProvider.get(), dateUtilsServiceProvider.get(),
        quoteSearchPresenterProvider.get(), eventBusProvider.get());
  }

  /**
   * Static counterpart of the constructor with the same argument order; it adds no checks and
   * resolves nothing.
   */
  public static NotificationLabelPresenter_Factory create(
      Provider<MessagesService> messagesServiceProvider,
      Provider<LocationPresenter> locationPresenterProvider,
      Provider<ConnectionStateService> connectionStateServiceProvider,
      Provider<TalviRenApplication> applicationProvider,
      Provider<LeaseStateRepository> leaseStateRepositoryProvider,
      Provider<DateUtilsService> dateUtilsServiceProvider,
      Provider<QuoteSearchPresenter> quoteSearchPresenterProvider,
      Provider<EventBus> eventBusProvider) {
    return new NotificationLabelPresenter_Factory(messagesServiceProvider, locationPresenterProvider,
        connectionStateServiceProvider, applicationProvider, leaseStateRepositoryProvider,
        dateUtilsServiceProvider, quoteSearchPresenterProvider, eventBusProvider);
  }

  /**
   * Builds the presenter straight from given objects, bypassing the providers, passing them in the
   * constructor's order.
   */
  public static NotificationLabelPresenter newInstance(MessagesService messagesService,
      LocationPresenter locationPresenter, ConnectionStateService connectionStateService,
      TalviRenApplication application, LeaseStateRepository leaseStateRepository,
      DateUtilsService dateUtilsService, QuoteSearchPresenter quoteSearchPresenter,
      EventBus eventBus) {
    return new NotificationLabelPresenter(messagesService, locationPresenter, connectionStateService,
        application, leaseStateRepository, dateUtilsService, quoteSearchPresenter, eventBus);
  }
}
