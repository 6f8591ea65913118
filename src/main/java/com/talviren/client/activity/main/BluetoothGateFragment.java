/*
 * Runs one Bluetooth gate opening for a lease: it scans for the nearest checkpoint beacon, reports
 * each scan result to a background upload service, then opens the gate. A simulated gate only
 * animates progress and notifies the presenter. A Bluetooth gate runs a GATT challenge-response:
 * the gate sends a challenge, the server turns it into a key, the key goes back to the gate, and
 * the gate's reported status is pushed to the server. updateActiveLeaseState creates the
 * checkpoint finder that openGate, restartBtAndRetry and the scan reports rely on. operationId is
 * renewed for each open process and ties all reports of one attempt together, while
 * bluetoothGateOperation holds the current GATT attempt and is nulled on dispose.
 */
package com.talviren.client.activity.main;

import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.location.LocationListener;
import com.talviren.client.R;
import com.talviren.client.activity.BasePinkActivity;
import com.talviren.client.api.Callback;
import com.talviren.client.api.event.LeaseStateChangedEvent;
import com.talviren.client.service.TalviRenService;
import com.talviren.client.util.bluetooth.BluetoothUtils;
import com.talviren.client.util.location.SimpleLastLocationHelper;
import com.talviren.common.api.model.ErrorTO;
import com.talviren.common.api.model.lease.FailedScanTO;
import com.talviren.common.api.model.lease.QuoteTO;
import com.talviren.common.api.model.lease.SampleTO;
import com.talviren.common.api.model.spot.BluetoothAuthenticationTO;
import com.talviren.common.api.model.spot.BluetoothGateTO;
import com.talviren.common.api.model.spot.CheckpointTO;
import com.talviren.common.api.model.spot.KofAuthenticationTO;
import com.talviren.common.api.model.spot.SimGateTO;
import com.talviren.common.bluetooth.BaseBluetoothCheckpointFinder;
import com.talviren.common.bluetooth.BluetoothGateOperation;
import com.talviren.common.bluetooth.logs.NotifyServerStatusEvent;
import com.talviren.common.bluetooth.logs.SendToServerStatusEvent;
import com.talviren.common.model.OpenGateStatus;
import com.talviren.common.model.spot.CheckpointType;
import com.talviren.common.util.ObjectUtils;
import com.talviren.common.util.RandomUtils;
import com.talviren.common.util.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.joda.time.DateTime;

public class BluetoothGateFragment extends BaseBluetoothGateFragment {

	/**
	 * With the limit at zero, the retry branch in the GATT onError only runs while bleRetries is
	 * negative, so a non-negative count goes straight to reporting GENERAL_ERROR.
	 */
	private static final int BLE_GATE_RETRY_COUNT = 0;
	/**
	 * Current GATT attempt, or null when none is running or after disposeBleGatt; the key callback
	 * checks for null before sending.
	 */
	private BluetoothGateOperation bluetoothGateOperation;
	/**
	 * Set by updateActiveLeaseState and used for scanning, Bluetooth restarts and building the
	 * sample lists sent to the server.
	 */
	private BaseBluetoothCheckpointFinder bluetoothCheckpointFinder;
	/**
	 * New UUID per open process; it tags scan reports, status events and key status updates of one
	 * attempt.
	 */
	private String operationId;
	/**
	 * True when the first checkpoint uses KofAuthenticationTO; it swaps the UI texts and turns off
	 * the beacon message.
	 */
	private boolean isKof;

	public static BluetoothGateFragment newInstance(int spotId, int leaseId,
			ArrayList<CheckpointTO> bleCheckpoints, CheckpointType type) {

		Bundle fragmentArguments = setBaseProperties(spotId, leaseId, type);

		// Only the first checkpoint decides the mode, and an empty list throws here, so callers
		// must pass at least one checkpoint.
		boolean isKof = bleCheckpoints.get(0).getCheckpointAuthentication() instanceof KofAuthenticationTO;
		fragmentArguments.putSerializable("checkpoints", bleCheckpoints);
		fragmentArguments.putBoolean("kof", isKof);

		return createFragment(fragmentArguments);
	}

	private static BluetoothGateFragment createFragment(
			Bundle fragmentArguments) {
		BluetoothGateFragment fragment = new BluetoothGateFragment();

		fragment.setArguments(fragmentArguments);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		checkpointType = (CheckpointType) getArguments().getSerializable(
				"type");

		@SuppressWarnings("unchecked")
		Collection<CheckpointTO> checkpoints = (Collection<CheckpointTO>) getArguments()
				.getSerializable("checkpoints");
		// Name and type are read back from the arguments written by newInstance and
		// setBaseProperties.
		checkpointName = getName(checkpointType, checkpoints);
		isKof = getArguments().getBoolean("kof");

	}

