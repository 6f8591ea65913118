/*
 * Keeps the app's cached view of the user's current lease and future leases, and runs the lease
 * actions (create, check-in, check-out, cancel, key status) through QuoteService. fetchAndNotify
 * is the one refresh path: it loads active leases, then future leases, stores the first active
 * quote and the future list, updates the single future-lease message and fires events on the
 * EventBus. A refresh runs when the object is built, when a caller asks for one, on a 45-second
 * timer while any polling request is open, and after each lease action that succeeds. Each lease
 * action takes a shared lock before its request and releases it in the finally block of the
 * callback that runs.
 */
package com.talviren.client.mvp.lease;

import android.util.Log;

import com.talviren.client.api.Callback;
import com.talviren.client.api.event.LeaseStateChangedEvent;
import com.talviren.client.api.event.NotificationTagEvent;
import com.talviren.client.api.event.QuoteStateChangeEvent;
import com.talviren.client.api.service.QuoteService;
import com.talviren.client.http.rest.model.RestException;
import com.talviren.client.util.AlarmService;
import com.talviren.client.util.DateUtilsService;
import com.talviren.client.util.HttpUtilService;
import com.talviren.client.util.ImageService;
import com.talviren.client.util.LeaseUtilService;
import com.talviren.client.util.LocalNotificationService;
import com.talviren.client.util.TalviRenApplication;
import com.talviren.client.util.Prefs;
import com.talviren.client.util.ThreadRunner;
import com.talviren.client.util.TrackingService;
import com.talviren.client.util.messaging.FutureLeaseMessage;
import com.talviren.client.util.messaging.MessagesService;
import com.talviren.common.api.model.ErrorTO;
import com.talviren.common.api.model.lease.LeaseTO;
import com.talviren.common.api.model.lease.QuoteTO;
import com.talviren.common.api.model.spot.BarcodeAuthenticationTO;
import com.talviren.common.api.model.spot.CheckpointTO;
import com.talviren.common.api.model.spot.SpotTO;
import com.talviren.common.model.OpenGateStatus;
import com.talviren.common.model.spot.CheckpointType;
import com.talviren.common.util.CrashHandlingService;
import com.talviren.common.util.StringUtils;
import com.talviren.common.util.event.EventBus;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.joda.time.DateTime;

@Singleton
public class LeaseStateRepository {

    /**
     * Period between timer refreshes: 45000 ms is 45 seconds.
     */
    private static final long LEASED_SPOT_POLLING_INTERVAL_MILLIS = 45000L;
    private static final int FUTURE_LEASE_THRESHOLD_HOURS = 16;
    /**
     * One id is used for every add and remove of the future-lease message, so each add and each
     * remove works on the same message slot.
     */
    private static final int FUTURE_LEASE_MESSAGE_ID = 1;
    /**
     * Non-null only between startPolling and stopPolling; the timer task checks it to see whether
     * polling has ended.
     */
    Timer pollingTimer;

    /**
     * First entry of the last non-empty active-lease list, or null after an empty one; it keeps
     * its old value when a fetch fails or is skipped.
     */
    public QuoteTO activeLease;

    /**
     * Null whenever the last future-lease fetch returned an empty list, so null, not an empty
     * list, means no future leases.
     */
    public List<QuoteTO> futureLeases;

    DateUtilsService dateUtilsService;

    TalviRenApplication application;

    private final MessagesService messageService;

    @Inject
    ImageService imageService;

    HttpUtilService httpUtilService;

    QuoteService quoteService;

    CrashHandlingService crashHandlingService;

    ThreadRunner threadRunner;

    EventBus eventBus;

    LocalNotificationService localNotificationService;

    AlarmService alarmService;

    Prefs prefs;

    LeaseUtilService leaseUtilService;

    @Inject
    TrackingService trackingService;

