/*
 * Shows a red-styled notice with a message from the caller, a fixed "please note" title and an OK
 * button that only closes it. The message is kept in the fragment arguments under "message" so
 * that it survives when the fragment is recreated.
 */
package com.talviren.client.activity.main;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.talviren.client.R;
import com.talviren.client.activity.BaseTalviRenDialogFragment;

public class LeaseWillEndAtTimeDialogFragment extends BaseTalviRenDialogFragment {

    public static LeaseWillEndAtTimeDialogFragment newInstance(final String message) {
        final LeaseWillEndAtTimeDialogFragment fragment = new LeaseWillEndAtTimeDialogFragment();
        final Bundle arguments = new Bundle();
        arguments.putString("message", message);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        AlertDialog ad = new AlertDialog.Builder(getActivity(), R.style.DialogTextColorRed)
                .setMessage(getArguments().getString("message"))
                .setPositiveButton(R.string.ok, null)
                .create();
        ad.setTitle(R.string.please_note);
        return ad;
    }

}
