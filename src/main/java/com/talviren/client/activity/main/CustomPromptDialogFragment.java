/*
 * Shows a server notification as a dialog with a title, optional subtitle, day counter, image,
 * terms link and custom action button, and marks it read when it closes. newInstance stores the
 * notification in the arguments. onCreateDialog reads it back and builds the view through
 * getCustomView, which fills the text fields and starts loadPhotoAsyncIfNecessary when an image
 * URL is set. On dismissal the user's current notification is read from userService rather than
 * from the arguments. That notification decides whether the host activity is finished, and
 * markAsReadAsync then marks it read.
 */
package com.talviren.client.activity.main;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.talviren.client.R;
import com.talviren.client.activity.BasePinkActivity;
import com.talviren.client.activity.BaseTalviRenDialogFragment;
import com.talviren.client.activity.map.MainActivity;
import com.talviren.clients.api.model.NotificationTO;
import com.talviren.common.util.StringUtils;
import com.talviren.common.util.activity.ActivityUtils;

public class CustomPromptDialogFragment extends BaseTalviRenDialogFragment {

	/**
	 * Regex for the literal marker "$time" that splits the custom text into title and subtitle.
	 * "Park now$timeEnds soon" gives title "Park now" and subtitle "Ends soon"; any pieces after
	 * the second are not shown.
	 */
	public static final String SPLITTER = "\\$time";

