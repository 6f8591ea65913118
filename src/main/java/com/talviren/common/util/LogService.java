/*
 * Writes a debug log line and publishes the same message, with its tag, as a LogEvent on the
 * injected event bus so subscribers receive it.
 */
package com.talviren.common.util;

import android.util.Log;

import com.talviren.common.util.event.EventBus;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class LogService {
    @Inject EventBus eventBus;

    @Inject
    public LogService() {
    }

    public void log(String tag, String s) {
        // The logcat tag is fixed; the tag argument travels only in the LogEvent.
        Log.d("BluetoothGatt", s);
        eventBus.fire(new LogEvent(tag, s));
    }

    public static final class LogEvent {
        public final String message;
        public final String tag;

        public LogEvent(String tag, String s) {
            message = s;
            this.tag = tag;
        }
    }
}
