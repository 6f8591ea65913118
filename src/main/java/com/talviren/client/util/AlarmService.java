/*
 * Schedules and cancels two wake-up alarms through the system AlarmManager: an exact reminder
 * whose time comes from Prefs, and a geofence registration alarm set for a time the caller gives.
 * Each method rebuilds a PendingIntent for a fixed receiver class and request code. Because equal
 * request code, intent target and flags give back a matching PendingIntent, cancel and set in
 * separate calls act on the same alarm. Prefs is assigned by field injection after the constructor
 * runs, so rescheduleActiveLeaseAlarm must not be called before injection.
 */
package com.talviren.client.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.talviren.client.receivers.ActiveLeaseGeofenceRegistrationReceiver;
import com.talviren.client.receivers.ActiveLeaseReminderReceiver;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.joda.time.DateTime;

@Singleton
public class AlarmService {
	private static final String TAG = "AlarmService";

	/**
	 * Different request codes make distinct PendingIntents, so cancelling the reminder never
	 * cancels the geofence alarm, and the reverse.
	 */
	private static final int ACTIVE_LEASE_REMINDER_REQUEST_CODE = 532;
	private static final int ACTIVE_LEASE_GEOFENCE_REQUEST_CODE = 533;

	@Inject
	Prefs prefs;

	private final Context context;
	private final AlarmManager alarmManager;

	@Inject
	public AlarmService(Context context) {
		this.context = context;
		this.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	}

	public void rescheduleActiveLeaseAlarm() {
		Log.d(TAG, "rescheduleActiveLeaseAlarm...");

		PendingIntent pIntent;
		// From API 31 on, a PendingIntent must state its mutability, so FLAG_IMMUTABLE is used
		// there. Older versions use FLAG_UPDATE_CURRENT instead.
		if (android.os.Build.VERSION.SDK_INT >= 31) // Build.VERSION_CODES.S)
			pIntent = PendingIntent.getBroadcast(this.context,
					ACTIVE_LEASE_REMINDER_REQUEST_CODE,
					new Intent(this.context,
							ActiveLeaseReminderReceiver.class),
					PendingIntent.FLAG_IMMUTABLE);
		else
			pIntent = PendingIntent.getBroadcast(this.context,
					ACTIVE_LEASE_REMINDER_REQUEST_CODE,
					new Intent(this.context,
							ActiveLeaseReminderReceiver.class),
					PendingIntent.FLAG_UPDATE_CURRENT);

		// Cancelling first clears any stale reminder, even when no new time is stored.
		this.alarmManager.cancel(pIntent);

		long alarm = prefs.getActiveLeaseReminderTime();


		// A stored time of zero or less means there is no reminder. The method returns after the
		// cancel above, so nothing stays scheduled.
		if (alarm <= 0) {
			Log.d(TAG, "rescheduleActiveLeaseAlarm...no active alarm, cancelling");
			return;
		}

		Log.d(TAG, "rescheduleActiveLeaseAlarm...found alarm, scheduling for " + alarm);

		// The value is treated as wall-clock milliseconds since the epoch. RTC_WAKEUP wakes the
		// device, and setExact fires at that moment rather than within a batched window.
		this.alarmManager.setExact(AlarmManager.RTC_WAKEUP, alarm, pIntent);
	}

	/**
	 * Cancels the pending active lease geofence registration alarm.
	 */
	public void removeActiveLeaseGeofencingRegistration() {
		PendingIntent pIntent;
		if (android.os.Build.VERSION.SDK_INT >= 31) // Build.VERSION_CODES.S)
			pIntent = PendingIntent.getBroadcast(this.context,
					ACTIVE_LEASE_GEOFENCE_REQUEST_CODE,
					new Intent(this.context,
							ActiveLeaseGeofenceRegistrationReceiver.class),
					PendingIntent.FLAG_IMMUTABLE);
		else
			pIntent = PendingIntent.getBroadcast(this.context,
					ACTIVE_LEASE_GEOFENCE_REQUEST_CODE,
					new Intent(this.context,
							ActiveLeaseGeofenceRegistrationReceiver.class),
					PendingIntent.FLAG_UPDATE_CURRENT);
		alarmManager.cancel(pIntent);
	}

	/**
	 * Schedules the active lease geofence registration alarm for the given time.
	 * A null time cancels the pending alarm.
	 */
	public void scheduleActiveLeaseGeofenceRegistration(DateTime start) {
		Log.d(TAG, "scheduleActiveLeaseGeofenceRegistration, start=" + start);
		PendingIntent pIntent;
		if (android.os.Build.VERSION.SDK_INT >= 31) // Build.VERSION_CODES.S)
			pIntent = PendingIntent.getBroadcast(this.context,
					ACTIVE_LEASE_GEOFENCE_REQUEST_CODE,
					new Intent(this.context,
							ActiveLeaseGeofenceRegistrationReceiver.class),
					PendingIntent.FLAG_IMMUTABLE);
		else
			pIntent = PendingIntent.getBroadcast(this.context,
					ACTIVE_LEASE_GEOFENCE_REQUEST_CODE,
					new Intent(this.context,
							ActiveLeaseGeofenceRegistrationReceiver.class),
					PendingIntent.FLAG_UPDATE_CURRENT);

		if (start == null) {
			this.alarmManager.cancel(pIntent);
			return;
		}

		// Unlike the reminder, this uses set, which lets the system defer delivery. A start time
		// already in the past fires almost at once.
		this.alarmManager.set(AlarmManager.RTC_WAKEUP,
				start.getMillis(),
				pIntent);
	}
}
