/*
 * Singleton factory for the Bluetooth gate objects. Each method constructs an object, runs the
 * application's injector on it, and returns it without starting it, so the caller must still call
 * start or connect. findClosestCheckpoint always builds a LollipopBluetoothCheckpointFinder,
 * whatever the type argument is.
 */
package com.talviren.common.bluetooth;

import android.bluetooth.BluetoothDevice;

import com.talviren.common.activity.BaseApplication;
import com.talviren.common.api.model.spot.CheckpointTO;
import com.talviren.common.model.spot.CheckpointType;
import com.talviren.common.util.CrashHandlingService;

import java.util.Collection;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class BluetoothGateService {

	@Inject BaseApplication application;
	@Inject CrashHandlingService crashHandlingService;

	@Inject
	public BluetoothGateService()
	{ }

	/**
	 * The returned operation has its injected fields set, which start requires. It is not started.
	 */
	public BluetoothGateOperation openGate(int leaseId, CheckpointTO checkpoint, BluetoothDevice device, String operationId, int tryNumber, int timeout,
										   BluetoothGateOperation.BluetoothGateOperationCallback callback) {
		BluetoothGateOperation toReturn = new BluetoothGateOperation(leaseId, checkpoint, device, operationId, tryNumber, timeout, callback);
		application.getInjector().inject(toReturn);

		return toReturn;
	}

	public BaseBluetoothCheckpointFinder findClosestCheckpoint(Collection<CheckpointTO> checkpoints, CheckpointType type, BaseBluetoothCheckpointFinder.BluetoothCheckpointFinderListener listener)
	{
		LollipopBluetoothCheckpointFinder toReturn = new LollipopBluetoothCheckpointFinder(application, crashHandlingService, checkpoints, type, listener);
		application.getInjector().inject(toReturn);
		return toReturn;
	}

	public BluetoothBoomboxFinder findBoombox(BluetoothBoomboxFinder.BoomboxFinderCallback callback)
	{
		BluetoothBoomboxFinder toReturn = new BluetoothBoomboxFinder(callback);
		application.getInjector().inject(toReturn);
		return toReturn;
	}

	public GateAdmin connectAdmin(BluetoothDevice device, String gateKey, final GateAdmin.GateAdminMessageListener listener) {
		// The application is passed as the constructor's context. Injection then replaces that
		// context with the injected one.
		GateAdmin admin = new GateAdmin(application, device, gateKey, listener);
		application.getInjector().inject(admin);
		return admin;
	}
}
