/*
 * Runs background jobs selected by the action of the starting intent. Each handler works on
 * threadRunner, a new thread or inline, and every path calls safelyStopSelf. activeRequestsCount
 * and pendingRequestIds are shared across all jobs. requestStarted adds one count and records the
 * start id, and safelyStopSelf removes one count. Only when the count reaches zero does
 * safelyStopSelf call stopSelf for every recorded id, so the service stays alive while any job is
 * unfinished. The upload handlers add one extra count per server call, so stopping also waits for
 * those callbacks.
 */
package com.talviren.client.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;

import com.google.firebase.messaging.FirebaseMessaging;
import com.talviren.client.api.Callback;
import com.talviren.client.api.service.QuoteService;
import com.talviren.client.api.service.UserService;
import com.talviren.client.http.rest.model.RestException;
import com.talviren.client.mvp.lease.LeaseStateRepository;
import com.talviren.client.mvp.main.connection.ConnectionStateService;
import com.talviren.client.util.AlarmService;
import com.talviren.client.util.LocalNotificationService;
import com.talviren.client.util.TalviRenApplication;
import com.talviren.client.util.Prefs;
import com.talviren.client.util.ThreadRunner;
import com.talviren.client.util.TrackingService;
import com.talviren.client.util.bluetooth.BleLogPersister;
import com.talviren.client.util.bluetooth.ScanLogPersister;
import com.talviren.client.util.location.ActiveSpotGeofenceHelper;
import com.talviren.client.util.location.RemoveAllGeofenceHelper;
import com.talviren.clients.api.command.lease.BleLogCommand;
import com.talviren.common.api.model.ErrorTO;
import com.talviren.common.api.model.PrimitiveTO;
import com.talviren.common.api.model.lease.FailedScanTO;
import com.talviren.common.api.model.lease.QuoteTO;
import com.talviren.common.util.CrashHandlingService;
import com.talviren.common.util.ObjectUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

/**
 * Responsible for handling background events.
 */
public class TalviRenService extends Service {
    /* Intent Actions */
    public static final String ACTION_BOOT_COMPLETED = "ACTION_BOOT_COMPLETED";
    public static final String ACTION_ACTIVE_SPOT_GEOFENCE_TRANSITION = "ACTION_ACTIVE_SPOT_GEOFENCE_TRANSITION";
    public static final String ACTION_ACTIVE_LEASE_REMINDER = "ACTION_ACTIVE_LEASE_REMINDER";
    /**
     * Senders must use the constants, since some values differ from the constant names, such as
     * "REGISTER_ACTION_..." here and "ACTION_SEND_BLE_LOG" below.
     */
    public static final String ACTION_REGISTER_ACTIVE_SPOT_GEOFENCE_TRANSITION = "REGISTER_ACTION_ACTIVE_SPOT_GEOFENCE_TRANSITION";
    public static final String ACTION_SEND_SAMPLES_TO_SERVER = "ACTION_SEND_SAMPLES_TO_SERVER";
    public static final String ACTION_REGISTER_GCM = "ACTION_REGISTER_GCM";
    public static final String ACTION_CONNECTION_STATE_CHANGED = "ACTION_CONNECTION_STATE_CHANGED";
    public static final String ACTION_SEND_BLE_LOGS = "ACTION_SEND_BLE_LOG";

