/*
 * Drives one attempt to open a Bluetooth gate and reports each stage to a
 * BluetoothGateOperationCallback, tagging every report with a random requestId. start fires a
 * start event, arms a timeout, and either uses the known device or scans for one whose name
 * matches the checkpoint's gate, then builds a GattHelper on the handler thread. When GATT is
 * ready the challenge characteristic is read and passed to onChallengeReceived. The caller answers
 * with sendGateKeyData, which subscribes to the status characteristic and, once the subscription
 * is done, writes the key. Status notifications go to onGateStatus; any error, disconnect or
 * timeout disposes everything and calls onError.
 */
package com.talviren.common.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;

import com.talviren.common.activity.BaseApplication;
import com.talviren.common.api.model.spot.BluetoothGateTO;
import com.talviren.common.api.model.spot.CheckpointTO;
import com.talviren.common.bluetooth.logs.BleGateOperationStartEvent;
import com.talviren.common.bluetooth.logs.BleTimeoutEvent;
import com.talviren.common.model.OpenGateStatus;
import com.talviren.common.util.LogService;
import com.talviren.common.util.event.EventBus;

import java.util.Random;
import java.util.UUID;

import javax.inject.Inject;

public class BluetoothGateOperation {

	/**
	 * Not read anywhere in this class; the timeout actually used is the value passed to the
	 * constructor.
	 */
	public static final int DEFAULT_OPERATION_TIMEOUT = 13;

	@Inject BaseApplication application;
	@Inject Context context;
	@Inject LogService logService;
	@Inject EventBus eventBus;

	/**
	 * The key data is written here only after the status subscription completes.
	 */
	private static final UUID OPEN_GATE_CHARACTERISTIC_UUID = UUID.fromString("767b8166-e9e0-4e2a-8310-be0f0b1ffb54");
	/**
	 * Read once GATT is ready, and again on each retryReadChallenge; the bytes read go to
	 * onChallengeReceived.
	 */
	private static final UUID CHALLENGE_CHARACTERISTIC_UUID = UUID.fromString("ed250efb-cd43-4a14-806e-77d1c34978fe");
	/**
	 * Subscribed in sendGateKeyData; its notifications carry OpenGateStatus ordinals.
	 */
	private static final UUID OPEN_STATUS_CHARACTERISTIC_UUID = UUID.fromString("33bfddc9-6628-4790-96e2-6bc8cd2c3e77");

	private BluetoothGateOperationCallback bluetoothGateOperationCallback;
	private int readRetries = 1;
	private BluetoothDevice device;
	private BluetoothManager bluetoothManager;
	private BluetoothAdapter bluetoothAdapter;
	private int timeoutSeconds;

	private GattHelper gattHelper;
	/**
	 * Both handlers are created with new Handler(), so they run on the looper of the thread that
	 * constructs the operation; dispose clears and nulls them.
	 */
	private Handler timeoutHandler = new Handler();
	private Handler handler = new Handler();
	/**
	 * Kept so that stopLeScan can be given the same instance that startLeScan registered.
	 */
	private BluetoothAdapter.LeScanCallback leScanCallback;
	/**
	 * Holds the caller's key between sendGateKeyData and onSubscribeDone, where it is written.
	 */
	private byte[] keyData;
	private final CheckpointTO checkpoint;
	private final int leaseId;
	private final int tryNumber;
	private byte[] challengeTest;
	private final String operationId;
	private final Integer requestId;

	/**
	 * Only stores its arguments; the object must be injected, as BluetoothGateService.openGate
	 * does, before start is called, because start uses eventBus and context.
	 */
	public BluetoothGateOperation(int leaseId, CheckpointTO checkpoint, BluetoothDevice device, String operationId, int tryNumber, int timeout, final BluetoothGateOperationCallback callback) {
		this.checkpoint = checkpoint;
		// Any int, including negative values; two operations are not guaranteed to get different
		// ids.
		requestId = new Random().nextInt();
		this.device = device;
		this.bluetoothGateOperationCallback = callback;

		this.operationId = operationId;
		this.leaseId = leaseId;
		this.tryNumber = tryNumber;
		this.timeoutSeconds = timeout;
		challengeTest = null;

	}

	private GattHelper.Callback gattHelperCallback = new GattHelper.Callback() {

		@Override
		public void onReadFinished(byte[] result) {
			challengeReceived(result);
		}

		@Override
		public void onGattReady() {
			readChallenge();
		}

		@Override
		public void onGattDisconnected() {
			onError();
		}

		@Override
		public void onCharacteristicNotified(UUID characteristicUuid, int value) {
			// The notified value is used directly as an ordinal, so it must lie between 0 and the
			// number of OpenGateStatus constants minus one.
			OpenGateStatus status = OpenGateStatus.values()[value];
			bluetoothGateOperationCallback.onGateStatus(status,requestId);

		}

		@Override
		public void onError() {
			// Qualified with the outer class so that it reaches the operation's onError rather
			// than calling this callback method again.
			BluetoothGateOperation.this.onError();
		}

		@Override
		public void onSubscribeDone(UUID characteristic) {
			// Sends the stored key whichever characteristic finished subscribing, so keyData must
			// already be set.
			gattHelper.sendDataToGate(OPEN_GATE_CHARACTERISTIC_UUID, keyData);
		}
		
	};



