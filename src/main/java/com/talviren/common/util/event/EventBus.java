/*
 * Routes each fired event to the listeners registered for its exact runtime class. Every public
 * method wraps its work in a Runnable and hands it to the injected application's runOnMainThread,
 * so the listener map is only touched from there. fire walks the matching list in registration
 * order and logs and reports any RuntimeException, so one failing listener does not stop the rest.
 * Both injected fields must be set before any public method is called.
 */
package com.talviren.common.util.event;

import android.util.Log;

import com.talviren.common.activity.BaseApplication;
import com.talviren.common.util.CrashHandlingService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * A really simple event bus for sending and receiving events in our app.
 * <p/>
 * All event-listener changes as well as event firings are run on the main thread for thread safety.
 */
@Singleton
public class EventBus {
    private static final String LOG_NAME = EventBus.class.getName();

    /**
     * Every public method schedules through this object; if it is still null, runOnMainThread
     * throws a NullPointerException.
     */
    @Inject
    BaseApplication application;

    @Inject
    CrashHandlingService crashHandlingService;

    // listeners keyed by event type
    private final Map<Class, Collection<? extends Listener<?>>> listenerMap = new HashMap<Class, Collection<? extends Listener<?>>>();

    @Inject
    public EventBus() {
    }

    /**
     * The null check runs on the caller's thread before anything is scheduled. Lookup uses the
     * exact class, so firing a subclass instance reaches only listeners registered for that
     * subclass, not for its parent.
     */
    public <T> void fire(final T event) {
        if (event == null) {
            throw new NullPointerException("event bus cannot fire null event!");
        }

        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Collection<Listener<T>> listeners = getListeners(event.getClass());
                if (listeners != null) {
                    for (Listener<T> listener : listeners) {
                        // Only RuntimeException is caught; an Error thrown by a listener still
                        // escapes the loop.
                        try {
                            listener.onEvent(event);
                        } catch (RuntimeException e) {
                            Log.e(LOG_NAME, "Error invoking listener", e);
                            crashHandlingService.reportLog(e);
                        }
                    }
                }
            }
        });
    }

    public <T> void addListener(final Class<T> eventType, final Listener<T> listener) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Collection<Listener<T>> listeners = getListeners(eventType);
                // The list is created lazily; as an ArrayList it accepts the same listener twice,
                // and that listener is then called twice per event.
                if (listeners == null) {
                    listeners = new ArrayList<Listener<T>>();
                    listenerMap.put(eventType, listeners);
                }
                listeners.add(listener);
            }
        });
    }

    public <T> void removeListener(final Class<T> eventType, final Listener<T> listener) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Collection<Listener<T>> listeners = getListeners(eventType);
                if (listeners != null) {
                    // Removes one matching occurrence; the list stays in the map even when it
                    // becomes empty.
                    listeners.remove(listener);
                }
            }
        });
    }

    public void removeAllListeners(final Class eventType) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                listenerMap.remove(eventType);
            }
        });
    }

    public void removeAllListeners() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                listenerMap.clear();
            }
        });
    }

    private void runOnMainThread(Runnable runnable) {
        application.runOnMainThread(runnable);
    }

    /**
     * The unchecked cast holds because addListener only stores Listener<T> lists under Class<T>
     * keys.
     */
    @SuppressWarnings("unchecked")
    private <T> Collection<Listener<T>> getListeners(Class<?> c) {
        return (Collection<Listener<T>>) listenerMap.get(c);
    }

    /**
     * Later calls schedule through the new application.
     */
    public void setApplication(BaseApplication application) {
        this.application = application;
    }
}