    private static final String TAG = "TalviRenService";
    @Inject
    TrackingService trackingService;
    @Inject
    AlarmService alarmService;
    @Inject
    Prefs prefs;
    @Inject
    ThreadRunner threadRunner;
    @Inject
    QuoteService quoteService;
    @Inject
    LocalNotificationService localNotificationService;
    @Inject
    CrashHandlingService crashHandlingService;
    @Inject
    LeaseStateRepository leaseStateRepository;
    @Inject
    ConnectionStateService connectionStateService;
    @Inject
    ScanLogPersister scanLogPersister;
    @Inject
    BleLogPersister bleLogPersister;
    @Inject
    UserService userService;
    /**
     * Separate monitors let a BLE log upload and a scan upload run side by side. A second run of
     * the same kind waits until the first has read its entries and issued its calls.
     */
    private final Object bleLockObject = new Object();
    private final Object scanLogLockObject = new Object();
    /**
     * Start ids not yet passed to stopSelf; changed only inside the synchronized requestStarted
     * and safelyStopSelf.
     */
    private final LinkedList<Integer> pendingRequestIds = new LinkedList<>();
    /**
     * Outstanding work units: one per start plus one per upload call; zero means nothing is left
     * to report back.
     */
    private final AtomicInteger activeRequestsCount = new AtomicInteger();

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before onStartCommand, which uses the injected fields.
        TalviRenApplication.get().getInjector().inject(this);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service; binding is refused.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Returning here skips requestStarted, so no count is added and none must be released.
        if (intent == null) {
            return START_NOT_STICKY;
        }
        Log.d(TAG, "Service onStartCommaned: " + intent.getAction());
        // Must come before dispatch, because handleBoot and handleConnectionChange release
        // synchronously. Released first, the count would go from 0 to -1 and never hit zero again.
        requestStarted(startId);
        if (ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            handleBoot(startId);
        } else if (ACTION_ACTIVE_SPOT_GEOFENCE_TRANSITION.equals(intent.getAction())) {
            handleActiveSpotGeofenceTransition(startId);
        } else if (ACTION_ACTIVE_LEASE_REMINDER.equals(intent.getAction())) {
            handleActiveLeaseReminder(startId);
        } else if (ACTION_REGISTER_ACTIVE_SPOT_GEOFENCE_TRANSITION.equals(intent.getAction())) {
            handleActiveLeaseGeofenceRegistration(startId);
        } else if (ACTION_SEND_SAMPLES_TO_SERVER.equals(intent.getAction())) {
            sendBleScans(startId);
        } else if (ACTION_CONNECTION_STATE_CHANGED.equals(intent.getAction())) {
            handleConnectionChange(startId);
        } else if (ACTION_REGISTER_GCM.equals(intent.getAction())) {
            handleGcmRegister(startId, intent);
        } else if(ACTION_SEND_BLE_LOGS.equals(intent.getAction())){
            sendBleLogs(startId);
        } else {
            // Unknown actions release their start at once.
            safelyStopSelf(startId);
            return START_NOT_STICKY;
        }

