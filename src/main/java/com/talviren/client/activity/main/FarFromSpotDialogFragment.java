/*
 * Asks whether to stop parking when the user is far from the spot. Confirming stops the lease of
 * the quote stored in the arguments through reservedQuotePresenter.stopNonCheckpointPark, and
 * choosing no only closes the dialog.
 */
package com.talviren.client.activity.main;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.talviren.client.R;
import com.talviren.client.activity.BaseTalviRenDialogFragment;
import com.talviren.client.model.SerializableLatLng;
import com.talviren.common.api.model.lease.LeaseTO;
import com.talviren.common.api.model.lease.QuoteTO;

public class FarFromSpotDialogFragment extends BaseTalviRenDialogFragment {

	public static FarFromSpotDialogFragment newInstance(QuoteTO quote) {
		FarFromSpotDialogFragment fragment = new FarFromSpotDialogFragment();
		Bundle args = new Bundle();
		// Stored under "spot" although the value is a QuoteTO; the click handler reads the same
		// key.
		args.putSerializable("spot", quote);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity())
				.setTitle(R.string.far_from_spot_title)
				.setMessage(R.string.far_from_spot_message)
				.setNegativeButton(R.string.no, null)
				.setPositiveButton(R.string.far_from_spot_stop_park, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The quote is read from the arguments at click time, so the handler uses
						// whatever the fragment's arguments hold when the button is pressed,
						// including after recreation.
						final QuoteTO quote = (QuoteTO) getArguments().getSerializable("spot");
						final LeaseTO lease = quote.getLease();
						new SerializableLatLng(lease.getSpot().getLatitude(), lease
								.getSpot().getLongitude());
						reservedQuotePresenter.stopNonCheckpointPark(lease);
					}
				}).create();
	}
}
