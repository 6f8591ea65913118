/*
 * Drives the lease screen's open-gate flow against StandInGate and AppHarness.SERVER. It checks
 * which gate statuses the server records for the lease and what the gate button says afterwards.
 * It then tests two parts directly: the checkpoint finder's RSSI choice, through a hand-built
 * BluetoothGateService, and the way GattHelper splits data into packets. Main-looper time is moved
 * forward with ShadowLooper to get past scan and timeout windows. AppHarness.waitUntil polls for
 * work that finishes off the main thread. The spots each test orders are released after it.
 */
package com.talviren.common.bluetooth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.talviren.client.AppHarness;
import com.talviren.client.R;
import com.talviren.client.activity.main.LeaseSteps;
import com.talviren.client.activity.main.ReservedQuoteActivity;
import com.talviren.common.api.model.lease.QuoteTO;
import com.talviren.common.api.model.spot.BluetoothAuthenticationTO;
import com.talviren.common.api.model.spot.CheckpointTO;
import com.talviren.common.model.OpenGateStatus;
import com.talviren.common.model.spot.CheckpointType;
import com.talviren.common.util.AesUtil;
import com.talviren.stubs.bluetooth.StandInGate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** Job L3 (a Bluetooth gate from the lease screen) and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class GateTest {

    @After
    public void freeSpots() {
        LeaseSteps.release();
    }

    /** Orders spot 1, opens its lease screen and taps "open gate" next to the given entry gate. */
    private static ReservedQuoteActivity tapOpenGate(QuoteTO lease, StandInGate gate) {
        ReservedQuoteActivity screen = LeaseSteps.open(lease).get();
        // Gates must be ready before advertising and tapping, in that order. advertise() only
        // reaches scans started after it, so the scan the click starts hears the gate.
        LeaseSteps.deviceReadyForGates();
        gate.advertise(-60);
        screen.findViewById(R.id.openGate).performClick();
        // Advancing 2.6 s of looper time lets steps the click posted with a delay run. Without it
        // the flow stays where the click left it.
        ShadowLooper.idleMainLooper(2600, TimeUnit.MILLISECONDS);
        return screen;
    }

    private static void awaitStatuses(QuoteTO lease, OpenGateStatus... statuses) {
        int id = lease.getLease().getId();
        // The wait runs until the server holds as many statuses as expected. The extra 3 s then
        // let any further report arrive, so a surplus status fails the ordered comparison.
        AppHarness.waitUntil(() -> AppHarness.SERVER.getGateStatuses(id).size() == statuses.length);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(Arrays.asList(statuses), AppHarness.SERVER.getGateStatuses(id));
    }

    private static String gateButton(ReservedQuoteActivity screen) {
        return ((TextView) screen.findViewById(R.id.openGateButtonText)).getText().toString();
    }

    @Test
    public void entryGateOpensAndStartsTheLease() {
        QuoteTO lease = LeaseSteps.order(1);
        // forCheckpoint takes checkpoint 11's MAC, name and key from the seed. The gate can
        // therefore check the app's key and answer SUCCESS, and the button then turns to the exit
        // gate.
        ReservedQuoteActivity screen = tapOpenGate(lease, StandInGate.forCheckpoint(11));
        awaitStatuses(lease, OpenGateStatus.SUCCESS);
        AppHarness.waitUntil(() -> screen.getString(R.string.open_exit_gate).equals(gateButton(screen)));
    }

    @Test
    public void scannedSimGateChecksTheLeaseIn() {
        // No status is awaited here. Only the button switching to the exit gate shows that spot 4
        // was checked in.
        ReservedQuoteActivity screen = tapOpenGate(LeaseSteps.order(4), new StandInGate("C8:FD:19:00:04:41", null, new byte[16]));
        AppHarness.waitUntil(() -> screen.getString(R.string.open_exit_gate).equals(gateButton(screen)));
    }

    @Test
    public void gateRefusingTheKeyIsReportedAndTheLeaseStaysReserved() {
        QuoteTO lease = LeaseSteps.order(1);
        // The gate holds a random key unlike the seeded one. Decrypting the app's key with it does
        // not give back the challenge, so the gate answers 3, which is recorded as BAD_CHALLENGE.
        ReservedQuoteActivity screen = tapOpenGate(lease, new StandInGate("C8:FD:19:00:01:11", "PP-ROTH22-IN", AesUtil.randomBytes(16)));
        awaitStatuses(lease, OpenGateStatus.BAD_CHALLENGE);
        // No screen was started and the button still offers the entry gate, so the lease was not
        // checked in.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(screen.getString(R.string.open_entry_gate), gateButton(screen));
    }

    @Test
    public void refusedKeyRequestReportsBadChallenge() {
        QuoteTO lease = LeaseSteps.order(1);
        ReservedQuoteActivity screen = LeaseSteps.open(lease).get();
        // The lease is checked in through the quotes API before the tap. The gate attempt then
        // records BAD_CHALLENGE, yet the button ends on the exit gate.
        LeaseSteps.<QuoteTO>await(cb -> LeaseSteps.quotes().checkin(lease.getLease().getId(), null, null, cb));
        LeaseSteps.deviceReadyForGates();
        StandInGate.forCheckpoint(11).advertise(-60);
        screen.findViewById(R.id.openGate).performClick();
        ShadowLooper.idleMainLooper(2600, TimeUnit.MILLISECONDS);
        awaitStatuses(lease, OpenGateStatus.BAD_CHALLENGE);
        AppHarness.waitUntil(() -> screen.getString(R.string.open_exit_gate).equals(gateButton(screen)));
    }

    @Test
    public void silentGateTimesOutAndDroppedLinkFailsWithGeneralError() {
        QuoteTO lease = LeaseSteps.order(1);
        StandInGate gate = StandInGate.forCheckpoint(11);
        // A silent gate records the key packet but never notifies a status.
        gate.silent();
        tapOpenGate(lease, gate);
        // The key is 16 bytes and each packet carries up to 19, so it arrives as one packet.
        AppHarness.waitUntil(() -> gate.packets.size() == 1);
        // 13 s with no answer passes the app's wait for a status, and that reports GENERAL_ERROR.
        ShadowLooper.idleMainLooper(13, TimeUnit.SECONDS);
        awaitStatuses(lease, OpenGateStatus.GENERAL_ERROR);

        // The gate is still advertised and its packet list was not cleared, so the second attempt
        // brings the count to 2.
        ReservedQuoteActivity screen = LeaseSteps.open(lease).get();
        screen.findViewById(R.id.openGate).performClick();
        ShadowLooper.idleMainLooper(2600, TimeUnit.MILLISECONDS);
        AppHarness.waitUntil(() -> gate.packets.size() == 2);
        gate.dropConnection();
        // Statuses build up per lease, so the list now holds the timeout and the dropped link.
        awaitStatuses(lease, OpenGateStatus.GENERAL_ERROR, OpenGateStatus.GENERAL_ERROR);
    }

    @Test
    public void bluetoothOffIsTurnedOnThenNothingFoundEndsOnTheNotFoundPanel() {
        ReservedQuoteActivity screen = LeaseSteps.open(LeaseSteps.order(1)).get();
        LeaseSteps.deviceReadyForGates();
        // The adapter is off before the tap, so the app asks for it to be enabled instead of
        // scanning.
        shadowOf(AppHarness.app().getSystemService(BluetoothManager.class).getAdapter()).setEnabled(false);
        screen.findViewById(R.id.openGate).performClick();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent enable = LeaseSteps.nextStarted(screen);
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.getAction());
        shadowOf(AppHarness.app().getSystemService(BluetoothManager.class).getAdapter()).setEnabled(true);
        // Turning the adapter back on and then delivering RESULT_OK acts out a user who accepts
        // the request.
        shadowOf(screen).receiveResult(enable, Activity.RESULT_OK, null);
        // No gate is advertised in this test, so after 11 s the scan has found nothing and the
        // retry dialog shows. Its negative button leads on to the gate dialog's not-found view.
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        DialogFragment retry = LeaseSteps.dialog(screen, "RestartBtDialog");
        ((AlertDialog) retry.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment gate = LeaseSteps.dialog(screen, ReservedQuoteActivity.BLUETOOTH_FRAGMENT);
        assertEquals(View.VISIBLE, gate.getDialog().findViewById(R.id.could_not_find_any_bluetooth_beacon).getVisibility());
    }

    // ---- the checkpoint finder's RSSI rules ----

    private static CheckpointTO checkpoint(String mac, CheckpointType type) {
        // Every test checkpoint has a fence of -70, and its id comes from the MAC's hash so that
        // each MAC gets a distinct id.
        BluetoothAuthenticationTO auth = new BluetoothAuthenticationTO();
        auth.setMacAddress(mac);
        auth.setSignalStrengthFence(-70);
        CheckpointTO c = new CheckpointTO();
        c.setId(mac.hashCode());
        c.setType(type);
        c.setPosition(0);
        c.setLatitude(32.0);
        c.setLongitude(34.0);
        c.setCheckpointAuthentication(auth);
        return c;
    }

    /** Starts the finder the gate dialog builds and returns where its result lands (null: nothing). */
    private static AtomicReference<Object> scan(List<CheckpointTO> checkpoints) {
        LeaseSteps.deviceReadyForGates();
        AtomicReference<Object> found = new AtomicReference<>();
        // The service is built directly, so its application field is set by hand rather than
        // injected.
        BluetoothGateService service = new BluetoothGateService();
        service.application = AppHarness.app();
        // The listener stores either the string "nothing" or the chosen checkpoint. Null means the
        // finder has not decided yet.
        service.findClosestCheckpoint(checkpoints, CheckpointType.ENTRY, new BaseBluetoothCheckpointFinder.BluetoothCheckpointFinderListener() {
            public void onScanStarted() { }

            public void onNothingFound() {
                found.set("nothing");
            }

            public void onCloseEnoughBleDeviceFound(CheckpointTO checkpoint, BluetoothDevice device) {
                found.set(checkpoint);
            }

            public void onSample(BluetoothDevice device, int rssi) { }
        }).start();
        return found;
    }

    private static void heard(String mac, int... rssis) {
        // Each RSSI becomes a separate advertisement heard by the running scans. Idling then runs
        // the callbacks they posted.
        for (int rssi : rssis) new StandInGate(mac, "PP-TEST", new byte[16]).sample(rssi);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void singleCheckpointWinsAtOnceOnlyAboveItsFence() {
        CheckpointTO entry = checkpoint("C8:FD:19:00:09:01", CheckpointType.ENTRY);
        AtomicReference<Object> found = scan(Arrays.asList(entry, checkpoint("C8:FD:19:00:09:02", CheckpointType.EXIT)));
        // An EXIT checkpoint, even at a strong -40, is ignored by an ENTRY search.
        heard("C8:FD:19:00:09:02", -40);
        // -70 equals the fence and does not win. -69, one above it, wins at once, because only one
        // ENTRY checkpoint is searched.
        heard("C8:FD:19:00:09:01", -70);
        assertNull(found.get());
        heard("C8:FD:19:00:09:01", -69);
        assertSame(entry, found.get());
    }

    @Test
    public void peakReachingTheFencePassesAndTheHighestAverageWins() {
        CheckpointTO a = checkpoint("C8:FD:19:00:09:03", CheckpointType.ENTRY);
        CheckpointTO b = checkpoint("C8:FD:19:00:09:04", CheckpointType.ENTRY);
        CheckpointTO c = checkpoint("C8:FD:19:00:09:05", CheckpointType.ENTRY);
        AtomicReference<Object> found = scan(Arrays.asList(a, b, c));
        // The averages are a -75, b -70.5 and c -71.5. c never reaches -70 and drops out. Of the
        // rest, b has the highest average and wins after the 10 s window.
        heard("C8:FD:19:00:09:03", -50, -100);
        heard("C8:FD:19:00:09:04", -70, -71);
        heard("C8:FD:19:00:09:05", -71, -72);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertSame(b, found.get());

        AtomicReference<Object> none = scan(Collections.singletonList(checkpoint("C8:FD:19:00:09:06", CheckpointType.ENTRY)));
        // A peak of -71 stays below the -70 fence, so the window ends with "nothing".
        heard("C8:FD:19:00:09:06", -71, -90);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals("nothing", none.get());
    }

    // ---- GattHelper's packets ----

    @Test
    public void dataIsWrittenInPacketsOfAtMostTwentyBytesThatJoinBack() {
        StandInGate gate = StandInGate.forCheckpoint(11);
        // Advertising also installs the gate's GATT connection handler, which GattHelper's
        // connection needs.
        BluetoothDevice device = gate.advertise(-60);
        AtomicReference<Boolean> ready = new AtomicReference<>(false);
        GattHelper gatt = new GattHelper(AppHarness.app(), device, "op", 0, new GattHelper.Callback() {
            public void onGattReady() {
                ready.set(true);
            }

            public void onGattDisconnected() { }

            public void onReadFinished(byte[] challenge) { }

            public void onSubscribeDone(UUID uuid) { }

            public void onCharacteristicNotified(UUID uuid, int value) { }

            public void onError() { }
        });
        // Injection runs before start() so GattHelper's dependencies are set before it connects.
        AppHarness.app().getInjector().inject(gatt);
        gatt.start();
        AppHarness.waitUntil(ready::get);
        // 19 bytes fill one packet; 39 and 40 bytes need three packets (19 + 19 + 1 and 19 + 19 +
        // 2).
        for (int length : new int[]{19, 39, 40}) {
            gate.packets.clear();
            byte[] data = AesUtil.randomBytes(length);
            // This UUID is StandInGate.OPEN, the only characteristic whose writes the gate
            // records.
            gatt.sendDataToGate(UUID.fromString("767b8166-e9e0-4e2a-8310-be0f0b1ffb54"), data);
            ByteArrayOutputStream joined = new ByteArrayOutputStream();
            for (int k = 0; k < gate.packets.size(); k++) {
                byte[] p = gate.packets.get(k);
                boolean last = k == gate.packets.size() - 1;
                // The header byte is the packet index, and the last packet negates its index: 39
                // bytes give 0, 1, -2. A single packet cannot use -0, so it is marked -128.
                assertEquals(last ? (k == 0 ? -128 : -k) : k, p[0]);
                assertEquals(true, p.length <= 20);
                // Skipping the header byte of each packet and joining the rest must give back the
                // original data.
                joined.write(p, 1, p.length - 1);
            }
            assertArrayEquals(data, joined.toByteArray());
        }
    }
}
