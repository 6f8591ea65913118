/*
 * Sets the twelve service and helper fields of a TalviRenApplication for Dagger. The constructor,
 * or the static create method, stores one Provider per field. injectMembers then asks each
 * provider for a value once and hands it to the matching static inject method, which writes it
 * straight into the application's field. The static methods can also be called alone to set a
 * single field. Fields are set in the order injectMembers lists them, and no provided value is
 * checked for null.
 */
package com.talviren.client.util;

import com.talviren.client.api.service.PropertiesService;
import com.talviren.client.api.service.QuoteService;
import com.talviren.client.api.service.UserService;
import com.talviren.client.mvp.lease.LeaseStateRepository;
import com.talviren.client.util.bluetooth.BleLogPersister;
import com.talviren.client.util.bluetooth.ScanLogPersister;
import com.talviren.common.util.CrashHandlingService;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TalviRenApplication_MembersInjector implements MembersInjector<TalviRenApplication> {
  // There is one provider per injected field, kept for the injector's lifetime and queried again
  // on every injectMembers call. Whether a call yields a new or a shared object depends on the
  // provider.
  private final Provider<UserService> userServiceProvider;

  private final Provider<Prefs> prefsProvider;

  private final Provider<QuoteService> quoteServiceProvider;

  private final Provider<LeaseStateRepository> leaseStateRepositoryProvider;

  private final Provider<HttpUtilService> httpUtilServiceProvider;

  private final Provider<CrashHandlingService> crashHandlingServiceProvider;

  private final Provider<ContactsService> contactsServiceProvider;

  private final Provider<BleLogPersister> bleLogPersisterProvider;

  private final Provider<ScanLogPersister> scanLogPersisterProvider;

  private final Provider<FilesService> fileServiceProvider;

  private final Provider<PropertiesService> propertiesServiceProvider;

  private final Provider<ImageService> imageServiceProvider;

  // Providers are stored as given, without null checks, so a null one only fails later, when
  // injectMembers calls get() on it.
  public TalviRenApplication_MembersInjector(Provider<UserService> userServiceProvider,
      Provider<Prefs> prefsProvider,
      Provider<QuoteService> quoteServiceProvider,
      Provider<LeaseStateRepository> leaseStateRepositoryProvider,
      Provider<HttpUtilService> httpUtilServiceProvider,
      Provider<CrashHandlingService> crashHandlingServiceProvider,
      Provider<ContactsService> contactsServiceProvider,
      Provider<BleLogPersister> bleLogPersisterProvider,
      Provider<ScanLogPersister> scanLogPersisterProvider,
      Provider<FilesService> fileServiceProvider,
      Provider<PropertiesService> propertiesServiceProvider,
      Provider<ImageService> imageServiceProvider) {
    this.userServiceProvider = userServiceProvider;
    this.prefsProvider = prefsProvider;
    this.quoteServiceProvider = quoteServiceProvider;
    this.leaseStateRepositoryProvider = leaseStateRepositoryProvider;
    this.httpUtilServiceProvider = httpUtilServiceProvider;
    this.crashHandlingServiceProvider = crashHandlingServiceProvider;
    this.contactsServiceProvider = contactsServiceProvider;
    this.bleLogPersisterProvider = bleLogPersisterProvider;
    this.scanLogPersisterProvider = scanLogPersisterProvider;
    this.fileServiceProvider = fileServiceProvider;
    this.propertiesServiceProvider = propertiesServiceProvider;
    this.imageServiceProvider = imageServiceProvider;
  }

  // Does the same as the constructor, but returns the MembersInjector interface so callers depend
  // only on injectMembers.
  public static MembersInjector<TalviRenApplication> create(Provider<UserService> userServiceProvider,
      Provider<Prefs> prefsProvider,
      Provider<QuoteService> quoteServiceProvider,
      Provider<LeaseStateRepository> leaseStateRepositoryProvider,
      Provider<HttpUtilService> httpUtilServiceProvider,
      Provider<CrashHandlingService> crashHandlingServiceProvider,
      Provider<ContactsService> contactsServiceProvider,
      Provider<BleLogPersister> bleLogPersisterProvider,
      Provider<ScanLogPersister> scanLogPersisterProvider,
      Provider<FilesService> fileServiceProvider,
      Provider<PropertiesService> propertiesServiceProvider,
      Provider<ImageService> imageServiceProvider) {
    return new TalviRenApplication_MembersInjector(userServiceProvider, prefsProvider, quoteServiceProvider, leaseStateRepositoryProvider, httpUtilServiceProvider, crashHandlingServiceProvider, contactsServiceProvider, bleLogPersisterProvider, scanLogPersisterProvider, fileServiceProvider, propertiesServiceProvider, imageServiceProvider);
  }

  @Override
  public void injectMembers(TalviRenApplication instance) {
    // Each get() runs before its field is written. If a provider throws, the fields listed above
    // it are already set and those below keep their old values.
    injectUserService(instance, userServiceProvider.get());
    injectPrefs(instance, prefsProvider.get());
    injectQuoteService(instance, quoteServiceProvider.get());
    injectLeaseStateRepository(instance, leaseStateRepositoryProvider.get());
    injectHttpUtilService(instance, httpUtilServiceProvider.get());
    injectCrashHandlingService(instance, crashHandlingServiceProvider.get());
    injectContactsService(instance, contactsServiceProvider.get());
    injectBleLogPersister(instance, bleLogPersisterProvider.get());
    injectScanLogPersister(instance, scanLogPersisterProvider.get());
    injectFileService(instance, fileServiceProvider.get());
    injectPropertiesService(instance, propertiesServiceProvider.get());
    injectImageService(instance, imageServiceProvider.get());
  }

  // The static setters write the fields directly, so each field of TalviRenApplication must stay
  // visible to this package; making one private stops this class compiling.
  public static void injectUserService(TalviRenApplication instance, UserService userService) {
    instance.userService = userService;
  }

  public static void injectPrefs(TalviRenApplication instance, Prefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectQuoteService(TalviRenApplication instance, QuoteService quoteService) {
    instance.quoteService = quoteService;
  }

  public static void injectLeaseStateRepository(TalviRenApplication instance, LeaseStateRepository leaseStateRepository) {
    instance.leaseStateRepository = leaseStateRepository;
  }

  public static void injectHttpUtilService(TalviRenApplication instance, HttpUtilService httpUtilService) {
    instance.httpUtilService = httpUtilService;
  }

  // The crash handler comes sixth, so it is not yet set on the instance while the five providers
  // above it run.
  public static void injectCrashHandlingService(TalviRenApplication instance, CrashHandlingService crashHandlingService) {
    instance.crashHandlingService = crashHandlingService;
  }

  public static void injectContactsService(TalviRenApplication instance, ContactsService contactsService) {
    instance.contactsService = contactsService;
  }

  public static void injectBleLogPersister(TalviRenApplication instance, BleLogPersister bleLogPersister) {
    instance.bleLogPersister = bleLogPersister;
  }

  public static void injectScanLogPersister(TalviRenApplication instance, ScanLogPersister scanLogPersister) {
    instance.scanLogPersister = scanLogPersister;
  }

  // Calling a setter again, directly or through another injectMembers call, replaces the earlier
  // value.
  public static void injectFileService(TalviRenApplication instance, FilesService fileService) {
    instance.fileService = fileService;
  }

  public static void injectPropertiesService(TalviRenApplication instance, PropertiesService propertiesService) {
    instance.propertiesService = propertiesService;
  }

  public static void injectImageService(TalviRenApplication instance, ImageService imageService) {
    instance.imageService = imageService;
  }
}
