/*
 * Shows one reserved or active parking quote and serves as the passive view for the reservation
 * presenter. The presenter reads widgets through the getters and calls back through LeaseView to
 * show dialogs, set the action bar and leave the screen. The quote comes either straight from the
 * launching intent, when a "future" extra is present, or from the first entry of an active-lease
 * list fetched asynchronously. On both paths the action bar and reminders popup are set up before
 * the presenter takes the view and receives the model. Lifecycle calls are forwarded to the
 * presenter, and quote state events are received only between onStart and onStop.
 */
package com.talviren.client.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.talviren.client.R;
import com.talviren.client.activity.BasePinkActivity;
import com.talviren.client.activity.BaseTalviRenDialogFragment;
import com.talviren.client.api.Callback;
import com.talviren.client.api.event.QuoteStateChangeEvent;
import com.talviren.client.mvp.lease.QuotePresenter;
import com.talviren.client.mvp.lease.ReservedQuotePresenter;
import com.talviren.common.api.model.ErrorTO;
import com.talviren.common.api.model.lease.QuoteTO;
import com.talviren.common.api.model.spot.CheckpointTO;
import com.talviren.common.model.EmergencyKind;
import com.talviren.common.model.spot.CheckpointType;
import com.talviren.common.util.PermissionUtils;
import com.talviren.common.util.event.Listener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ReservedQuoteActivity extends BasePinkActivity implements ReservedQuotePresenter.LeaseView, RestartBluetoothAndRetryDialog.ActionListener {
    /**
     * Shared tag for both gate dialog variants. dismissBluetoothDialogFragment,
     * handleBluetoothGateError, simGateOpenedCompletely, onCancel and onAgree all find the running
     * gate fragment by this tag.
     */
    public static final String BLUETOOTH_FRAGMENT = "Bluetooth fragment";
    /**
     * Required intent extra, and onCreate finishes at once without it. When the "future" extra is
     * also present, its value is read as the QuoteTO to show.
     */
    public static final String PARK_ARG_KEY = "PARK_ARG_KEY";
    public static final String SHOW_BARCODE_ON_LAUNCH = "showBarcodeOnLaunch";
    public static final String INTENT_EXTRA_FAR_FROM_SPOT = "INTENT_EXTRA_FAR_FROM_SPOT";
    /**
     * Subtracted from the popup's x position in toggleRemindersView. For example, a menu item at
     * x=900 that is 96 wide gives 900 + 48 - 51 = 897.
     */
    public static final int PADDING_IN_THE_ACTUAL_POPUP_DRAWABLE = 51;
    public static final String SHOW_REMINDERS_EXTRA = "SHOW_REMINDERS_EXTRA";
    /**
     * Tag for the spot prompt dialog, so a repeated request finds the existing one under the same
     * tag.
     */
    private static final String BT_PROMPT_FRAGMENT_KEY = "BT_PROMPT_FRAGMENT_KEY";

    /**
     * Holds a permission result that arrived while the screen was not visible. It is run and
     * cleared in onResumeFragments.
     */
    private Runnable pendingRunnable;
    /**
     * Quote last handed to the presenter from onCreate. It stays null until the intent or the
     * active-lease callback supplies one, and onResume re-pushes it only when it is set.
     */
    private QuoteTO quote = null;
    private Toolbar toolbar;
    private TextView spotPollNumber;
    private TextView spotDescriptionLabel;
    private TextView spotInstructions;
    private TextView leaseEndTime;
    private View stopParkButton;
    private View cancelPreorderButton;
    private View navigateButton;
    private View callSupportButton;
    private View openGateButton;
    private TextView openGateButtonText;
    private ImageView openGateButtonPic;
    private TextView activeLeaseTimer;
    private TextView quoteEntryType;
    private TextView electricChargingView;
    private ViewGroup pricingTableContainer;
    private RecyclerView quoteImagesRecyclerView;
    private TextView title;
    private TextView subtitle;
    private View spotPollNumberLabel;
    private TextView couponTextView;
    private LinearLayout couponLayout;
    private TextView quoteSizeTextView;
    private TextView quoteTypeTextView;
    private View leasedSpotContent;
    private TextView preorderFeeLabel;
    private View remindersContainer;
    /**
     * Created by setupRemindersPopup, which onCreate calls on both paths; on the list path this
     * happens only once the callback runs. onBackPressed, onOptionsItemSelected and
     * toggleRemindersView all dereference it without a null check.
     */
    private PopupWindow remindersPopup;

    /**
     * Created in onCreate, registered in onStart, and removed in onStop and also in
     * showEndLeaseDialog.
     */
    private Listener<QuoteStateChangeEvent> quoteStateChangeEvent;

    /**
     * Set only by syncActionBar. It decides whether onCreateOptionsMenu inflates the menu that
     * holds the reminders item.
     */
    private boolean activeLease = false;

    @Override
    public void onBackPressed() {
        // Back first closes an open reminders popup; only a second press leaves the screen.
        if (remindersPopup != null && remindersPopup.isShowing()) {
            remindersPopup.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A relaunch carrying the far-from-spot flag gets the same handling as in onCreate,
        // without re-reading the quote.
        if (intent.getBooleanExtra(INTENT_EXTRA_FAR_FROM_SPOT, false)) {
            reservedQuotePresenter.handleFarFromSpot();
        }

        if (intent.getBooleanExtra(SHOW_REMINDERS_EXTRA, false)) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                }
            }, 1000);
        }
    }


    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();

        // The deferred permission result runs once and is cleared, so a later resume does not
        // deliver it again.
        if (pendingRunnable != null) {
            pendingRunnable.run();
            pendingRunnable = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // When visible, the result is delivered now and any older pending one is dropped.
        // Otherwise only the latest result is kept, replacing any earlier one. The parameters are
        // final so the runnable can capture them.
        if (isVisible()) {
            pendingRunnable = null;
            reservedQuotePresenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else {
            pendingRunnable = new Runnable() {
                @Override
                public void run() {
                    reservedQuotePresenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            };
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();
        if (intent == null || !intent.hasExtra(PARK_ARG_KEY)) {
            finish();
            return;
        }

        setContentView(R.layout.activity_reserved_quote);
        toolbar = findViewById(R.id.toolbar);
        spotPollNumber = findViewById(R.id.spotPollNumber);
        spotInstructions = findViewById(R.id.spotDescription);
        leaseEndTime = findViewById(R.id.leaseEndTime);
        spotDescriptionLabel = findViewById(R.id.spotDescriptionLabel);
        stopParkButton = findViewById(R.id.stopPark);
        cancelPreorderButton = findViewById(R.id.cancelPark);
        navigateButton = findViewById(R.id.navigateToSpot);
        callSupportButton = findViewById(R.id.callSupport);
        openGateButton = findViewById(R.id.openGate);
        openGateButtonText = findViewById(R.id.openGateButtonText);
        openGateButtonPic = findViewById(R.id.openGateButtonPic);
        activeLeaseTimer = findViewById(R.id.activeLeaseWithTimer);
        quoteEntryType = findViewById(R.id.quoteEntryType);
        pricingTableContainer = findViewById(R.id.quotePricingContainer);
        quoteImagesRecyclerView = findViewById(R.id.recyclerViewImages);
        spotPollNumberLabel = findViewById(R.id.spotPollNumberLabel);
        couponTextView = findViewById(R.id.quoteCouponDesc);
        couponLayout = findViewById(R.id.couponLayout);
        leasedSpotContent = findViewById(R.id.leasedSpotContent);
        preorderFeeLabel = findViewById(R.id.preorderFeeLabel);
        quoteSizeTextView = findViewById(R.id.quoteSize);
        quoteTypeTextView = findViewById(R.id.quoteActiveType);

        // The event carries a pair of the changed quote and the current active leases, which is
        // passed to onLeaseStateChanged unchanged.
        quoteStateChangeEvent = new Listener<QuoteStateChangeEvent>() {
            @Override
            public void onEvent(QuoteStateChangeEvent event) {
                onLeaseStateChanged(event.getValues().first, event.getValues().second);
            }
        };
        Log.d("MethodTracker", Log.getStackTraceString(new Throwable()));

        final Bundle extras = intent.getExtras();
        // Extras are non-null here because hasExtra returned true above. With "future" present,
        // the quote is taken from the intent synchronously.
        if (extras.get("future") != null) {
            quote = (QuoteTO) extras.get(PARK_ARG_KEY);

            // The toolbar must be installed first; otherwise getSupportActionBar returns null and
            // requireNonNull below throws.
            setSupportActionBar(toolbar);

            if (intent.getBooleanExtra(INTENT_EXTRA_FAR_FROM_SPOT, false)) {
                reservedQuotePresenter.handleFarFromSpot();
            }

            // The mask equals the value, so home, up and title display are all switched on and
            // other display options are left as they were.
            Objects.requireNonNull(getSupportActionBar()).setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP |
                    ActionBar.DISPLAY_SHOW_TITLE,
                    ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_icon);
            // The popup is built before takeView, so the reminder getters can reach its views once
            // the presenter starts using them.
            remindersContainer = setupRemindersPopup();

            // The boolean tells the presenter whether the activity is being recreated from saved
            // state.
            reservedQuotePresenter.takeView(this, savedInstanceState != null);
            reservedQuotePresenter.updateModel(quote, false);
        } else {
            // Until this callback runs, quote stays null, so onResume skips updateModel.
            quoteService.listActiveLeases(new Callback<List<QuoteTO>>() {
                @Override
                public void onResult(List<QuoteTO> obj) {
                    setSupportActionBar(toolbar);

                    if (intent.getBooleanExtra(INTENT_EXTRA_FAR_FROM_SPOT, false)) {
                        reservedQuotePresenter.handleFarFromSpot();
                    }

                    Objects.requireNonNull(getSupportActionBar()).setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP |
                            ActionBar.DISPLAY_SHOW_TITLE,
                            ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
                    getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_icon);
                    remindersContainer = setupRemindersPopup();

                    // With an empty list, the presenter never takes the view or receives a model.
                    if (obj.size() != 0) {
                        quote = obj.get(0);
                        reservedQuotePresenter.takeView(ReservedQuoteActivity.this, savedInstanceState != null);
                        reservedQuotePresenter.updateModel(quote, false);
                    }
                }

                @Override
                public void onError(ErrorTO e) {
                    showInfo(e.getMessage());
                    leaveView();
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        reservedQuotePresenter.onPause();
        trackingService.trackFbDeactivate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        reservedQuotePresenter.onResume();
        // The same quote is re-pushed on each resume with the flag set to true, while onCreate
        // passes false.
        if (quote != null) {
            reservedQuotePresenter.updateModel(quote, true);
            Log.d("", "onResume:quote2 " + quote.getLease().getId());
        }
        trackingService.trackFbActivate(this);
    }

    @Override
    public void leaveView() {
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        reservedQuotePresenter.onStart();
        trackingService.trackScreenView(R.string.screen_active_lease);
        // Listening only while started, so state changes while stopped do not reach
        // onLeaseStateChanged.
        eventBus.addListener(QuoteStateChangeEvent.class, quoteStateChangeEvent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        reservedQuotePresenter.onStop();
        eventBus.removeListener(QuoteStateChangeEvent.class, quoteStateChangeEvent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        reservedQuotePresenter.onDestroy(this);
        // Any runtime exception from dismissing during teardown is ignored so destruction can
        // complete.
        if (remindersPopup != null && remindersPopup.isShowing()) {
            try {
                remindersPopup.dismiss();
            } catch (final RuntimeException ignored) {
            }
        }
    }

    private View setupRemindersPopup() {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent because the PopupWindow hosts it. The window takes full width
        // and wraps its content's height.
        View remindersPopupView = inflater.inflate(R.layout.reminder_times, null);
        remindersPopup = new PopupWindow(remindersPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        remindersPopup.setAnimationStyle(R.style.RemindersPopupAnimation);

        //noinspection ConstantConditions
        remindersPopupView.findViewById(R.id.remindersPopupCloseButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button reuses the toggle; since the popup is showing when it is
                // tapped, this dismisses it.
                toggleRemindersView();
            }
        });
        return remindersPopupView;
    }

    public void onLeaseStateChanged(final QuoteTO quoteTO, final List<QuoteTO> activeLeases) {
        // Both values null means there is no current quote, so the presenter returns to the map. A
        // quote refreshes the screen; the list (the future leases) is null when there are none.
        if (quoteTO == null && activeLeases == null) {
            reservedQuotePresenter.leaveViewToMap();
        } else if (quoteTO != null) {
            reservedQuotePresenter.updateModel(quoteTO, true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated only for an active lease. syncActionBar calls
        // invalidateOptionsMenu, so this runs again whenever the state flips.
        if (activeLease) {
            getMenuInflater().inflate(R.menu.activity_active_lease, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen instead of navigating to a parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        if (item.getItemId() == R.id.reminder_settings) {
            // The click is tracked only when opening the popup, not when closing it.
            if (!remindersPopup.isShowing()) {
                trackingService.trackEvent().category(R.string.category_active_lease).action(R.string.action_reminders_clicked).send();
            }
            toggleRemindersView();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public TextView getSpotDescription() {
        return spotInstructions;
    }

    @Override
    public TextView getQuoteEntryType() {
        return quoteEntryType;
    }

    @Override
    public TextView getElectricChargingView() {
        return electricChargingView;
    }

    @Override
    public TextView getSizeTextView() {
        return quoteSizeTextView;
    }

    @Override
    public TextView getTypeTextView() {
        return quoteTypeTextView;
    }

    @Override
    public LinearLayout getElectricChargingLayout() {
        return findViewById(R.id.electricityLayout);
    }

    @Override
    public TextView getSpotAvailableUntil() {
        return leaseEndTime;
    }

    @Override
    public TextView getSpotDescriptionLabel() {
        return spotDescriptionLabel;
    }

    @Override
    public ViewGroup getPricingContainer() {
        return pricingTableContainer;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return quoteImagesRecyclerView;
    }

    @Override
    public TextView getViewTitle() {
        return title;
    }

    @Override
    public TextView getViewSubtitle() {
        return subtitle;
    }

    @Override
    public QuotePresenter.PricingRow createNewPricingRow() {
        // The container is passed only for layout parameters. With attachToRoot false, the row is
        // returned without being added to the container.
        ViewGroup pricingRow = (ViewGroup) getLayoutInflater().inflate(R.layout.item_spot_price_row, pricingTableContainer, false);
        return new QuotePresenter.PricingRow(pricingRow);
    }

    @Override
    public TextView getCouponTextView() {
        return couponTextView;
    }

    @Override
    public LinearLayout getCouponLayout() {
        return couponLayout;
    }

    @Override
    public TextView getPreorderFreeLabelText() {
        return preorderFeeLabel;
    }

    @Override
    public View getEndLeaseButton() {
        return stopParkButton;
    }

    @Override
    public View getCancelLeaseButton() {
        return cancelPreorderButton;
    }

    @Override
    public View getNavigateButton() {
        return navigateButton;
    }

    @Override
    public View getCallSupportButton() {
        return callSupportButton;
    }

    @Override
    public View getOpenGateButton() {
        return openGateButton;
    }

    @Override
    public TextView getOpenGateButtonText() {
        return openGateButtonText;
    }

    @Override
    public ImageView getOpenGateButtonPic() {
        return openGateButtonPic;
    }

    @Override
    public TextView getSpotPollNumber() {
        return spotPollNumber;
    }

    @Override
    public TextView getActiveLeaseTimer() {
        return activeLeaseTimer;
    }

    @Override
    public void showCancelLeaseDialog(QuoteTO quote) {
        // The cancel dialog receives only the lease id, not the whole quote.
        CancelLeasePromptDialog dialog = CancelLeasePromptDialog.newInstance(quote.getLease().getId());
        dialog.show(getSupportFragmentManager(), "cancel_lease_dialog");
    }

    @Override
    public void showLeaseJustEndedDialog(QuoteTO quote) {
        // Any gate dialog is closed before moving to the lease-ended screen.
        dismissBluetoothDialogFragment();
        startActivity(new Intent(this, LeaseEndedActivity.class).putExtra("quote", quote));
    }

    @Override
    public void showBluetoothHandlerDialog(int spotId, int leaseId, ArrayList<CheckpointTO> checkpoints, CheckpointType checkpointType) {
        // Uses the shared gate tag so later gate callbacks can find this fragment.
        showSingleInstanceDialog(BluetoothGateFragment.newInstance(spotId, leaseId, checkpoints, checkpointType), BLUETOOTH_FRAGMENT);
    }

    @Override
    public void showGateConnectBluetoothHandlerDialog(int spotId, int leaseId, String facilityId, boolean active, CheckpointType checkpointType) {
        showSingleInstanceDialog(GateConnectFragment.newInstance(spotId, leaseId, facilityId, checkpointType, active), BLUETOOTH_FRAGMENT);
    }

    @Override
    public void showEndLeaseDialog(QuoteTO quote) {
        // Stops state events from reaching onLeaseStateChanged while the end dialog is open;
        // onStart registers the listener again.
        eventBus.removeListener(QuoteStateChangeEvent.class, quoteStateChangeEvent);
        EndLeaseDialogFragment dialog = EndLeaseDialogFragment.newInstance(quote);
        dialog.show(getSupportFragmentManager(), "end_lease_dialog");
    }

    @Override
    public void leaveWithResult(int resultCode, Intent intent) {
        setResult(resultCode, intent);
        finish();
    }

    @Override
    public void showSpotPromptDialog(QuoteTO quote) {
        showSingleInstanceDialog(LotSpotPromptDialogFragment.newInstance(quote), BT_PROMPT_FRAGMENT_KEY);
    }

    @Override
    public void startBarcodeActivity(String spotCheckString, boolean issuedByGuard) {
        // The gate picture's on-screen position and size, the orientation, the code and the
        // animation flag are passed to QRCodeActivity.
        final int[] location = new int[2];
        openGateButtonPic.getLocationOnScreen(location);
        Intent intent = new Intent(this, QRCodeActivity.class)
                .putExtra(".orientation", application.getResources().getConfiguration().orientation)
                .putExtra(".left", location[0])
                .putExtra(".top", location[1])
                .putExtra(".width", openGateButtonPic.getWidth())
                .putExtra(".height", openGateButtonPic.getHeight())
                .putExtra(".code", spotCheckString)
                .putExtra("animation", issuedByGuard);

        // The title and subtitle are copied only when an action bar exists.
        if (getSupportActionBar() != null) {
            intent.putExtra("title", getSupportActionBar().getTitle())
                    .putExtra("subtitle", getSupportActionBar().getSubtitle());
        }

        startActivity(intent);
        // Passing zero for both animations disables the default transition to the barcode screen.
        overridePendingTransition(0, 0);
    }

    @Override
    public void showFarFromSpotDialog(QuoteTO quoteTO) {
        FarFromSpotDialogFragment dialog = FarFromSpotDialogFragment.newInstance(quoteTO);
        dialog.show(getSupportFragmentManager(), "Far_from_spot_dialog");
    }

    @Override
    public void syncActionBar(boolean isQuoteActive, String title, String subtitle) {
        // The up arrow is hidden while the quote is active. getSupportActionBar is used without a
        // null check, relying on the toolbar installed in onCreate.
        activeLease = isQuoteActive;

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(!isQuoteActive);
        actionBar.setTitle(title);
        actionBar.setSubtitle(subtitle);

        invalidateOptionsMenu();
    }

    @Override
    public View getRemindMeIn15() {
        // remindersContainer is the popup's root view from setupRemindersPopup, so these lookups
        // search inside the popup, not the activity layout.
        return remindersContainer.findViewById(R.id.reminders_15_minutes);
    }

    @Override
    public View getRemindMeIn60() {
        return remindersContainer.findViewById(R.id.reminders_1_hour);
    }

    @Override
    public View getRemindMeIn180() {
        return remindersContainer.findViewById(R.id.reminders_3_hours);
    }

    @Override
    public View getDontRemindMe() {
        return remindersContainer.findViewById(R.id.reminders_dont_reminder_me);
    }

    @Override
    public void toggleRemindersView() {
        if (remindersPopup.isShowing()) {
            remindersPopup.dismiss();
        } else {
            // Fallback position used when the menu item is absent, for example when activeLease is
            // false and the menu was not inflated. That case is also reported to the crash
            // service.
            int x = 100;
            int y = 100;

            final View rootView = findViewById(R.id.leasedSpotRoot);
            final View view = findViewById(R.id.reminder_settings);

            if (view != null) {
                int[] location = new int[2];
                view.getLocationOnScreen(location);

                // Anchor the popup under the menu item, shifted by the drawable's built-in padding
                x = location[0] + (view.getWidth() / 2) - PADDING_IN_THE_ACTUAL_POPUP_DRAWABLE;
                // Integer arithmetic multiplies before dividing. An item at y=60 that is 112 high
                // gives 60 + 336 / 4 = 144.
                y = (location[1] + 3 * view.getHeight() / 4);
            } else {
                crashHandlingService.reportLog("No reminder_settings in ReservedQuoteActivity");
            }

            remindersPopup.showAtLocation(rootView, Gravity.NO_GRAVITY, x, y);
        }
    }

    @Override
    public View getSpotPollNumberLabel() {
        return spotPollNumberLabel;
    }

    @Override
    public void dismissBluetoothDialogFragment() {
        // Cast to the common base class because either gate fragment variant may be under the tag.
        final BaseTalviRenDialogFragment fragment = (BaseTalviRenDialogFragment) getSupportFragmentManager().findFragmentByTag(BLUETOOTH_FRAGMENT);
        if (fragment != null) {
            fragment.dismissAllowingStateLoss();
        }
    }

    @Override
    public void requestLocationPermission(final int requestCode) {
        PermissionUtils.requestLocationPermission(this, requestCode);
    }

    @Override
    public void requestBlePermission(final int requestCode) {
        PermissionUtils.requestBlePermission(this, requestCode);
    }

    @Override
    public void showLeaseWillEndAtTimeDialog(String clearByTimeString) {
        showSingleInstanceDialog(LeaseWillEndAtTimeDialogFragment.newInstance(clearByTimeString), "ClearSpotByTimeDialog");
    }

    @Override
    public void handleBluetoothGateError(String errorMessage) {
        final BluetoothGateFragment bluetoothGateFragment = (BluetoothGateFragment) getSupportFragmentManager().findFragmentByTag(BLUETOOTH_FRAGMENT);
        // Forwarded only if a gate fragment is currently registered under the shared tag.
        if (bluetoothGateFragment != null) {
            bluetoothGateFragment.onGateError(errorMessage);
        }
    }

    @Override
    public void showSupportDialog(int spotId) {
        final SupportOptionsDialogFragment dialog = SupportOptionsDialogFragment.newInstance(spotId);
        dialog.show(getSupportFragmentManager(), "SUPPORT_OPTIONS_TAG");
    }

    @Override
    public void waitForEmergencyCall() {
        showSingleInstanceDialog(EmergencyDialog.newInstance(), "EMERGENCY_DIALOG_TAG");
    }

    @Override
    public void showCallSupportDialog() {
        showSingleInstanceDialog(CallSupportDialog.newInstance(), "SUPPORT_DIALOG_TAG");
    }

    @Override
    public void simGateOpenedCompletely() {
        BluetoothGateFragment bluetoothGateFragment = (BluetoothGateFragment) getSupportFragmentManager().findFragmentByTag(BLUETOOTH_FRAGMENT);
        if (bluetoothGateFragment != null) {
            bluetoothGateFragment.gateSuccessfullyOpened();
        }
    }

    /**
     * Passes the chosen emergency kind straight to the presenter.
     */
    public void handleSupportAction(EmergencyKind emergencyKind) {
        reservedQuotePresenter.handleSupportAction(emergencyKind);
    }

    @Override
    public void onCancel() {
        // Relays the choices from RestartBluetoothAndRetryDialog to whichever gate fragment is
        // under the shared tag; nothing happens if none is found.
        final BaseBluetoothGateFragment bluetoothGateFragment = (BaseBluetoothGateFragment) getSupportFragmentManager().findFragmentByTag(BLUETOOTH_FRAGMENT);
        if (bluetoothGateFragment != null) {
            bluetoothGateFragment.userDoesntWantToRestartBt();
        }

    }

    @Override
    public void onAgree() {
        final BaseBluetoothGateFragment bluetoothGateFragment = (BaseBluetoothGateFragment) getSupportFragmentManager().findFragmentByTag(BLUETOOTH_FRAGMENT);
        if (bluetoothGateFragment != null) {
            bluetoothGateFragment.restartBtAndRetry();
        }
    }
}
