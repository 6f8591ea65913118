/*
 * Reads one column from a contact content URI and starts SMS or email activities through intents.
 * The phone and email lookups share getFieldFromUri, which queries the Context's ContentResolver
 * for a single column, returns the first row or null, and closes the cursor through IOService. All
 * four fields are injected after construction, so none of the methods may run before injection.
 */
package com.talviren.client.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.talviren.common.util.IOService;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ContactsService {

	@Inject Context context;
	@Inject Prefs prefs;
	@Inject IOService ioService;
	@Inject HttpUtilService httpUtilService;

	@Inject
	public ContactsService() { }

	public String getPhoneNumberFromUri(Uri uri) {
		return getFieldFromUri(uri, ContactsContract.CommonDataKinds.Phone.NUMBER);
	}

	public String getEmailFromUri(Uri uri) {
		return getFieldFromUri(uri, ContactsContract.CommonDataKinds.Email.DATA1);
	}

	/**
	 * Returns null when the query gives no cursor or no rows. Only column 0 is read, which is the
	 * requested field because it is the only entry in the projection.
	 */
	private String getFieldFromUri(Uri uri, String field) {
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, new String[]{field},
					null, null, null);
			if (cursor != null && cursor.moveToFirst())
				return cursor.getString(0);
		} catch (SecurityException ex) {
			// these vendor contact providers deny access; treat it as no result
			if (ex.getMessage() != null
					&& (ex.getMessage().contains("SemcContactsProvider2")
					|| ex.getMessage().contains("HtcContactsProvider2")))
				return null;
			// Any other SecurityException, including one with a null message, is passed on to the
			// caller.
			throw ex;
		} finally {
			// The finally block runs on every path, including the early returns and the rethrow,
			// so the cursor is closed each time. The cursor is still null here if query threw.
			ioService.closeSilently(cursor);
		}
		return null;
	}

	public void sendSms(Activity activity, String number, String message, Integer intentRequestCode) {
		Uri uri = Uri.parse("smsto:" + number);
		Intent intent = new Intent(Intent.ACTION_SENDTO, uri)
				.putExtra("sms_body", message);

		// A null request code starts the activity without a result and adds
		// FLAG_ACTIVITY_NEW_TASK. With a code, startActivityForResult sends the result back to
		// this activity.
		if (intentRequestCode == null)
			activity.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		else
			activity.startActivityForResult(intent, intentRequestCode);
	}

	public void sendEmail(Activity activity, String subject, String to, String chooserTitle, String body, Integer intentRequestCode) {
		Intent intent = createEmail(subject, to, body, chooserTitle);

		if (intentRequestCode == null)
			activity.startActivity(intent);
		else
			activity.startActivityForResult(intent, intentRequestCode);
	}

	/**
	 * This overload takes a plain Context that may not be an activity, so FLAG_ACTIVITY_NEW_TASK
	 * is added before starting.
	 */
	public void sendEmail(Context context, String subject, String to, String chooserTitle, String body) {
		Intent intent = createEmail(subject, to, body, chooserTitle);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	private Intent createEmail(String subject, String to, String body, String chooserTitle) {
		/* Create the Intent */
		Intent emailIntent = new Intent(Intent.ACTION_SENDTO);

		/* Fill it with Data */
		emailIntent.setData(Uri.parse("mailto:"));
		emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		emailIntent.putExtra(Intent.EXTRA_TEXT, body);

		// The caller receives the chooser wrapping emailIntent, so any flags added later go on the
		// chooser. The mailto: data limits the choices to apps that handle email.
		return Intent.createChooser(emailIntent, chooserTitle);
	}


}
