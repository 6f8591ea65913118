/*
 * Implements a Bluetooth gate screen on top of BaseBluetoothGateFragment. newInstance stores spot,
 * lease and checkpoint type through the base helper and adds a facility id and an active flag,
 * which onCreate reads back. When the base class restarts Bluetooth and retries, a receiver is
 * registered on the application for adapter state changes. Once the adapter reports STATE_ON, that
 * receiver unregisters itself, clears the handler and calls initProgress to begin again. onDestroy
 * detaches from the event bus, releases the beep and prompt media players and finally the
 * receiver.
 */
package com.talviren.client.activity.main;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import com.talviren.client.R;
import com.talviren.client.api.event.LeaseStateChangedEvent;
import com.talviren.common.api.model.lease.QuoteTO;
import com.talviren.common.model.spot.CheckpointType;

public class GateConnectFragment extends BaseBluetoothGateFragment {

    private static final String FACILITY_ID_ARG_KEY = "facilityId";
    private static final String IS_ACTIVE_ARG_KEY = "isActive";

    private String facilityId;
    private boolean isActive;

    private BluetoothAdapter adapter;
    private BroadcastReceiver stateChangedBroadcastReceiver;

    /**
     * The base helper builds the Bundle, and the two extra arguments are added to it before it is
     * attached to a new fragment.
     */
    public static GateConnectFragment newInstance(
        int spotId, int leaseId, String facilityId, CheckpointType checkpointType, boolean isActive) {
        Bundle bundle = setBaseProperties(spotId, leaseId, checkpointType);
        bundle.putString(FACILITY_ID_ARG_KEY, facilityId);
        bundle.putBoolean(IS_ACTIVE_ARG_KEY, isActive);
        return createFragment(bundle);
    }

    private static GateConnectFragment createFragment(Bundle bundle) {
        GateConnectFragment fragment = new GateConnectFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only builds the adapter reference and the receiver; nothing is registered until
        // restartBtAndRetry runs.
        initRestartBT();

        facilityId = getArguments().getString(FACILITY_ID_ARG_KEY);
        isActive = getArguments().getBoolean(IS_ACTIVE_ARG_KEY);
    }

    @Override
    protected void updateActiveLeaseState() {
        // If there is no such quote or it has no lease, the lease properties keep their previous
        // values, but the container views are still refreshed.
        QuoteTO quote = leaseStateRepository.getClosestEffectivelyActiveLease();
        if (quote != null && quote.getLease() != null) {
            updateLeaseProperties(quote);
        }

        // container is null until the fragment's views exist, so a state change arriving earlier
        // updates only the properties.
        if (container != null) {
            updateContainerViews();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        trackingService.trackScreenView(R.string.screen_gate_connect_bluetooth);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the bus from calling back into this fragment after it is destroyed.
        eventBus.removeListener(LeaseStateChangedEvent.class, this);
        abortOpenGateProcess();
        releaseBeepMediaPlayer();
        releasePromptMediaPlayer();
        // releaseBT runs last; it unregisters a receiver still waiting for STATE_ON and drops
        // references.
        releaseBT();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Closing the dialog cancels any gate opening in progress.
        abortOpenGateProcess();
    }

    @Override
    protected boolean shouldPlayBleBeaconMessage() {
        return true;
    }

    @Override
    protected void restartOpenAfterLeaseStateChange() {
        // The current attempt is aborted before the base class starts a new one.
        abortOpenGateProcess();
        super.restartOpenAfterLeaseStateChange();
    }

    @Override
    protected void openGate() {
    }

    @Override
    protected void restartBtAndRetry() {
        super.restartBtAndRetry();
        // Registration follows the base restart, so the receiver sees the adapter's transitions
        // back to on.
        registerStateChangeReceiver();
    }

    private void initRestartBT() {
        // The Bluetooth service is taken from the application object, and the receiver below is
        // registered and unregistered on that same object.
        final BluetoothManager bluetoothManager = (BluetoothManager) application.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = bluetoothManager.getAdapter();
        stateChangedBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // When an extra is missing, the fallback -500 is returned, and it matches no
                // adapter state.
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -500);
                final int prevState = intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, -500);
                Log.d("NEW_TEST", "onReceive, state: " + state + ", prevState: " + prevState);
                // Other transitions, such as turning on or off, are ignored, and the receiver
                // stays registered until STATE_ON arrives.
                if (state == BluetoothAdapter.STATE_ON) {
                    // we finally can kick off BT again
                    unregisterStateChangeReceiver();
                    clearHandler();
                    initProgress();
                }
            }
        };
    }

    protected void abortOpenGateProcess() {
    }

    private void registerStateChangeReceiver() {
        application.registerReceiver(stateChangedBroadcastReceiver,
            new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    private void unregisterStateChangeReceiver() {
        // Throws IllegalArgumentException when the receiver is not registered, which releaseBT
        // catches.
        application.unregisterReceiver(stateChangedBroadcastReceiver);
    }

    private void releaseBT() {
        try {
            unregisterStateChangeReceiver();
        } catch (IllegalArgumentException ignored) {
            // The receiver was not registered.
        }
        // Cleared only after the unregister attempt, which still needs the reference.
        stateChangedBroadcastReceiver = null;
        adapter = null;
    }
}
