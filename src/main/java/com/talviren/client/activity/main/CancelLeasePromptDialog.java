package com.talviren.client.activity.main;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.talviren.client.R;
import com.talviren.client.activity.BaseTalviRenDialogFragment;

/**
 * Dialog fragment used to cancel a reservation.
 */
public class CancelLeasePromptDialog extends BaseTalviRenDialogFragment {

	/**
	 * The lease id is kept in the arguments so it survives the fragment being recreated.
	 */
	public static final String LEASE_ID_ARG = "leaseId";

	public static CancelLeasePromptDialog newInstance(int leaseId) {

		Bundle args = new Bundle();
		args.putInt(LEASE_ID_ARG, leaseId);
		
		CancelLeasePromptDialog dialog = new CancelLeasePromptDialog();
		dialog.setArguments(args);

		return dialog;
	}

	/**
	 * Creates and returns a {@code android.app.Dialog}.
	 * 
	 * @param savedInstanceState
	 *            previously saved {@link Bundle}
	 * @return {@link Dialog}
	 */
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		// build dialog with "no" and "yes" options
		return new AlertDialog.Builder(getActivity())
				.setMessage(R.string.cancel_preorder_prompt)
				.setNegativeButton(R.string.no, null)
				.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Runs only on "yes". "No" passes a null listener, so it just dismisses
						// the dialog and leaves the lease untouched.
						reservedQuotePresenter.cancelLease(getArguments().getInt(LEASE_ID_ARG));
					}

				})
				.create();
	}
}
