/*
 * Fills the four injected fields of a ContactsService that already exists. The constructor and
 * create only store the providers. injectMembers then calls get on each one and passes the result
 * to a static setter. ContactsService_Factory uses the same static setters, so both paths assign
 * the fields the same way.
 */
package com.talviren.client.util;

import android.content.Context;

import com.talviren.common.util.IOService;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ContactsService_MembersInjector implements MembersInjector<ContactsService> {
  private final Provider<Context> contextProvider;

  private final Provider<Prefs> prefsProvider;

  private final Provider<IOService> ioServiceProvider;

  private final Provider<HttpUtilService> httpUtilServiceProvider;

  public ContactsService_MembersInjector(Provider<Context> contextProvider,
      Provider<Prefs> prefsProvider, Provider<IOService> ioServiceProvider,
      Provider<HttpUtilService> httpUtilServiceProvider) {
    this.contextProvider = contextProvider;
    this.prefsProvider = prefsProvider;
    this.ioServiceProvider = ioServiceProvider;
    this.httpUtilServiceProvider = httpUtilServiceProvider;
  }

  public static MembersInjector<ContactsService> create(Provider<Context> contextProvider,
      Provider<Prefs> prefsProvider, Provider<IOService> ioServiceProvider,
      Provider<HttpUtilService> httpUtilServiceProvider) {
    return new ContactsService_MembersInjector(contextProvider, prefsProvider, ioServiceProvider, httpUtilServiceProvider);
  }

  @Override
  public void injectMembers(ContactsService instance) {
    // Fields are set in declaration order. If a provider throws, the fields before it stay set and
    // the later ones keep their earlier values.
    injectContext(instance, contextProvider.get());
    injectPrefs(instance, prefsProvider.get());
    injectIoService(instance, ioServiceProvider.get());
    injectHttpUtilService(instance, httpUtilServiceProvider.get());
  }

  // Each setter writes directly to a package-visible field of ContactsService with no null check,
  // so a provider that returns null leaves that field null.
  public static void injectContext(ContactsService instance, Context context) {
    instance.context = context;
  }

  public static void injectPrefs(ContactsService instance, Prefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectIoService(ContactsService instance, IOService ioService) {
    instance.ioService = ioService;
  }

  public static void injectHttpUtilService(ContactsService instance,
      HttpUtilService httpUtilService) {
    instance.httpUtilService = httpUtilService;
  }
}