    /**
     * The constructor runs a first fetch on the thread that builds the object; imageService and
     * trackingService are set only after it returns, so that fetch must not use them.
     */
    @Inject
    public LeaseStateRepository(DateUtilsService dateUtilsService,
                                EventBus eventBus, MessagesService messageService,
                                HttpUtilService httpUtilService, QuoteService quoteService,
                                CrashHandlingService crashHandlingService,
                                ThreadRunner threadRunner, TalviRenApplication talviRenApplication,
                                LocalNotificationService localNotificationService,
                                AlarmService alarmService, Prefs prefs, LeaseUtilService
                                        leaseUtilService) {
        this.dateUtilsService = dateUtilsService;
        this.messageService = messageService;
        this.httpUtilService = httpUtilService;
        this.crashHandlingService = crashHandlingService;
        this.threadRunner = threadRunner;
        this.quoteService = quoteService;
        this.eventBus = eventBus;
        this.localNotificationService = localNotificationService;
        this.alarmService = alarmService;
        this.prefs = prefs;
        this.leaseUtilService = leaseUtilService;
        this.application = talviRenApplication;
        fetchAndNotify();
    }

    /**
     * Taken by each lease action before its request and released in the finally block of the
     * success or error callback.
     */
    private final ReentrantLock lock = new ReentrantLock();

    /**
     * Runs the fetch on a ThreadRunner thread; a RestException is printed and reported to the
     * crash service instead of being thrown to the caller.
     */
    public void refreshLeases() {
        threadRunner.run(new Runnable() {
            @Override
            public void run() {
                try {
                    fetchAndNotify();
                } catch (RestException e) {
                    e.printStackTrace();
                    crashHandlingService.reportLog(e);
                }
            }
        });
    }

    public AtomicInteger completedCalls = new AtomicInteger(0);

    private final AtomicInteger pollingRequestsCount = new AtomicInteger(0);

    /**
     * Counts open requests so several screens can share one timer: with a count of 0 the first
     * request starts polling and later requests only add to the count.
     */
    public synchronized void requestPolling() {
        pollingRequestsCount.incrementAndGet();
        if (pollingRequestsCount.get() == 1) {
            startPolling();
        }
    }

    /**
     * Polling stops when the count falls below 1. Resetting it to 0 means extra cancels cannot
     * drive it negative, for example 2 requests and 3 cancels leave 0, and the third cancel finds
     * no timer to stop.
     */
    public synchronized void cancelPollingRequest() {
        if (pollingRequestsCount.decrementAndGet() < 1) {
            stopPolling();
            pollingRequestsCount.set(0);
        }
    }

