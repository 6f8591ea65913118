/*
 * Shows a confirmation dialog with the user's phone number, enlarging the number in the message.
 * The number travels from newInstance through the fragment arguments into onCreateDialog. On OK,
 * if there is a connection, the dialog logs a tracking event and passes the number to the host
 * activity's sendPhoneNumberToServer; otherwise it shows a retry toast. Cancel only logs a
 * tracking event. The host activity must implement PhoneDialogListener, because the OK handler
 * casts it without checking.
 */
package com.talviren.client.activity.setup;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.talviren.client.R;
import com.talviren.client.activity.BaseTalviRenDialogFragment;
import com.talviren.common.util.StringUtils;

public class PhoneDialog extends BaseTalviRenDialogFragment {

    /**
     * Keeps the number in the arguments bundle rather than a field, so the framework restores it
     * if the fragment is recreated.
     */
    public static PhoneDialog newInstance(String phoneNumber) {
        final PhoneDialog phoneDialog = new PhoneDialog();

        final Bundle args = new Bundle();
        args.putString("phoneNumber", phoneNumber);
        phoneDialog.setArguments(args);

        return phoneDialog;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String phoneNumber = getArguments().getString("phoneNumber");
        // The formatted number is used both in the message and as the anchor of the enlarged span,
        // so both must use the same string.
        String formattedPhoneNumber = StringUtils.formatPhoneNumber(phoneNumber);
        String message = String.format(getString(R.string.intro_phone_dialog_message), formattedPhoneNumber);

        SpannableString spannableMessage = new SpannableString(message);
        // The span runs from the first occurrence of the formatted number to the end of the
        // message. Any text after the number is therefore enlarged too. The message resource must
        // contain the number, or indexOf returns -1.
        spannableMessage.setSpan(new RelativeSizeSpan(1.3f), message.indexOf(formattedPhoneNumber), message.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        return new AlertDialog.Builder(getActivity())
                .setMessage(spannableMessage)
                .setTitle(R.string.intro_phone_dialog_title)
                .setPositiveButton(R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Without a connection, nothing is tracked or sent, and the toast
                                // asks the user to try again.
                                if (httpUtilService.checkInternetConnection()) {
                                    trackingService.trackEvent()
                                            .category(R.string.category_log_in_enter_number)
                                            .action(R.string.action_pop_up_yes_button_clicked)
                                            .send();
                                    ((PhoneDialogListener) getActivity()).sendPhoneNumberToServer(phoneNumber);
                                } else {
                                    Toast.makeText(application, R.string.internet_error_message_try_again, Toast.LENGTH_SHORT).show();
                                }
                            }
                        })
                .setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                trackingService.trackEvent()
                                        .category(R.string.category_log_in_enter_number)
                                        .action(R.string.action_pop_up_no_button_clicked)
                                        .send();
                            }
                        })
                .create();
    }

    public interface PhoneDialogListener {
        void sendPhoneNumberToServer(String phoneNumber);
    }
}