	private void readChallenge() {
		gattHelper.readCharacteristic(false, CHALLENGE_CHARACTERISTIC_UUID);
	}

	/**
	 * Resets per-run state, then arms a timeout of timeoutSeconds * 1000 ms (for example 13
	 * becomes 13000 ms) that fires a BleTimeoutEvent and fails the operation.
	 */
	public void start() {

		readRetries = 1;
		challengeTest = null;

		// Bluetooth operation started - fire event
		eventBus.fire(new BleGateOperationStartEvent(operationId, leaseId, tryNumber));

		// Set timeout on the operation - if it's not over in timeoutSeconds, it never will be
		timeoutHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// dispose removes pending callbacks and nulls timeoutHandler, so a timeout that
				// runs after disposal does nothing.
				if (timeoutHandler != null) {
					eventBus.fire(new BleTimeoutEvent(operationId, tryNumber));
					onError();
				}
			}
		}, timeoutSeconds * 1000L);

		if (device != null) {
			startGatt();
			return;
		} else {
			log("Looking for device...");
		}

		bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
		bluetoothAdapter = bluetoothManager.getAdapter();

		leScanCallback = new BluetoothAdapter.LeScanCallback() {
			@Override
			public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
				// Scan results whose name differs from the gate's name are skipped; a device with
				// no name never matches.
				if (!((BluetoothGateTO) checkpoint.getGate()).getName().equals(device.getName()))
					return;

				log("Found device: %s", device.getName());

				bluetoothAdapter.stopLeScan(this);
				// Just in case
				bluetoothAdapter.cancelDiscovery();

				// More than one matching result can arrive before the scan stops; this check makes
				// startGatt run only once.
				if (BluetoothGateOperation.this.device != null)
					return;

				BluetoothGateOperation.this.device = device;
				startGatt();
			}
		};

		bluetoothAdapter.startLeScan(leScanCallback);
	}

	/**
	 * Posting makes the GattHelper be built and started on the handler's looper thread, whether
	 * startGatt was called from start or from the scan callback.
	 */
	private void startGatt() {
		// Start communication with the gate
		handler.post(new Runnable() {

			@Override
			public void run() {
				gattHelper = new GattHelper(context, device, operationId, tryNumber, gattHelperCallback);
				gattHelper.setSinglePacketReadMode(true);
				// Do the DI
				application.getInjector().inject(gattHelper);
				gattHelper.start();
			}
		});
	}

	/**
	 * Tears down first and reports afterwards, so the callback sees an operation that is already
	 * disposed.
	 */
	private void onError() {
		dispose();
		bluetoothGateOperationCallback.onError(requestId);
	}

	private void challengeReceived(byte[] challenge) {
		bluetoothGateOperationCallback.onChallengeReceived(challenge, requestId);
	}

	/**
	 * Leaves the operation unusable: handlers and context are nulled, so start cannot be run
	 * again. The scan is stopped before adapter and callback are nulled because stopLeScan needs
	 * both.
	 */
	public void dispose() {
		log("Killing gate operation...");
		if (timeoutHandler != null) {
			timeoutHandler.removeCallbacksAndMessages(null);
			timeoutHandler = null;
		}
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}

		if (bluetoothAdapter != null)
			bluetoothAdapter.stopLeScan(leScanCallback);

		bluetoothAdapter = null;
		bluetoothManager = null;
		context = null;
		gattHelperCallback = null;

		if (gattHelper != null) {
			gattHelper.dispose();
		}

		gattHelper = null;
		leScanCallback = null;
	}

	/**
	 * message is a String.format pattern, so a literal percent sign must be written as %%.
	 */
	public void log(String message, Object... formatArgs) {
		final String log = String.format(message, formatArgs);
		logService.log("BluetoothGateOperation", log);
	}

	public static interface BluetoothGateOperationCallback {
		void onGateStatus(OpenGateStatus status,int requestId);
		void onError(Integer requestId);
		void onChallengeReceived(byte[] challenge, Integer requestId);
	}

	/**
	 * Must be called after onChallengeReceived, since gattHelper exists only once startGatt has
	 * run. The key is stored before subscribing because onSubscribeDone reads it.
	 */
	public void sendGateKeyData(byte[] keyData){
		this.keyData = keyData;
		gattHelper.subscribe(OPEN_STATUS_CHARACTERISTIC_UUID);
	}
	
	/**
	 * Sleeps 500 ms on a separate thread so the main thread is not blocked, then reads on the main
	 * thread. It does not read if dispose has nulled gattHelper in the meantime.
	 */
	public void retryReadChallenge(){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// Back to the main thread to read again
				application.runOnMainThread(new Runnable() {
					@Override
					public void run() {
		                if (gattHelper != null)
		                    readChallenge();
					}
				});
			}
		}).start();
	}
}
