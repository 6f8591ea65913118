/*
 * Wraps the AndroidX permission helpers for fine location, background location, Bluetooth scanning
 * and notifications. The is... methods only read the current grant state, while the request...
 * methods open the system permission dialog. The outcome comes back to the activity's permission
 * result callback under the caller's requestCode, so callers must use distinct codes to tell the
 * requests apart.
 */
package com.talviren.common.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtils {

    public static boolean isLocationPermissionGranted(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isLocationBackgroundGranted(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }


    public static void requestLocationPermission(Activity activity, int requestCode) {
        // Skips the dialog when fine location is already granted, so no result callback arrives in
        // that case.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, requestCode);
        }
    }

    public static void requestBackgroundLocationPermission(Activity activity, int requestCode) {
        // Background location is a separate runtime permission only from Android Q on; on older
        // releases nothing is requested and no callback arrives.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}, requestCode);
            }
        }
    }

    public static boolean isNotificationServiceEnabled(Context context) {
        // Uses the application context and reports whether notifications are enabled for the whole
        // app, not a runtime permission grant.
        return NotificationManagerCompat.from(context.getApplicationContext()).areNotificationsEnabled();
    }

    public static boolean isBlePermissionGranted(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestBlePermission(Activity activity, int permissionBleConnectionCode) {
        // Requests scan and connect in one dialog without checking first; isBlePermissionGranted
        // checks BLUETOOTH_SCAN alone.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}, permissionBleConnectionCode);
    }
}
