/*
 * Creates a ContactsService with its no-argument constructor, then writes its four fields through
 * the static setters of ContactsService_MembersInjector, in the order context, prefs, ioService,
 * httpUtilService. Each get call makes a new instance and asks every provider once. Sharing a
 * single ContactsService depends on the scope applied by whatever wraps this factory.
 */
package com.talviren.client.util;

import android.content.Context;

import com.talviren.common.util.IOService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ContactsService_Factory implements Factory<ContactsService> {
  private final Provider<Context> contextProvider;

  private final Provider<Prefs> prefsProvider;

  private final Provider<IOService> ioServiceProvider;

  private final Provider<HttpUtilService> httpUtilServiceProvider;

  public ContactsService_Factory(Provider<Context> contextProvider, Provider<Prefs> prefsProvider,
      Provider<IOService> ioServiceProvider, Provider<HttpUtilService> httpUtilServiceProvider) {
    this.contextProvider = contextProvider;
    this.prefsProvider = prefsProvider;
    this.ioServiceProvider = ioServiceProvider;
    this.httpUtilServiceProvider = httpUtilServiceProvider;
  }

  @Override
  public ContactsService get() {
    // newInstance leaves every field null. The object is only usable after all four inject calls
    // below have run, which is why it is returned only at the end.
    ContactsService instance = newInstance();
    ContactsService_MembersInjector.injectContext(instance, contextProvider.get());
    ContactsService_MembersInjector.injectPrefs(instance, prefsProvider.get());
    ContactsService_MembersInjector.injectIoService(instance, ioServiceProvider.get());
    ContactsService_MembersInjector.injectHttpUtilService(instance, httpUtilServiceProvider.get());
    return instance;
  }

  public static ContactsService_Factory create(Provider<Context> contextProvider,
      Provider<Prefs> prefsProvider, Provider<IOService> ioServiceProvider,
      Provider<HttpUtilService> httpUtilServiceProvider) {
    return new ContactsService_Factory(contextProvider, prefsProvider, ioServiceProvider, httpUtilServiceProvider);
  }

  public static ContactsService newInstance() {
    return new ContactsService();
  }
}
