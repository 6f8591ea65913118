/*
 * Base dialog fragment for opening a lease checkpoint gate over Bluetooth. Subclasses supply
 * openGate, updateActiveLeaseState and shouldPlayBleBeaconMessage. onCreate reads the spot, lease
 * and type from arguments built by setBaseProperties. onCreateDialog inflates the layout, wires
 * the support and retry buttons, and calls startOpenGateProcess. That method refreshes leases and
 * resets progress, then either calls openGate when the adapter is on or shows the turn-on panel.
 * updateContent keeps exactly one panel of contentMap visible. Lease change events re-run the
 * process after a 100 ms delay on mHandler unless success is set, and dismissing clears pending
 * handler work and the listener.
 */
package com.talviren.client.activity.main;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.talviren.client.R;
import com.talviren.client.activity.BasePinkActivity;
import com.talviren.client.activity.BaseTalviRenDialogFragment;
import com.talviren.client.api.event.LeaseStateChangedEvent;
import com.talviren.client.widget.CircularBitmapProgressBar;
import com.talviren.common.api.model.lease.QuoteTO;
import com.talviren.common.api.model.spot.CheckpointTO;
import com.talviren.common.model.EmergencyKind;
import com.talviren.common.model.spot.CheckpointType;
import com.talviren.common.util.RandomUtils;
import com.talviren.common.util.StringUtils;
import com.talviren.common.util.event.Listener;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.joda.time.DateTime;

public abstract class BaseBluetoothGateFragment extends BaseTalviRenDialogFragment implements Listener<LeaseStateChangedEvent> {

    /**
     * Sticker prefixes. getName appends either three digits or UNKNOWN_NUMBER_STICKER to them.
     */
    public static final String ENTRY_PREFIX = "EN";
    public static final String EXIT_PREFIX = "EX";
    public static final String UNKNOWN_NUMBER_STICKER = "###";
    public static final float MEDIA_VOLUME = 0.3f;
    /**
     * Matched in onActivityResult to recognise the system enable-Bluetooth prompt.
     */
    protected static final int REQUEST_ENABLE_BT = 56441;
    protected MediaPlayer beepMediaPlayer;
    protected MediaPlayer promptMediaPlayer;
    protected int leaseId;
    protected int spotId;
    protected CheckpointType checkpointType;
    protected CircularBitmapProgressBar progress;
    protected TextView bluetoothGateErrorLabel;
    protected Handler mHandler;
    protected String checkpointName;
    protected ViewGroup container;
    protected View bluetoothButton;
    protected TextView checkpointNameSticker;
    protected boolean success;
    /**
     * Filled by setDialogViews. Any id passed to updateContent must be a key here, or get returns
     * null and setVisibility throws.
     */
    protected Map<Integer, View> contentMap = new HashMap<>();

    protected int bleRetries = 0;
    protected boolean restartedBTAlready;

    /**
     * The keys written here must match those read back in onCreate.
     */
    protected static Bundle setBaseProperties(int spotId, int leaseId, CheckpointType type) {
        Bundle args = new Bundle();

        args.putInt("spotId", spotId);
        args.putInt("leaseId", leaseId);
        args.putSerializable("type", type);

        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mHandler = new Handler();

        // Arguments must come from setBaseProperties. An absent int key reads as 0.
        checkpointType = (CheckpointType)getArguments().getSerializable("type");
        spotId = getArguments().getInt("spotId");
        leaseId = getArguments().getInt("leaseId");
        updateActiveLeaseState();

        initMediaPlayers();
    }

    protected void updateLeaseProperties(QuoteTO quote) {
        // An active lease selects the EXIT checkpoint, and an inactive one selects ENTRY.
        checkpointType = quote.getLease().isActive() ? CheckpointType.EXIT : CheckpointType.ENTRY;
        Set<CheckpointTO> checkpoints = quote.getLease().getSpot().getCheckpoints();
        checkpointName = getName(checkpointType, checkpoints);

        // The sticker is null until setDialogViews runs, and setDialogViews applies checkpointName
        // itself at that point.
        if (checkpointNameSticker != null) {
            checkpointNameSticker.setText(checkpointName);
        }

        spotId = quote.getLease().getSpot().getId();
        leaseId = quote.getLease().getId();
    }

