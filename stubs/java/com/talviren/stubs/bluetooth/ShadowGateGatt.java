/*
 * Robolectric shadow of android.bluetooth.BluetoothGatt for the gate stand-in: Robolectric's own
 * ShadowBluetoothGatt, and each characteristic write the app makes is first handed to the
 * StandInGate at the connected address, as the gate device receives it before it answers.
 */
package com.talviren.stubs.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothGatt;

@Implements(BluetoothGatt.class)
public class ShadowGateGatt extends ShadowBluetoothGatt {

    @RealObject
    private BluetoothGatt gatt;

    @Override
    @Implementation
    protected boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        StandInGate gate = StandInGate.at(gatt.getDevice().getAddress());
        if (gate != null && characteristic.getService() != null) gate.written(characteristic);
        return super.writeCharacteristic(characteristic);
    }
}
