/*
 * Asks the user to confirm deleting a vehicle, naming it in the message. The vehicle is serialized
 * into the fragment arguments by newInstance. onCreateDialog reads it to build the message, and
 * the Yes handler reads it again. Yes notifies the host activity through
 * DeleteVehicleActionListener, and No just closes the dialog.
 */
package com.talviren.client.activity.vehicles;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.talviren.client.R;
import com.talviren.client.activity.BaseTalviRenDialogFragment;
import com.talviren.common.api.model.user.VehicleTO;

import javax.validation.constraints.NotNull;

public class DeleteVehiclePrompt extends BaseTalviRenDialogFragment {

    public static DeleteVehiclePrompt newInstance(@NotNull VehicleTO vehicle) {
        DeleteVehiclePrompt fragment = new DeleteVehiclePrompt();
        Bundle b = new Bundle();
        b.putSerializable("vehicle", vehicle);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Read from the arguments on each build, so a recreated dialog still names the right
        // vehicle.
        VehicleTO vehicle = (VehicleTO) this.getArguments().getSerializable("vehicle");
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.delete_vehicle_dialog_title)
                .setMessage(getString(R.string.delete_vehicle_dialog_message, vehicle.getName()))
                .setNegativeButton(R.string.no, null)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteVehicle();
                    }
                })
                .create();
    }

    private void deleteVehicle() {
        // Read again from the arguments instead of being kept from onCreateDialog. If the host
        // activity does not implement the listener, the confirmation does nothing.
        VehicleTO vehicle = (VehicleTO) this.getArguments().getSerializable("vehicle");
        if (getActivity() instanceof DeleteVehicleActionListener) {
            ((DeleteVehicleActionListener) getActivity()).onDeleteAgreed(vehicle);
        }
    }


    public interface DeleteVehicleActionListener {
        void onDeleteAgreed(VehicleTO vehicle);
    }
}
