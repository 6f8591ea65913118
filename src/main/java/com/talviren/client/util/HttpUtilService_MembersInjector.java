/*
 * Fills the three injected fields of an existing HttpUtilService from Dagger providers. The
 * constructor or create stores one provider per dependency. injectMembers then takes a value from
 * each provider and hands it to a static setter, which writes the field directly, so those fields
 * must stay visible to this package. The static setters can also be called on their own to set a
 * single field without going through a provider.
 */
package com.talviren.client.util;

import com.talviren.common.util.CrashHandlingService;
import com.talviren.common.util.IOService;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HttpUtilService_MembersInjector implements MembersInjector<HttpUtilService> {
  private final Provider<TalviRenApplication> applicationProvider;

  private final Provider<IOService> ioServiceProvider;

  private final Provider<CrashHandlingService> crashHandlingServiceProvider;

  public HttpUtilService_MembersInjector(Provider<TalviRenApplication> applicationProvider,
      Provider<IOService> ioServiceProvider,
      Provider<CrashHandlingService> crashHandlingServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.ioServiceProvider = ioServiceProvider;
    this.crashHandlingServiceProvider = crashHandlingServiceProvider;
  }

  public static MembersInjector<HttpUtilService> create(
      Provider<TalviRenApplication> applicationProvider, Provider<IOService> ioServiceProvider,
      Provider<CrashHandlingService> crashHandlingServiceProvider) {
    return new HttpUtilService_MembersInjector(applicationProvider, ioServiceProvider, crashHandlingServiceProvider);
  }

  @Override
  public void injectMembers(HttpUtilService instance) {
    // Each provider is asked once per call, in the order application, I/O service, then crash
    // handler. Whatever a provider returns, null included, is stored without a check.
    injectApplication(instance, applicationProvider.get());
    injectIoService(instance, ioServiceProvider.get());
    injectCrashHandlingService(instance, crashHandlingServiceProvider.get());
  }

  public static void injectApplication(HttpUtilService instance,
      TalviRenApplication application) {
    instance.application = application;
  }

  public static void injectIoService(HttpUtilService instance, IOService ioService) {
    instance.ioService = ioService;
  }

  public static void injectCrashHandlingService(HttpUtilService instance,
      CrashHandlingService crashHandlingService) {
    instance.crashHandlingService = crashHandlingService;
  }
}
