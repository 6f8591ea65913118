/*
 * Dagger factory for HttpUtilService. get() constructs the service and sets its application,
 * IOService and crash-handler fields through HttpUtilService_MembersInjector's static setters,
 * asking each provider once per call. create wires the three providers, and newInstance returns an
 * object with no fields injected.
 */
package com.talviren.client.util;

import com.talviren.common.util.CrashHandlingService;
import com.talviren.common.util.IOService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A {@link Factory} for {@link HttpUtilService} instances.
 */
public final class HttpUtilService_Factory implements Factory<HttpUtilService> {
  private final Provider<TalviRenApplication> applicationProvider;
  private final Provider<IOService> ioServiceProvider;
  private final Provider<CrashHandlingService> crashHandlingServiceProvider;

  public HttpUtilService_Factory(
      Provider<TalviRenApplication> applicationProvider,
      Provider<IOService> ioServiceProvider,
      Provider<CrashHandlingService> crashHandlingServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.ioServiceProvider = ioServiceProvider;
    this.crashHandlingServiceProvider = crashHandlingServiceProvider;
  }

  @Override
  public HttpUtilService get() {
    // Fields stay null until the three setters below run; checkInternetConnection reads
    // application, so it needs an injected instance.
    HttpUtilService instance = newInstance();
    HttpUtilService_MembersInjector.injectApplication(instance, applicationProvider.get());
    HttpUtilService_MembersInjector.injectIoService(instance, ioServiceProvider.get());
    HttpUtilService_MembersInjector.injectCrashHandlingService(
        instance, crashHandlingServiceProvider.get());
    return instance;
  }

  /**
   * The three Provider types differ, so passing them in the wrong order fails to compile.
   */
  public static HttpUtilService_Factory create(
      Provider<TalviRenApplication> applicationProvider,
      Provider<IOService> ioServiceProvider,
      Provider<CrashHandlingService> crashHandlingServiceProvider) {
    return new HttpUtilService_Factory(
        applicationProvider, ioServiceProvider, crashHandlingServiceProvider);
  }

  /**
   * Skips injection, so every injected field of the returned service is null.
   */
  public static HttpUtilService newInstance() {
    return new HttpUtilService();
  }
}
