/*
 * Shows a dialog asking the user to add a vehicle. The positive button calls addVehicleChosen on
 * the hosting activity, and "not now" only closes the dialog.
 */
package com.talviren.client.activity.main;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.talviren.client.R;
import com.talviren.client.activity.BaseTalviRenDialogFragment;

public class AddVehiclePrompt extends BaseTalviRenDialogFragment {

    /**
     * The host activity must implement this interface, or the cast in the positive-button handler
     * throws ClassCastException.
     */
    public interface AddVehicleListener {
        void addVehicleChosen();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.add_vehicle_dialog_title)
                .setMessage(R.string.add_vehicle_dialog_message)
                .setPositiveButton(getString(R.string.add_vehicle_dialog_add), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((AddVehicleListener)getActivity()).addVehicleChosen();
            }
        })
                .setNegativeButton(getString(R.string.not_now), null)
                .create();
    }
}
