/*
 * Checks whether the device reports Bluetooth Low Energy support, through the package manager's
 * list of system features.
 */
package com.talviren.client.util.bluetooth;

import android.content.Context;
import android.content.pm.PackageManager;

public class BluetoothUtils {

	public static boolean supportsBLE( Context context ) {
		return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
	}

	/**
	 * GATT support is answered by the same BLE feature check, with no separate test of its own.
	 */
	public static boolean supportsGatt( Context context ) {
		return supportsBLE(context);
	}

}