	@SuppressWarnings("unchecked")
	@Override
	protected void updateActiveLeaseState() {

		// Checkpoints are re-read from the arguments on each call rather than kept in a field.
		Collection<CheckpointTO> checkpoints = (Collection<CheckpointTO>) getArguments()
				.getSerializable("checkpoints");

		final QuoteTO activeLease = leaseStateRepository
				.getClosestEffectivelyActiveLease();
		// isKof is recomputed only when an active lease with a lease object exists; otherwise the
		// value from the arguments stays.
		if (activeLease != null && activeLease.getLease() != null) {
			updateLeaseProperties(activeLease);
			isKof = checkpoints.iterator().next()
					.getCheckpointAuthentication() instanceof KofAuthenticationTO;
		}

		// container is null before the view exists, so the labels are only set once it does.
		if (container != null) {

			if (isKof) {
				((TextView) container.findViewById(R.id.progressLabel))
						.setText(R.string.bluetooth_kof_put_device_next_to_receiver);
				((TextView) container.findViewById(R.id.gate_error_label))
						.setText(R.string.bt_kof_could_not_find_the_gate);
				((TextView) container.findViewById(R.id.gate_is_opening_textview))
						.setText(R.string.validating_lease_please_wait);

				((ImageView) container
						.findViewById(R.id.entryMethodAnimationImageView))
						.setImageResource(R.drawable.guard_animation);
			} else {
				updateContainerViews();
			}
		}

		// Each call builds a new finder and stores it in the field; the listener below drives
		// tracking, the gate opening and the scan reports.
		bluetoothCheckpointFinder = bluetoothGateService.findClosestCheckpoint(
				checkpoints, checkpointType,
				new BaseBluetoothCheckpointFinder.BluetoothCheckpointFinderListener() {

					@Override
					public void onSample(BluetoothDevice device, int rssi) {
						trackSample(device, rssi);
					}

					@Override
					public void onCloseEnoughBleDeviceFound(
							CheckpointTO checkpoint, BluetoothDevice btDevice) {
						// The scan is reported even if the dialog is hidden, but the gate is only
						// opened while it is showing.
						sendScanToServer(checkpoint);
						if (isShowing()) {
							deviceFound(checkpoint, btDevice);
						}
					}

					@Override
					public void onScanStarted() {
						trackScanStarted();
					}

					@Override
					public void onNothingFound() {
						if (isShowing()) {
							trackScanningFailed();
							// The first failure offers a Bluetooth restart; after a restart, a
							// second failure shows the not-found content instead.
							if (restartedBTAlready) {
								updateContent(R.id.could_not_find_any_bluetooth_beacon);
							} else {
								showRestartBtUi();
							}
						}
						// A null checkpoint marks the report as unsuccessful.
						sendScanToServer(null);
					}

				});
	}

	@Override
	public void onStart() {
		super.onStart();
		trackingService.trackScreenView(R.string.screen_bluetooth);
	}

	@Override
	protected void restartBtAndRetry() {
		super.restartBtAndRetry();
		bluetoothCheckpointFinder.reEnableBTAndTryAgain();
	}

	private void disposeBle() {
		// Order here is handler first, then finder, then GATT operation.
		clearHandler();

		disposeBleFinder();
		disposeBleGatt();
	}

	private void disposeBleGatt() {
		if (bluetoothGateOperation != null) {
			bluetoothGateOperation
					.log("BluetoothGateFragment::onDismiss, calling dispose...");
			bluetoothGateOperation.dispose();
			// Nulling the field makes a late key response drop its key, and lets openBleGate start
			// a fresh operation.
			bluetoothGateOperation = null;
		}
	}

	private void disposeBleFinder() {
		if (bluetoothCheckpointFinder != null) {
			// Read before dispose, so a cancel is tracked only when a scan was actually running.
			boolean wasScanning = bluetoothCheckpointFinder.isScanning();
			bluetoothCheckpointFinder.dispose();
			if (wasScanning) {
				trackScanningCancelled();
			}
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);

		disposeBle();
	}

	@Override
	protected boolean shouldPlayBleBeaconMessage() {
		return !isKof;
	}

	@Override
	protected void startOpenGateProcess() {
		// Set before super so anything the base process starts already sees the new id.
		operationId = RandomUtils.getUuid();
		super.startOpenGateProcess();
	}

