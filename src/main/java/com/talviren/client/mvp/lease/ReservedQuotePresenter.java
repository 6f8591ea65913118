/*
 * Presenter that binds a reserved or active lease (a QuoteTO) to a LeaseView and carries out the
 * view's button clicks. takeView registers the presenter as the click listener for every button
 * and subscribes to lease-state and prompt-dismiss events. updateModel stores the quote, fills the
 * text fields and sets up the buttons for the entry or exit checkpoint, and every click handler
 * reads that stored quote, so updateModel must run before the first click. Server calls (gate
 * opening, check-in, checkout, cancel, support) answer through Callbacks that touch the view only
 * while isViewValid holds. A shared Handler drives the running timer and the delayed lease check.
 */
package com.talviren.client.mvp.lease;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.talviren.client.R;
import com.talviren.client.activity.main.LotSpotPromptDialogDismissEvent;
import com.talviren.client.activity.map.MainActivity;
import com.talviren.client.api.Callback;
import com.talviren.client.api.event.LeaseStateChangedEvent;
import com.talviren.client.api.service.QuoteService;
import com.talviren.client.api.service.UserService;
import com.talviren.client.http.TalviRenServerConstants;
import com.talviren.client.util.AlarmService;
import com.talviren.client.util.DateUtilsService;
import com.talviren.client.util.HttpUtilService;
import com.talviren.client.util.LeaseUtilService;
import com.talviren.client.util.TalviRenApplication;
import com.talviren.client.util.Prefs;
import com.talviren.client.util.TrackingService;
import com.talviren.client.util.location.LocationHelperUtils;
import com.talviren.client.util.location.NavigateToSpotService;
import com.talviren.client.util.location.RemoveAllGeofenceHelper;
import com.talviren.common.api.model.ErrorTO;
import com.talviren.common.api.model.SupportActionResult;
import com.talviren.common.api.model.lease.LeaseTO;
import com.talviren.common.api.model.lease.QuoteTO;
import com.talviren.common.api.model.spot.BarcodeAuthenticationTO;
import com.talviren.common.api.model.spot.BluetoothAuthenticationTO;
import com.talviren.common.api.model.spot.CheckpointAuthenticationTO;
import com.talviren.common.api.model.spot.CheckpointTO;
import com.talviren.common.api.model.spot.GateTO;
import com.talviren.common.api.model.spot.SimGateTO;
import com.talviren.common.api.model.spot.SpotTO;
import com.talviren.common.model.EmergencyKind;
import com.talviren.common.model.LotType;
import com.talviren.common.model.VehicleSize;
import com.talviren.common.model.spot.CheckpointType;
import com.talviren.common.mvp.BasePresenter;
import com.talviren.common.util.CrashHandlingService;
import com.talviren.common.util.ObjectUtils;
import com.talviren.common.util.PermissionUtils;
import com.talviren.common.util.StringUtils;
import com.talviren.common.util.event.EventBus;
import com.talviren.common.util.event.Listener;

import java.util.ArrayList;
import java.util.Collection;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.joda.time.DateTime;

/*
 * ReservedQuotePresenter.java
 * Presenter for the reserved / active lease view. It binds the lease data to the view and
 * handles the view's button clicks (gates, end and cancel lease, navigation, support, reminders).
 */
