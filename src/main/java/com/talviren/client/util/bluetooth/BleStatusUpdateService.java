/*
 * The constructor subscribes to the BLE status events on the event bus. A start event opens a
 * BleLogCommand in the in-memory map, each stage event fills its timestamp and status on the open
 * log, and a closing event (server notify, timeout or disconnect) removes it. Every change is
 * saved again through BleLogPersister, so the stored copy holds the latest state of the try.
 * Events without an operation id, or for a try with no open log, are ignored.
 */
package com.talviren.client.util.bluetooth;

import android.content.Intent;

import com.talviren.client.service.TalviRenService;
import com.talviren.client.util.TalviRenApplication;
import com.talviren.clients.api.command.lease.BleLogCommand;
import com.talviren.common.bluetooth.logs.BaseStatusEvent;
import com.talviren.common.bluetooth.logs.BleDisconnectedEvent;
import com.talviren.common.bluetooth.logs.BleGateOperationStartEvent;
import com.talviren.common.bluetooth.logs.BleTimeoutEvent;
import com.talviren.common.bluetooth.logs.ConnectStatusEvent;
import com.talviren.common.bluetooth.logs.NotifiedStatusEvent;
import com.talviren.common.bluetooth.logs.NotifyServerStatusEvent;
import com.talviren.common.bluetooth.logs.ReadChallengeStatusEvent;
import com.talviren.common.bluetooth.logs.ScanStatusEvent;
import com.talviren.common.bluetooth.logs.SendToServerStatusEvent;
import com.talviren.common.bluetooth.logs.ServiceDiscoveryStatusEvent;
import com.talviren.common.bluetooth.logs.SubscribeStatusEvent;
import com.talviren.common.bluetooth.logs.WriteResponseStatusEvent;
import com.talviren.common.util.event.EventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Fills a BleLogCommand for each gate operation try from the BLE status events, stores it, and
 * asks TalviRenService to send it when the try ends (server notified, timeout or disconnect).
 */
@Singleton
public class BleStatusUpdateService {

    private final EventBus eventBus;
    private final BleLogPersister bleLogPersister;
    private final TalviRenApplication application;

    /**
     * The logs of the tries still running, by operation id and try number.
     */
    private final Map<String, BleLogCommand> logs = new HashMap<>();

    @Inject
    public BleStatusUpdateService(EventBus eventBus, BleLogPersister bleLogPersister, TalviRenApplication application) {
        this.eventBus = eventBus;
        this.bleLogPersister = bleLogPersister;
        this.application = application;

        eventBus.addListener(BleGateOperationStartEvent.class, event -> {
            // Without an id no key can be built; stage events with a null id are dropped the same
            // way in on().
            if (event.getOperationId() == null) {
                return;
            }
            BleLogCommand log = new BleLogCommand();
            log.setOperationId(event.getOperationId());
            log.setLeaseId(event.getLeaseId());
            log.setTryNumber(event.getTryNumber());
            log.setStart(event.getTimestamp());
            // A second start for the same operation and try, for example key 42_1, replaces both
            // the open log and its saved copy.
            logs.put(key(event), log);
            bleLogPersister.saveLog(log);
        });
        // false: the log stays open after these stages, so later events of the same try still find
        // it.
        on(ScanStatusEvent.class, false, (log, e) -> {
            log.setScanTimestamp(e.getTimestamp());
            log.setScanStatus(e.getStatus());
        });
        on(ConnectStatusEvent.class, false, (log, e) -> {
            log.setConnectTimestamp(e.getTimestamp());
            log.setConnectStatus(e.getStatus());
        });
        on(ServiceDiscoveryStatusEvent.class, false, (log, e) -> {
            log.setDiscoverTimestamp(e.getTimestamp());
            log.setDiscoverStatus(e.getStatus());
        });
        on(ReadChallengeStatusEvent.class, false, (log, e) -> {
            log.setReadChallengeTimestamp(e.getTimestamp());
            log.setReadChallengeStatus(e.getStatus());
        });
        on(SendToServerStatusEvent.class, false, (log, e) -> {
            log.setSendToServerTimestamp(e.getTimestamp());
            log.setSendToServerStatus(e.getStatus());
        });
        on(SubscribeStatusEvent.class, false, (log, e) -> {
            log.setSubscribeTimestamp(e.getTimestamp());
            log.setSubscribeStatus(e.getStatus());
        });
        on(WriteResponseStatusEvent.class, false, (log, e) -> {
            log.setWriteResponseTimestamp(e.getTimestamp());
            log.setWriteResponseStatus(e.getStatus());
        });
        on(NotifiedStatusEvent.class, false, (log, e) -> {
            log.setNotifiedTimestamp(e.getTimestamp());
            log.setNotifiedStatus(e.getStatus());
        });
        // true: these three close the try. Whichever arrives first is recorded, and the others for
        // that key are then ignored.
        on(NotifyServerStatusEvent.class, true, (log, e) -> {
            log.setNotifyServerTimestamp(e.getTimestamp());
            log.setNotifyServerStatus(e.getStatus());
        });
        on(BleTimeoutEvent.class, true, BleStatusUpdateService::setFailedStage);
        on(BleDisconnectedEvent.class, true, BleStatusUpdateService::setFailedStage);
    }

