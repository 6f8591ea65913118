/*
 * First-time prompt about how a spot is entered. It picks an LPR or Bluetooth description from the
 * lot kind and shows it in a dialog with a transparent background and no title. Any dismissal
 * turns off the first-time Bluetooth prompt preference and fires LotSpotPromptDialogDismissEvent.
 * The quote travels in the fragment arguments as a Serializable under "spot".
 */
package com.talviren.client.activity.main;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.talviren.client.R;
import com.talviren.client.activity.BaseTalviRenDialogFragment;
import com.talviren.common.api.model.lease.QuoteTO;
import com.talviren.common.model.LotType;

public class LotSpotPromptDialogFragment extends BaseTalviRenDialogFragment {

    public static LotSpotPromptDialogFragment newInstance(final QuoteTO spot) {
        LotSpotPromptDialogFragment fragment = new LotSpotPromptDialogFragment();

        Bundle arguments = new Bundle();
        arguments.putSerializable("spot", spot);
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        QuoteTO quote = (QuoteTO) getArguments().getSerializable("spot");
        boolean isBarcode = quote.getLease().getSpot().isBluetooth();
        final View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_barcode_first_time_prompt, null);
        final Button closeBtn = (Button) dialogView.findViewById(R.id.closeBtn);
        final TextView alertDescription = (TextView) dialogView.findViewById(R.id.alertDescription);
        // With no lot, the description keeps whatever text the layout defines.
        if (quote.getLease().getSpot().getLot() != null) {
            // AFCON and TIBA lots get the LPR message, and every other kind gets the Bluetooth
            // message.
            if (quote.getLease().getSpot().getLot().getKind() == LotType.AFCON || quote.getLease().getSpot().getLot().getKind() == LotType.TIBA) {
                alertDescription.setText(R.string.lpr_spot_first_time_prompt_msg);
            } else {
                alertDescription.setText(R.string.bluetooth_spot_first_time_prompt_msg);
            }
        }
        // The close button clears the preference before dismissing, and onDismiss clears it again,
        // so the preference ends up off on this path as on other dismissals.
        closeBtn.setOnClickListener(v -> {
            prefs.setShowFirstTimeBluetoothPrompt(false);
            dismiss();
        });

        return new AlertDialog.Builder(getActivity())
                .setView(dialogView)
                .create();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestFeature must run before the window's content is set, so it is called before the
        // superclass builds the view.
        if(getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The preference is cleared before the event fires, so a listener that reads it already
        // sees it turned off.
        prefs.setShowFirstTimeBluetoothPrompt(false);
        super.onDismiss(dialog);
        eventBus.fire(new LotSpotPromptDialogDismissEvent());
    }
}
