/*
 * A bottom sheet that shows the given plate number, formatted with dashes, and offers to update
 * the vehicle or dismiss. The plate and a QuoteView come in through the constructor, and the
 * update button calls the view's showVehicleScreenAndNotifyOnResult. When the sheet is shown, its
 * container is made transparent so the layout's own background shows. Once the view exists, the
 * sheet is forced into its expanded state.
 */
package com.talviren.client.activity.map;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.talviren.client.R;
import com.talviren.client.mvp.lease.QuotePresenter;

public class ValidatVehicleDialog extends BottomSheetDialogFragment
{
    QuotePresenter.QuoteView view;
    TextView vehicleNumber;
    String plate;
    View rootView;
    BottomSheetBehavior<View> bottomSheetBehavior;
    BottomSheetDialog dialog;
    /**
     * The plate and view are kept only in fields, not in the fragment arguments.
     */
    public ValidatVehicleDialog( String plate, QuotePresenter.QuoteView view) {
        this.plate = plate;
        this.view = view;
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The show listener is attached only when the base class returned a BottomSheetDialog.
        if (dialog instanceof BottomSheetDialog) {
            ((BottomSheetDialog) dialog).setOnShowListener(this::setupBottomSheet);
        }
        return dialog;
    }

    private void setupBottomSheet(DialogInterface dialogInterface) {
        if (dialogInterface instanceof BottomSheetDialog) {
            BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialogInterface;
            // design_bottom_sheet is the Material container that hosts this fragment's view.
            View bottomSheet = bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);

            if (bottomSheet != null) {
                bottomSheet.setBackgroundColor(Color.TRANSPARENT); // This sets the background color to transparent
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_validate_vehicle,container,false);

        // Seven characters become 2-3-2, so "1234567" becomes "12-345-67"; eight become 3-2-3, so
        // "12345678" becomes "123-45-678"; other lengths stay unchanged. The second insert index
        // already counts the first dash.
        if (plate.length() == 7) {
            StringBuilder sb = new StringBuilder(plate);
            sb.insert(2, '-');
            sb.insert(6, '-');
            // plate is overwritten, so if the view is created again its length is now 9 or 10 and
            // no further dashes are added.
            plate = sb.toString();
        } else if (plate.length() == 8) {
            StringBuilder sb = new StringBuilder(plate);
            sb.insert(3, '-');
            sb.insert(6, '-');
            plate = sb.toString();
        }

        vehicleNumber = rootView.findViewById(R.id.activeVehicle);
        vehicleNumber.setText(plate);
        rootView.findViewById(R.id.updateVehicleBtn).setOnClickListener(view -> {
            this.view.showVehicleScreenAndNotifyOnResult(10,false,"");
        });
        rootView.findViewById(R.id.dismissBtn).setOnClickListener(view -> {
            getDialog().dismiss();
        });

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The fragment's view sits directly inside the bottom sheet container, whose behavior is
        // then opened fully instead of peeking.
        bottomSheetBehavior = BottomSheetBehavior.from ((View) view.getParent());
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
