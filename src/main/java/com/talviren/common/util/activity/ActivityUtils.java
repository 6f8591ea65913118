/*
 * Static helpers for Android screens. They check whether an intent can be resolved, convert dp to
 * pixels, start share and image-pick intents, dismiss a dialog, and read the status bar height.
 * None of them keeps any state between calls.
 */
package com.talviren.common.util.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.TypedValue;

public class ActivityUtils {

    /**
     * @return true when some installed app can handle the intent
     */
    public static boolean isIntentAvailable(Context context, Intent intent) {
        // MATCH_DEFAULT_ONLY limits the query to activities that accept the default category,
        // which are the ones an implicit startActivity can reach.
        return !context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    public static float getPixels(Context context, int dp) {
        // Scales by the screen density. For example, 16 dp at a density of 2.0 gives 32.0 pixels.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public static void shareText(Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, text);
        // With a null title, the chooser shows its default title. The user picks among the apps
        // that accept plain text.
        activity.startActivity(Intent.createChooser(intent, null));
    }

    public static void startGalleryPicker(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        // The picked image arrives in the activity's onActivityResult, tagged with this
        // requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Dismisses the dialog if it shows; a window already gone with its activity is ignored.
     */
    public static void safeDismiss(Context context, Dialog dialog) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (IllegalArgumentException e) {
            // the dialog's window left with its activity
        }
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such resource exists, so the height falls back to 0 in
        // that case.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
