/*
 * Concrete checkpoint finder built on the legacy BluetoothAdapter.LeScanCallback API. startScan
 * and stopScan wrap startLeScan and stopLeScan, and the callback passes each result's device and
 * RSSI to onScanCallback, ignoring the scan record.
 */
package com.talviren.common.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.talviren.common.activity.BaseApplication;
import com.talviren.common.api.model.spot.CheckpointTO;
import com.talviren.common.model.spot.CheckpointType;
import com.talviren.common.util.CrashHandlingService;

import java.util.Collection;

public class BluetoothCheckpointFinder extends BaseBluetoothCheckpointFinder {

    private BluetoothAdapter.LeScanCallback mLeDeviceListCallback;

    BluetoothCheckpointFinder(BaseApplication application, CrashHandlingService crashHandlingService, Collection<CheckpointTO> checkpoints, CheckpointType typeToOpen, BluetoothCheckpointFinderListener listener) {
        super(application, crashHandlingService, checkpoints, typeToOpen, listener);
    }

    @Override
    protected void startScan() {
        getBluetoothAdapter().startLeScan(mLeDeviceListCallback);
    }

    @Override
    protected void initCallback() {
        // A new callback is built on every start; stopScan must be given the same instance that
        // startScan registered.
        mLeDeviceListCallback = new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
                onScanCallback(device, rssi);
            }
        };
    }

    /**
     * super.dispose stops the handler and the scan first; then stopLeScan is called again with the
     * callback before the reference is dropped.
     */
    @Override
    public void dispose() {
        super.dispose();
        if (getBluetoothAdapter() != null) {
            getBluetoothAdapter().stopLeScan(mLeDeviceListCallback);
        }
        mLeDeviceListCallback = null;
    }

    /**
     * Each of three passes calls stopLeScan. On a NullPointerException it prints the error and
     * waits 100 ms, and on the third pass it reports through reportLog, which needs
     * crashHandlingService to still be set.
     */
    @Override
    protected void stopScan() {
        if (getBluetoothAdapter() != null) {
            for (int i = 0; i < 3; i++) {
                try {
                    getBluetoothAdapter().stopLeScan(mLeDeviceListCallback);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                    if (i == 2) {
                        reportLog(e);
                    }
                }
            }

        }
    }


}