	@Override
	protected void openGate() {
		findClosestBleDevice();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops lease state events reaching this fragment after it is destroyed.
		eventBus.removeListener(LeaseStateChangedEvent.class, this);
		disposeBle();
		releaseBeepMediaPlayer();
		releasePromptMediaPlayer();
	}

	private void findClosestBleDevice() {
		bluetoothCheckpointFinder.start();
	}

	/**
	 * Builds a FailedScanTO for successful and failed scans alike; the successful flag and
	 * checkpoint id tell them apart.
	 */
	private void sendScanToServer(final CheckpointTO checkpoint) {
		final FailedScanTO scan = new FailedScanTO();
		scan.setOperationId(operationId);
		scan.setScannedAt(DateTime.now());

		scan.setSamples(getSampleTOs(bluetoothCheckpointFinder
				.getValidSamples()));
		// Valid and other samples are merged into the set given to setSamples, one entry per
		// device from each list.
		scan.getSamples().addAll(
				getSampleTOs(bluetoothCheckpointFinder.getOtherSamples()));

		scan.setSuccessful(checkpoint != null);
		scan.setCheckpointId(checkpoint == null ? null : checkpoint.getId());
		scan.setCheckpointType(checkpointType);
		scan.setLeaseId(leaseId);

		// The report is saved and the upload started only inside onLocationChanged; a null
		// location saves it without coordinates.
		SimpleLastLocationHelper lastLocationHelper = new SimpleLastLocationHelper(
				application, new LocationListener() {

					@Override
					public void onLocationChanged(Location location) {
						if (location != null) {
							scan.setLatitude(location.getLatitude());
							scan.setLongitude(location.getLongitude());
						}
						scanLogPersister.saveLog(scan);

						// trigger the service to send the scan
						Intent intent = new Intent(application,
								TalviRenService.class)
								.setAction("ACTION_SEND_SAMPLES_TO_SERVER");
						// Starts the service with the action that uploads the saved sample logs.
						application.startService(intent);
					}

				});
		lastLocationHelper.connect();
	}

	/**
	 * Turns each device's RSSI list into one SampleTO carrying its strongest reading, e.g. [-80,
	 * -65, -72] gives -65.
	 */
	private Set<SampleTO> getSampleTOs(
			ConcurrentHashMap<BluetoothDevice, List<Integer>> validSamples) {
		Set<SampleTO> sampleTOs = new HashSet<SampleTO>();

		for (BluetoothDevice device : validSamples.keySet()) {
			// Collections.max throws on an empty list, so each device must have at least one
			// reading.
			int maxRssi = Collections.max(validSamples.get(device));
			SampleTO sampleTO = new SampleTO();
			CheckpointTO checkpoint = bluetoothCheckpointFinder
					.findCheckpoint(device.getAddress(), false);
			// Devices that match no checkpoint keep no checkpoint id or threshold; matched ones
			// are assumed to use Bluetooth authentication.
			if (checkpoint != null) {
				BluetoothAuthenticationTO bleAuth = (BluetoothAuthenticationTO) checkpoint
						.getCheckpointAuthentication();
				sampleTO.setCheckpointId(checkpoint.getId());
				sampleTO.setThreshold(bleAuth.getSignalStrengthFence());
			}

			sampleTO.setMac(device.getAddress());
			sampleTO.setRssi((double) maxRssi);
			sampleTOs.add(sampleTO);
		}
		return sampleTOs;
	}

	private void showErrorMessageAndDismiss() {
		showMessageAndDismiss(R.string.could_not_locate_bt_gate);
	}

