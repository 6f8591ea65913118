/*
 * Dialog shown after parking ends, with a message and a star rating. Pressing rate sends the
 * rounded rating for the spot id given to newInstance, and any dismissal notifies the presenter.
 * The message and id are kept in the fragment arguments, so they are restored when the fragment is
 * recreated.
 */
package com.talviren.client.activity.main;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.talviren.client.R;
import com.talviren.client.activity.BaseTalviRenDialogFragment;

public final class LeaseJustEndedDialog extends BaseTalviRenDialogFragment {

    /**
     * id may be null, in which case no "id" key is stored, onCreateDialog reads -1 and the rate
     * button does nothing. msg is stored under "rate" and becomes the dialog text.
     */
    public static LeaseJustEndedDialog newInstance(final Integer id, final String msg) {
        final LeaseJustEndedDialog fragment = new LeaseJustEndedDialog();

        Bundle arguments = new Bundle();

        arguments.putString("rate", msg);
        if (id != null) {
            arguments.putInt("id", id);
        }

        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final String dialogMessage = getArguments().getString("rate");
        // -1 marks a missing id; the positive button checks for it before rating.
        final int spotId = getArguments().getInt("id", -1);

        final View fragmentView = getActivity().getLayoutInflater().inflate(
                R.layout.fragment_after_park_done,
                null);

        ((TextView) fragmentView.findViewById(R.id.leaseEndedWithRateTextView)).setText(dialogMessage);

        final RatingBar ratingBar = (RatingBar) fragmentView.findViewById(R.id.rateParkingRatingBar);

        return new AlertDialog.Builder(getActivity())
                .setView(fragmentView)
                .setNegativeButton(R.string.not_now, null)
                .setPositiveButton(R.string.rate, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (spotId != -1) {
                            // The rating is rounded to the nearest whole star, so 4.5 is sent as
                            // 5.
                            reservedQuotePresenter.rateSpot(spotId, Math.round(ratingBar.getRating()));
                        }
                    }
                })
                .create();
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        // This runs whichever button closes the dialog, and for other dismissals too, so the
        // presenter is told each time the dialog goes away this way.
        reservedQuotePresenter.onParkDoneDialogDismissed();
    }
}
