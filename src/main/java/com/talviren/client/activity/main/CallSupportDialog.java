package com.talviren.client.activity.main;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.talviren.client.R;
import com.talviren.client.activity.BaseTalviRenDialogFragment;

/**
 * A dialog that offers to call support, or to close without doing anything.
 */
public class CallSupportDialog extends BaseTalviRenDialogFragment {

	public static CallSupportDialog newInstance() {
		return new CallSupportDialog();
	}

	/**
	 * Creates and returns a {@code android.app.Dialog} offering to call
	 * support or to close.
	 * 
	 * @param savedInstanceState
	 *            previously saved {@link Bundle}
	 * @return {@link Dialog}
	 */
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		return new AlertDialog.Builder(getActivity())
				.setTitle(R.string.call_support_dialog_title)
				.setMessage(R.string.call_support_dialog_message)
				.setPositiveButton(R.string.call_support_dialog_close, null)
				.setNeutralButton(R.string.call_support2,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// The close button has no listener; it only dismisses the dialog.
								application.callSupport();
							}
						})

				.create();

	}

}
