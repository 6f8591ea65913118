/*
 * Finds nearby checkpoint devices with the BluetoothLeScanner API, limiting the scan to the MAC
 * addresses of checkpoints that authenticate over Bluetooth. The constructor builds one address
 * filter per valid checkpoint whose authentication is a BluetoothAuthenticationTO, so other
 * checkpoints add nothing. startScan passes those filters, low-latency mode and the callback
 * field, so initCallback must have run before it; each scan result is forwarded with its device
 * and RSSI to onScanCallback. dispose and stopScan stop the scan with that same callback object.
 */
package com.talviren.common.bluetooth;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;

import com.talviren.common.activity.BaseApplication;
import com.talviren.common.api.model.spot.BluetoothAuthenticationTO;
import com.talviren.common.api.model.spot.CheckpointTO;
import com.talviren.common.model.spot.CheckpointType;
import com.talviren.common.util.CrashHandlingService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class LollipopBluetoothCheckpointFinder extends BaseBluetoothCheckpointFinder {
    private ScanCallback callback;
    private final List<ScanFilter> filters = new ArrayList<ScanFilter>();

    public LollipopBluetoothCheckpointFinder(BaseApplication app, CrashHandlingService crashHandlingService, Collection<CheckpointTO> checkpoints, CheckpointType checkpointType, BaseBluetoothCheckpointFinder.BluetoothCheckpointFinderListener listener) {
        super(app, crashHandlingService, checkpoints, checkpointType, listener);
        for (CheckpointTO c : getValidCheckpoints()) {
            if (c.getCheckpointAuthentication() instanceof BluetoothAuthenticationTO) {
                String mac = ((BluetoothAuthenticationTO) c.getCheckpointAuthentication()).getMacAddress();

                filters.add(new ScanFilter.Builder()
                        .setDeviceAddress(mac)
                        .build());
            }
        }
    }

    @Override
    protected void startScan() {
        // If no checkpoint qualified, the filter list is empty and the scanner reports devices
        // without address filtering.
        getBluetoothAdapter().getBluetoothLeScanner().startScan(filters, new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .build(), callback);
    }

    @Override
    protected void initCallback() {
        callback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                super.onScanResult(callbackType, result);
                onScanCallback(result.getDevice(), result.getRssi());
            }
        };
    }

    @Override
    public void dispose() {
        super.dispose();
        // getBluetoothLeScanner returns null while Bluetooth is off, hence the checks; stopping
        // needs the same callback instance that started the scan.
        if (getBluetoothAdapter() != null && getBluetoothAdapter().getBluetoothLeScanner() != null) {
            getBluetoothAdapter().getBluetoothLeScanner().stopScan(callback);
        }
    }

    @Override
    protected void stopScan() {
        if (getBluetoothAdapter() != null && getBluetoothAdapter().getBluetoothLeScanner() != null) {
            getBluetoothAdapter().getBluetoothLeScanner().stopScan(callback);
        }
    }
}