    /**
     * A delay of 0 makes the first fetch run at once, followed by one every 45 seconds on the
     * Timer's own thread.
     */
    private void startPolling() {
        pollingTimer = new Timer();
        pollingTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // A run that was already dispatched when stopPolling cleared the field ends here
                // without fetching.
                if (pollingTimer == null) {
                    return;
                }
                try {
                    fetchAndNotify();
                } catch (RestException e) {
                    e.printStackTrace();
                    crashHandlingService.reportLog(e);
                }
            }
        }, 0, LEASED_SPOT_POLLING_INTERVAL_MILLIS);
    }

    /**
     * Synchronized, so a refresh from the timer, the worker thread and a caller are handled one at
     * a time. Future leases are requested from inside the active-lease callback, so the closing
     * QuoteStateChangeEvent carries both results. If either request reports an error, nothing
     * later in the chain runs.
     */
    private synchronized void fetchAndNotify() {

        Log.d(getClass().getName(), "start fetchAndNotify" + new Date());
        // With no stored token no request is made and the cached leases stay as they are.
        if (StringUtils.isEmpty(prefs.getToken())) {
            return;
        }

        // Without a connection the fetch is skipped and cached state is kept.
        if (!httpUtilService.checkInternetConnection()) {
            return;
        }

        quoteService.listActiveLeases(new Callback<List<QuoteTO>>() {
            @Override
            public void onResult(List<QuoteTO> model) {
                // An empty list clears the active lease without firing a LeaseStateChangedEvent;
                // only a non-empty list fires one, for its first entry.
                if (model.isEmpty()) {
                    activeLease = null;
                } else {
                    activeLease = model.get(0);
                    eventBus.fire(new LeaseStateChangedEvent(model.get(0)));
                }

                // Only the first future quote decides which events fire; the full list is kept for
                // getFutureLeases.
                quoteService.listFutureLeases(new Callback<List<QuoteTO>>() {
                    @Override
                    public void onResult(List<QuoteTO> futureLeases) {

                        // With no future leases the stored future-lease message is removed.
                        if (futureLeases.isEmpty()) {
                            LeaseStateRepository.this.futureLeases = null;
                            messageService.remove(FUTURE_LEASE_MESSAGE_ID);
                        } else {

                            QuoteTO quote = futureLeases.get(0);

                            LeaseStateRepository.this.futureLeases = futureLeases;
                            // A future lease that LeaseUtilService already treats as active is
                            // reported as a lease state change. Otherwise the reservation message
                            // is posted and a NotificationTagEvent(true) fires.
                            if (leaseUtilService.isLeaseConsideredActive(quote.getLease())) {
                                eventBus.fire(new LeaseStateChangedEvent(quote));
                            } else {
                                createFutureLeaseMessageIfNeeded(quote);
                                eventBus.fire(new NotificationTagEvent(true));
                            }
                        }

                        // Fires once per successful future-lease result, whichever branch ran,
                        // with both cached values.
                        eventBus.fire(new QuoteStateChangeEvent(activeLease,
                                LeaseStateRepository.this.futureLeases));
                    }

                    @Override
                    public void onError(ErrorTO e) {

                    }

                });
            }

            // An error from the active-lease request ends the refresh: no state changes and no
            // events fire.
            @Override
            public void onError(ErrorTO e) {

            }

        });

    }

    /**
     * A null quote gives a null message, which removes the stored message instead of adding one.
     */
    private void createFutureLeaseMessageIfNeeded(QuoteTO quote) {

        FutureLeaseMessage message = getFutureLeaseMessage(quote);
        if (message == null) {
            messageService.remove(FUTURE_LEASE_MESSAGE_ID);
        } else {
            messageService.add(message);
        }
    }

    /**
     * The message text and its date both come from the lease's reserved start.
     */
    private FutureLeaseMessage getFutureLeaseMessage(QuoteTO quote) {
        if (quote == null) {
            return null;
        }
        String reservationText = dateUtilsService.getYouHaveAReservationAt(quote.getLease()
                .getReservedStart
                (), application);

        return new FutureLeaseMessage(FUTURE_LEASE_MESSAGE_ID, reservationText, quote, quote
                .getLease().getReservedStart());
    }

    /**
     * Safe to call when polling is already stopped, because the field is then null.
     */
    private void stopPolling() {
        if (pollingTimer != null) {
            pollingTimer.cancel();
            pollingTimer = null;
        }
    }

    /**
     * Runs the fetch on the caller's thread and lets a RestException reach the caller.
     */
    public void refreshLeasesBlocking() {
        fetchAndNotify();
    }

    /**
     * Returns the first quote the callback added before listActiveLeases returned, or null if none
     * was added, including after an error. Unlike fetchAndNotify it does not update activeLease or
     * fire events.
     */
    public QuoteTO getClosestEffectivelyActiveLease() {
        final List<QuoteTO> leases = new ArrayList<>();
        quoteService.listActiveLeases(new Callback<List<QuoteTO>>() {
            @Override
            public void onResult(List<QuoteTO> leaseTOs) {
                leases.addAll(leaseTOs);
            }

            @Override
            public void onError(ErrorTO e) {

            }
        });

        if (leases.isEmpty()) {
            return null;
        }

        return leases.get(0);
    }

    public QuoteTO getActiveLease() {
        return activeLease;
    }

    /**
     * True only after a fetch that returned at least one future lease, because futureLeases is set
     * to null otherwise.
     */
    public boolean hasPreorders() {
        return futureLeases != null;
    }

    public List<QuoteTO> getFutureLeases() {
        return futureLeases;
    }

    /**
     * getFutureLeases is null when there are no future leases, and this call then throws
     * NullPointerException.
     */
    public QuoteTO getClosestFutureLease() {
        return getFutureLeases().get(0);
    }

    /**
     * Orders quotes by their real start when the lease is active, and by the reserved start
     * otherwise; earlier times sort first.
     */
    private final Comparator<? super QuoteTO> dateComparator = new Comparator<QuoteTO>() {
        @Override
        public int compare(QuoteTO lhs, QuoteTO rhs) {
            DateTime lhsTime = lhs.getLease().isActive() ? lhs.getLease().getActive().getStart() :
                    lhs.getLease().getReservedStart();
            DateTime rhsTime = rhs.getLease().isActive() ? rhs.getLease().getActive().getStart() :
                    rhs.getLease().getReservedStart();

            return lhsTime.compareTo(rhsTime);
        }
    };

    /**
     * True when the spot's entry checkpoint is a barcode checkpoint; createLease uses this to
     * decide whether to load an image first.
     */
    private boolean isBarcodeEntry(QuoteTO quote) {
        return quote.getLease().getSpot().isBarcodeCheckpoint(CheckpointType.ENTRY);
    }

    public void createLease(final int spotId, final String licencePlate, final DateTime start,
                            final DateTime end, final Callback<QuoteTO> callback) {
        // The lock is released only in a callback's finally block.
        lock.lock();

        quoteService.createLease(spotId, licencePlate, start, end, new Callback<QuoteTO>() {
            @Override
            public void onResult(QuoteTO quote) {
                try {
                    SpotTO spot = quote.getLease().getSpot();
                    boolean isLot = spot.getLot() != null;
                    // Tracking uses the lot id when the spot belongs to a lot, and the spot's own
                    // id otherwise.
                    int lotOrSpotId = isLot ? spot.getLot().getId() : spot.getId();
                    trackingService.trackFbInitiateCheckout(isLot, lotOrSpotId);

                    Runnable action = new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(quote);
                            eventBus.fire(new QuoteCreatedEvent(quote));
                            eventBus.fire(new LeaseStateChangedEvent(quote));
                        }
                    };
                    // For a barcode entry, the QR image for the entry code is requested on a
                    // worker thread, and the callback and events then run on the main thread.
                    // Otherwise they run at once on the callback's thread.
                    if (isBarcodeEntry(quote)) {
                        // if it's barcode, we have to retrieve that image
                        threadRunner.run(new Runnable() {
                            @Override
                            public void run() {
                                String code = ((BarcodeAuthenticationTO) quote.getLease()
                                        .getSpot().getEntryCheckpoint().getCheckpointAuthentication())
                                        .getCode();
                                imageService.getQRBitmap(code);
                                application.runOnMainThread(action);
                            }
                        });
                    } else {
                        action.run();
                    }
                } finally {
                    // In the barcode path this finally block runs before the posted action, so the
                    // lock is released and a refresh is queued before the caller gets its result.
                    lock.unlock();
                    refreshLeases();
                }
            }

            @Override
            public void onError(ErrorTO e) {
                try {
                    callback.onError(e);
                } finally {
                    lock.unlock();
                }
            }

        });
    }

    /**
     * On success the caller is called back before the LeaseStateChangedEvent fires, and a refresh
     * follows after the lock is released.
     */
    public void checkin(final int leaseId, Integer checkpointId,
                        String entryCode, final Callback<QuoteTO> callback) {
        lock.lock();

        quoteService.checkin(leaseId, checkpointId, entryCode, new Callback<QuoteTO>() {
            @Override
            public void onResult(final QuoteTO quote) {
                try {
                    callback.onResult(quote);
                    eventBus.fire(new LeaseStateChangedEvent(quote));
                } finally {
                    lock.unlock();
                    refreshLeases();
                }
            }

            @Override
            public void onError(ErrorTO e) {
                try {
                    // For these five exception names the cached leases are refreshed before the
                    // error is passed on. A null error or any other name is passed on without a
                    // refresh.
                    if (e != null
                            && ("LeaseAlreadyStartedException".equals(e.getException())
                            || "NoSuchLeaseException".equals(e.getException())
                            || "LeaseNotYoursException".equals(e.getException())
                            || "SpotReservedException".equals(e.getException())
                            || "ReservationTooFarInFutureException".equals(e.getException()))) {
                        refreshLeases();
                    }
                    callback.onError(e);
                } finally {
                    lock.unlock();
                }
            }
        });

    }

    /**
     * Works like checkin, and also records a purchase event with the quote's cost before calling
     * back.
     */
    public void checkout(final int leaseId, Integer checkpointId,
                         String entryCode, final Callback<QuoteTO> callback) {
        lock.lock();

        quoteService.checkout(leaseId, checkpointId, entryCode, new Callback<QuoteTO>() {
            @Override
            public void onResult(final QuoteTO quote) {
                try {
                    SpotTO spot = quote.getLease().getSpot();
                    boolean isLot = spot.getLot() != null;
                    int lotOrSpotId = isLot ? spot.getLot().getId() : spot.getId();
                    trackingService.trackFbPurchaseEvent(quote.getCost(), isLot, lotOrSpotId);

                    callback.onResult(quote);
                    eventBus.fire(new LeaseStateChangedEvent(quote));
                } finally {
                    lock.unlock();
                    refreshLeases();
                }
            }

            @Override
            public void onError(ErrorTO e) {
                try {
                    // For these four exception names the leases are refreshed before the error is
                    // passed on.
                    if (e != null && ("LeaseNeverStartedException".equals(e.getException())
                            || "NoSuchLeaseException".equals(e.getException())
                            || "LeaseAlreadyEndedException".equals(e.getException())
                            || "LeaseEndTimeBeforeStartTimeException".equals(e.getException()))) {
                        refreshLeases();
                    }
                    callback.onError(e);
                } finally {
                    lock.unlock();
                }

            }

        });

    }

    /**
     * On success the future-lease message is removed before the caller is called back, and a
     * refresh then rebuilds it if a future lease remains.
     */
    public void cancelLease(final int leaseId, final Callback<QuoteTO> callback) {
        lock.lock();

        quoteService.cancelLease(leaseId, new Callback<QuoteTO>() {

            @Override
            public void onResult(final QuoteTO quote) {
                try {
                    messageService.remove(FUTURE_LEASE_MESSAGE_ID);
                    callback.onResult(quote);
                    eventBus.fire(new LeaseStateChangedEvent(quote));
                } finally {
                    lock.unlock();
                    refreshLeases();
                }
            }

            @Override
            public void onError(ErrorTO e) {
                try {
                    callback.onError(e);
                } finally {
                    lock.unlock();
                }
            }

        });

    }

    /**
     * Sends the key status and the checkpoint to QuoteService and handles the result like the
     * other lease actions: it calls back, fires a LeaseStateChangedEvent and refreshes after
     * releasing the lock.
     */
    public void updateKeyStatus(Integer leaseId, Integer keyId, String code,
                                CheckpointTO entryCheckpoint, OpenGateStatus status,
                                boolean isManual, final Callback<QuoteTO> callback) {
        lock.lock();

        quoteService.updateKeyStatus(leaseId, keyId, code, status, entryCheckpoint, isManual, new
                Callback<QuoteTO>() {

                    @Override
                    public void onResult(final QuoteTO quote) {
                        try {
                            quote.getLease().isActive();
                            callback.onResult(quote);
                            eventBus.fire(new LeaseStateChangedEvent(quote));
                        } finally {
                            lock.unlock();
                            refreshLeases();
                        }
                    }

                    @Override
                    public void onError(ErrorTO e) {
                        try {
                            callback.onError(e);
                        } finally {
                            lock.unlock();
                        }
                    }

                });
    }

}
