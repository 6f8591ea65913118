/*
 * Shows a plain dialog with one fixed message about active-lease alerts and an OK button whose
 * null listener just closes it. Nothing is returned to the caller or stored.
 */
package com.talviren.client.activity.map;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.talviren.client.R;
import com.talviren.client.activity.BaseTalviRenDialogFragment;

public class AlertsDialogFragment extends BaseTalviRenDialogFragment {
    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.active_lease_alerts_will_no_be_disabled))
                .setPositiveButton(R.string.ok, null).create();
    }
}