    /**
     * EventBus matches the exact event class, so each stage registers its own listener.
     */
    private <E extends BaseStatusEvent> void on(Class<E> type, boolean last, BiConsumer<BleLogCommand, E> stage) {
        eventBus.addListener(type, event -> {
            // last chooses remove over get, so a closing event both reads the log and ends the try
            // in one step. An event whose try has no open log, for example one never started in
            // this process, finds null.
            BleLogCommand log = event.getOperationId() == null ? null
                    : last ? logs.remove(key(event)) : logs.get(key(event));
            if (log == null) {
                return;
            }
            stage.accept(log, event);
            // Saved even for a closing stage, so the persisted copy includes the final status
            // before the send service is asked to run.
            bleLogPersister.saveLog(log);
            if (last) {
                // One start request is made per finished try; several finished tries lead to
                // several requests with the same action.
                application.startService(new Intent(application, TalviRenService.class)
                        .setAction(TalviRenService.ACTION_SEND_BLE_LOGS));
            }
        });
    }

    /**
     * Operation id 42 and try 1 give 42_1. BleLogPersister.getKey uses the same form, so the map
     * key and the stored key match.
     */
    private static String key(BaseStatusEvent event) {
        return event.getOperationId() + "_" + event.getTryNumber();
    }

    /**
     * A timeout or a disconnect is written into the first stage after the scan that has no
     * status yet, the stage the try stopped in.
     */
    private static void setFailedStage(BleLogCommand log, BaseStatusEvent e) {
        // With connect and discover set but no read-challenge status, a timeout lands in the
        // read-challenge fields. If every stage up to notified has a status, it goes into the
        // notify-server fields.
        if (log.getConnectStatus() == null) {
            log.setConnectTimestamp(e.getTimestamp());
            log.setConnectStatus(e.getStatus());
        } else if (log.getDiscoverStatus() == null) {
            log.setDiscoverTimestamp(e.getTimestamp());
            log.setDiscoverStatus(e.getStatus());
        } else if (log.getReadChallengeStatus() == null) {
            log.setReadChallengeTimestamp(e.getTimestamp());
            log.setReadChallengeStatus(e.getStatus());
        } else if (log.getSendToServerStatus() == null) {
            log.setSendToServerTimestamp(e.getTimestamp());
            log.setSendToServerStatus(e.getStatus());
        } else if (log.getSubscribeStatus() == null) {
            log.setSubscribeTimestamp(e.getTimestamp());
            log.setSubscribeStatus(e.getStatus());
        } else if (log.getWriteResponseStatus() == null) {
            log.setWriteResponseTimestamp(e.getTimestamp());
            log.setWriteResponseStatus(e.getStatus());
        } else if (log.getNotifiedStatus() == null) {
            log.setNotifiedTimestamp(e.getTimestamp());
            log.setNotifiedStatus(e.getStatus());
        } else {
            log.setNotifyServerTimestamp(e.getTimestamp());
            log.setNotifyServerStatus(e.getStatus());
        }
    }
}