	private void deviceFound(final CheckpointTO checkpoint,
			final BluetoothDevice btDevice) {

		// Posted to the handler, so the gate opening runs on the handler's thread rather than the
		// scan callback's.
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				Log.d("Bluetooth",
						"close enough device found - "
								+ ((BluetoothAuthenticationTO) checkpoint
										.getCheckpointAuthentication())
										.getMacAddress());

				openCheckpointGate(checkpoint, btDevice);
			}

		});
	}

	private void trackScanStarted() {
		int rid = R.string.action_enter_spot_id_scanning;
		// Any type other than ENTRY uses the exit strings.
		if (checkpointType != CheckpointType.ENTRY) {
			rid = R.string.action_exit_spot_id_scanning;
		}
		String action = application.getString(rid, spotId);

		trackingService.trackEvent()
				.category(R.string.category_bluetooth).action(action).send();
	}

	private void trackScanningCancelled() {
		String action = getString(
				checkpointType == CheckpointType.ENTRY ? R.string.action_enter_spot_id_cancel
						: R.string.action_exit_spot_id_cancel, spotId);

		trackingService.trackEvent()
				.category(R.string.category_bluetooth).action(action).send();
	}

	private void trackScanningFailed() {
		String action = getString(
				checkpointType == CheckpointType.ENTRY ? R.string.action_enter_spot_id_fail
						: R.string.action_exit_spot_id_fail, spotId);

		trackingService.trackEvent()
				.category(R.string.category_bluetooth).action(action).send();
	}

	private void openCheckpointGate(final CheckpointTO checkpoint,
			final BluetoothDevice closestDevice) {

		// A simulated gate needs no Bluetooth link: progress moves to 450 plus a random offset,
		// and 1.5 seconds later the presenter is told the checkpoint authenticated.
		if (checkpoint.getGate() instanceof SimGateTO) {
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					progress.animateValueTo(450
							+ RandomUtils.nextInt(100));
				}
			});
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					reservedQuotePresenter.onBleCheckpointAuthenticated(
							checkpoint, operationId);
				}
			}, 1500);
		} else if (checkpoint.getGate() instanceof BluetoothGateTO) {

			// A Bluetooth gate needs GATT support; without it the base class's unsupported path
			// runs, and any other gate type is an error.
			if (BluetoothUtils.supportsGatt(getActivity())) {
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						progress.animateValueTo(200
								+ RandomUtils
										.nextInt(100));
					}
				});
				openBleGate(checkpoint, closestDevice);
			} else {
				super.deviceNotSupportBT();
			}
		} else {
			openGateError();
		}
	}

	private void openBleGate(final CheckpointTO checkpoint,
			final BluetoothDevice closestDevice) {
		// Any previous operation is disposed first, so only one GATT operation exists at a time.
		disposeBleGatt();

		String name = ((BluetoothGateTO) checkpoint.getGate()).getName();

		// use the closest device only if its name matches the gate's name
		BluetoothDevice btDevice = (closestDevice != null && ObjectUtils
				.equals(closestDevice.getName(), name)) ? closestDevice : null;

		BluetoothGateOperation.BluetoothGateOperationCallback callback = new BluetoothGateOperation.BluetoothGateOperationCallback() {

			@Override
			public void onError(Integer requestId) {

				// A retry calls openBleGate again with the original device, which disposes the
				// failed operation before starting anew.
				if (bleRetries < BLE_GATE_RETRY_COUNT) {
					bleRetries++;
					openBleGate(checkpoint, closestDevice);
				} else {
					updateServerWithGateStatus(OpenGateStatus.GENERAL_ERROR,
							requestId);
				}
			}

			@Override
			public void onGateStatus(final OpenGateStatus status, int requestId) {

				mHandler.post(new Runnable() {

					@Override
					public void run() {
						doBeep();
						progress.animateValueTo(850
								+ RandomUtils.nextInt(100));
					}
				});

				updateServerWithGateStatus(status, requestId);
			}

			@Override
			public void onChallengeReceived(byte[] challenge,
					final Integer requestId) {

				// The challenge bytes are sent as Base64 text for the server to derive the key.
				String challengeString = StringUtils.base64Encode(challenge);

				mHandler.post(new Runnable() {

					@Override
					public void run() {
						// Progress stages across the flow are 200+ connecting, 450+ challenge,
						// 750+ key sent, 850+ gate status, and 1000 when the server confirms.
						progress.animateValueTo(450
								+ RandomUtils
										.nextInt(100));
					}
				});

				quoteService.requestKey(leaseId, requestId, checkpoint,
						challengeString, new Callback<String>() {

							@Override
							public void onResult(String encodedKey) {
								eventBus.fire(new SendToServerStatusEvent(
										"Ok", operationId, bleRetries));

								byte[] key = StringUtils
										.base64Decode(encodedKey);

								// The field is null if the operation was disposed before the key
								// arrived, so the key is then dropped.
								if (bluetoothGateOperation == null) {
									return;
								}
								bluetoothGateOperation.sendGateKeyData(key);

								progress.animateValueTo(750
										+ RandomUtils
												.nextInt(100));
							}

							@Override
							public void onError(ErrorTO error) {
								// On a key error, scanning and GATT are torn down, then
								// BAD_CHALLENGE is reported for this request.
								disposeBle();

								// These three exceptions mean the local lease state is out of
								// date, so leases are reloaded.
								if (error != null
										&& ("LeaseNeverStartedException"
												.equals(error.getException())
												|| "LeaseAlreadyStartedException"
														.equals(error
																.getException()) || "NoSuchLeaseException"
												.equals(error.getException()))) {
									leaseStateRepository.refreshLeases();
								}

								eventBus.fire(new SendToServerStatusEvent(
										"Error " + (error == null ? "" : error.getStatus()),
										operationId, bleRetries));

								updateServerWithGateStatus(
										OpenGateStatus.BAD_CHALLENGE, requestId);
							}
						});
			}

			private void updateServerWithGateStatus(final OpenGateStatus status, final int requestId) {
				// A SUCCESS status also sets the fragment's success flag before the server is
				// updated.
				final boolean success = OpenGateStatus.SUCCESS
						.equals(status);
				if (success) {
					BluetoothGateFragment.this.success = true;
				}

				leaseStateRepository.updateKeyStatus(leaseId, requestId,
						operationId, checkpoint, status,success, new Callback<QuoteTO>() {
							
							
							/**
							 * Allows 1 retry in case of an exception.
							 */
							int updateServerRetries = 1;
							
							@Override
							public void onResult(QuoteTO leaseResult) {
								// Any server reply completes progress; "Fallback" marks a reply to
								// a non-success gate status.
								progress.fastAnimateValueTo(1000);

								eventBus.fire(new NotifyServerStatusEvent(
										success ? "Ok" : "Fallback",
										operationId, bleRetries));
								gateSuccessfullyOpened();

								// An active lease goes to the activation flow; a lease whose
								// getActive is non-null but not active shows the just-ended
								// dialog; otherwise nothing further happens.
								if (leaseResult.getLease().isActive()) {
									reservedQuotePresenter
											.bluetoothLeaseActivated(leaseResult);
								} else if (leaseResult.getLease().getActive() != null) {
									reservedQuotePresenter
											.showLeaseJustEndedDialog(leaseResult);
								}
							}

							@Override
							public void onError(ErrorTO error) {
								// Only a SUCCESS status is retried, once, and not on a 5xx error;
								// passing this shares the counter, e.g. 404 then any error gives
								// one retry then the error message, while 503 shows it at once.
								if (status == OpenGateStatus.SUCCESS
										&& updateServerRetries > 0
										&& !isHttp500(error)) {
									updateServerRetries--;
									progress.setValue(90);
									leaseStateRepository.updateKeyStatus(leaseId, requestId,operationId, checkpoint, status,success,this);
								} else {
									eventBus.fire(new NotifyServerStatusEvent(
											"Error " + error.getStatus(),
											operationId, bleRetries));
									showCouldNotOpenGateError();
								}
							}
						});
			}
			};
			// The operation is stored before start so callbacks fired during the attempt find it
			// in the field; the timeout comes from preferences with 13 as default.
			this.bluetoothGateOperation = bluetoothGateService.openGate(leaseId,
					checkpoint, btDevice, operationId, bleRetries, prefs
							.getBleGateTimeout(13), callback);
			bluetoothGateOperation.start();
		}

	private boolean isHttp500(ErrorTO error) {
		// True for statuses 500 to 599, e.g. 503 is true and 600 is false.
		return error != null && error.getStatus() < 600 && error.getStatus() >= 500;
	}

		private void showMessageAndDismiss(final int messageResourceId) {
			final BasePinkActivity activity = (BasePinkActivity) getActivity();
			// The toast and dismissal run only while the activity is alive;
			// dismissAllowingStateLoss lets the dismissal go ahead after state has been saved.
			if (activity != null && !activity.isFinishingOrDestroyed()) {
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Toast.makeText(activity, getString(messageResourceId),
								Toast.LENGTH_LONG).show();
						dismissAllowingStateLoss();
					}
				});
			}
		}
 
		/**
		 * Tracks each sample as an event whose action holds the spot and device address and whose
		 * label is the RSSI.
		 */
		protected void trackSample(BluetoothDevice device, int rssi) {
			int stringId = R.string.action_enter_spot_id;
			if (checkpointType != CheckpointType.ENTRY) {
				stringId = R.string.action_exit_spot_id;
			}
	
			String action = application.getString(stringId, spotId,
					device.getAddress());
			
			trackingService.trackEvent()
					.category(R.string.category_bluetooth).action(action).label(String.valueOf(rssi))
					.send();

		}

		@Override
		protected void restartOpenAfterLeaseStateChange() {
			// The current scan and GATT attempt are torn down before the base class restarts the
			// open.
			disposeBle();
			super.restartOpenAfterLeaseStateChange();
		}
 
}