    protected void updateContainerViews() {
        ((TextView)container.findViewById(R.id.progressLabel)).setText(R.string.bluetooth_put_device_next_to_receiver);
        ((TextView)container.findViewById(R.id.gate_error_label)).setText(R.string.bt_gate_could_not_find_the_gate);
        ((TextView)container.findViewById(R.id.gate_is_opening_textview)).setText(R.string.gate_is_opening_please_wait);
        ((ImageView)container.findViewById(R.id.entryMethodAnimationImageView)).setImageResource(R.drawable.otto_animation);
    }


    /**
     * Collects the distinct three-digit numbers from the descriptions of checkpoints of the given
     * type. If two ENTRY checkpoints both yield "104", the set holds one value and the name is
     * "EN104". No numbers, or two different ones, give "EN###".
     */
    protected String getName(CheckpointType typeFor, Collection<CheckpointTO> checkpoints) {
        String namePrefix = typeFor.equals(CheckpointType.ENTRY) ? ENTRY_PREFIX : EXIT_PREFIX;

        Set<String> scannedCheckPoints = new HashSet<String>();
        for (CheckpointTO checkpoint : checkpoints) {
            if (checkpoint.getType().equals(typeFor)) {
                String number = StringUtils.extractThreeDigits(checkpoint.getDescription());
                if (StringUtils.isNotEmpty(number)) {
                    scannedCheckPoints.add(number);
                }
            }
        }

        String name;
        if (scannedCheckPoints.size() == 1) {
            name = namePrefix + scannedCheckPoints.iterator().next();
        } else {
            name = namePrefix.concat(UNKNOWN_NUMBER_STICKER);
        }

        return name;
    }

    protected abstract void updateActiveLeaseState();

    protected abstract boolean shouldPlayBleBeaconMessage();

    protected void clearHandler() {
        // A null token removes every pending runnable on this handler, including the Bluetooth
        // timer, the delayed dismiss and the lease-event retries.
        mHandler.removeCallbacksAndMessages(null);
    }

    protected void updateLease() {
        leaseStateRepository.refreshLeases();
    }

    protected void initProgress() {
        progress.setValue(0);
        // Animates from zero toward 100 plus a random offset. gateSuccessfullyOpened later pushes
        // the bar to 1000.
        progress.animateValueTo(RandomUtils.nextInt(60)+100);
        progress.deactivate();
        progress.activate();
    }

