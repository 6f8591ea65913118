/*
 * Builds the new-version prompt, whose wording depends on a force flag passed through the fragment
 * arguments. Update opens the store link, and Later records in prefs that the user postponed. When
 * the flag is set, any dismissal finishes the host activity, whichever button closed the dialog.
 */
package com.talviren.client.activity.main;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.talviren.client.R;
import com.talviren.client.activity.BaseTalviRenDialogFragment;

public class UpgradeVersionDialogFragment extends BaseTalviRenDialogFragment {
    @NonNull
    public static UpgradeVersionDialogFragment newInstance(final boolean forceUpdate) {
        final UpgradeVersionDialogFragment dialogFragment = new UpgradeVersionDialogFragment();
        final Bundle bundle = new Bundle();
        bundle.putBoolean("force", forceUpdate);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle state) {
        // The same "force" key is read again in onDismiss, so both reads must stay in step with
        // newInstance.
        final boolean forceUpdate = getArguments().getBoolean("force");
        final Dialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.new_version_dialog_title)
                .setIcon(R.drawable.ic_download)
                .setMessage(forceUpdate ? R.string.new_version_dialog_message_force : R.string.new_version_dialog_message)
                .setPositiveButton(R.string.new_version_dialog_update_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        openPlayStore();
                    }
                })
                .setNegativeButton(R.string.new_version_dialog_later_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        prefs.setUserChoseToUpdateLater(true);
                    }
                })
                .create();
        return dialog;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        // AlertDialog buttons dismiss the dialog after their listener runs, so with force set even
        // Update finishes the activity after starting the store intent. The null check covers a
        // dismissal that happens after the fragment has detached.
        if (getArguments().getBoolean("force") && getActivity() != null) {
            getActivity().finish();
        }
        super.onDismiss(dialog);
    }

    private void openPlayStore() {
        // FLAG_ACTIVITY_NEW_TASK is needed because the intent is started from the application
        // context, not from an Activity.
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.play_store_url)))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }
}
