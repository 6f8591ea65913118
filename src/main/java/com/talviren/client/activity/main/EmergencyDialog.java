/*
 * Dialog that counts down sixty seconds before offering a call-support button, with a cancel
 * button that closes it at any time. onCreateView builds the views and the Handler. The first
 * onResume hides the button and starts the countdown, which reposts itself on the handler until
 * time runs out. onDismiss removes pending posts so the loop stops with the dialog.
 */
package com.talviren.client.activity.main;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talviren.client.R;
import com.talviren.client.activity.BaseTalviRenDialogFragment;

public class EmergencyDialog extends BaseTalviRenDialogFragment {

	/**
	 * Countdown length in seconds; startEmergencyTimer converts it to milliseconds.
	 */
	private static final long WAIT_TIME = 60;

	private boolean firstResume = true;
	private TextView emergencyTimer;
	private View callSupport;
	private Handler handler;

	public static EmergencyDialog newInstance() {
		EmergencyDialog fragment = new EmergencyDialog();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_emergency, container, false);
		emergencyTimer = (TextView) view.findViewById(R.id.emergency_timer);
		callSupport = view.findViewById(R.id.emergency_call_support);
		callSupport.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is closed before support is called, so it is already gone once the
				// call starts.
				dismissAllowingStateLoss();
				application.callSupport();
			}
		});
		handler = new Handler();
		view.findViewById(R.id.emergency_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismissAllowingStateLoss();
			}
		});
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The flag keeps a later resume, such as returning from another screen, from restarting
		// the countdown.
		if (firstResume) {
			firstResume = false;
			doEmergency();
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}

	private void doEmergency() {
		callSupport.setVisibility(View.GONE);
		startEmergencyTimer();
	}

	private void startEmergencyTimer() {
		final long end = System.currentTimeMillis() + (WAIT_TIME * 1000);
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Whole seconds remaining, truncated, so 59700 ms left shows 59. Posting every 500
				// ms keeps the shown value within half a second of the real one. At zero or below
				// the loop stops and the call button appears.
				final long timeLeft = (end - System.currentTimeMillis()) / 1000;
				if (timeLeft > 0) {
					emergencyTimer.setText(String.valueOf(timeLeft));
					handler.postDelayed(this, 500);
				} else {
					emergencyTimer.setVisibility(View.GONE);
					callSupport.setVisibility(View.VISIBLE);
				}
			}
		});
	}
}
