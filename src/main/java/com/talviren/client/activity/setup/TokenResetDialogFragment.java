/*
 * Tells the user, in a single OK dialog, that their token was reset, and clears the stored flag
 * that asks for this alert.
 */
package com.talviren.client.activity.setup;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.talviren.client.R;
import com.talviren.client.activity.BaseTalviRenDialogFragment;

public class TokenResetDialogFragment extends BaseTalviRenDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.token_reset_message)
                .setPositiveButton(R.string.ok, null)
                .create();
    }

    @Override
    public void onResume() {
        // Clearing the flag on resume, not on OK, counts the alert as shown once it appears, even
        // if it is dismissed another way.
        super.onResume();
        // Only show error dialog once
        prefs.setAlertUserOnTokenReset(false);
    }
}