        // If the process dies before this start is stopped, the system redelivers the intent and
        // the handler runs again.
        return START_REDELIVER_INTENT;
    }

    /**
     * Every stored log is counted before its call and released in its callback; the start itself
     * is released once all calls are issued, also when no logs are stored.
     */
    private void sendBleLogs(int startId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (bleLockObject) {
                    Map<String, BleLogCommand> allLogs = bleLogPersister.getAllLogs();
                    for(String key : allLogs.keySet()){
                        // Example with two stored logs: 1 from the start becomes 3 after the loop.
                        // The release below makes it 2, and the two callbacks bring it to 0, which
                        // stops the service.
                        BleLogCommand bleLogCommand = allLogs.get(key);
                        activeRequestsCount.incrementAndGet();
                        quoteService.logBle(bleLogCommand, new Callback<PrimitiveTO<Integer>>() {
                            @Override
                            public void onResult(PrimitiveTO<Integer> integerPrimitiveTO) {
                                // Only a successful upload deletes the stored log; a failed one
                                // stays for the next run.
                                bleLogPersister.removeLog(bleLogCommand);
                                safelyStopSelf(startId);
                            }

                            @Override
                            public void onError(ErrorTO error) {
                                safelyStopSelf(startId);
                            }
                        });
                    }
                    safelyStopSelf(startId);
                }
            }
        }).start();
    }

    /**
     * We keep a list of locally persisted{@link FailedScanTO} objects. In this method we take each
     * of these objects and send them to server individually. Once one of them has been sent
     * successfully we delete this log.
     *
     * @param startId the ID that needs to be passed to {@link #safelyStopSelf(int)} to mark this task as
     *                complete.
     */
    private void sendBleScans(int startId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Same locking and counting as sendBleLogs: one count per stored scan, and the
                // start released once the calls are issued.
                synchronized (scanLogLockObject) {
                    Map<String, FailedScanTO> allLogs = scanLogPersister.getAllLogs();
                    for (String key : allLogs.keySet()) {
                        final FailedScanTO scan = allLogs.get(key);
                        activeRequestsCount.incrementAndGet();
                        // Each scan is posted under its own lease id; as with BLE logs, only
                        // onResult removes it from storage.
                        quoteService.sendFailedScan(scan.getLeaseId(), scan, new Callback<Integer>() {
                            @Override
                            public void onResult(Integer integer) {
                                scanLogPersister.removeLog(scan);
                                safelyStopSelf(startId);
                            }

                            @Override
                            public void onError(ErrorTO error) {
                                safelyStopSelf(startId);
                            }
                        });
                    }
                    safelyStopSelf(startId);
                }
            }
        }).start();
    }

    /**
     * Runs inline on the thread that called onStartCommand, so the start is released right after
     * the state check.
     */
    private void handleConnectionChange(int startId) {
        connectionStateService.checkAndUpdateState();
        safelyStopSelf(startId);
    }

    private void handleActiveLeaseGeofenceRegistration(final int startId) {
        threadRunner.run(new Runnable() {
            @Override
            public void run() {
                try {
                    QuoteTO activeLease = leaseStateRepository.getActiveLease();
                    // If there is no active lease, stop the service right away.

                    if (activeLease != null) {
                        // The start is released inside the listener, not after this call, so the
                        // service lives until registration reports back.
                        ActiveSpotGeofenceHelper.registerGeofence(TalviRenService.this, new ActiveSpotGeofenceHelper.GeofenceRegistrationListener() {
                            @Override
                            public void geofenceRegistrationComplete(int statusCode) {
                                Log.d(TAG, "geofenceRegistrationComplete");
                                LocalNotificationService.printPendingNotifications(getApplicationContext());
                                safelyStopSelf(startId);
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // A failed registration is reported and the stop is counted.
                                crashHandlingService.reportLog(throwable);
                                safelyStopSelf(startId);
                            }
                        }, -1 , activeLease.getLease().getSpot().getLatitude(), activeLease.getLease().getSpot().getLongitude());

                        Log.d(TAG, "run: handleActiveLeaseGeofenceRegistration"+ activeLease.getLease().getSpot().getLatitude() + activeLease.getLease().getSpot().getLongitude());

                    } else {
                        safelyStopSelf(startId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception, including a null link in the lease-to-spot chain, is reported
                    // and still releases the start.
                    crashHandlingService.reportLog(e);
                    safelyStopSelf(startId);
                }
            }
        });
    }

    /**
     * Shares the service monitor with safelyStopSelf, so the counter and id list always change
     * together.
     */
    private synchronized void requestStarted(int startId) {
        Log.d(TAG, "starting request " + startId);
        activeRequestsCount.incrementAndGet();
        pendingRequestIds.add(startId);
    }

    /**
     * This method will check if there are any other live threads and stop this service only if
     * this thread is the last one.
     *
     * @param startId the ID that was passed in onStartCommand for this service task.
     */
    private synchronized void safelyStopSelf(int startId) {
        Log.d(TAG, "attempting to stop request " + startId + " ...");
        // Example: starts 1 and 2 give a count of 2. Finishing start 1 leaves 1 and stops nothing.
        // Finishing start 2 reaches 0, and both ids are passed to stopSelf.
        if (activeRequestsCount.decrementAndGet() == 0) {
            Log.d(TAG, "no live requests, stopping all requests: ");
            for (Integer pendingId : pendingRequestIds) {
                Log.d(TAG, "Stopping request " + pendingId);
                stopSelf(pendingId);
            }
            // Clearing keeps ids already stopped from being stopped again after later starts.
            pendingRequestIds.clear();
        } else {
            Log.d(TAG, "pending live requests, not stopping " + startId + " yet.");
        }

    }

    private void handleActiveLeaseReminder(final int startId) {
        threadRunner.run(new Runnable() {
            @Override
            public void run() {
                try {
                    leaseStateRepository.refreshLeasesBlocking();
                } catch (RestException e) {
                    e.printStackTrace();
                    crashHandlingService.reportLog(e);
                }
                quoteService.listActiveLeases(new Callback<List<QuoteTO>>() {
                    @Override
                    public void onResult(List<QuoteTO> activeLeases) {
                        Log.d(TAG, "onResult: handleActiveLeaseReminder");
                        // An empty list, a null first entry and onError all end with
                        // safelyStopSelf, without showing a reminder.
                        if (activeLeases.isEmpty()) {
                            safelyStopSelf(startId);
                            return;
                        }
                        QuoteTO activeLease = activeLeases.get(0);
                        if (activeLease != null) {
                            // The stored reminder time is set to 0L before the reminder is shown.
                            prefs.setActiveLeaseReminderTime(0L);
                            localNotificationService.showActiveLeaseReminderNotification(activeLease);
                        }
                        safelyStopSelf(startId);
                    }

                    @Override
                    public void onError(ErrorTO error) {
                        safelyStopSelf(startId);
                    }
                });
            }
        });
    }

    /**
     * Old geofences are removed before the far-from-spot notification; every callback path ends
     * with safelyStopSelf.
     */
    private void handleActiveSpotGeofenceTransition(final int startId) {
        new RemoveAllGeofenceHelper(this).connect();
        Log.d("LocationDebug", "Geofence transition detected, user is far from parking spot");
        threadRunner.run(new Runnable() {
            @Override
            public void run() {
                quoteService.listActiveLeases(new Callback<List<QuoteTO>>() {
                    @Override
                    public void onResult(List<QuoteTO> activeLeases) {
                        // Same rule as the reminder: no lease means no notification, only the
                        // release.
                        if (activeLeases.isEmpty()) {
                            safelyStopSelf(startId);
                            return;
                        }
                        QuoteTO activeLease = activeLeases.get(0);
                        if (activeLease != null) {
                            localNotificationService.showFarFromActiveSpotNotification(activeLease);
                        }
                        safelyStopSelf(startId);
                    }

                    @Override
                    public void onError(ErrorTO error) {
                        safelyStopSelf(startId);
                    }
                });
            }
        });
    }

    /**
     * Reschedules the reminder alarm, since alarms are lost on reboot, then counts the stop.
     */
    private void handleBoot(int startId) {
        alarmService.rescheduleActiveLeaseAlarm();
        // Work runs inline, so the count added by requestStarted is released at once.
        safelyStopSelf(startId);
    }

    private void handleGcmRegister(final int startId, Intent intent) {
        threadRunner.run(new Runnable() {
            @Override
            public void run() {
                try {
                    // The fetch completes asynchronously; every outcome inside the listener ends
                    // with safelyStopSelf.
                    FirebaseMessaging.getInstance().getToken()
                            .addOnCompleteListener(task -> {
                                // A failed token fetch counts the stop and returns.
                                if (!task.isSuccessful()) {
                                    Log.w("FCM", "Fetching FCM token failed", task.getException());
                                    safelyStopSelf(startId);
                                    return;
                                }

                                // Get new FCM token
                                String refreshedToken = task.getResult();
                                // The token is saved locally even when the server upload fails
                                // afterward.
                                prefs.setGcmNotificationToken(refreshedToken);
                                userService.sendFreshDeviceDataToServer(new Callback<String>() {
                                    @Override
                                    public void onResult(String token) {
                                        // The sent flag is set only when the server's reply equals
                                        // the fetched token. A different token or an error leaves
                                        // the flag as it was.
                                        if (ObjectUtils.equals(token, refreshedToken)) {
                                            prefs.setSentGcmTokenToServer(true);
                                        }
                                        safelyStopSelf(startId);
                                    }

                                    @Override
                                    public void onError(ErrorTO errorTO) {
                                        safelyStopSelf(startId);
                                    }
                                });

                            });
                } catch (Exception exp) {
                    // Catches only failures while starting the fetch, not exceptions thrown later
                    // inside the listener.
                    Log.e(getClass().getName(), String.format("Exception %s", exp));
                    safelyStopSelf(startId);
                }
            }
        });
    }
}
