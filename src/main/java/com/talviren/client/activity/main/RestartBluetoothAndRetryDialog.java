/*
 * Asks the user whether to restart Bluetooth and retry. It tracks when the dialog is shown and
 * which button is chosen, and reports that choice to the host activity through ActionListener.
 */
package com.talviren.client.activity.main;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.talviren.client.R;
import com.talviren.client.activity.BaseTalviRenDialogFragment;

public class RestartBluetoothAndRetryDialog extends BaseTalviRenDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        trackingService.trackEvent().category(R.string.category_bluetooth).action(R.string.bluetooth_reenable_dialog_shown).send();

        return new AlertDialog.Builder(getContext())
                .setMessage(R.string.restart_bluetooth_and_retry)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        trackingService.trackEvent().category(R.string.category_bluetooth).action(R.string.bluetooth_reenable_dialog_chose_ok).send();
                        // The host is checked with instanceof, so an activity that does not
                        // implement the listener gets only the tracking event.
                        if (getActivity() instanceof ActionListener) {
                            ((ActionListener) getActivity()).onAgree();
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        trackingService.trackEvent().category(R.string.category_bluetooth).action(R.string.bluetooth_reenable_dialog_chose_cancel).send();
                        if (getActivity() instanceof ActionListener) {
                            ((ActionListener) getActivity()).onCancel();
                        }
                    }
                }).create();
    }

    /**
     * Implemented by the hosting activity: onAgree is called for the positive button and onCancel
     * for the negative one.
     */
    public interface ActionListener {
        void onCancel();

        void onAgree();
    }
}
