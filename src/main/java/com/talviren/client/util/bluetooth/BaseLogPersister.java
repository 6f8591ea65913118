/*
 * Subclasses supply the key and the JSON conversion in both directions. saveLog and removeLog
 * write through them, and getAllLogs reads every entry back.
 */
package com.talviren.client.util.bluetooth;

import android.content.Context;
import android.content.SharedPreferences;

import com.talviren.client.util.TalviRenApplication;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Keeps logs that wait to be sent, one JSON string per key, in a preferences file named after the
 * persister's class.
 */
public abstract class BaseLogPersister<T> {

	@Inject TalviRenApplication application;

	protected abstract T fromJson( String json );

	protected abstract String getKey( T object );

	protected abstract String getJson( T object );

	public void saveLog( T object ) {
		// apply() updates the in-memory preferences at once and writes to disk in the background;
		// a second save under the same key overwrites the first.
		getPrefs().edit().putString(getKey(object), getJson(object)).apply();
	}

	public void removeLog( T object ) {
		getPrefs().edit().remove(getKey(object)).apply();
	}

	public Map<String, T> getAllLogs() {
		Map<String, T> logs = new HashMap<>();
		for (Map.Entry<String, ?> entry : getPrefs().getAll().entrySet()) {
			// The cast holds for entries written by saveLog, which stores only strings.
			logs.put(entry.getKey(), fromJson((String) entry.getValue()));
		}
		return logs;
	}

	private SharedPreferences getPrefs() {
		// getClass() gives the runtime subclass, so a BleLogPersister uses the file
		// BleLogPersister and each subclass keeps its own file.
		return application.getSharedPreferences(getClass().getSimpleName(), Context.MODE_PRIVATE);
	}
}
