/*
 * Runs a single BLE scan until the first device whose name is relevant, then delivers that device
 * to the callback on the main thread. dispose ends the search, reports how many matches were
 * counted through searchEnded and drops the callback, so searchEnded fires at most once. The
 * injected application and logService must be set before start.
 */
package com.talviren.common.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.talviren.common.activity.BaseApplication;
import com.talviren.common.util.CrashHandlingService;
import com.talviren.common.util.LogService;

import javax.inject.Inject;

public class BluetoothBoomboxFinder {

    private static final long SCAN_PERIOD = 1100;
    private static final int SCAN_PERIOD_COUNT = 30;

    private BluetoothAdapter mBluetoothAdapter;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private boolean mScanning;

    private BluetoothAdapter.LeScanCallback mLeDeviceListCallback;
    private BoomboxFinderCallback listener;

    private String nameToSearch;
    private int devicesFound;

    @Inject
    BaseApplication application;
    @Inject
    CrashHandlingService crashHandlingService;
    @Inject
    LogService logService;

    public BluetoothBoomboxFinder(BoomboxFinderCallback listener) {
        this.listener = listener;
    }

    /**
     * Each call fetches the adapter and builds a new scan callback; devicesFound resets to 0.
     */
    public void start() {
        this.devicesFound = 0;

        final BluetoothManager mBluetoothManager = (BluetoothManager) application.getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = mBluetoothManager.getAdapter();

        mLeDeviceListCallback = new BluetoothAdapter.LeScanCallback() {

            @Override
            public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                if (!mScanning) return;
                if (isRelevant(device)) {
                    devicesFound++;
                    logService.log("Finder", "found device: " + device.getName());
                    // stopScan(false) stops the LE scan but keeps the listener and mScanning, so
                    // the count and the final searchEnded wait for dispose.
                    stopScan(false);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.deviceFound(device);
                            }
                        }
                    });
                }
            }
        };

        mHandler.removeCallbacksAndMessages(null);
        mBluetoothAdapter.startLeScan(mLeDeviceListCallback);
        logService.log("finder", "Scanning...");
        mScanning = true;
    }

    /**
     * When a name is set, only an exact match counts. Without one, any name that starts with "PP"
     * counts, for example "PP-12", and a null name never does.
     */
    private boolean isRelevant(BluetoothDevice device) {

        final String name = device.getName();
        return (nameToSearch != null && nameToSearch.equals(name))
                || (nameToSearch == null && name != null && name.startsWith("PP"));
    }

    /**
     * Makes up to three stop attempts, leaving the loop on the first one that succeeds; a
     * NullPointerException on the third attempt is reported. The final branch clears the adapter
     * and handler work, then reports the count and drops the listener.
     */
    private void stopScan(boolean isFinal) {

        if (mBluetoothAdapter != null) {
            for (int j = 0; j < 3; j++) {
                try {
                    mBluetoothAdapter.stopLeScan(mLeDeviceListCallback);
                    break;
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    if (j == 2) {
                        crashHandlingService.reportLog(e);
                    }
                }
            }
        }

        if (isFinal) {
            if (mBluetoothAdapter != null) {
                mBluetoothAdapter.cancelDiscovery();
            }
            mHandler.removeCallbacksAndMessages(null);
            mScanning = false;
            mBluetoothAdapter = null;
            if (listener != null) {
                listener.searchEnded(devicesFound);
                devicesFound = 0;
                listener = null;
            }
        }
    }

    public void dispose() {
        mScanning = false;
        stopScan(true);
    }

    /**
     * Returns this so the call can be chained; it takes effect for results isRelevant checks after
     * it is set.
     */
    public BluetoothBoomboxFinder setName(String nameToSearch) {
        this.nameToSearch = nameToSearch;
        return this;
    }

    public interface BoomboxFinderCallback {

        void deviceFound(BluetoothDevice device);

        void searchEnded(int matches);
    }
}
