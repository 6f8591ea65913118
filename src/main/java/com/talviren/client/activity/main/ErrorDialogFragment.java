/*
 * Wraps a prebuilt Dialog so it can be shown as a fragment. setDialog must be called before
 * showing, because onCreateDialog returns the stored dialog as is. Cancelling or dismissing
 * finishes the host activity when one is attached.
 */
package com.talviren.client.activity.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.talviren.client.activity.BaseTalviRenDialogFragment;

public class ErrorDialogFragment extends BaseTalviRenDialogFragment {

	private Dialog mDialog = null;

	public void setDialog(Dialog dialog) {
		mDialog = dialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return mDialog;
	}

	@Override
	public void onCancel(final DialogInterface dialog) {
		super.onCancel(dialog);
		final Activity activity = getActivity();
		if (activity != null) {
			activity.finish();
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		final Activity activity = getActivity();
		if (activity != null) {
			activity.finish();
		}
	}
}
