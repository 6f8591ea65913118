package com.talviren.client.util.apprater;

import com.talviren.client.util.ContactsService;

import javax.inject.Inject;

/**
 * The app-rater's "improve" answer; only its injected field is here, since nothing in the app
 * creates it.
 */
public class SendEmailDialogListener {

    @Inject
    ContactsService contactsService;
}
