/*
 * Copies twelve dependencies into a TalviRenService that has already been constructed elsewhere. A
 * caller builds the injector through create or the constructor, passing one Provider per
 * dependency. injectMembers then calls get on each provider once, in a fixed order, and passes
 * each result to a static setter that writes a single field of the instance. The static setters
 * can also be called on their own to fill one field without holding any providers. The injector
 * keeps only the providers and no state about any instance, so one injector can fill any number of
 * instances.
 */
package com.talviren.client.service;

import com.talviren.client.api.service.QuoteService;
import com.talviren.client.api.service.UserService;
import com.talviren.client.mvp.lease.LeaseStateRepository;
import com.talviren.client.mvp.main.connection.ConnectionStateService;
import com.talviren.client.util.AlarmService;
import com.talviren.client.util.LocalNotificationService;
import com.talviren.client.util.Prefs;
import com.talviren.client.util.ThreadRunner;
import com.talviren.client.util.TrackingService;
import com.talviren.client.util.bluetooth.BleLogPersister;
import com.talviren.client.util.bluetooth.ScanLogPersister;
import com.talviren.common.util.CrashHandlingService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Members injector for TalviRenService: it assigns twelve fields from their providers after the
 * instance already exists, so the fields are null until injectMembers runs.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TalviRenService_MembersInjector implements MembersInjector<TalviRenService> {
  // Each provider field is final and set once by the constructor. Every injectMembers call asks
  // the provider again, so whether two services share the same UserService depends on the
  // provider's scoping, not on this class.
  private final Provider<UserService> userServiceProvider;

  private final Provider<QuoteService> quoteServiceProvider;

  private final Provider<Prefs> prefsProvider;

  private final Provider<TrackingService> trackingServiceProvider;

  private final Provider<LeaseStateRepository> leaseStateRepositoryProvider;

  private final Provider<AlarmService> alarmServiceProvider;

  private final Provider<LocalNotificationService> localNotificationServiceProvider;

  private final Provider<ConnectionStateService> connectionStateServiceProvider;

  private final Provider<CrashHandlingService> crashHandlingServiceProvider;

  private final Provider<ThreadRunner> threadRunnerProvider;

  private final Provider<BleLogPersister> bleLogPersisterProvider;

  private final Provider<ScanLogPersister> scanLogPersisterProvider;

  // Only stores the providers and never calls get, so building the injector creates none of the
  // twelve dependencies. Null providers are not checked here; the failure would only surface when
  // injectMembers calls get on them.
  public TalviRenService_MembersInjector(Provider<UserService> userServiceProvider,
      Provider<QuoteService> quoteServiceProvider, Provider<Prefs> prefsProvider,
      Provider<TrackingService> trackingServiceProvider,
      Provider<LeaseStateRepository> leaseStateRepositoryProvider,
      Provider<AlarmService> alarmServiceProvider,
      Provider<LocalNotificationService> localNotificationServiceProvider,
      Provider<ConnectionStateService> connectionStateServiceProvider,
      Provider<CrashHandlingService> crashHandlingServiceProvider,
      Provider<ThreadRunner> threadRunnerProvider,
      Provider<BleLogPersister> bleLogPersisterProvider,
      Provider<ScanLogPersister> scanLogPersisterProvider) {
    this.userServiceProvider = userServiceProvider;
    this.quoteServiceProvider = quoteServiceProvider;
    this.prefsProvider = prefsProvider;
    this.trackingServiceProvider = trackingServiceProvider;
    this.leaseStateRepositoryProvider = leaseStateRepositoryProvider;
    this.alarmServiceProvider = alarmServiceProvider;
    this.localNotificationServiceProvider = localNotificationServiceProvider;
    this.connectionStateServiceProvider = connectionStateServiceProvider;
    this.crashHandlingServiceProvider = crashHandlingServiceProvider;
    this.threadRunnerProvider = threadRunnerProvider;
    this.bleLogPersisterProvider = bleLogPersisterProvider;
    this.scanLogPersisterProvider = scanLogPersisterProvider;
  }

  // Does the same as the constructor but returns the interface type, so callers depend only on
  // MembersInjector<TalviRenService>.
  public static MembersInjector<TalviRenService> create(Provider<UserService> userServiceProvider,
      Provider<QuoteService> quoteServiceProvider, Provider<Prefs> prefsProvider,
      Provider<TrackingService> trackingServiceProvider,
      Provider<LeaseStateRepository> leaseStateRepositoryProvider,
      Provider<AlarmService> alarmServiceProvider,
      Provider<LocalNotificationService> localNotificationServiceProvider,
      Provider<ConnectionStateService> connectionStateServiceProvider,
      Provider<CrashHandlingService> crashHandlingServiceProvider,
      Provider<ThreadRunner> threadRunnerProvider,
      Provider<BleLogPersister> bleLogPersisterProvider,
      Provider<ScanLogPersister> scanLogPersisterProvider) {
    return new TalviRenService_MembersInjector(userServiceProvider, quoteServiceProvider, prefsProvider, trackingServiceProvider, leaseStateRepositoryProvider, alarmServiceProvider, localNotificationServiceProvider, connectionStateServiceProvider, crashHandlingServiceProvider, threadRunnerProvider, bleLogPersisterProvider, scanLogPersisterProvider);
  }

  @Override
  public void injectMembers(TalviRenService instance) {
    // Each provider's get runs just before its field is assigned, from userService down to
    // scanLogPersister. If a provider throws partway, the fields before it stay set and the later
    // ones keep their old values, usually null. Calling injectMembers again on the same instance
    // overwrites all twelve fields with newly provided values.
    injectUserService(instance, userServiceProvider.get());
    injectQuoteService(instance, quoteServiceProvider.get());
    injectPrefs(instance, prefsProvider.get());
    injectTrackingService(instance, trackingServiceProvider.get());
    injectLeaseStateRepository(instance, leaseStateRepositoryProvider.get());
    injectAlarmService(instance, alarmServiceProvider.get());
    injectLocalNotificationService(instance, localNotificationServiceProvider.get());
    injectConnectionStateService(instance, connectionStateServiceProvider.get());
    injectCrashHandlingService(instance, crashHandlingServiceProvider.get());
    injectThreadRunner(instance, threadRunnerProvider.get());
    injectBleLogPersister(instance, bleLogPersisterProvider.get());
    injectScanLogPersister(instance, scanLogPersisterProvider.get());
  }

  // A plain field write with no null check that touches no other field, so injecting one
  // dependency leaves the other eleven unchanged. It needs the field to be visible from this
  // package; making it private in TalviRenService would stop this line from compiling.
  public static void injectUserService(TalviRenService instance, UserService userService) {
    instance.userService = userService;
  }

  public static void injectQuoteService(TalviRenService instance, QuoteService quoteService) {
    instance.quoteService = quoteService;
  }

  public static void injectPrefs(TalviRenService instance, Prefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectTrackingService(TalviRenService instance,
      TrackingService trackingService) {
    instance.trackingService = trackingService;
  }

  public static void injectLeaseStateRepository(TalviRenService instance,
      LeaseStateRepository leaseStateRepository) {
    instance.leaseStateRepository = leaseStateRepository;
  }

  public static void injectAlarmService(TalviRenService instance, AlarmService alarmService) {
    instance.alarmService = alarmService;
  }

  public static void injectLocalNotificationService(TalviRenService instance,
      LocalNotificationService localNotificationService) {
    instance.localNotificationService = localNotificationService;
  }

  public static void injectConnectionStateService(TalviRenService instance,
      ConnectionStateService connectionStateService) {
    instance.connectionStateService = connectionStateService;
  }

  public static void injectCrashHandlingService(TalviRenService instance,
      CrashHandlingService crashHandlingService) {
    instance.crashHandlingService = crashHandlingService;
  }

  // Like every setter here, this can be called directly, for example to put a different
  // ThreadRunner into an existing instance without re-running the other eleven assignments.
  public static void injectThreadRunner(TalviRenService instance, ThreadRunner threadRunner) {
    instance.threadRunner = threadRunner;
  }

  public static void injectBleLogPersister(TalviRenService instance,
      BleLogPersister bleLogPersister) {
    instance.bleLogPersister = bleLogPersister;
  }

  public static void injectScanLogPersister(TalviRenService instance,
      ScanLogPersister scanLogPersister) {
    // As the last step of injectMembers, this write marks the point after which every field has
    // been assigned, provided no earlier get threw.
    instance.scanLogPersister = scanLogPersister;
  }
}
