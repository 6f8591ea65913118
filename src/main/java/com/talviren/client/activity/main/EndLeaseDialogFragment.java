/*
 * Confirmation dialog for ending a parking lease, built from the QuoteTO stored in its arguments.
 * isNextCheckpointWithRegularGate picks the message. When the next checkpoint is a gate without
 * authentication, a gate-specific prompt is shown and styleWarningDialog enlarges the text once
 * the dialog appears. Confirming hands the quote's lease to
 * reservedQuotePresenter.stopNonCheckpointPark; cancelling only closes the dialog.
 */
package com.talviren.client.activity.main;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.talviren.client.R;
import com.talviren.client.activity.BaseTalviRenDialogFragment;
import com.talviren.client.model.SerializableLatLng;
import com.talviren.common.api.model.lease.QuoteTO;
import com.talviren.common.api.model.spot.CheckpointTO;

import org.joda.time.DateTime;

public class EndLeaseDialogFragment extends BaseTalviRenDialogFragment {

	public static EndLeaseDialogFragment newInstance(QuoteTO quoteTO) {
		Bundle args = new Bundle();
		args.putSerializable("quote", quoteTO);
		EndLeaseDialogFragment fragment = new EndLeaseDialogFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * The next checkpoint is the spot's exit while the lease is active and its entry otherwise. It
	 * counts as a regular gate only if it exists, has a gate and has no authentication, so a
	 * missing checkpoint gives false.
	 */
	private static boolean isNextCheckpointWithRegularGate(QuoteTO quote) {
		CheckpointTO nextCheckpoint;
		if (quote.getLease().isActive()) {
			nextCheckpoint = quote.getLease().getSpot().getExitCheckpoint();
		} else {
			nextCheckpoint = quote.getLease().getSpot().getEntryCheckpoint();
		}
		return nextCheckpoint != null && nextCheckpoint.getCheckpointAuthentication() == null
				&& nextCheckpoint.getGate() != null;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The "quote" argument must be set, as newInstance does, and its lease must be present,
		// because both are dereferenced right away.
		final QuoteTO quote = (QuoteTO) getArguments().getSerializable("quote");
		quote.getLease().getActive().getStart().plusMinutes(15).isAfter(DateTime.now());

		final AlertDialog alertDialog;
		final boolean nextCheckpointWithRegularGate = isNextCheckpointWithRegularGate(quote);
		final int title;
		final int message;
		if (nextCheckpointWithRegularGate) {
			title = R.string.please_note;
			message = R.string.terminate_park_yes_gate_prompt;
		} else {
			title = R.string.please_note;
			message = R.string.terminate_park_no_gate_prompt;
		}

		alertDialog = new AlertDialog.Builder(getActivity(), R.style.DialogTextColorRed)
				.setTitle(title)
				.setMessage(message)
				.setNegativeButton(R.string.cancel, null)
				.setPositiveButton(R.string.terminate_parking, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						new SerializableLatLng(quote.getLease().getSpot()
								.getLatitude(),
								quote.getLease().getSpot().getLongitude());
						reservedQuotePresenter.stopNonCheckpointPark(quote.getLease());
					}
				}).create();
		// Only the gate prompt gets the larger warning styling; the no-gate prompt keeps the
		// default sizes.
		if (nextCheckpointWithRegularGate) {
			styleWarningDialog(alertDialog);
		}
		return alertDialog;
	}

	/**
	 * Sizes are set in the show listener because the message and button views are looked up on the
	 * displayed dialog; button1 is the positive button and button2 the negative one.
	 */
	private void styleWarningDialog(final AlertDialog alertDialog) {
		alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				((TextView) alertDialog.findViewById(android.R.id.message)).setTextSize(20f);
				((Button) alertDialog.findViewById(android.R.id.button1)).setTextSize(20f);
				((Button) alertDialog.findViewById(android.R.id.button2)).setTextSize(20f);
			}
		});
	}
}
