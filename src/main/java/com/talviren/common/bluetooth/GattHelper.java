/*
 * Manages one BLE connection to a device and exchanges byte payloads with one fixed service on it.
 * start() connects and discovers the service, after which subscribe, sendDataToGate and
 * readCharacteristic can be used; each of them looks up the service on the stored gatt, so calling
 * them before onGattReady fails. Payloads travel as 20-byte packets whose first byte is an index,
 * and transfers advance one packet per platform callback: GattCallback answers each confirmed
 * write with the next packet and each read with readBuffer, which asks for another read until a
 * negative index ends it. Outcomes reach the Callback, and status events tagged with operationId
 * and tryNumber go to the event bus. After dispose, the GattCallback methods stop at their
 * disposed check and start or sendDataToGate throw.
 */
package com.talviren.common.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.talviren.common.bluetooth.logs.BleDisconnectedEvent;
import com.talviren.common.bluetooth.logs.ConnectStatusEvent;
import com.talviren.common.bluetooth.logs.NotifiedStatusEvent;
import com.talviren.common.bluetooth.logs.ReadChallengeStatusEvent;
import com.talviren.common.bluetooth.logs.ServiceDiscoveryStatusEvent;
import com.talviren.common.bluetooth.logs.SubscribeStatusEvent;
import com.talviren.common.bluetooth.logs.WriteResponseStatusEvent;
import com.talviren.common.util.LogService;
import com.talviren.common.util.event.EventBus;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import javax.inject.Inject;

public class GattHelper {

    // gate service
    private static final UUID BOOMBOX_SERVICE = UUID.fromString("e14af661-5b61-4cbe-9b9c-379a4f95266d");

    // client characteristic configuration descriptor
    private static final UUID CHARACTERISTIC_UPDATE_NOTIFICATION_DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Each packet holds one index byte followed by up to 19 payload bytes, so packet n carries
     * payload bytes starting at n * 19.
     */
    private static final int PACKET_SIZE = 20;
    /**
     * Capacity of the read reassembly buffer; readBuffer aborts when a packet would land past it,
     * e.g. a start of 247 plus 19 bytes gives 266.
     */
    private static final int READ_BUFFER_SIZE = 256;
    private Context context;
    private Callback callback;
    private BluetoothDevice device;
    private Handler handler;
    /**
     * When true, readBuffer treats the first packet it gets as the last one, whatever its index
     * byte.
     */
    private boolean singlePacketReadMode = false;
    /**
     * Set first in dispose; the GattCallback methods check it so callbacks arriving during or
     * after teardown do nothing.
     */
    private boolean disposed = false;
    /**
     * Lets onServicesDiscovered report readiness once per connection and lets start skip
     * rediscovery; reset on disconnect.
     */
    private boolean serviceDiscovered = false;
    private byte[] dataToSend;
    private byte[] dataRead;
    private byte[] writeBuffer;
    private byte[] lastBufferRead;
    /**
     * Index of the packet being written; writeBuffer multiplies it by 19 to find the payload
     * offset.
     */
    private byte writeOperationIndex = -1;
    /**
     * Raw index byte of the packet readBuffer last handled, negative for the last packet.
     */
    private byte readOperationIndex = -1;
    /**
     * Set when sendDataToGate begins and cleared once the last packet is confirmed in
     * onCharacteristicWrite.
     */
    private boolean isWritingBuffer = false;
    private boolean isReadingBuffer = false;
    private boolean isConnected = false;
    private final GattCallback gattCallback;
    /**
     * Characteristics whose notification descriptor write succeeded; subscribe skips the
     * descriptor write for these, and a disconnect clears the set so descriptors are written again
     * after reconnecting.
     */
    private final Set<UUID> subscribers = new HashSet<UUID>();
    /**
     * Set by writeBuffer for the packet just sent and read by onCharacteristicWrite to decide
     * whether another packet follows.
     */
    private boolean isLastWritePacket;
    private boolean isLastReadPacket;
    /**
     * Set from connectGatt in start and replaced by the instance passed to onConnectionStateChange
     * on connect; null after dispose.
     */
    private BluetoothGatt gatt;
    private final String operationId;
    private final Integer tryNumber;

