/*
 * Tracks whether the server is reachable and shows or removes a high-priority "no connection"
 * message when that state flips. A check first asks HttpUtilService whether the device has
 * network, then asks HealthTestService whether the server answers, and feeds the outcome to
 * updateState. That method keeps the last known state and the polling interval. start and stop are
 * reference-counted: the first start enables ConnectionChangeReceiver and begins a
 * self-rescheduling poll on a Handler, and the last matching stop cancels the poll and disables
 * the receiver.
 */
package com.talviren.client.mvp.main.connection;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.talviren.client.R;
import com.talviren.client.api.Callback;
import com.talviren.client.api.service.HealthTestService;
import com.talviren.client.receivers.ConnectionChangeReceiver;
import com.talviren.client.util.HttpUtilService;
import com.talviren.client.util.messaging.Message;
import com.talviren.client.util.messaging.MessagesService;
import com.talviren.client.util.messaging.Priority;
import com.talviren.common.api.model.ErrorTO;
import com.talviren.common.util.event.EventBus;

import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ConnectionStateService {
    private static final long CONNECTED_INTERVAL = 30000L;

    private static final long DISCONNECTED_INTERVAL = 5 * 1000L;

    /**
     * The same id is used to add the message and to remove it, so remove targets exactly the
     * message that add posted.
     */
    private static final int NO_CONNECTION_MESSAGE_ID = 0;

    final MessagesService messagesService;
    HttpUtilService httpUtilService;
    HealthTestService healthTestService;
    EventBus eventBus;
    Context context;
    /**
     * The polling runnable reads this each time it reschedules itself, so a new result changes the
     * delay of the next poll.
     */
    private long interval = CONNECTED_INTERVAL;
    /**
     * The no-argument Handler is bound to the looper of the thread that constructs the service,
     * and the poll runs on that thread.
     */
    private final Handler handler = new Handler();
    private boolean connected = true;
    private boolean polling = false;
    /**
     * Counts start calls that have not yet been matched by stop.
     */
    private final AtomicInteger pollingRequestsCount;

    @Inject
    public ConnectionStateService(Context context,
                                  final MessagesService messagesService,
                                  HttpUtilService httpUtilService,
                                  HealthTestService healthTestService,
                                  EventBus eventBus) {
        this.messagesService = messagesService;
        this.httpUtilService = httpUtilService;
        this.healthTestService = healthTestService;
        this.eventBus = eventBus;
        this.context = context;

        pollingRequestsCount = new AtomicInteger(0);

        //assume at the beginning there is a connection
        connected = true;
        // Checks once at construction, so the message can appear before anyone calls start.
        checkAndUpdateState();
    }

    public void checkAndUpdateState() {
        // With no local network the server test is skipped and the state is set to disconnected at
        // once.
        if (!httpUtilService.checkInternetConnection()) {
            updateState(false);
        } else {
            // Here the state changes only when the callback fires; a server error counts as
            // disconnected.
            healthTestService.testServer(new Callback<Boolean>() {
                @Override
                public void onResult(Boolean result) {
                    updateState(result);
                }

                @Override
                public void onError(ErrorTO errorTO) {
                    updateState(false);
                }
            });
        }
    }

    private Message getNotConnectedMessage() {
        return new Message(NO_CONNECTION_MESSAGE_ID, Priority.HIGH, context.getString(R.string.no_connection_label), false);
    }

    @SuppressWarnings("UnusedDeclaration")
    void updateState(Boolean isConnected) {

        // Only transitions touch the message. Because connected starts as true, results of false,
        // false, true add the message once and remove it once.
        boolean connectionChanged = isConnected != connected;
        connected = isConnected;
        // The interval is reset on every result, not only on transitions.
        interval = isConnected ? CONNECTED_INTERVAL : DISCONNECTED_INTERVAL;

        if (connectionChanged) {
            if (connected) {
                messagesService.remove(NO_CONNECTION_MESSAGE_ID);
            } else {
                messagesService.add(getNotConnectedMessage());
            }
        }

    }



    public synchronized void start() {
        // Only the call that moves the count from 0 to 1 starts polling. If two callers call
        // start, the count is 2 and a single runnable runs.
        if (pollingRequestsCount.incrementAndGet() == 1) {
            polling = true;
            registerReceiver();
            // The runnable reposts itself, so polls repeat every 30 s while connected and every 5
            // s while disconnected.
            handler.post(new Runnable() {
                public void run() {
                    checkAndUpdateState();
                    // If stop has cleared polling, the runnable does not schedule itself again.
                    if (polling) {
                        handler.postDelayed(this, interval);
                    }
                }
            });
        }
    }

    public synchronized void stop() {
        // With a count of 2, one stop leaves 1 and polling continues. The stop that brings it
        // below 1 shuts everything down.
        if (pollingRequestsCount.decrementAndGet() < 1) {
            polling = false;
            // An extra stop would leave the count at -1. Resetting it to 0 means the next start
            // gets 1 again and restarts polling.
            pollingRequestsCount.set(0);
            // A null token removes every pending callback and message on this handler, which
            // cancels the scheduled poll.
            handler.removeCallbacksAndMessages(null);
            unregisterReceiver();
        }
    }

    private void registerReceiver() {
        ComponentName receiver = new ComponentName(context, ConnectionChangeReceiver.class);
        PackageManager pm = context.getPackageManager();
        // Enables the receiver component through PackageManager. DONT_KILL_APP keeps the app
        // process running when the component state changes.
        pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    private void unregisterReceiver() {
        ComponentName receiver = new ComponentName(context, ConnectionChangeReceiver.class);
        PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }

}
