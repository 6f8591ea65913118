/*
 * Scans for BLE devices that belong to checkpoints of one type and tells a listener which
 * checkpoint is close enough to open. The constructor sorts the checkpoints' MAC addresses into
 * those of the wanted type and all others. start() clears pending handler work, lets the subclass
 * build its scan callback, then runs a fixed number of timed scan windows on the handler. Every
 * result passes through onScanCallback, which records RSSI samples per device; after the last
 * window processScanResults picks a device. When exactly one checkpoint has the wanted type, each
 * sample is checked at once and the first one over the fence ends the run early.
 */
package com.talviren.common.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.Log;

import com.talviren.common.activity.BaseApplication;
import com.talviren.common.api.model.spot.BluetoothAuthenticationTO;
import com.talviren.common.api.model.spot.CheckpointTO;
import com.talviren.common.model.spot.CheckpointType;
import com.talviren.common.util.CrashHandlingService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BaseBluetoothCheckpointFinder {

    /**
     * Length of one scan window in ms; with SCAN_COUNT of 4 a full run lasts about 4 × 2500 =
     * 10000 ms before results are processed.
     */
    protected static final long SCAN_PERIOD = 2500;
    protected static final long SCAN_COUNT = 4;

    private final CheckpointType typeToOpen;
    private final BluetoothAdapter mBluetoothAdapter;
    private final Collection<CheckpointTO> checkpoints;
    /**
     * Checkpoints of typeToOpen and their MAC addresses; otherAddresses holds the MACs of every
     * remaining checkpoint, so scan results can be sorted by address alone.
     */
    private final Set<CheckpointTO> validCheckpoints = new HashSet<>();
    private final Set<String> validAddresses = new HashSet<>();
    private final Set<String> otherAddresses = new HashSet<>();
    /**
     * RSSI samples keyed by device; the maps are concurrent, but each value list is a plain
     * ArrayList.
     */
    private final ConcurrentHashMap<BluetoothDevice, List<Integer>> validSamples = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<BluetoothDevice, List<Integer>> otherSamples = new ConcurrentHashMap<>();
    BaseApplication application;
    private final BroadcastReceiver stateChangedBroadcastReceiver;

    private final BluetoothCheckpointFinderListener listener;
    private final Handler mHandler;
    /**
     * scanning gates onScanCallback; alreadyProcessed marks a run that the single-checkpoint path
     * has already reported, so processScanResults reports nothing more for it.
     */
    private boolean scanning;
    private boolean alreadyProcessed;
    CrashHandlingService crashHandlingService;
    /**
     * Number of scan windows completed in the current run; it resets in findClosestBleDevice.
     */
    private int scanCounter;

    /**
     * onSample fires for every result while scanning, including devices that match no checkpoint;
     * onScanStarted fires once per run.
     */
    public interface BluetoothCheckpointFinderListener {
        void onScanStarted();

        void onNothingFound();


        void onCloseEnoughBleDeviceFound(CheckpointTO checkpoint, BluetoothDevice device);

        void onSample(BluetoothDevice device, int rssi);
    }

    /**
     * Every checkpoint's authentication is cast to BluetoothAuthenticationTO, so each one passed
     * in must carry that type or the cast throws ClassCastException.
     */
    BaseBluetoothCheckpointFinder(BaseApplication application, CrashHandlingService crashHandlingService, Collection<CheckpointTO> checkpoints, CheckpointType typeToOpen, BluetoothCheckpointFinderListener listener) {
        this.checkpoints = checkpoints;
        this.typeToOpen = typeToOpen;
        this.listener = listener;
        this.application = application;
        this.crashHandlingService = crashHandlingService;

        final BluetoothManager mBluetoothManager = (BluetoothManager) application.getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = mBluetoothManager.getAdapter();

        for (CheckpointTO c : checkpoints) {
            if (c.getType().equals(typeToOpen)) {
                validCheckpoints.add(c);

                BluetoothAuthenticationTO bluetoothAuthenticationTO = (BluetoothAuthenticationTO) c.getCheckpointAuthentication();
                validAddresses.add(bluetoothAuthenticationTO.getMacAddress());
            } else {
                otherAddresses.add(((BluetoothAuthenticationTO) c.getCheckpointAuthentication()).getMacAddress());
            }
        }

        // Used by reEnableBTAndTryAgain: when the adapter reports STATE_OFF it is switched back
        // on, and when STATE_ON arrives the receiver unregisters itself and restarts scanning. The
        // default of -500 matches neither state, so an intent without the extra is ignored.
        stateChangedBroadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {


                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -500);
                final int prevState = intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, -500);

                Log.d("NEW_TEST", "onReceive, state: " + state + ", prevState: " + prevState);

                if (state == BluetoothAdapter.STATE_ON) {
                    unregisterStateChangeReceiver();
                    start();
                } else if (state == BluetoothAdapter.STATE_OFF) {
                    mBluetoothAdapter.enable();
                }
            }
        };

        // The no-argument Handler binds to the looper of the constructing thread, so the finder
        // must be built on a looper thread; all scan windows and single-checkpoint checks then run
        // there.
        mHandler = new Handler();
    }

    private void registerStateChangeReceiver() {
        application.registerReceiver(stateChangedBroadcastReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    private void unregisterStateChangeReceiver() {
        application.unregisterReceiver(stateChangedBroadcastReceiver);
    }

    Set<CheckpointTO> getValidCheckpoints() {
        return validCheckpoints;
    }

    /**
     * initCallback must run before findClosestBleDevice because startScan passes the callback it
     * builds to the adapter.
     */
    public void start() {
        mHandler.removeCallbacksAndMessages(null);
        mBluetoothAdapter.cancelDiscovery();

        initCallback();
        findClosestBleDevice();
    }

    /**
     * Only validSamples is cleared, so otherSamples keeps growing across runs. Trace: the first
     * window starts now; the runnable fires at 2500 ms (counter 1, restart), 5000 (2), 7500 (3)
     * and 10000 ms, where the counter reaches 4, scanning stops and results are processed.
     */
    void findClosestBleDevice() {
        Log.d("NEW_TEST", "findClosestBleDevice - starting ");

        validSamples.clear();
        startScan();
        scanCounter = 0;
        alreadyProcessed = false;

        /**
         * we start fresh scan every SCAN_PERIOD ms until SCAN_COUNT reached or BLE device found
         */

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                Log.d("NEW_TEST", "findClosestBleDevice, counter: " + scanCounter);
                scanCounter++;
                stopScan();

                if (scanCounter < SCAN_COUNT) {
                    Log.d("NEW_TEST", "findClosestBleDevice - starting another cycle...");
                    startScan();
                    mHandler.postDelayed(this, SCAN_PERIOD);
                } else {
                    Log.d("NEW_TEST", "findClosestBleDevice - stopping completely");
                    scanning = false;
                    processScanResults();
                }

            }
        }, SCAN_PERIOD);

        // Results that arrive before scanning becomes true are dropped by onScanCallback.
        listener.onScanStarted();
        scanning = true;
    }

    /**
     * Cancels the pending window runnable and stops the scan before anything is reported. It also
     * returns early when the single-checkpoint path has already reported a match.
     */
    private void processScanResults() {
        Log.d("NEW_TEST", "ProcessingScanResults");

        mHandler.removeCallbacksAndMessages(null);
        stopScan();

        if (alreadyProcessed) return;

        if (validSamples.isEmpty()) {
            onNothingFound();
            return;
        }

        Set<BluetoothDevice> possibleDevices = new HashSet<>();
        Map<BluetoothDevice, Double> averages = new HashMap<>(validSamples.size());


        /**
         * first we need to eliminate the devices which do not pass their specified fence. only such devices should be considered
         */
        for (BluetoothDevice device : validSamples.keySet()) {

            // Averages each device's samples and keeps its peak; max starts at -1000, below any
            // real RSSI. Example: -70, -60 and -80 give a total of -210, an average of -70 and a
            // peak of -60; a fence of -65 passes, because -65 <= -60.
            List<Integer> samples = validSamples.get(device);
            int total = 0;
            int max = -1000;

            for (Integer integer : samples) {
                total += integer;
                if (integer > max) {
                    max = integer;
                }
            }

            averages.put(device, (double) total / samples.size());

            BluetoothAuthenticationTO authentication = (BluetoothAuthenticationTO) findCheckpoint(device.getAddress()).getCheckpointAuthentication();
            // Here a device passes when its peak is at or above the fence, while
            // analyzeSingleCheckpointSample needs a sample strictly above it.
            if (authentication.getSignalStrengthFence() <= max) {
                possibleDevices.add(device);
            }

        }

        if (possibleDevices.size() == 0) {
            onNothingFound();
            return;
        }

        /**
         * if only one device survived the filtering, we have a winner!
         */
        if (possibleDevices.size() == 1) {
            BluetoothDevice d = possibleDevices.iterator().next();
            deviceFound(findCheckpoint(d.getAddress()), d);
            return;
        }

        /**
         * otherwise, we choose the one device which have won the highest average
         */
        double maxAverage = -1000;
        BluetoothDevice correctBLEDevice = null;
        for (BluetoothDevice device : possibleDevices) {
            Double average = averages.get(device);
            if (average > maxAverage) {
                maxAverage = average;
                correctBLEDevice = device;
            }
        }

        // correctBLEDevice stays null only when no average exceeds -1000.
        if (correctBLEDevice == null) {
            onNothingFound();
            return;
        }

        deviceFound(findCheckpoint(correctBLEDevice.getAddress()), correctBLEDevice);
    }

    /**
     * Forwards the raw sample to the listener before it is sorted, so the listener also sees
     * devices that match no checkpoint.
     */
    private void trackSample(final BluetoothDevice device, int rssi) {
        listener.onSample(device, rssi);
    }

    /**
     * MUST be called when finder is no longer needed. will guarantee cleanup and avoid crashes
     */
    public void dispose() {

        try {
            unregisterStateChangeReceiver();
        } catch (Exception ignored) {
        }

        scanning = false;
        mHandler.removeCallbacksAndMessages(null);
        stopScan();
        application = null;
        crashHandlingService = null;
    }

    public ConcurrentHashMap<BluetoothDevice, List<Integer>> getOtherSamples() {
        return otherSamples;
    }

    public ConcurrentHashMap<BluetoothDevice, List<Integer>> getValidSamples() {
        return validSamples;
    }

    /**
     * Sorts a sample by MAC into the valid or the other map and drops addresses that match no
     * checkpoint; a device's first sample creates its list.
     */
    private void addSampleToResults(BluetoothDevice device, int rssi) {
        final String address = device.getAddress();
        ConcurrentHashMap<BluetoothDevice, List<Integer>> samplesHolder = null;

        if (validAddresses.contains(address))
            samplesHolder = validSamples;
        else if (otherAddresses.contains(address)) {
            samplesHolder = otherSamples;
        }

        /**
         * if device is not found as a known ble device, ignore the scan result
         */
        if (samplesHolder == null) return;

        /**
         * search for BLE device among found devices and save the sample
         */
        if (samplesHolder.containsKey(device)) {
            final List<Integer> samples = samplesHolder.get(device);
            samples.add(rssi);
        } else {
            final ArrayList<Integer> samples = new ArrayList<>();
            samples.add(rssi);
            samplesHolder.put(device, samples);
        }
    }

    private void onNothingFound() {
        Log.d("NEW_TEST", "onNothingFound, alreadyTried: " );

        stopScan();
        listener.onNothingFound();
    }

    /**
     * The receiver is registered before the adapter is disabled so that it sees STATE_OFF; from
     * there it re-enables the adapter and restarts scanning on STATE_ON.
     */
    public void reEnableBTAndTryAgain() {
        registerStateChangeReceiver();
        mBluetoothAdapter.disable();
    }

    /**
     * Reports at most once per run: the address must equal the checkpoint's MAC and the RSSI must
     * be strictly above the fence. With a fence of -70, a sample of -69 triggers and -70 does not.
     * Removing handler callbacks cancels the window runnable, so processScanResults does not run
     * for this run.
     */
    private void analyzeSingleCheckpointSample(CheckpointTO checkpoint, BluetoothDevice device, int rssi) {

        BluetoothAuthenticationTO authentication = (BluetoothAuthenticationTO) checkpoint.getCheckpointAuthentication();

        if (!alreadyProcessed && authentication.getMacAddress().equals(device.getAddress())
                && rssi > authentication.getSignalStrengthFence()) {
            alreadyProcessed = true;
            mHandler.removeCallbacksAndMessages(null);
            stopScan();
            deviceFound(checkpoint, device);
        }
    }

    private void deviceFound(CheckpointTO checkpointTO, BluetoothDevice device) {
        Log.d("NEW_TEST", "deviceFound: " + device.getAddress());
        listener.onCloseEnoughBleDeviceFound(checkpointTO, device);
    }

    /**
     * Looks the checkpoint up only among those of typeToOpen.
     */
    private CheckpointTO findCheckpoint(String macAddress) {
        return findCheckpoint(macAddress, true);
    }

    /**
     * Linear search that returns the first checkpoint with a Bluetooth authentication whose MAC
     * equals the address, or null. A null or empty address returns null at once. With
     * shouldVerifyCheckpointType false, a checkpoint of any type can match.
     */
    public CheckpointTO findCheckpoint(String macAddress, boolean shouldVerifyCheckpointType) {

        if (macAddress == null || macAddress.isEmpty()) return null;

        for (CheckpointTO c : checkpoints) {


            if (c.getCheckpointAuthentication() instanceof BluetoothAuthenticationTO) {
                if (!shouldVerifyCheckpointType || c.getType() == typeToOpen) {
                    final BluetoothAuthenticationTO authentication = (BluetoothAuthenticationTO) c.getCheckpointAuthentication();
                    if (authentication.getMacAddress().equals(macAddress)) {
                        return c;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Called by the subclass scan callback. When there is exactly one valid checkpoint, the check
     * is posted to the handler so that it runs on the same thread as the window runnable.
     */
    protected void onScanCallback(final BluetoothDevice device, final int rssi) {

        Log.d("NEW_TEST", "onScanCallback, scanning=" + scanning);

        if (!scanning) return;

        Log.d("BluetoothGate", "name: " + device.getName() + ", rssi: " + rssi + ", MAC: " + device.getAddress());
        Log.d("NEW_TEST", "name: " + device.getName() + ", rssi: " + rssi + ", MAC: " + device.getAddress());


        trackSample(device, rssi);
        addSampleToResults(device, rssi);

        if (getValidCheckpoints().size() == 1) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    analyzeSingleCheckpointSample(getValidCheckpoints().iterator().next(), device, rssi);
                }
            });
        }
    }

    /**
     * Needs crashHandlingService, which dispose sets to null.
     */
    void reportLog(NullPointerException e) {
        crashHandlingService.reportLog(e);
    }

    /**
     * Called in start before each run, so a new callback replaces the previous one.
     */
    protected abstract void initCallback();

    /**
     * startScan and stopScan are called at each window boundary; stopScan is also called when a
     * run ends and on dispose.
     */
    protected abstract void startScan();

    protected abstract void stopScan();

    public BluetoothAdapter getBluetoothAdapter() {
        return mBluetoothAdapter;
    }

    public Handler getHandler() {
        return mHandler;
    }

    public boolean isScanning() {
        return scanning;
    }
}