    /**
     * Assigned from outside by GattHelper_MembersInjector; log dereferences it, so injection must
     * happen before start or any other call that logs.
     */
    @Inject
    LogService logService;
    @Inject
    EventBus eventBus;

    /**
     * onGattReady, onSubscribeDone and some onError calls arrive directly on the thread that
     * delivered the platform callback (or the caller's thread for start and subscribe), while
     * onGattDisconnected, onReadFinished, onCharacteristicNotified and abort errors are posted to
     * the handler.
     */
    public interface Callback {
        void onGattReady();

        void onGattDisconnected();

        void onReadFinished(byte[] challenge);

        void onSubscribeDone(UUID uuid);

        void onCharacteristicNotified(UUID uuid, int value);

        void onError();
    }

    private final class GattCallback extends BluetoothGattCallback {

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            log("onMtuChanged");
            if (disposed) return;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (disposed) return;

            log("onConnectionStateChange %s", newState);
            // The gatt handed in here is kept so later calls use the connected object, and service
            // discovery starts at once.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                isConnected = true;
                GattHelper.this.gatt = gatt;
                log("CONNECTED, discovering services...");
                eventBus.fire(new ConnectStatusEvent("Ok", operationId, tryNumber));
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                eventBus.fire(new BleDisconnectedEvent(operationId, tryNumber));
                log("DISCONNECTED");
                isConnected = false;
                serviceDiscovered = false;
                subscribers.clear();

