/*
 * Checks that BLE logs and failed scans saved on the phone are sent to the server and removed
 * locally, and that a log the server refuses stays stored until a later send succeeds. Items are
 * saved through the service's two persisters; send then starts TalviRenService with an action and
 * runs it through DeviceHost. Success is judged both by the persisters becoming empty and by what
 * AppHarness.SERVER received, matched by operation id.
 */
package com.talviren.client.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.talviren.client.AppHarness;
import com.talviren.clients.api.command.lease.BleLogCommand;
import com.talviren.common.api.model.lease.FailedScanTO;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** B4: the BLE logs and failed scans stored on the phone go to the server. */
@RunWith(RobolectricTestRunner.class)
public class BleUploadTest {

    private static BleLogCommand log(String operationId) {
        BleLogCommand log = new BleLogCommand();
        log.setOperationId(operationId);
        log.setTryNumber(1);
        return log;
    }

    private static void send(String action) throws ClassNotFoundException {
        // startService only records the intent; runStartedServices then creates the service and
        // delivers it.
        AppHarness.app().startService(new Intent(AppHarness.app(), TalviRenService.class).setAction(action));
        DeviceHost.runStartedServices();
    }

    @Test
    public void storedLogsAndScansAreSentAndRemoved() throws Exception {
        AppHarness.signIn("0505000001");
        TalviRenService service = DeviceHost.service();
        service.bleLogPersister.saveLog(log("op-log"));
        FailedScanTO scan = new FailedScanTO();
        scan.setOperationId("op-scan");
        scan.setLeaseId(1);
        service.scanLogPersister.saveLog(scan);
        send(TalviRenService.ACTION_SEND_BLE_LOGS);
        send(TalviRenService.ACTION_SEND_SAMPLES_TO_SERVER);
        // The two actions are sent one after the other, and the wait covers both stores.
        AppHarness.waitUntil(() -> service.bleLogPersister.getAllLogs().isEmpty() && service.scanLogPersister.getAllLogs().isEmpty());
        assertTrue(AppHarness.SERVER.getBleLogs().stream().anyMatch(l -> "op-log".equals(l.getOperationId())));
        assertTrue(AppHarness.SERVER.getFailedScans().stream().anyMatch(s -> "op-scan".equals(s.getOperationId())));
    }

    @Test
    public void aLogTheServerRefusedIsKeptForTheNextSend() throws Exception {
        TalviRenService service = DeviceHost.service();
        service.bleLogPersister.saveLog(log("op-refused"));
        send(TalviRenService.ACTION_SEND_BLE_LOGS); // no session yet: the server refuses it
        AppHarness.signIn("0505000002");
        send(TalviRenService.ACTION_SEND_BLE_LOGS);
        // After sign-in the kept log is sent and removed.
        AppHarness.waitUntil(() -> service.bleLogPersister.getAllLogs().isEmpty());
        // A count of exactly 1 shows the refused attempt stored nothing on the server and the
        // retry sent the log once.
        assertEquals(1, AppHarness.SERVER.getBleLogs().stream().filter(l -> "op-refused".equals(l.getOperationId())).count());
    }
}
