/*
 * Fills the one injected ContactsService field of a SendEmailDialogListener that already exists.
 * injectMembers fetches a value from the stored provider on each call and passes it to the static
 * setter, which can also be called directly.
 */
package com.talviren.client.util.apprater;

import com.talviren.client.util.ContactsService;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SendEmailDialogListener_MembersInjector implements MembersInjector<SendEmailDialogListener> {
  private final Provider<ContactsService> contactsServiceProvider;

  public SendEmailDialogListener_MembersInjector(Provider<ContactsService> contactsServiceProvider) {
    this.contactsServiceProvider = contactsServiceProvider;
  }

  public static MembersInjector<SendEmailDialogListener> create(
      Provider<ContactsService> contactsServiceProvider) {
    return new SendEmailDialogListener_MembersInjector(contactsServiceProvider);
  }

  @Override
  public void injectMembers(SendEmailDialogListener instance) {
    injectContactsService(instance, contactsServiceProvider.get());
  }

  // Writes the field directly, so it needs at least package access in SendEmailDialogListener.
  public static void injectContactsService(SendEmailDialogListener instance,
      ContactsService contactsService) {
    instance.contactsService = contactsService;
  }
}
