/*
 * Asks the user to confirm logout; cancel only closes the dialog, and confirm calls onLogout on
 * the hosting activity. The host must implement LogoutListener because the positive button casts
 * getActivity() to it, so any other host fails with a ClassCastException on confirm.
 */
package com.talviren.client.activity.main;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.talviren.client.R;
import com.talviren.client.activity.BaseTalviRenDialogFragment;

public class LogoutDialog extends BaseTalviRenDialogFragment {

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.disconnect_prompt_message)
                .setTitle(R.string.logout_drawer_title)
                .setNegativeButton(R.string.disconnect_prompt_cancel_disconnnect, null)
                .setPositiveButton(R.string.disconnect_prompt_yes_disconnnect, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((LogoutListener) getActivity()).onLogout();
                    }
                })
                .create();
    }

    /**
     * Implemented by the activity that shows LogoutDialog; onLogout runs when the confirm button
     * is pressed.
     */
    public interface LogoutListener {

        void onLogout();

    }
}
