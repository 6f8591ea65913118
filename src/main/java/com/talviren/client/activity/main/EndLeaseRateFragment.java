/*
 * Transparent dialog that asks the user to rate a spot after a lease ends, with an email link for
 * feedback and a close button. The "address" argument fills the email subject, and closing removes
 * the fragment and finishes the host activity.
 */
package com.talviren.client.activity.main;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.talviren.client.R;
import com.talviren.client.activity.BaseTalviRenDialogFragment;

public class EndLeaseRateFragment extends BaseTalviRenDialogFragment {

	View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Clears the window background so only the layout's own shape shows; getDialog() is
		// dereferenced here, so the fragment must be shown as a dialog.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		rootView = inflater.inflate(R.layout.dialog_rate_spot, container, false);
		final String address = getArguments().getString("address");
		TextView shareComment = (TextView) rootView.findViewById(R.id.shareComment);
		shareComment.setOnClickListener(v -> {
			String subject = getString(R.string.ended_lease_subject, address);
			String recipient = getString(R.string.support_email);
			contactsService.sendEmail(getActivity(), subject, recipient, getString(R.string.spot_feedback), null, null);
		});
		((Button) rootView.findViewById(R.id.close)).setOnClickListener(v -> {
			getFragmentManager().beginTransaction().remove(this).commit();
			// Finishing the activity right after removing the fragment closes the whole screen,
			// not just the dialog.
			getActivity().finish();
		});
		SpannableString content = new SpannableString("אני רוצה לשתף בעוד כמה מילים");
		// The underline spans the whole fixed text, from index 0 to its length.
		content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
		shareComment.setText(content);
		return rootView;
	}

}
