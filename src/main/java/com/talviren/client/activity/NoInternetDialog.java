/*
 * Shows an alert with the internet error message. The neutral OK button only closes it, and the
 * positive button calls support through the injected application.
 */
package com.talviren.client.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.talviren.client.R;

public class NoInternetDialog extends BaseTalviRenDialogFragment {

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    return new AlertDialog.Builder(getActivity())
        .setMessage(R.string.internet_error_message)
        .setNeutralButton(R.string.ok, null)
        .setPositiveButton(R.string.call_support2, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // application was injected by the base class in onAttach, which runs before
            // onCreateDialog.
            application.callSupport();
          }
        })
        .create();
  }
}
