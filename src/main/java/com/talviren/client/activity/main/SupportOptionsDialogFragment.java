/*
 * Shows a list dialog asking what went wrong with a reserved spot. It maps the tapped row to an
 * EmergencyKind, logs an analytics event labelled with the spot id, and hands the kind to the host
 * activity. The spot id travels through the fragment arguments: newInstance writes it,
 * onCreateDialog reads it into spotId, and track uses it later, so track only has a real id once
 * the dialog has been created.
 */
package com.talviren.client.activity.main;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.talviren.client.R;
import com.talviren.client.activity.BaseTalviRenDialogFragment;
import com.talviren.common.model.EmergencyKind;

public class SupportOptionsDialogFragment extends BaseTalviRenDialogFragment {
    /**
     * These are row positions in R.array.support_options, so the switch relies on that array
     * listing gate, can't-find, blocked and other in this order.
     */
    private static final int GATE = 0;
    private static final int CANT_FIND = 1;
    private static final int BLOCKED = 2;
    private static final int OTHER = 3;

    private int spotId;

    public static SupportOptionsDialogFragment newInstance(int spotId) {
        SupportOptionsDialogFragment fragment = new SupportOptionsDialogFragment();
        Bundle args = new Bundle();
        args.putInt("spot", spotId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        trackingService.trackScreenView(R.string.screen_support_alternatives);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle state) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        spotId = getArguments().getInt("spot");

        builder.setItems(R.array.support_options, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                optionClicked(item);
            }
        }).setTitle(R.string.what_is_the_problem).setNegativeButton(R.string.cancel, null);

        return builder.create();
    }

    /**
     * The cast after the switch throws ClassCastException if the host activity is not a
     * ReservedQuoteActivity.
     */
    private void optionClicked(int action) {
        EmergencyKind kind;
        // Any position other than 0 to 2 falls through to OTHER, including 3 or any extra row
        // added to the array.
        switch (action) {
            case GATE:
                kind = EmergencyKind.GATE_PROBLEM;
                track(R.string.action_support_gate_wont_open_button_clicked);
                break;
            case CANT_FIND:
                kind = EmergencyKind.CANNOT_FIND_SPOT;
                track(R.string.action_support_cant_find_spot_button_clicked);
                break;
            case BLOCKED:
                kind = EmergencyKind.SPOT_TAKEN;
                track(R.string.action_support_spot_taken_button_clicked);
                break;
            case OTHER:
            default:
                kind = EmergencyKind.OTHER;
                track(R.string.action_support_other_button_clicked);
                break;
        }

        ((ReservedQuoteActivity) getActivity()).handleSupportAction(kind);
    }

    private void track(int action) {
        // The label is spotId as text, so 42 becomes "42" and events can be grouped per spot.
        trackingService.trackEvent().category(R.string.category_support_alternatives)
                .action(action).label(String.valueOf(spotId)).send();
    }
}