	public static CustomPromptDialogFragment newInstance(NotificationTO notificationTO) {
		CustomPromptDialogFragment fragment = new CustomPromptDialogFragment();
		Bundle args = new Bundle();
		// The key "prompt" must match the reads in onCreateDialog and loadPhotoAsyncIfNecessary.
		args.putSerializable("prompt", notificationTO);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final NotificationTO prompt = (NotificationTO) getArguments().getSerializable("prompt");
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		final Dialog dialog;
		// With no notification an empty dialog is built and dismissed as soon as it appears, so
		// onDismiss still runs its finish check and read marking.
		if (prompt == null) {
			crashHandlingService.reportLog("prompt is null where it shouldn't be!");
			dialog = builder.create();
			dialog.setOnShowListener(new DialogInterface.OnShowListener() {
				@Override
				public void onShow(DialogInterface dialog) {
					dismissAllowingStateLoss();
				}
			});

		} else {
			builder.setView(getCustomView(prompt));
			// The neutral button exists only when an action title is given; tapping it passes the
			// action URL to the host activity and then closes the dialog.
			if (StringUtils.isNotEmpty(prompt.getCustomActionTitle())) {
				builder.setNeutralButton(prompt.getCustomActionTitle(), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						handleCustomUrl(prompt.getCustomActionURL());
						dismissAllowingStateLoss();
					}
				});
			}
			dialog = builder.create();
		}
		return dialog;
	}

	@Override
	public void onDismiss(final DialogInterface dialog) {
		// If the user's current notification is not dismissable, closing the prompt also finishes
		// the host activity.
		if (getActivity() != null) {
			NotificationTO notification = userService.getUserData().getNotification();
			if (notification != null && !notification.isDismissable()) {
				getActivity().finish();
			}
		}
		markAsReadAsync();
		super.onDismiss(dialog);
	}

	/**
	 * Marks the current prompt as read, asynchronously, assuming there is one. If not nobody cares and nothing will happen.
	 */
	public void markAsReadAsync() {
		NotificationTO notification = userService.getUserData().getNotification();
		if (notification != null) {
			userService.markNotificationAsRead(notification.getId());
		}
		localNotificationService.clearGcmNotification();
	}

	private void handleCustomUrl(String url) {
		// The host must be a MainActivity for this cast to succeed; a finishing or destroyed host
		// ignores the URL.
		MainActivity parkFragmentActivity = (MainActivity) getActivity();
		if (parkFragmentActivity != null && !parkFragmentActivity.isFinishingOrDestroyed()) {
			parkFragmentActivity.handleCustomUrl(url);
		}
	}

	private View getCustomView(final NotificationTO prompt) {
		View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_custom_prompt, null);
		if (StringUtils.isNotEmpty(prompt.getCustomImageURL())) {
			loadPhotoAsyncIfNecessary(view);
		}
		// A text that starts with the marker gives an empty title, because split keeps the leading
		// empty piece.
		String[] lines = prompt.getCustomText().split(SPLITTER);
		String mainText = lines[0];
		TextView customText = view.findViewById(R.id.promptTitle);
		customText.setText(mainText);
		if (lines.length > 1) {
			String subtitle = lines[1];
			TextView subtitleText = view.findViewById(R.id.promptSubtitle);
			subtitleText.setVisibility(View.VISIBLE);
			subtitleText.setText(subtitle);
		}
		// The timer shows only for a positive deadline, given in epoch seconds as updateTimerText
		// expects.
		if (prompt.getTime() != null && prompt.getTime() > 0) {
			TextView timer = view.findViewById(R.id.promptTimer);
			timer.setVisibility(View.VISIBLE);
			updateTimerText(prompt.getTime(), timer);
		}

		TextView promptTerms = view.findViewById(R.id.promptTerms);
		// The terms link shows only when a URL is set and ActivityUtils reports that the view
		// intent can be handled; in every other case it is hidden.
		if (StringUtils.isNotEmpty(prompt.getTerms())) {
			final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(prompt.getTerms()));
			if (ActivityUtils.isIntentAvailable(application, intent)) {
				promptTerms.setVisibility(View.VISIBLE);
				promptTerms.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(intent);
					}
				});
			} else {
				promptTerms.setVisibility(View.GONE);
			}
		} else {
			promptTerms.setVisibility(View.GONE);
		}
		return view;
	}

	private void updateTimerText(long correctDeadlineSeconds, TextView timer) {
		// Returns without touching the view when the fragment is detached or its host is closing;
		// the host must be a BasePinkActivity.
		if (getActivity() == null || ((BasePinkActivity) getActivity()).isFinishingOrDestroyed()) {
			return;
		}

		long millis = System.currentTimeMillis();
		// Seconds left until the deadline, negative once it has passed. With 200000 seconds left,
		// 200000000 / 86400000 gives 2 days. Java division truncates toward zero, so anything from
		// just under a day left to just under a day past the deadline shows 0.
		long time = correctDeadlineSeconds - (millis / 1000);
		// whole days left until the deadline
		long days = (time * 1000) / 86400000L;
		String timerText = days + "";
		timer.setText(timerText);
	}

	public void loadPhotoAsyncIfNecessary(final View rootView) {
		final View container = rootView.findViewById(R.id.promptPhotoContainer);
		final View progress = rootView.findViewById(R.id.promptPhotoProgressBar);
		// Reads the image URL from the arguments, so it uses the notification being shown.
		final NotificationTO prompt = (NotificationTO) getArguments().getSerializable("prompt");
		final Bitmap bitmap;
		container.setVisibility(View.VISIBLE);
		final ImageView imageView = (ImageView) rootView.findViewById(R.id.promptPhoto);
		Uri logoUri = Uri.parse(prompt.getCustomImageURL());
		if ("file".equals(logoUri.getScheme())) {
			bitmap = imageService.loadBitmapFromAssets(logoUri.getHost() + ".png");
			if (bitmap == null) {
				container.setVisibility(View.GONE);
			} else {
				imageView.setImageBitmap(bitmap);
				progress.setVisibility(View.GONE);
			}
		} else if ("http".equals(logoUri.getScheme()) || "https".equals(logoUri.getScheme())) {
			threadRunner.run(new Runnable() {
				@Override
				public void run() {
					final Bitmap bitmap = httpUtilService.downloadBitmap(prompt.getCustomImageURL());
					final BasePinkActivity activity = (BasePinkActivity) getActivity();
					if (activity == null || activity.isFinishingOrDestroyed()) {
						return;
					}
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							BasePinkActivity currentActivity = (BasePinkActivity) getActivity();
							if (currentActivity == null || currentActivity.isFinishingOrDestroyed()) {
								return;
							}
							if (bitmap == null) {
								container.setVisibility(View.GONE);
							} else {
								imageView.setImageBitmap(bitmap);
								progress.setVisibility(View.GONE);
							}
						}
					});
				}
			});
		}
	}
}
