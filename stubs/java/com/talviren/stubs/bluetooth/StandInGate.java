/*
 * Stand-in for the Bluetooth gate device at a checkpoint (gaps/04 section 1.P), played on
 * Robolectric's Bluetooth shadows. advertise(rssi) makes the default adapter's LE scanner report
 * the device under the checkpoint's MAC address and gate name at every scan start; sample(rssi)
 * reports one advertisement to the scans running now. A GATT connection to the device gets the
 * gate service: the challenge characteristic (READ) holds one packet [0x80][C], C = AES_enc(K, P)
 * for a fresh random 16-byte P; the open characteristic (WRITE) takes the key in GattHelper's
 * packets ([index][up to 19 bytes], negative index last); once notifications are enabled on the
 * status characteristic's CCCD, it notifies SUCCESS (0) when AES_dec(K, key[0..16)) is
 * [timestamp][P[0..12)], else BAD_CHALLENGE (3), as SINT16 little-endian. K is the checkpoint's
 * 16-byte "gateKey" in the server stand-in's seed (talviren-stand-in-seed.json), the key the
 * server encrypts with (AesUtil). ShadowGateGatt hands it the app's writes. For error cases:
 * silent() makes it answer no key, dropConnection() drops the link.
 */
package com.talviren.stubs.bluetooth;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talviren.common.util.AesUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class StandInGate {
    static final UUID SERVICE = UUID.fromString("e14af661-5b61-4cbe-9b9c-379a4f95266d");
    static final UUID CHALLENGE = UUID.fromString("ed250efb-cd43-4a14-806e-77d1c34978fe");
    static final UUID OPEN = UUID.fromString("767b8166-e9e0-4e2a-8310-be0f0b1ffb54");
    static final UUID STATUS = UUID.fromString("33bfddc9-6628-4790-96e2-6bc8cd2c3e77");
    static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final Map<String, StandInGate> GATES = new HashMap<>();

    private final String mac;
    private final String name;
    private final byte[] key;
    private final byte[] received = new byte[256];
    /** The packets written to the open characteristic, as the gate received them. */
    public final List<byte[]> packets = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private byte[] plain;
    private BluetoothGatt gatt;
    private boolean silent;

    public StandInGate(String mac, String name, byte[] key) {
        this.mac = mac;
        this.name = name;
        this.key = key;
    }

    /** The gate of a seeded checkpoint, with its MAC address, name and key. */
    public static StandInGate forCheckpoint(int checkpointId) {
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(
                StandInGate.class.getResourceAsStream("/talviren-stand-in-seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement spot : seed.getAsJsonArray("spots")) {
            for (JsonElement e : spot.getAsJsonObject().getAsJsonArray("checkpoints")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("id").getAsInt() == checkpointId) {
                    return new StandInGate(c.getAsJsonObject("checkpointAuthentication").get("macAddress").getAsString(),
                            c.getAsJsonObject("gate").get("name").getAsString(),
                            Base64.getDecoder().decode(c.get("gateKey").getAsString()));
                }
            }
        }
        throw new IllegalArgumentException("No gate at checkpoint " + checkpointId);
    }

    static StandInGate at(String mac) {
        return GATES.get(mac);
    }

    private static BluetoothAdapter adapter() {
        return RuntimeEnvironment.getApplication().getSystemService(BluetoothManager.class).getAdapter();
    }

    /** Starts advertising: every scan started from now on hears the gate at this RSSI. */
    public BluetoothDevice advertise(int rssi) {
        BluetoothDevice device = adapter().getRemoteDevice(mac);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::connected);
        GATES.put(mac, this);
        shadowOf(adapter().getBluetoothLeScanner()).addScanResult(result(device, rssi));
        return device;
    }

    /** One advertisement heard now by the scans running (their filters apply). */
    public void sample(int rssi) {
        BluetoothDevice device = adapter().getRemoteDevice(mac);
        shadowOf(device).setName(name);
        ScanResult result = result(device, rssi);
        for (ShadowBluetoothLeScanner.ScanParams scan : shadowOf(adapter().getBluetoothLeScanner()).getActiveScans()) {
            if (scan.scanCallback() != null && (scan.scanFilters() == null || scan.scanFilters().isEmpty()
                    || scan.scanFilters().stream().anyMatch(f -> f.matches(result)))) {
                scan.scanCallback().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
            }
        }
    }

    private static ScanResult result(BluetoothDevice device, int rssi) {
        return new ScanResult(device, null, rssi, SystemClock.elapsedRealtimeNanos());
    }

    /** From now on the gate takes the key but answers nothing. */
    public void silent() {
        silent = true;
    }

    public void dropConnection() {
        shadowOf(gatt).notifyDisconnection(mac);
    }

    private void connected(BluetoothGatt gatt) {
        this.gatt = gatt;
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic challenge = new BluetoothGattCharacteristic(CHALLENGE,
                BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
        BluetoothGattCharacteristic status = new BluetoothGattCharacteristic(STATUS,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        status.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(challenge);
        service.addCharacteristic(new BluetoothGattCharacteristic(OPEN,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        service.addCharacteristic(status);
        plain = AesUtil.randomBytes(16);
        byte[] packet = new byte[17];
        packet[0] = (byte) 0x80;
        System.arraycopy(AesUtil.encrypt(key, plain), 0, packet, 1, 16);
        challenge.setValue(packet);
        shadowOf(gatt).addDiscoverableService(service);
        main.post(() -> shadowOf(gatt).notifyConnection(mac));
    }

    /** A packet the app wrote; the last one of the key gets the gate's answer. */
    void written(BluetoothGattCharacteristic characteristic) {
        byte[] packet = characteristic.getValue().clone();
        if (!OPEN.equals(characteristic.getUuid()) || packet.length < 2) return;
        packets.add(packet);
        int offset = Math.abs(packet[0] % 128) * 19;
        System.arraycopy(packet, 1, received, offset, packet.length - 1);
        if (packet[0] >= 0 || silent) return;
        byte[] opened = AesUtil.decrypt(key, Arrays.copyOf(received, 16));
        boolean ok = offset + packet.length - 1 >= 16
                && Arrays.equals(Arrays.copyOfRange(opened, 4, 16), Arrays.copyOf(plain, 12));
        main.post(() -> notifyStatus(ok ? 0 : 3));
    }

    private void notifyStatus(int status) {
        BluetoothGattCharacteristic ch = gatt.getService(SERVICE).getCharacteristic(STATUS);
        if (!Arrays.equals(ch.getDescriptor(CCCD).getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) return;
        ch.setValue(new byte[]{(byte) status, 0});
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, ch, ch.getValue());
    }
}