    /**
     * Shows the turn-on panel. A tap launches the system enable request immediately, and otherwise
     * a 3 s timer launches it.
     */
    protected void restartBTDevice()
    {
        updateContent(R.id.turn_on_bt_container);

        bluetoothButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activateBTButtonClicked = true;
                startBTIntent();
            }
        });

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Once the button has set activateBTButtonClicked, the timer does not launch a
                // second request.
                if(!activateBTButtonClicked) {

                    startBTIntent();
                }
            }
        },3000);

    }

    protected void updateContent(int id) {
        // Hides every panel before showing the requested one, so only one is visible.
        for (View content : contentMap.values()) {
            content.setVisibility(View.GONE);
        }

        contentMap.get(id).setVisibility(View.VISIBLE);
    }

    protected void startBTIntent() {
        // The user's answer comes back in onActivityResult under REQUEST_ENABLE_BT.
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Stops the progress bar and drops pending callbacks so no beep, dismiss or restart fires
        // after the dialog closes, then unregisters the lease listener.
        deactivateProgress();
        clearHandler();

        eventBus.removeListener(LeaseStateChangedEvent.class, this);
    }

    @Override
    public void onStart() {
        super.onStart();

        eventBus.addListener(LeaseStateChangedEvent.class, this);
    }

    protected void initMediaPlayers() {

        // The host activity is checked inside the runnable because the fragment may already be
        // detached or the activity finishing. The prompt plays right away only when the subclass
        // asks for it.
        threadRunner.run(new Runnable() {
            @Override
            public void run() {
                BasePinkActivity activity = (BasePinkActivity)getActivity();
                if (activity != null && !activity.isFinishingOrDestroyed()) {

                    beepMediaPlayer = MediaPlayer.create(getActivity(), R.raw.beep);
                    beepMediaPlayer.setVolume(MEDIA_VOLUME, MEDIA_VOLUME);

                    if (shouldPlayBleBeaconMessage()) {
                        promptMediaPlayer = MediaPlayer.create(getActivity(), R.raw.ble_prompt);
                        promptMediaPlayer.setVolume(MEDIA_VOLUME, MEDIA_VOLUME);
                        promptMediaPlayer.start();
                    }
                }

            }
        });
    }

    protected void setDialogViews() {
        // Inflated without a parent because the AlertDialog supplies the container through
        // setView.
        container = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.fragment_bluetooth_gate, null);

        bluetoothGateErrorLabel = (TextView) container.findViewById(R.id.bluetoothGateErrorLabel);

        contentMap.put(R.id.turn_on_bt_container, container.findViewById(R.id.turn_on_bt_container));
        contentMap.put(R.id.use_device_to_open_gate_container, container.findViewById(R.id.use_device_to_open_gate_container));
        contentMap.put(R.id.please_wait_for_gate_to_open_container, container.findViewById(R.id.please_wait_for_gate_to_open_container));
        contentMap.put(R.id.could_not_find_any_bluetooth_beacon, container.findViewById(R.id.could_not_find_any_bluetooth_beacon));
        contentMap.put(R.id.gate_error_content, container.findViewById(R.id.gate_error_content));

        bluetoothButton = container.findViewById(R.id.turn_on_bluetooth_button);
        progress = (CircularBitmapProgressBar) container.findViewById(R.id.open_gate_progress_bar);

        checkpointNameSticker = (TextView)container.findViewById(R.id.checkpointNameSticker);
        // Shows null text unless checkpointName was already set, for example by
        // updateLeaseProperties.
        checkpointNameSticker.setText(checkpointName);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        setDialogViews();

        container.findViewById(R.id.bt_gate_not_found_call_support).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doEmergency();
            }
        });

        container.findViewById(R.id.bt_gate_error_call_support).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doEmergency();
            }
        });

        container.findViewById(R.id.bt_gate_try_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startOpenGateProcess();
            }
        });

        container.findViewById(R.id.bt_gate_error_try_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startOpenGateProcess();
            }
        });

        // The open process starts while the dialog is still being built, before it is shown.
        startOpenGateProcess();
        return new AlertDialog.Builder(getActivity())
                .setCancelable(true)
                .setView(container).create();
    }

    protected abstract void openGate();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the enable-Bluetooth result is handled. OK moves on to the scanning panel and opens
        // the gate, while a refusal keeps the turn-on panel and shows a toast.
        if(requestCode==REQUEST_ENABLE_BT)
        {
            if(resultCode== Activity.RESULT_OK) {
                updateContent(R.id.use_device_to_open_gate_container);
                openGate();
            }
            else {
                Toast.makeText(getActivity(),getString(R.string.bluetooth_turn_on_for_gate),Toast.LENGTH_LONG).show();
            }
        }

    }

    public void onGateError(String errorMessage) {
        bluetoothGateErrorLabel.setText(errorMessage);
        updateContent(R.id.gate_error_content);
    }

    /**
     * Re-registers the listener, which onDismiss removes, then refreshes leases, lets the subclass
     * update state and resets progress. It clears earlier timers before choosing a path so they
     * cannot fire during the new attempt.
     */
    protected void startOpenGateProcess() {
        eventBus.addListener(LeaseStateChangedEvent.class, this);

        updateLease();
        updateActiveLeaseState();

        initProgress();

        clearHandler();

        BluetoothManager manager = (BluetoothManager) application.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager.getAdapter();
        // A null adapter means the device has no Bluetooth and is handled the same way as a
        // disabled one.
        if(adapter!=null && adapter.isEnabled()) {

            updateContent(R.id.use_device_to_open_gate_container);

            openGate();
        }
        else
        {
            restartBTDevice();
        }

    }

    protected void doEmergency() {
        // The host must be a ReservedQuoteActivity. It is read before dismissing so the reference
        // is still held for handleSupportAction.
        ReservedQuoteActivity activity = (ReservedQuoteActivity)getActivity();
        dismissAllowingStateLoss();

        trackingService.trackEvent()
                .category(R.string.category_support_alternatives)
                .action(R.string.action_support_gate_wont_open_after_trying)
                .label(String.valueOf(spotId))
                .send();

        activity.handleSupportAction(EmergencyKind.GATE_PROBLEM);
    }

    /**
     * Set by the turn-on button in restartBTDevice and checked by its 3 s timer.
     */
    protected boolean activateBTButtonClicked = false;

    public void userDoesntWantToRestartBt() {
        updateContent(R.id.could_not_find_any_bluetooth_beacon);
    }

    protected void doBeep() {
        // Posted to mHandler so the beep runs on the handler's thread. The null check skips
        // players that were never created or were already released.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (beepMediaPlayer != null) {
                    beepMediaPlayer.start();
                }
            }
        });
    }

    protected void deactivateProgress() {
        if (progress != null) {
            progress.deactivate();
        }
    }

    /**
     * Nulling the field after release makes repeated calls no-ops and makes doBeep skip.
     */
    protected void releaseBeepMediaPlayer() {
        if (beepMediaPlayer != null) {
            beepMediaPlayer.release();
            beepMediaPlayer = null;
        }
    }

    protected void releasePromptMediaPlayer() {
        if (promptMediaPlayer != null) {
            promptMediaPlayer.release();
            promptMediaPlayer = null;
        }
    }

    /**
     * Setting success makes later lease events do nothing. The dialog closes after 2000 ms unless
     * clearHandler runs first.
     */
    public void gateSuccessfullyOpened() {
        success = true;

        if (progress != null) {
            progress.fastAnimateValueTo(1000);
            progress.deactivate();
        }

        doBeep();

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissAllowingStateLoss();
            }
        }, 2000);
    }

    /**
     * Returns false with no quote, no lease or an ended lease, and true when the active part or
     * its start is missing. Otherwise it returns true once 45 s have passed since the start: 30 s
     * after the start gives false, and 50 s after gives true.
     */
    protected boolean shouldRestartOpenGate() {
        QuoteTO quote = leaseStateRepository.getClosestEffectivelyActiveLease();

        if (quote == null)
            return false;

        if (quote.getLease() == null) {
            return false;
        }
        if (quote.getLease().getActive() == null)
            return true;

        if (quote.getLease().getActive().getStart() == null)
            return true;

        if (quote.getLease().getActive().getEnd() != null) {
            return false;
        }

        return !quote.getLease().getActive().getStart().plusSeconds(45).isAfter(DateTime.now());
    }

    @Override
    public void onEvent(LeaseStateChangedEvent event) {
        // The 100 ms delay runs the check on mHandler, so a success that arrives in between is
        // still honoured.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    return;
                }

                if (shouldRestartOpenGate()) {
                    restartOpenAfterLeaseStateChange();
                }
            }
        }, 100);
    }

    protected void restartOpenAfterLeaseStateChange() {
        // startOpenGateProcess calls updateActiveLeaseState again itself.
        updateActiveLeaseState();
        startOpenGateProcess();
    }

    protected void deviceNotSupportBT() {
        Toast.makeText(getActivity(),getString(R.string.your_device_doesnt_support_bluetooth),Toast.LENGTH_LONG).show();
        dismissAllowingStateLoss();
    }

    protected void openGateError() {
        Toast.makeText(getActivity(),getString(R.string.could_not_open_gate_error),Toast.LENGTH_LONG).show();
        dismissAllowingStateLoss();
    }

    /**
     * Unlike openGateError, this keeps the dialog open on the error panel, which offers retry and
     * support.
     */
    protected void showCouldNotOpenGateError() {
        bluetoothGateErrorLabel.setText(R.string.could_not_open_gate);
        updateContent(R.id.gate_error_content);
    }

    protected void showRestartBtUi() {
        BasePinkActivity activity = (BasePinkActivity)getActivity();
        // Shows the dialog only while the host activity is alive, so the fragment transaction
        // never targets a finishing activity.
        if (activity != null && !activity.isFinishingOrDestroyed()) {
            new RestartBluetoothAndRetryDialog().show(activity.getSupportFragmentManager(), "RestartBtDialog");
        }
    }

    protected void restartBtAndRetry() {
        // Only records that a restart took place.
        restartedBTAlready = true;

    }
}