@Singleton
public class ReservedQuotePresenter extends BasePresenter<ReservedQuotePresenter.LeaseView> implements View
		.OnClickListener {
	public static final String INTENT_EXTRA_SPOT_ACTION = "intent_extra_spot_action";
	public static final int SPOT_ACTION_CANCEL_PREORDER = 0;
	public static final int SPOT_ACTION_BECAME_USAGE = 1;
	private static final String TAG = "ReservedQuotePresenter";
	private static final int REQUEST_BLE_PERMISSION_REQUEST_CODE = 2;
	/**
	 * onRequestPermissionsResult looks only at this location code, and when permission is granted
	 * it runs openCheckpoint again.
	 */
	private static final int REQUEST_LOCATION_PERMISSION_REQUEST_CODE = 4;

	/**
	 * 3 * 60 * 60 * 1000 = 10,800,000 ms. showClearSpotByTimeIfNeeded compares the time left until
	 * the reserved end against this value.
	 */
	private static final long THREE_HOUR_MILLIS = 3 * 60 * 60 * 1000;

	/**
	 * 2 * 60 * 1000 = 120,000 ms, public so other classes can read it.
	 */
	public static final long VERIFICATION_BUFFER_MILLIS = 2 * 60 * 1000;

	private static final int DELTA_FOR_STOP_SPOT_MINUTES = 30;

	/**
	 * showClearSpotByTimeIfNeeded shows the end-time dialog whenever prefs.getLeasesCount() is at
	 * most this value (3), however much reserved time is left.
	 */
	private static final int TIMES_TO_NOTIFY_ABOUT_END_TIME = 3;

	@Inject
	UserService userService;

	@Inject
	HttpUtilService httpUtilService;

	@Inject
	QuoteService quoteService;

	@Inject
	Context context;

	@Inject
	LeaseUtilService leaseUtilService;

	@Inject
	TrackingService trackingService;

	@Inject
	DateUtilsService dateUtilsService;

	@Inject
	EventBus eventBus;

	@Inject
	Prefs prefs;

	@Inject
	QuotePresenterHelper helper;

	@Inject
	NavigateToSpotService navigateToSpotService;

	@Inject
	LeaseStateRepository leaseStateRepository;

	@Inject
	AlarmService alarmService;

	@Inject
	CrashHandlingService crashHandlingService;

	/**
	 * Set by the constructor, not by field injection. It supplies strings, the no-connection
	 * toast, API error text and callSupport.
	 */
	TalviRenApplication application;

	/**
	 * One handler carries both the 10 s lease check from onResume and the 500 ms timer ticks, so
	 * the single removeCallbacksAndMessages(null) in onPause stops them both.
	 */
	private final Handler handler = new Handler();

	/**
	 * Written by updateModel, by the lease-state listener and by bluetoothLeaseActivated. Most
	 * methods dereference it without a null check; only handleFarFromSpot and
	 * bluetoothLeaseActivated allow it to be null.
	 */
	private QuoteTO quote;
	/**
	 * Makes the spot prompt dialog appear at most once per attached view. cleanupOldView resets
	 * it, so a newly taken view can show the prompt again.
	 */
	private boolean spotPromptShown = false;


	/**
	 * Only events that carry a quote whose lease is active replace the stored quote. The buttons
	 * are then rebuilt with isEntryApproved false, so this path never launches the barcode scanner
	 * on its own. Null or inactive quotes are ignored.
	 */
	private final Listener<LeaseStateChangedEvent> leaseStateChangedEventListener = new Listener<LeaseStateChangedEvent>() {
		@Override
		public void onEvent(LeaseStateChangedEvent event) {
			if (event.getQuote() != null && event.getQuote().getLease().isActive()) {
				quote = event.getQuote();
				handleButtonsUI(false);
			}
		}
	};

	/**
	 * updateModel holds back the end-time dialog while the spot prompt is showing. Dismissing the
	 * prompt gives that dialog its chance here, still subject to the per-lease check in prefs.
	 */
	private final Listener<LotSpotPromptDialogDismissEvent> lotSpotPromptDialogDismissedEventListener = new Listener<LotSpotPromptDialogDismissEvent>() {
		@Override
		public void onEvent(LotSpotPromptDialogDismissEvent event) {
			showClearSpotByTimeIfNeeded();
		}
	};

	@Inject
	ReservedQuotePresenter(TalviRenApplication application) {
		this.application = application;
	}

	@Override
	public void takeView(LeaseView view, boolean isFirstTime) {
		// Cleaning up the current view first removes both event listeners before they are added
		// again below, so repeated takeView calls don't register them twice. It also resets
		// spotPromptShown. The isFirstTime flag is not read.
		cleanupOldView(this.view);

		this.view = view;
		eventBus.addListener(LeaseStateChangedEvent.class, leaseStateChangedEventListener);
		eventBus.addListener(LotSpotPromptDialogDismissEvent.class, lotSpotPromptDialogDismissedEventListener);

		// Buttons
		view.getActiveLeaseTimer().setOnClickListener(this);
		// Every button routes to onClick, which tells them apart by view id.
		view.getEndLeaseButton().setOnClickListener(this);
		view.getCancelLeaseButton().setOnClickListener(this);
		view.getNavigateButton().setOnClickListener(this);
		view.getCallSupportButton().setOnClickListener(this);
		view.getOpenGateButton().setOnClickListener(this);
		// Reminders
		view.getRemindMeIn15().setOnClickListener(this);
		view.getRemindMeIn60().setOnClickListener(this);
		view.getRemindMeIn180().setOnClickListener(this);
		view.getDontRemindMe().setOnClickListener(this);
	}


	@Override
	public void onResume() {
		// Polling is requested only while the screen is resumed. After 10 * 1000 = 10,000 ms a
		// one-shot check logs when the repository holds no active lease.
		leaseStateRepository.requestPolling();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				logIfNoActiveLease();
			}
		}, 10 * 1000);
	}

	@Override
	public void onPause() {
		// Removing every callback also stops the 500 ms timer chain. After resume the timer
		// restarts only when updateDurationText runs again.
		handler.removeCallbacksAndMessages(null);
		leaseStateRepository.cancelPollingRequest();
	}

	@Override
	public void onDestroy(LeaseView oldView) {
		super.onDestroy(oldView);
		// Clears listeners for the view being destroyed. If that view is still the current one,
		// the event subscriptions go too and view becomes null.
		cleanupOldView(oldView);
	}

	public QuoteTO getQuote() {
		return quote;
	}

	private void cleanupOldView(LeaseView oldView) {
		// The timer getter returning non-null is taken to mean the view's widgets exist, and only
		// then are the listeners detached.
		if (oldView != null && oldView.getActiveLeaseTimer() != null) {
			oldView.getActiveLeaseTimer().setOnClickListener(null);
			oldView.getEndLeaseButton().setOnClickListener(null);
			oldView.getCancelLeaseButton().setOnClickListener(null);
			oldView.getNavigateButton().setOnClickListener(null);
			oldView.getCallSupportButton().setOnClickListener(null);
			oldView.getOpenGateButton().setOnClickListener(null);
			oldView.getRemindMeIn15().setOnClickListener(null);
			oldView.getRemindMeIn60().setOnClickListener(null);
			oldView.getRemindMeIn180().setOnClickListener(null);
			oldView.getDontRemindMe().setOnClickListener(null);
		}

		// The helper's cleanup runs even when oldView is null.
		helper.cleanup(oldView);

		// Presenter-wide state is torn down only when the departing view is the current one. An
		// old view destroyed after a newer one has taken over leaves the newer view's listeners
		// and state in place.
		if (ObjectUtils.equals(oldView, view)) {
			spotPromptShown = false;
			eventBus.removeListener(LotSpotPromptDialogDismissEvent.class, lotSpotPromptDialogDismissedEventListener);
			eventBus.removeListener(LeaseStateChangedEvent.class, leaseStateChangedEventListener);
			view = null;
			spotPromptShown = false;
		}
	}

	/**
	 * Main refresh entry point. It needs a non-null view and a quote whose lease has a spot.
	 * isEntryApproved is passed through to the button setup, where it can auto-launch the barcode
	 * scanner.
	 */
	public void updateModel(QuoteTO quote, boolean isEntryApproved) {
		this.quote = quote;

		LeaseTO lease = quote.getLease();

		helper.updateUI(quote, view);
        // Details section
		// Spot belongs to a lot
		if (lease.getSpot().getLot() != null) {
			// A spot inside a lot shows the lot name as the main label and the poll label as the
			// description.
			view.getSpotPollNumber().setText(lease.getSpot().getLot().getName());
			view.getSpotDescriptionLabel().setText(lease.getSpot().getPollLabel());
		}// Spot without a lot
		else {
			// For a poll label "12", both fields show "#12".
			String spotPollNumberWithTagPrefix = "#" + lease.getSpot().getPollLabel();
			view.getSpotPollNumber().setText(spotPollNumberWithTagPrefix);
			view.getSpotDescriptionLabel().setText(spotPollNumberWithTagPrefix);
		}
		//spot size
		updateSpotSize();
		//lease type
		view.getTypeTextView().setText(helper.updateEntryType(quote));
		// reserved times
		updateDurationText(lease);

		handleButtonsUI(isEntryApproved);

		// Show the spot prompt at most once per view
		if (!spotPromptShown) {
			// First branch: a Bluetooth spot whose lease has not started yet, while the first-time
			// preference is set. Second branch: any spot in a lot of kind AFCON or TIBA.
			// cancelLease turns the first-time preference back on after a cancellation.
			boolean isBluetooth = quote.getLease().getSpot().isBluetooth();
			if (!quote.getLease().isActive() && isBluetooth && prefs
					.getShowFirstTimeBluetoothPrompt()) {
				spotPromptShown = true;
				view.showSpotPromptDialog(quote);

			} else if (quote.getLease().getSpot().getLot() != null &&
					(quote.getLease().getSpot().getLot().getKind() == LotType.AFCON ||
							quote.getLease().getSpot().getLot().getKind() == LotType.TIBA)) {
				spotPromptShown = true;
				view.showSpotPromptDialog(quote);

			}
		}

		// The end-time dialog is tried here only if no prompt has appeared for this view.
		// Otherwise the prompt-dismiss listener tries it later.
		if (!spotPromptShown) {
			showClearSpotByTimeIfNeeded();
		}

		Pair<String, String> titleAndSubtitle = helper.getTitleAndSubtitle(quote.getLease().getSpot());

		// Passes whether the lease is considered active, together with the title and subtitle the
		// helper derives from the spot.
		view.syncActionBar(isConsideredActive(), titleAndSubtitle.first, titleAndSubtitle.second);
	}

	private void updateSpotSize() {

		// Size A maps to small, B to medium and any other value to large. A null size clears the
		// text.
		VehicleSize size = quote.getLease().getSpot().getSize();

		if (size != null) {
			int sizeRes;
			switch (size) {
				case A:
					sizeRes = R.string.spot_size_small;
					break;
				case B:
					sizeRes = R.string.spot_size_medium;
					break;
				default:
					sizeRes = R.string.spot_size_large;
					break;
			}
			view.getSizeTextView().setText(context.getString(sizeRes));
		} else {
			view.getSizeTextView().setText(null);
		}
	}

	// The end-time message is built and displayed, and the lease id is remembered.
	private void showClearSpotByTimeIfNeeded() {
		// The stored lease id makes the dialog appear once per lease. Because it is kept in prefs,
		// this holds across views and presenter instances.
		if (quote.getLease().getId() != prefs.getLastLeaseIdDialogShownFor()) {
			// With the reserved end 2 h away, 7,200,000 < 10,800,000 and the dialog shows. At 5 h
			// away it shows only if the lease count is 3 or less. An end already in the past gives
			// a negative difference, so the dialog also shows.
			if ((quote.getLease().getReservedEnd().getMillis() - DateTime.now().getMillis()) < THREE_HOUR_MILLIS ||
					prefs.getLeasesCount() <= TIMES_TO_NOTIFY_ABOUT_END_TIME) {
				String leaveFullMessage = dateUtilsService
						.getClearSpotUntilForPopup(quote.getLease().getReservedEnd(), application);
				// A spot without a lot gets an extra line warning about being charged for not
				// coming.
				if (quote.getLease().getSpot().getLot() == null) leaveFullMessage +=
						"\n"+context.getString(R.string.privte_spot_charge_if_not_comming);
				view.showLeaseWillEndAtTimeDialog(leaveFullMessage);
				// Recorded only after the dialog is shown, so leases that fail both conditions
				// stay eligible on later refreshes.
				prefs.setLastLeaseIdDialogShownFor(quote.getLease().getId());
			}
		}
	}

	/**
	 * Called on every model update and lease event. It first puts visibility, the icon and enabled
	 * state back to defaults, because the widgets keep whatever the previous call set.
	 */
	private void handleButtonsUI(boolean isEntryApproved) {

		view.getEndLeaseButton().setVisibility(View.GONE);

		view.getCancelLeaseButton().setVisibility(View.GONE);

		view.getOpenGateButtonPic().setImageResource(R.drawable.open_gate_ble_icon);

		setEnabledWithChildren(view.getEndLeaseButton(), true);

		setEnabledWithChildren(view.getOpenGateButton(), true);
		// An active lease works with its exit checkpoint, and a reserved lease with its entry
		// checkpoint.
		CheckpointType checkpointType = quote.getLease().isActive() ? CheckpointType.EXIT :
				CheckpointType.ENTRY;

		SpotTO spot = quote.getLease().getSpot();

		// This label is used only by the first checkpoint branch below, where it replaces the gate
		// button text.
		int text = R.string.show_guard_to_finish;
		if (checkpointType == CheckpointType.ENTRY) {
			view.getOpenGateButtonText().setText(R.string.open_entry_gate);
			view.getCancelLeaseButton().setVisibility(View.VISIBLE);
			text = R.string.show_guard;
		} else {
			view.getOpenGateButtonText().setText(R.string.open_exit_gate);
			view.getEndLeaseButton().setVisibility(View.VISIBLE);
			text = R.string.show_guard_to_finish;
		}
		// Lots of kind AFCON or TIBA disable and dim the gate and end buttons. Cancel stays
		// enabled until the lease becomes active.
		if (quote.getLease().getSpot().getLot() != null && (quote.getLease().getSpot().getLot().getKind() ==
				LotType.AFCON || quote.getLease().getSpot().getLot().getKind() == LotType.TIBA)) {
			setEnabledWithChildren(view.getOpenGateButton(), false);
			setEnabledWithChildren(view.getEndLeaseButton(), false);

			view.getOpenGateButton().setAlpha(0.5f);
			view.getEndLeaseButton().setAlpha(0.5f);
			if(quote.getLease().isActive()){
				setEnabledWithChildren(view.getCancelLeaseButton(), false);
				view.getCancelLeaseButton().setAlpha(0.5f);
			}
			else {
				setEnabledWithChildren(view.getCancelLeaseButton(), true);
				view.getCancelLeaseButton().setAlpha(1f);
			}
		}
		// The first matching checkpoint kind for the current direction decides the button set-up,
		// so a spot that matches several kinds takes the earliest branch.
		if(spot.isKofCheckpoint(checkpointType)) {
			setEnabledWithChildren(view.getEndLeaseButton(), false);

			view.getOpenGateButtonPic().setImageResource(R.drawable.guard_button);
			view.getOpenGateButtonText().setText(text);

		} else if (spot.isBluetoothCheckpoint(checkpointType)) {
			setEnabledWithChildren(view.getEndLeaseButton(), false);

			view.getOpenGateButtonPic().setImageResource(R.drawable.open_gate_ble_icon);

		} else if (spot.isBarcodeCheckpoint(checkpointType)) {
			// At a barcode exit the gate button is disabled. startQrCodeActivity always reads the
			// entry checkpoint's code.
			if (checkpointType == CheckpointType.EXIT) {
				setEnabledWithChildren(view.getOpenGateButton(), false);
			}

			view.getOpenGateButtonPic().setImageResource(R.drawable.icon_barcode_selector);

			setEnabledWithChildren(view.getEndLeaseButton(), false);

			// The pre-draw listener removes itself, so each approved refresh launches the scanner
			// exactly once, after the button is ready to draw.
			if (checkpointType == CheckpointType.ENTRY && isEntryApproved) {
				// If this is a barcode entry checkpoint and entry has been approved, launch QR Code reader
				// on the next pre-draw of the button
				view.getOpenGateButton().getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

					@Override
					public boolean onPreDraw() {
						startQrCodeActivity(false);
						// Run only once
						view.getOpenGateButton().getViewTreeObserver().removeOnPreDrawListener(this);
						return true;
					}
				});
			}
		} else {

			// Plain gates: the button is disabled when the spot lacks a gate for the current
			// direction. Only the exit case is also dimmed.
			view.getOpenGateButtonText().setText(R.string.open_gate);

			if (checkpointType == CheckpointType.EXIT) {
				if (!spot.hasExitGate()) {
					setEnabledWithChildren(view.getOpenGateButton(), false);
					view.getOpenGateButton().setAlpha(.5f);
				}
			} else {
				if (!spot.hasEntryGate()) {
					setEnabledWithChildren(view.getOpenGateButton(), false);
				}
			}
		}
	}

	public void showLeaseJustEndedDialog(QuoteTO quote) {
		// Hides progress and any Bluetooth dialog before the lease-ended dialog, which also
		// detaches the lease-state listener.
		view.hideProgress();
		view.dismissBluetoothDialogFragment();
		onLeaseEnded(quote);
	}

	void updateDurationText(LeaseTO lease) {
		// While the lease is considered active, the field shows when the spot must be cleared and
		// the timer ticks. Otherwise it shows the start time and the timer reads 0, 0, 0.
		if (isConsideredActive()) {
			view.getSpotAvailableUntil().setText(dateUtilsService.getClearSpotUntilForToolbar(lease.getReservedEnd(), application));
			view.getActiveLeaseTimer().setVisibility(View.VISIBLE);
			startLeaseTimeHandler();
		} else {
			view.getSpotAvailableUntil().setText(dateUtilsService.getLeaseWillStartAt(lease.getReservedStart(), application));
			view.getActiveLeaseTimer().setText(String.format(application.getString(R.string.active_lease_with_timer), 0, 0, 0));
		}
	}

	private void startLeaseTimeHandler() {
		// The text is set at once, then refreshed every 500 ms. The chain stops itself when the
		// view is gone or the lease is no longer considered active.
		view.getActiveLeaseTimer().setText(getTotalTimeStr(quote.getLease()));
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (view != null && isConsideredActive()) {
					view.getActiveLeaseTimer().setText(getTotalTimeStr(quote.getLease()));
					handler.postDelayed(this, 500);
				}
			}
		}, 500);
	}

	private String getTotalTimeStr(LeaseTO lease) {
		// Elapsed time counts from the actual start for active leases and from the reserved start
		// otherwise, against the clock corrected by the client offset. For 3,725,000 ms elapsed:
		// 3725 s, 62 min, 1 h. The display is then 1 h, 62 − 60 = 2 min and 3725 − 3720 = 5 s. A
		// negative value, before the start, returns null and so clears the text.
		long startMillis = (lease.isActive() ? lease.getActive().getStart() : lease.getReservedStart()).getMillis();
		long currentTime = dateUtilsService.getNowWithClientOffset().getMillis();


		long timePassedInMilliSecs = currentTime - startMillis;
		if (timePassedInMilliSecs >= 0) {
			long timePassedInSeconds = timePassedInMilliSecs / 1000;
			long timePassedInMinutes = timePassedInSeconds / 60;
			long timePassedInHours = timePassedInMinutes / 60;

			long secondsDisplay = timePassedInSeconds - timePassedInMinutes * 60;
			long minutesDisplay = timePassedInMinutes - timePassedInHours * 60;

			return String.format(application.getString(R.string.active_lease_with_timer), timePassedInHours, minutesDisplay, secondsDisplay);
		} else {
			return null;
		}
	}

	/**
	 * Recursion carries the enabled state down to every child icon and label, so they look
	 * disabled too.
	 */
	private void setEnabledWithChildren(View v, boolean enabled) {
		v.setEnabled(enabled);
		if (v instanceof ViewGroup) {
			ViewGroup viewGroup = (ViewGroup) v;
			for (int i = 0, l = viewGroup.getChildCount(); i < l; i++) {
				setEnabledWithChildren(viewGroup.getChildAt(i), enabled);
			}
		}
	}

	void startQrCodeActivity(boolean issuedByGuard) {
		// Precondition: the spot's entry checkpoint must use barcode authentication, because the
		// cast and the chain of getters assume it. issuedByGuard is true when the user taps the
		// gate button and false for the automatic launch.
		String spotCheckString = ((BarcodeAuthenticationTO) quote
				.getLease()
				.getSpot()
				.getEntryCheckpoint()
				.getCheckpointAuthentication())
				.getCode();
		view.startBarcodeActivity(spotCheckString, issuedByGuard);
	}

	@Override
	public void onClick(final View view) {

		// Offline, every click except call support is stopped with a toast.
		if (!httpUtilService.checkInternetConnection() && view.getId() != R.id.callSupport) {
			application.showNoConnectionToast();
			return;
		}
		// The spot id is used as the tracking label for several actions.
		final String spotId = String.valueOf(quote.getLease().getSpot().getId());

		Log.d("spotId",spotId);

		switch (view.getId()) {
			case R.id.activeLeaseWithTimer:
				trackingService.trackEvent().category(R.string.category_active_lease)
						.action(R.string.action_timer_clicked)
						.send();
				break;
			case R.id.cancelPark:
				trackingService.trackEvent().category(R.string.category_active_lease)
						.action(R.string.action_cancel_button_clicked)
						.label(spotId)
						.send();
				showCancelLeaseDialog();
				break;
			case R.id.openGate:
				openCheckpoint();
				break;
			case R.id.callSupport:
				trackingService.trackEvent().category(R.string.category_active_lease)
						.action(R.string.action_report_problem_button_clicked)
						.label(spotId)
						.send();
				this.view.showSupportDialog(quote.getLease().getSpot().getId());
				break;
			case R.id.stopPark:
				trackingService.trackEvent().category(R.string.category_active_lease)
						.action(R.string.action_end_lease_button_clicked)
						.label(spotId)
						.send();
				showEndLeaseDialog();
				break;
			case R.id.navigateToSpot:
				trackingService.trackEvent().category(R.string.category_active_lease)
						.action(R.string.action_waze_button_clicked).label(spotId)
						.send();
				navigateToSpot();
				break;
			// Reminder buttons pass 15, 60 or 180 minutes. "Don't remind me" passes 0.
			case R.id.reminders_15_minutes:
				trackingService.trackEvent().category(R.string.category_reminders).action(R.string.action_in_15_min).send();
				setReminder(15);
				break;
			case R.id.reminders_1_hour:
				trackingService.trackEvent().category(R.string.category_reminders).action(R.string.action_in_1_hour).send();
				setReminder(60);
				break;
			case R.id.reminders_3_hours:
				trackingService.trackEvent().category(R.string.category_reminders).action(R.string.action_in_3_hour).send();
				setReminder(180);
				break;
			case R.id.reminders_dont_reminder_me:
				trackingService.trackEvent().category(R.string.category_reminders).action(R.string.action_never).send();
				setReminder(0);
				break;
		}
	}

	private void setReminder(int minutes) {
		// Any positive value stores now plus that many minutes in millis; for example 60 stores
		// now + 3,600,000 ms. 0 stores 0. The alarm is then rescheduled from that preference.
		DateTime nextReminder = 0 < minutes ? DateTime.now().plusMinutes(minutes) : null;
		long millis = nextReminder != null ? nextReminder.getMillis() : 0;
		prefs.setActiveLeaseReminderTime(millis);
		alarmService.rescheduleActiveLeaseAlarm();
		view.toggleRemindersView();
	}

	private void openCheckpoint() {
		Log.d("CHECKPOINTC","open!!");
		LeaseTO lease = quote.getLease();
		SpotTO spot = lease.getSpot();
		boolean active = lease.isActive();
		CheckpointType checkpointType = active ? CheckpointType.EXIT : CheckpointType.ENTRY;

		// A spot with a facility id always takes the facility gate dialog, and its checkpoint list
		// is never consulted.
		if (spot.getFacilityId() != null) {
			view.showGateConnectBluetoothHandlerDialog(spot.getId(), lease.getId(), spot.getFacilityId(),
					active, checkpointType);
		} else {
			// Only checkpoints of this type at position 0 are considered, and the first one decides
			// the kind of authentication.
			ArrayList<CheckpointTO> checkpoints = getFirstCheckpoints(spot.getCheckpoints(checkpointType));

			// When no checkpoint sits at position 0, the click does nothing.
			if (0 < checkpoints.size()) {
				CheckpointAuthenticationTO auth = checkpoints.get(0).getCheckpointAuthentication();

				GateTO gate = checkpoints.get(0).getGate();

				if (auth != null) {
					if (auth instanceof BarcodeAuthenticationTO) {
						startQrCodeActivity(true);
					} else if (auth instanceof BluetoothAuthenticationTO) {
						// Checks run in this order: location permission, then location services,
						// then (on Android 12, API level S, and above) the BLE permission. Each
						// failure shows its own message, and a missing location permission is also
						// requested.
						if (PermissionUtils.isLocationPermissionGranted(context)) {
							if (LocationHelperUtils.areLocationServicesEnabled(context)) {
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
									if (PermissionUtils.isBlePermissionGranted(context)) {
										view.showBluetoothHandlerDialog(spot.getId(), lease.getId(), checkpoints, checkpointType);
									} else {
										showBlePermissionMessage();
									}
								} else {
									view.showBluetoothHandlerDialog(spot.getId(), lease.getId(), checkpoints, checkpointType);
								}
							} else {
								showLocationDisabledMessage();
							}
						} else {
							showLocationPermissionMessage();
						}
					}
				} else {
					// No authentication: a SIM gate is opened directly
					if (gate != null && gate instanceof SimGateTO) {
						// Only a SIM gate without authentication is opened through the server. Any
						// other gate without authentication is left untouched.
						openRegularGate(spot.getId());
					}
				}
			}
		}
	}

	public void showLocationPermissionMessage() {
		// Shows why permission is needed, then asks for it with the code that
		// onRequestPermissionsResult recognises.
		view.showInfo(R.string.without_permission_cant_open_ble_gate);
		view.requestLocationPermission(REQUEST_LOCATION_PERMISSION_REQUEST_CODE);
	}

	public void showBlePermissionMessage() {
		view.showInfo(R.string.without_ble_permission_cant_open_ble_gate);
		// No branch in onRequestPermissionsResult matches this request code, so a grant does not
		// reopen the gate by itself.
		view.requestBlePermission(REQUEST_BLE_PERMISSION_REQUEST_CODE);    // BLE permission request
	}

	public void showLocationDisabledMessage() {
		view.showInfo(R.string.need_to_turn_on_location_services_for_bt);
	}

	private void openRegularGate(final int spotId) {
		// A server error with the no-lease status gets its own message; every other error gets a
		// generic one. Both outcomes are shown only while the view is valid.
		trackingService.trackEvent().category(R.string.category_active_lease)
				.action(R.string.action_open_gate_button_clicked).label(spotId + "")
				.send();
		view.showProgress(R.string.please_wait);
		quoteService.openGate(spotId, new Callback<String>() {
			@Override
			public void onResult(String result) {
				if (isViewValid()) {
					view.hideProgress();
					view.showInfo(R.string.gate_succesfully_opened);
				}
			}

			@Override
			public void onError(ErrorTO error) {
				if (isViewValid()) {
					view.hideProgress();
					view.hideProgress();
					if (error.getStatus() == TalviRenServerConstants.API_ERR_NO_LEASE) {
						view.showInfo(R.string.could_not_open_gate_no_lease);
					} else {
						view.showInfo(R.string.could_not_open_gate);
					}
				}
			}
		});
	}

	private ArrayList<CheckpointTO> getFirstCheckpoints(Collection<CheckpointTO> collection) {
		ArrayList<CheckpointTO> firstCheckpoints = new ArrayList<>();
		for (CheckpointTO checkpoint : collection) {
			// Integer.valueOf(0).equals handles a null position without unboxing, so such
			// checkpoints are skipped. An empty collection gives an empty list.
			if (Integer.valueOf(0).equals(checkpoint.getPosition()))
				firstCheckpoints.add(checkpoint);
		}
		return firstCheckpoints;
	}

	private void navigateToSpot() {
		SpotTO spot = quote.getLease().getSpot();
		double latitude = spot.getLatitude();
		double longitude = spot.getLongitude();
		String address = spot.getAddress1();
		String city = spot.getCity();

		// Navigation is set up with coordinates first, then address and city, then city with
		// coordinates, and is run against the view.
		navigateToSpotService
				.navigate(latitude, longitude)
				.or(address, city)
				.or(city, latitude, longitude)
				.execute(view);

	}

	private void showCancelLeaseDialog() {
		view.showCancelLeaseDialog(quote);
	}

	private void showEndLeaseDialog() {
		view.showEndLeaseDialog(quote);
	}

	public void handleFarFromSpot() {
		// A missing quote is reported and ignored. The dialog appears only for active leases whose
		// exit checkpoint is neither barcode nor Bluetooth.
		if (quote == null) {
			crashHandlingService.reportLog("Spot is null in handleFarFromSpot()");
			return;
		}

		if (quote.getLease().isActive() &&
				!quote.getLease().getSpot().isBarcodeCheckpoint(CheckpointType.EXIT) &&
				!quote.getLease().getSpot().isBluetoothCheckpoint(CheckpointType.EXIT)) {
			if (isViewValid()) {
				view.showFarFromSpotDialog(quote);
			}
		}
	}

	public void onParkDoneDialogDismissed() {
		leaveViewToMap();
	}

	public void leaveViewToMap() {
		if (view != null) {
			// Go back to the map activity
			try {
				// Appending the current millis gives each intent a distinct action. If starting
				// the activity fails, the error is reported and leaveView still runs.
				view.startActivity(new Intent(application, MainActivity.class).setAction("stamp" + System.currentTimeMillis()));
			} catch (Exception e) {
				crashHandlingService.reportLog(e);
				e.printStackTrace();
			}
			view.leaveView();
		}
	}

	public void rateSpot(int spotId, int rating) {
		// Fire-and-forget: both the result and any error are ignored.
		quoteService.rateSpot(spotId, rating, new Callback<String>() {
			@Override
			public void onError(ErrorTO error) {
// Nothing to do here
			}

			@Override
			public void onResult(String result) {
// Nothing to do here
			}
		});
	}

	public void stopNonCheckpointPark(final LeaseTO lease) {
		view.showProgress(R.string.please_wait);

		// Checkout without a checkpoint or auth data. Tracking runs whether or not the view still
		// exists, and costs are rounded to whole numbers for the event value.
		leaseStateRepository.checkout(lease.getId(), null, null, new Callback<QuoteTO>() {
			@Override
			public void onResult(QuoteTO quote) {
				String spotId = String.valueOf(quote.getLease().getSpot().getId());
				trackingService.trackEvent().category(R.string.category_active_lease)
						.action(R.string.action_end_lease_button_success)
						.label(spotId)
						.value(Math.round(quote.getCost()))
						.send();

				trackingService.trackEvent().category(R.string.category_active_lease)
						.action(R.string.action_automatic_and_manual_end_lease)
						.label(spotId)
						.value(Math.round(quote.getCost()))
						.send();

				Log.d(TAG,"onResult on leaseStateRepository::Checkout from stopNonCheckpointPark()");

				if (isViewValid()) {
					view.hideProgress();
					onLeaseEnded(quote);
				}
			}

			@Override
			public void onError(ErrorTO error) {
				String errorCode = error.getException();
				trackingService.trackEvent().category(R.string.category_active_lease)
						.action(R.string.action_system_error_on_end_lease_button_clicked)
						.label(errorCode)
						.send();

				if (isViewValid()) {
					view.hideProgress();
					view.showInfo(R.string.park_terminated_error);
				}
			}
		});
	}

	private void cancelGeofenceRegistration() {
		try {
			// Runtime failures are reported and swallowed here, so cancelLease still goes on to
			// reset the preference and leave the screen.
			alarmService.scheduleActiveLeaseGeofenceRegistration(null);
			new RemoveAllGeofenceHelper(application).connect();
		} catch (RuntimeException e) {
			crashHandlingService.reportLog(e);
			e.printStackTrace();
		}
	}

	public void cancelLease(int leaseId) {
		view.showProgress(R.string.please_wait);
		// On success, geofences are cleared and the first-time Bluetooth prompt is switched back
		// on so the next lease shows it. The screen then returns to the map. On error, the server
		// message is shown.
		leaseStateRepository.cancelLease(leaseId, new Callback<QuoteTO>() {
			@Override
			public void onResult(QuoteTO quote) {
				cancelGeofenceRegistration();
				if (!prefs.getShowFirstTimeBluetoothPrompt()) {
					prefs.setShowFirstTimeBluetoothPrompt(true);
				}

				if (isViewValid()) {
					view.showInfo(R.string.lease_cancelled_without_charge);
					view.hideProgress();
					leaveViewToMap();
				}
			}

			@Override
			public void onError(ErrorTO error) {
				String errorCode = error.getException();
				trackingService.trackEvent().category(R.string.category_active_lease)
						.action(R.string.action_system_error_on_cancel_button_clicked)
						.label(errorCode)
						.send();

				if (isViewValid()) {
					view.hideProgress();
					view.showInfo(error.getMessage());
				}
			}
		});
	}

	private boolean isViewValid() {
		// Every async callback checks this first, because a reply can arrive after the activity
		// finishes.
		return view !=null && !view.isFinishingOrDestroyed();
	}

	public void onBleCheckpointAuthenticated(CheckpointTO checkpoint, String authDataStr) {
		// Uses the lease and spot of the stored quote, so it needs updateModel to have run.
		handleBluetoothCheckpoint(quote.getLease().getId(),
				quote.getLease().getSpot().getId(),
				authDataStr, checkpoint);
	}

	void handleBluetoothCheckpoint(final int leaseId, final int spotId, String authData, CheckpointTO checkpoint) {
		CheckpointType type = checkpoint.getType();
		final String spotIdStr = String.valueOf(spotId);
		// The checkpoint's own type chooses the call. Entry checks in and refreshes the model with
		// isEntryApproved false, so no scanner launches. Any other type checks out and ends the
		// lease.
		if (type == CheckpointType.ENTRY) {
			leaseStateRepository.checkin(leaseId, checkpoint.getId(), authData,
					new Callback<QuoteTO>() {
						@Override
						public void onResult(QuoteTO quote) {
							trackingService.trackEvent().category(R.string.category_active_lease)
									.action(R.string.action_automatic_and_manual_end_lease)
									.label(spotIdStr)
									.value(Math.round(quote.getCost()))
									.send();
							if (isViewValid()) {
								view.simGateOpenedCompletely();
								updateModel(quote, false);
							}
						}

						@Override
						public void onError(ErrorTO error) {
							trackingService.trackEvent().category(R.string.category_active_lease)
									.action(R.string.action_system_error_on_end_lease_through_bluetooth)
									.label(error.getException())
									.send();
							if (isViewValid()) {
								couldNotOpenBTGate(application.getApiError(error.getException()));
							}
						}
					});
		} else {

			leaseStateRepository.checkout(leaseId, checkpoint.getId(), authData, new Callback<QuoteTO>() {
						@Override
						public void onResult(QuoteTO quote) {
							Log.d(TAG,"onResult on leaseStateRepository::Checkout from handleBluetoothCheckpoint()");

							if (isViewValid()) {
								view.dismissBluetoothDialogFragment();
								onLeaseEnded(quote);
							}
						}

						@Override
						public void onError(ErrorTO error) {
							if (isViewValid()) {
								couldNotOpenBTGate(application.getApiError(error.getException()));
							}
						}
					}
			);
		}
	}

	private void couldNotOpenBTGate(String apiErrorMessage) {

		if (view != null) {
			// An empty or null API message falls back to the generic "could not locate" text.
			String errorMessage = StringUtils.isEmpty(apiErrorMessage) ? application.getString(R.string
					.could_not_locate_bt_gate) : apiErrorMessage;
			view.handleBluetoothGateError(errorMessage);
		}
	}

	private void logIfNoActiveLease() {
		// Diagnostic only: it logs and changes nothing.
		if (view != null && leaseStateRepository.activeLease == null) {
			Log.d(TAG,"onLeaseStateChanged2: NULL");
		}
	}

	private void onLeaseEnded(QuoteTO quote) {
		// Detaching the listener stops later polled events from refreshing the ended lease. The
		// view must be non-null, because this is called without a check.
		eventBus.removeListener(LeaseStateChangedEvent.class, leaseStateChangedEventListener);
		view.showLeaseJustEndedDialog(quote);
	}

	private boolean isConsideredActive() {
		// The rule for "considered active" is left to leaseUtilService. It controls the timer, the
		// duration text and the action bar.
		return leaseUtilService.isLeaseConsideredActive(quote.getLease());
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == REQUEST_LOCATION_PERMISSION_REQUEST_CODE) {
			// An empty result array counts as a denial. A grant runs the whole checkpoint flow
			// again, so every check is repeated.
			if (0 < grantResults.length && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				openCheckpoint();
			} else {
				view.showInfo(R.string.without_permission_cant_open_ble_gate);
			}
		}
	}

	/**
	 * Contract the presenter drives. It supplies the widgets the presenter wires and reconfigures,
	 * plus the dialogs, permission requests and navigation the presenter triggers.
	 */
	public interface LeaseView extends QuotePresenterHelper.BaseQuoteView {

		View getNavigateButton();

		View getEndLeaseButton();

		View getCallSupportButton();

		View getCancelLeaseButton();

		TextView getActiveLeaseTimer();

		void syncActionBar(boolean isConsideredActive, String title, String subtitle);

		View getOpenGateButton();

		TextView getOpenGateButtonText();

		ImageView getOpenGateButtonPic();

		void showCancelLeaseDialog(QuoteTO quote);

		void showEndLeaseDialog(QuoteTO quote);

		void showCallSupportDialog();

		void showFarFromSpotDialog(QuoteTO quote);

		void showLeaseWillEndAtTimeDialog(String leaveByFullMessage);

		void showLeaseJustEndedDialog(QuoteTO quote);

		void showBluetoothHandlerDialog(int spotId,
										int leaseId,
										ArrayList<CheckpointTO> checkpoints,
										CheckpointType checkpointType);

		void dismissBluetoothDialogFragment();

		void showGateConnectBluetoothHandlerDialog(int spotId, int leaseId,
												   String fid,
												   boolean active,
												   CheckpointType checkpointType);

		void handleBluetoothGateError(String errorMessage);

		void startBarcodeActivity(String spotCheckString, boolean issuedByGuard);

		TextView getTypeTextView();

		TextView getSpotPollNumber();

		TextView getSpotDescriptionLabel();

		TextView getSizeTextView();

		void startActivity(Intent intent);

		void showSupportDialog(int spotId);

		void simGateOpenedCompletely();

		void leaveWithResult(int result, Intent data);

		View getRemindMeIn15();

		View getRemindMeIn60();

		View getRemindMeIn180();

		View getDontRemindMe();

		void toggleRemindersView();

		void waitForEmergencyCall();

		void showSpotPromptDialog(QuoteTO selectedSpot);

		void requestLocationPermission(int requestCode);

		View getSpotPollNumberLabel();

		void requestBlePermission(int requestCode);
	}

	public void handleSupportAction(EmergencyKind kind) {
		view.showProgress(R.string.please_wait);
		// An EMERGENCY result makes the view wait for an emergency call; any other result shows
		// the call-support dialog. On error, application.callSupport() runs even when the view is
		// gone.
		quoteService.supportAction(quote.getLease().getId(), kind, new Callback<SupportActionResult>() {
			@Override
			public void onResult(SupportActionResult result) {
				if (!isViewValid()) {
					return;
				}
				view.hideProgress();

				if (result == SupportActionResult.EMERGENCY) {
					view.waitForEmergencyCall();
				} else {
					view.showCallSupportDialog();
				}
			}

			@Override
			public void onError(ErrorTO error) {
				if (isViewValid()) {
					view.hideProgress();
					view.showInfo(error.getMessage());
				}
				application.callSupport();
			}
		});
	}

	public void bluetoothLeaseActivated(QuoteTO updatedQuote) {

		// Only update when the activated lease is the one currently shown
		Integer updateQuoteLeaseId = updatedQuote.getLease().getId();
		// ObjectUtils.equals allows a null current quote, so the activated quote replaces the
		// stored one only when the lease ids match.
		Integer currentLeaseId = (quote != null ? quote.getLease().getId() : null);

		if (ObjectUtils.equals(updateQuoteLeaseId, currentLeaseId)) {
			updateModel(updatedQuote, false);
		}
	}
}