                // Copied into a local so the posted runnable still has the callback if dispose
                // clears the field before the runnable runs.
                final Callback tempCallback = callback;
                if (tempCallback != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            tempCallback.onGattDisconnected();
                        }
                    });
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (disposed) return;

            // A failed discovery and a missing service both call onError directly; only the failed
            // status also fires an event.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                log("Failed to discover services");
                eventBus.fire(new ServiceDiscoveryStatusEvent("Error " + status, operationId, tryNumber));
                callback.onError();
                return;
            }

            BluetoothGattService service = gatt.getService(BOOMBOX_SERVICE);
            if (service == null) {
                log("Service not found");
                callback.onError();
                return;
            }
            log("Discovered %d services", service.getCharacteristics().size());

            // Discovery can run again, for example when start finds a connection whose service is
            // not yet discovered, and this check keeps onGattReady from firing twice.
            if (serviceDiscovered) return;
            eventBus.fire(new ServiceDiscoveryStatusEvent("Ok", operationId, tryNumber));
            serviceDiscovered = true;

            callback.onGattReady();
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (disposed) return;

            // A failed read resets the read state and posts onError; a good one hands the packet
            // value to readBuffer.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                eventBus.fire(new ReadChallengeStatusEvent("Error " + status, operationId, tryNumber));
                abortRead();
            } else {
                lastBufferRead = characteristic.getValue();
                readBuffer(characteristic.getUuid());
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (disposed) return;

            log("onCharacteristicWrite %s", status);

            // A packet counts as written only if the status is success and the characteristic's
            // value still equals the packet that was sent.
            if (status != BluetoothGatt.GATT_SUCCESS || !Arrays.equals(writeBuffer, characteristic.getValue())) {
                eventBus.fire(new WriteResponseStatusEvent("Error " + status, operationId, tryNumber));
                abortWrite();
                return;
            }

            // Nothing more is written after the last packet; the device's reply is expected as a
            // notification in onCharacteristicChanged.
            if (isLastWritePacket) {
                log("Last packet written, waiting for response...");
                eventBus.fire(new WriteResponseStatusEvent("Ok", operationId, tryNumber));

                isWritingBuffer = false;
            } else {
                // The next packet goes out only after this one is confirmed, so at most one write
                // is outstanding.
                writeOperationIndex++;
                writeBuffer(characteristic.getUuid());
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
            if (disposed) return;

            log("Notified of change.");

            final Handler tempHandler = handler;
            final Callback tempCallback = callback;
            if (tempHandler == null || tempCallback == null) return;

            // Drops everything still pending on the handler, including unrun disconnect, read or
            // error posts, before delivering this notification.
            tempHandler.removeCallbacksAndMessages(null);

            // The first two bytes are read as a signed little-endian 16-bit number, e.g. 0x05 0x00
            // gives 5 and 0xFF 0xFF gives -1.
            final Integer value = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_SINT16, 0);

            eventBus.fire(new NotifiedStatusEvent(String.valueOf(value), operationId, tryNumber));

            tempHandler.post(new Runnable() {
                @Override
                public void run() {
                    tempCallback.onCharacteristicNotified(characteristic.getUuid(), value);
                }
            });
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (disposed) return;

            log("onDescriptorRead");
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (disposed) return;

            log("onDescriptorWrite %s", descriptor.getUuid());
            // Any descriptor write whose value is not the enable value is taken as an unsubscribe
            // and removes the characteristic, whatever the status.
            if (!Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
                subscribers.remove(descriptor.getCharacteristic().getUuid());
                return;
            }
            if (status != BluetoothGatt.GATT_SUCCESS) {
                eventBus.fire(new SubscribeStatusEvent("Error " + status, operationId, tryNumber));
                callback.onError();
                return;
            }
            // Only a successful enable write records the subscription and reports onSubscribeDone.
            subscribers.add(descriptor.getCharacteristic().getUuid());
            eventBus.fire(new SubscribeStatusEvent("Ok", operationId, tryNumber));
            callback.onSubscribeDone(descriptor.getCharacteristic().getUuid());
        }

        @Override
        public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
            if (disposed) return;

            log("onReliableWriteCompleted");

            if (status != BluetoothGatt.GATT_SUCCESS) {
                abortWrite();
            }
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            if (disposed) return;

            log("onReadRemoteRssi %s", rssi);
        }

    }

    /**
     * The no-argument Handler binds to the looper of the constructing thread, so construction must
     * happen on a looper thread and posted callbacks run there.
     */
    public GattHelper(Context context, BluetoothDevice device, String operationId, Integer tryNumber, Callback callback) {
        this.context = context;
        this.callback = callback;
        this.device = device;
        gattCallback = new GattCallback();
        handler = new Handler();
        this.operationId = operationId;
        this.tryNumber = tryNumber;
    }

    /**
     * When already connected it replays the status events and either reports ready at once or
     * rediscovers; otherwise it closes any earlier gatt and connects directly with autoConnect
     * false, progress arriving in onConnectionStateChange.
     */
    public void start() {
        if (disposed) throw new IllegalStateException("GattHelper is already disposed and cannot be re-used");

        if (isConnected) {
            log("Start: Already connected!");
            eventBus.fire(new ConnectStatusEvent("Ok", operationId, tryNumber));
            if (serviceDiscovered) {
                eventBus.fire(new ServiceDiscoveryStatusEvent("Ok", operationId, tryNumber));
                callback.onGattReady();
            } else {
                gatt.discoverServices();
            }
        } else {
            log("Connecting...");
            if (gatt != null) gatt.close();
            this.gatt = device.connectGatt(context, false, gattCallback);
        }
    }

    /**
     * Keeps the array by reference, so the caller must not change it until the transfer ends;
     * clears pending handler posts, writes packet 0 and lets onCharacteristicWrite send the rest.
     */
    public void sendDataToGate(UUID characteristicUuid, byte[] data) {
        if (disposed) throw new IllegalStateException("GattHelper is already disposed and cannot be re-used");

        isWritingBuffer = true;
        handler.removeCallbacksAndMessages(null);
        dataToSend = data;
        isLastWritePacket = false;
        // Full-size array reused for every non-last packet; writeBuffer allocates a shorter one
        // for the last.
        writeBuffer = new byte[PACKET_SIZE];
        writeOperationIndex = 0;
        writeBuffer(characteristicUuid);
    }

    /**
     * An already recorded subscription is confirmed at once on the caller's thread; otherwise
     * notifications are enabled locally and the descriptor write is sent, its result arriving in
     * onDescriptorWrite.
     */
    public void subscribe(UUID characteristicUuid) {
        if (subscribers.contains(characteristicUuid)) {
            log("Already subscribed to " + characteristicUuid);
            eventBus.fire(new SubscribeStatusEvent("Ok", operationId, tryNumber));
            callback.onSubscribeDone(characteristicUuid);
        } else {
            BluetoothGattCharacteristic characteristic = gatt.getService(BOOMBOX_SERVICE).getCharacteristic(characteristicUuid);
            log("Subscribing for notifications: " + gatt.setCharacteristicNotification(characteristic, true));
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CHARACTERISTIC_UPDATE_NOTIFICATION_DESCRIPTOR_UUID);
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            log("writeDescriptor for notifications: " + gatt.writeDescriptor(descriptor));
        }
    }

    /**
     * Writes the disable value; onDescriptorWrite then removes the characteristic from
     * subscribers, and no Callback method reports it.
     */
    public void unSubscribe(UUID characteristicUuid) {
        BluetoothGattCharacteristic characteristic = gatt.getService(BOOMBOX_SERVICE).getCharacteristic(characteristicUuid);
        gatt.setCharacteristicNotification(characteristic, false);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CHARACTERISTIC_UPDATE_NOTIFICATION_DESCRIPTOR_UUID);
        descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        gatt.writeDescriptor(descriptor);
    }

    /**
     * Sets disposed before tearing down so racing platform callbacks return early, then clears
     * callback and handler, disconnects and closes the gatt, swallowing any exception from close;
     * the object cannot be started again.
     */
    public void dispose() {
        log("Killing GATT");
        disposed = true;
        if (handler != null) handler.removeCallbacksAndMessages(null);
        handler = null;

        device = null;

        dataToSend = null;
        writeOperationIndex = -1;

        callback = null;
        context = null;

        if (gatt != null) {
            gatt.disconnect();
            try {
                gatt.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        gatt = null;
    }

    /**
     * Packet layout example with 40 data bytes. Index 0 covers bytes 0..18 and starts with 0.
     * Index 1 covers bytes 19..37 and starts with 1. Index 2 is last because its bytes fit in one
     * packet (38+19 >= 40), covers bytes 38..39, and starts with -2.
     */
    protected void writeBuffer(UUID characteristic) {
        // Each packet starts with its index; the last packet carries the negated index (-128 in place of 0).
        log("Writing buffer, index %d", writeOperationIndex);
        final int offset = writeOperationIndex * (PACKET_SIZE - 1);

        // With exactly 19 payload bytes index 0 is already last, so a one-packet payload goes out
        // with header -128; an empty payload becomes a single 1-byte packet holding only that
        // header.
        isLastWritePacket = offset + PACKET_SIZE - 1 >= dataToSend.length;
        if (isLastWritePacket) {
            // The last packet carries only the remaining bytes plus the header, e.g. 40 bytes at
            // index 2 gives 40 - 38 + 1 = 3.
            writeBuffer = new byte[dataToSend.length - offset + 1];

            // Index 2 becomes -2, while index 0 gives 0 and is mapped to -128 so the header stays
            // negative.
            int indicator = (writeOperationIndex % 127);
            indicator = (-indicator) % 127;
            if (indicator == 0) {
                indicator = -128;
            }

            writeBuffer[0] = (byte) indicator;
        } else {
            writeBuffer[0] = (byte) ((writeOperationIndex) % 127);
        }

        // Copies length minus one bytes after the header, 19 for a full packet.
        System.arraycopy(dataToSend, offset, writeBuffer, 1, writeBuffer.length - 1);

        BluetoothGattCharacteristic writeCharacteristic = gatt.getService(BOOMBOX_SERVICE).getCharacteristic(characteristic);
        writeCharacteristic.setValue(writeBuffer);
        // Only this packet is sent; the next step happens in onCharacteristicWrite once the
        // platform confirms it.
        gatt.writeCharacteristic(writeCharacteristic);
    }

    private void readBuffer(final UUID characteristic) {
        // A missing or empty packet aborts the read.
        if (lastBufferRead == null || lastBufferRead.length == 0) {
            abortRead();
            return;
        }
        readOperationIndex = lastBufferRead[0];
        log("Reading buffer index %d", readOperationIndex);
        // Payload position from the header: 1 gives 19, -2 gives 38, and -128 gives 0 because -128
        // % 128 is 0.
        final int startPos = Math.abs(readOperationIndex % 128) * (PACKET_SIZE - 1);
        // A negative index marks the last packet
        isLastReadPacket = singlePacketReadMode || readOperationIndex == -128 || readOperationIndex < 0;

        // Aborts when no read is active, since abortRead nulls dataRead, or when the packet would
        // run past the 256-byte buffer.
        if (dataRead == null || startPos + (lastBufferRead.length - 1) > dataRead.length) {
            abortRead();
            return;
        }

        System.arraycopy(lastBufferRead, 1, dataRead, startPos, lastBufferRead.length - 1);
        if (isLastReadPacket) {
            // Result length is the end of the last packet's data, so earlier packets are expected
            // to have filled everything before it; for 40 bytes the final header -2 carries 2
            // bytes and the result is 38 + 2 = 40.
            final byte[] result = new byte[startPos + (lastBufferRead.length - 1)];
            System.arraycopy(dataRead, 0, result, 0, result.length);

            eventBus.fire(new ReadChallengeStatusEvent("Ok", operationId, tryNumber));
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onReadFinished(result);
                }
            });
        } else {
            // The same characteristic is read again, and its value comes back through
            // onCharacteristicRead into this method.
            BluetoothGattCharacteristic readCharacteristic = gatt.getService(BOOMBOX_SERVICE).getCharacteristic(characteristic);
            gatt.readCharacteristic(readCharacteristic);
        }
    }

    /**
     * Cancels any reliable write on the device, clears the write state and posts onError; the
     * runnable checks callback because dispose may have cleared it.
     */
    protected void abortWrite() {
        gatt.abortReliableWrite(device);
        isLastWritePacket = false;
        dataToSend = null;
        writeBuffer = null;
        writeOperationIndex = 0;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError();
                }
            }
        });
    }

    /**
     * Clears the read state so later packets fail the bounds check in readBuffer, and posts
     * onError if a callback is still set.
     */
    private void abortRead() {
        isLastReadPacket = false;
        dataRead = null;
        lastBufferRead = null;
        readOperationIndex = 0;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError();
                }
            }
        });
    }

    /**
     * The message always goes through String.format, so a literal percent sign in it is read as a
     * format specifier.
     */
    private void log(String msg, Object... args) {
        msg = String.format(msg, args);
        logService.log("BluetoothGatt", msg);
    }

    /**
     * With useCachedBuffer the characteristic's locally stored value is parsed at once without a
     * radio read; otherwise a read is requested and its packets arrive in onCharacteristicRead,
     * and a refused request calls onError directly.
     */
    public void readCharacteristic(boolean useCachedBuffer, UUID characteristic) {
        log("Starting read operation");
        isReadingBuffer = true;
        readOperationIndex = 0;
        dataRead = new byte[READ_BUFFER_SIZE];

        boolean result = false;
        BluetoothGattCharacteristic readCharacteristic = gatt.getService(BOOMBOX_SERVICE).getCharacteristic(characteristic);
        lastBufferRead = useCachedBuffer ? readCharacteristic.getValue() : new byte[PACKET_SIZE];
        if (useCachedBuffer) {
            readBuffer(characteristic);
        } else {
            result = gatt.readCharacteristic(readCharacteristic);
            log("readCharacteristic %s: %s", characteristic, result);
            if (result) {
                isReadingBuffer = true;
                readOperationIndex = 0;
                dataRead = new byte[READ_BUFFER_SIZE];
                // Placeholder only; onCharacteristicRead replaces it with the received value
                // before readBuffer uses it.
                lastBufferRead = new byte[PACKET_SIZE - 1];
            } else {
                callback.onError();
            }
        }
    }

    public void setSinglePacketReadMode(boolean singlePacketReadMode) {
        this.singlePacketReadMode = singlePacketReadMode;
    }

    /**
     * Looks up a public method named refresh on the gatt object by reflection and returns its
     * Boolean result, or false when the lookup or call throws.
     */
    private boolean refreshDeviceCache(BluetoothGatt gatt) {
        try {
            Method refreshMethod = gatt.getClass().getMethod("refresh", new Class[0]);
            if (refreshMethod != null) {
                return (Boolean) refreshMethod.invoke(gatt);
            }
        } catch (Exception e) {
            Log.d("refreshDeviceCache", "An exception occured while refreshing device");
        }
        return false;
    }
}
