/*
 * Drives the bottom sliding panel that shows one parking-spot quote and lets the user order it.
 * Quotes arrive through EventBus listeners registered in the constructor. updateUI then fills the
 * view, or hides the panel when the quote is null. The reserve button leads to a confirmation
 * step, and the confirm button calls reserveSpot, which either sends the user to vehicle or card
 * screens or creates the lease through LeaseStateRepository. The presenter is a singleton that
 * outlives its views, so takeView, onStart and cleanupOldView rebind listeners and handlers to
 * each new view, and every view access has to allow for a view that is gone.
 */
package com.talviren.client.mvp.lease;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.talviren.client.R;
import com.talviren.client.api.Callback;
import com.talviren.client.api.service.QuoteService;
import com.talviren.client.api.service.UserService;
import com.talviren.client.mvp.main.search.QuoteSearchPresenter;
import com.talviren.client.mvp.main.search.QuoteSearchStartedEvent;
import com.talviren.client.mvp.map.QuoteSelectedEvent;
import com.talviren.client.util.AlarmService;
import com.talviren.client.util.CustomTypefaceSpan;
import com.talviren.client.util.DateUtilsService;
import com.talviren.client.util.ImageService;
import com.talviren.client.util.LeaseUtilService;
import com.talviren.client.util.TalviRenApplication;
import com.talviren.client.util.Prefs;
import com.talviren.client.util.TrackingService;
import com.talviren.client.widget.SlidingUpPanelLayout;
import com.talviren.common.api.model.ErrorTO;
import com.talviren.common.api.model.image.ImageTO;
import com.talviren.common.api.model.lease.LeaseTO;
import com.talviren.common.api.model.lease.QuoteTO;
import com.talviren.common.api.model.spot.SpotTO;
import com.talviren.common.api.model.user.UserTO;
import com.talviren.common.model.VehicleSize;
import com.talviren.common.mvp.BasePresenter;
import com.talviren.common.util.LocaleUtils;
import com.talviren.common.util.StringUtils;
import com.talviren.common.util.activity.AnimationUtils;
import com.talviren.common.util.activity.LeanAnimationListener;
import com.talviren.common.util.event.EventBus;
import com.talviren.common.util.event.Listener;
import com.squareup.picasso.Picasso;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.joda.time.DateTime;

/**
 * Injected as one instance, so the event listeners and the quote field are shared by every view
 * that attaches over the app's lifetime.
 */
@Singleton
public class QuotePresenter extends BasePresenter<QuotePresenter.QuoteView> {
    /**
     * Shared request code for the vehicle, card and combined screens; onActivityResult reruns
     * reserveSpot whenever any of them returns RESULT_OK with it.
     */
    private static final int CC_REQUEST_CODE = 9254;
    public static final int IMAGES_COUNT = 2;
    /**
     * Interval between flips of the price TextSwitcher, in milliseconds.
     */
    private static final long TEXT_SWITCH_DELAY = 4000L;
    /**
     * 16 × 3,600,000 ms.
     */
    public static final long SIXTEEN_HOUR_MILLIS = 57600000L;
    /**
     * 3 × 3,600,000 ms.
     */
    private static final long THREE_HOUR_MILLIS = 10800000L;
    public static final int DEFAULT_ACTIVE_LEASE_NOTIFICATION_TIME_MINUTES = 60;

    @Inject QuotePresenterHelper helper;
    @Inject Context context;
    @Inject Prefs prefs;
    @Inject AlarmService alarmService;
    EventBus eventBus;
    @Inject DateUtilsService dateUtilsService;
    @Inject
    LeaseUtilService leaseUtilService;
    @Inject ImageService imageService;
    @Inject QuoteService quoteService;
    @Inject UserService userService;
    @Inject LeaseStateRepository leaseStateRepository;
    @Inject QuoteSearchPresenter quoteSearchPresenter;

    /**
     * Quote currently shown. Null means there is nothing to show, and updateUI hides the panel in
     * that case.
     */
    private QuoteTO quote;
    /**
     * Checked by the repeating price runnable, so that a run already dequeued stops after
     * stopPriceAnimation.
     */
    private boolean priceAnimationActive = false;
    /**
     * Text colour of the first-hour price, captured in onStart before updateUI sets new text.
     */
    private int initialTextColor = Color.BLACK;
    /**
     * Created in takeView, so it must exist before start/stopPriceAnimation run, which happens
     * from onResume, onPause and updateUI.
     */
    private Handler priceAnimationHandler;
    /**
     * Re-added on every updateUI after being removed first, so at most one registration exists per
     * ViewTreeObserver.
     */
    private final ViewTreeObserver.OnScrollChangedListener quoteScrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
        }
    };
    @Inject TalviRenApplication application;
    @Inject TrackingService trackingService;

    /**
     * Registers both listeners once, for the singleton's whole life; they read whatever view is
     * attached when an event fires.
     */
    @Inject
    public QuotePresenter(EventBus eventBus, TalviRenApplication application) {
        this.eventBus = eventBus;
        this.application = application;
        this.eventBus.addListener(QuoteSelectedEvent.class, new Listener<QuoteSelectedEvent>() {
            @Override
            public void onEvent(QuoteSelectedEvent event) {
                // The quote is stored even with no view attached (updateUI then returns early), so
                // the next onStart can show it.
                quote = event.getQuote();
                updateUI();
            }
        });
        this.eventBus.addListener(QuoteSearchStartedEvent.class, new Listener<QuoteSearchStartedEvent>() {
            @Override
            public void onEvent(QuoteSearchStartedEvent event) {
                // Search events with no view attached are ignored, and the current quote is kept
                // in that case.
                if(view == null)
                    return;

                // Clears the quote, so updateUI hides the panel and stops the price animation
                // until a new quote is selected.
                startLoadingMode();//entering the quote's loading state

                // A null lease start means an immediate lease; otherwise the search is for a
                // future start and the button reads as a pre-order.
                DateTime leaseStart =  quoteSearchPresenter.getLeaseStart();
                if( leaseStart == null) {
                    view.getReserveSpotButton().setText(R.string.order_now);
                } else {
                    view.getReserveSpotButton().setText(context.getString(R.string.preorder_button) );

                }

            }
        });
    }

    @Override
    public void takeView(QuoteView view, boolean resumed) {
        // Detaches the previous view's click listeners and lets the helper clean up, before the
        // new view replaces it.
        cleanupOldView();
        this.view = view;
        // A fresh (non-resumed) attach drops any quote left from an earlier screen.
        if (!resumed) {
            quote = null;
        }
        // New Handler bound to the calling thread's looper; the price animation posts to it.
        priceAnimationHandler = new Handler();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Click listeners are set here rather than in takeView, so they are bound to the view that
        // is about to be shown.
        view.getSlidingUpPanelLayout().setEnabled(true);

        view.getReserveSpotButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For lotted spots with a stored plate, the view is asked to validate the vehicle;
                // the confirmation step is shown either way.
                if(quote.getLease().getSpot().isLotted()) {
                    String selectedPlate = prefs.getSelectedVehiclePlate();
                    if(selectedPlate != null)
                        view.showValidateVehicle(userService.getSelectedVehiclePlate(), view);
                }
                enterConfirmationMode();//show 'order' button
            }
        });

        view.getConfirmSpotButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reserveSpot();
            }
        });

        view.getCancelReserveButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelReserve();
            }
        });

        view.getQuoteTitleBar().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackingService.trackEvent()
                        .category(R.string.category_main)
                        .action(R.string.action_limited_details_grey_clicked)
                        .send();

                trySetState(SlidingUpPanelLayout.PanelState.EXPANDED);
            }
        });

        view.getQuotePriceTextSwitcher().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Child 0 of the switcher is the first-hour text, so the tracked label records
                // which price face the user tapped.
                int clickedLabelRes = view.getQuotePriceTextSwitcher().getDisplayedChild() == 0 ? R.string.label_rate_clicked_first_hour : R.string.label_rate_clicked_for_full_price;

                trackingService.trackEvent()
                        .category(R.string.category_main)
                        .action(R.string.action_limited_details_rate_clicked)
                        .label(clickedLabelRes)
                        .send();

                final ScrollView quoteScrollView = view.getQuoteScrollView();

                // Read before expanding, because the state decides whether the scroll must wait
                // for the panel animation.
                final SlidingUpPanelLayout.PanelState originalPanelState = view.getSlidingUpPanelLayout().getPanelState();

                trySetState(SlidingUpPanelLayout.PanelState.EXPANDED);

                final Runnable scrollRunnable = new Runnable() {
                    @Override
                    public void run() {
                        quoteScrollView.smoothScrollTo(0, view.getPricingTableTopDivider().getTop());
                    }
                };

                //Delay the scroll until after the panel transition has finished
                if (originalPanelState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    scrollRunnable.run();
                } else {
                    // 250 ms gives the expand transition time to finish before scrolling to the
                    // pricing table; scrolling earlier would use a layout still in motion.
                    quoteScrollView.postDelayed(scrollRunnable, 250);
                }
            }
        });

        view.getSpotThumbnail().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackingService.trackEvent()
                        .category(R.string.category_main)
                        .action(R.string.action_limited_details_picture_clicked)
                        .send();

                trySetState(SlidingUpPanelLayout.PanelState.EXPANDED);
            }
        });
        // Captured before updateUI writes spanned price text into the same TextView.
        initialTextColor = view.getQuoteFirstHourPrice().getCurrentTextColor();

        updateUI();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Helper lifecycle calls run before the price animation changes, keeping the helper in
        // step with the presenter.
        helper.onResume();

        startPriceAnimation();
    }

    @Override
    public void onPause() {
        super.onPause();

        helper.onPause();

        stopPriceAnimation();
    }

    @Override
    public void onDestroy(QuoteView view) {
        super.onDestroy(view);

        cleanupOldView();
    }

    private void startPriceAnimation() {
        // Clears any earlier loop first, so repeated calls (onResume, then updateUI) never run two
        // flip loops at once.
        stopPriceAnimation();

        if (quote == null || view == null) {
            return;
        }

        priceAnimationActive = true;

        // The first flip waits one full delay, and each run then re-posts itself every 4000 ms
        // while the flag is set and a view exists.
        priceAnimationHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (priceAnimationActive && view != null) {
                    view.getQuotePriceTextSwitcher().showNext();
                    priceAnimationHandler.postDelayed(this, TEXT_SWITCH_DELAY);
                }
            }
        }, TEXT_SWITCH_DELAY);
    }

    private void stopPriceAnimation() {
        priceAnimationActive = false;
        // A null token removes every callback and message on this handler, including a pending
        // flip.
        priceAnimationHandler.removeCallbacksAndMessages(null);
    }

    private void enterConfirmationMode() {
        showConfirmSpotButton();
    }

    /**
     * Leaves confirmation mode without animation: the reserve button returns, and cancel and
     * confirm are hidden.
     */
    private void cancelReserve() {
        view.getReserveSpotButton().setVisibility(View.VISIBLE);
        view.getCancelReserveButton().setVisibility(View.GONE);
        view.getConfirmSpotButton().setVisibility(View.GONE);
    }

    private void leaveConfirmationMode() {
        AnimationUtils.translateViewIn(view.getQuoteBasicInfoContainer(), null);

        hideConfirmSpotButton();
    }

    private void trySetState(final SlidingUpPanelLayout.PanelState state) {
        // Only one pending retry chain may exist; posts carrying this token from an earlier call
        // are removed, so the newest requested state wins.
        view.getHandler().removeCallbacksAndMessages("trySetStateToken");

        // Retries stop 1500 ms after the first attempt; a state that still cannot be set by then
        // is silently dropped.
        final long stopAt = SystemClock.uptimeMillis() + 1500;

        new Runnable() {
            @Override
            public void run() {
                // Read again on each retry, because the view may be detached between posts.
                QuoteView currentView = view;
                if (currentView == null) {
                    return;
                }

                SlidingUpPanelLayout slidingUpPanelLayout = currentView.getSlidingUpPanelLayout();

                if (slidingUpPanelLayout.canSetNewState()) {
                    slidingUpPanelLayout.setPanelState(state);
                } else if (SystemClock.uptimeMillis() <= stopAt) {
                    //try a bit later
                    currentView.getHandler().postAtTime(this, "trySetStateToken", SystemClock.uptimeMillis() + 250);
                }
            }
        }.run();
    }

    protected void trackReserveClick(int clickTimes, boolean isFutureLease, int spotId) {
        TrackingService.TrackerBuilder trackerBuilder = trackingService.trackEvent()
                .category(R.string.category_main)
                .label(String.valueOf(spotId));

        // Only the first three clicks send an ordinal event; from the fourth click on, just the
        // two events below are sent.
        if (clickTimes == 1) trackerBuilder.action(R.string.action_first_time_any_order_button_clicked).send();
        else if (clickTimes == 2) trackerBuilder.action(R.string.action_second_time_any_order_button_clicked).send();
        else if (clickTimes == 3) trackerBuilder.action(R.string.action_third_time_any_order_button_clicked).send();

        int action = isFutureLease ? R.string.action_order_future_lease_clicked : R.string.action_order_now_clicked;
        trackingService.trackEvent()
                .category(R.string.category_main)
                .action(action)
                .label(String.valueOf(spotId))
        .send();

        trackingService.trackEvent()
                .category(R.string.category_main)
                .action(R.string.action_order_any_lease)
                .label(String.valueOf(spotId))
                .send();
    }

    private void startLoadingMode() {
        // Nulling the quote makes updateUI take its hide branch: panel hidden, reserve button out,
        // animation stopped.
        quote = null;
        updateUI();
    }

    protected void reserveSpot() {
        // Progress is shown first, and every branch below hides it: directly, in the callback, or
        // on error.
        view.showProgress(R.string.reserving_spot);
        // A non-null lease start from the search marks this order as a future lease, for tracking
        // and for the screens opened below.
        boolean isFutureLease = quoteSearchPresenter.getLeaseStart() != null;
        // Persisted count of order clicks; it drives the ordinal tracking here and again on
        // success.
        int reserveCount = prefs.incCreateLeaseButtonClickCountAndGetNewCount();

        trackReserveClick(reserveCount, isFutureLease, quote.getLease().getSpot().getId());


        DateTime start = quote.getLease().getReservedStart();
        DateTime end = quote.getReserveUntil();

        final UserTO user = userService.getUser();
        // Two-digit year, so the comparison below expects the card's expiry year in the same
        // two-digit form.
        int currentYear = DateTime.now().getYearOfCentury();
        int currentMonth = DateTime.now().getMonthOfYear();

        // Missing card and missing plate together go to the combined screen; a card-only or
        // plate-only gap goes on to createLease, and the server reports it through onError.
        if (user.getCreditCard() == null && prefs.getSelectedVehiclePlate() == null) {
            view.hideProgress();
            view.showVehicleAndCreditCardScreenAndNotifyOnResult(CC_REQUEST_CODE, isFutureLease, context.getString(R.string.need_fill_details));
        } else if (user.getCreditCard() != null && (Integer.parseInt(user.getCreditCard().getExpYear()) < currentYear || (Integer.parseInt(user.getCreditCard().getExpMonth()) < currentMonth && currentYear >= Integer.parseInt(user.getCreditCard().getExpYear())))) {
            //the stored credit card has expired
            view.hideProgress();
            view.showCreditCardScreenAndNotifyOnResult(CC_REQUEST_CODE, isFutureLease, context.getString(R.string.update_credit_card_details));
        } else {
            // Requests the lease for the quoted spot with the selected plate, covering the quote's
            // reserved start up to its reserve-until time.
            leaseStateRepository.createLease(quote.getLease().getSpot().getId(), prefs.getSelectedVehiclePlate(), start, end, new Callback<QuoteTO>() {

                @Override
                public void onResult(QuoteTO result) {
                    prefs.incLeasesCountAndGetNewCount();

                    // The callback may arrive after the view detached, so every view call is
                    // guarded.
                    if (view != null) {
                        view.hideProgress();
                    }

                    LeaseTO lease = result.getLease();

                    trackSpotOrdered(Math.round(reserveCount), lease.getSpot());
                    // Clearing the quote after a successful order hides the panel through
                    // updateUI.
                    quote = null;
                    updateUI();
                }

                @Override
                public void onError(ErrorTO errorTO) {
                    // Error tracking records whether the order was immediate or future, and uses
                    // the exception name as the label.
                    int action = isFutureLease ? R.string.action_system_error_on_order_future_lease_clicked : R.string.action_system_error_on_order_now_clicked;

                    trackingService.trackEvent()
                            .category(R.string.category_main)
                            .action(action)
                            .label(errorTO.getException())
                            .send();

                    if (view != null) {
                        view.hideProgress();
                        // Known server exception names pick the screen that collects the missing
                        // data; since those screens use CC_REQUEST_CODE, a successful return
                        // retries the order. Other errors only show the message.
                        if ("NoVehicleAndCreditCardException".equals(errorTO.getException())) {
                            view.showVehicleAndCreditCardScreenAndNotifyOnResult(CC_REQUEST_CODE, isFutureLease, errorTO.getMessage());
                        } else if ("InvalidCreditCardException".equals(errorTO.getException()) || "CreditCardRejectedException".equals(errorTO.getException())) {
                            view.showCreditCardScreenAndNotifyOnResult(CC_REQUEST_CODE, isFutureLease, errorTO.getMessage());
                        } else if ("NoVehicleException".equals(errorTO.getException())) {
                            view.showVehicleScreenAndNotifyOnResult(CC_REQUEST_CODE, isFutureLease, errorTO.getMessage());
                        } else {
                            view.showInfo(errorTO.getMessage());
                        }
                    }
                }
            });
        }
    }

    private void cleanupOldView() {
        // Gets the outgoing view (possibly null) before the field is cleared.
        helper.cleanup(view);

        //cleanup listeners attached to the old view
        if (view != null && view.getReserveSpotButton() != null) {
            view.hideProgress();

            view.getConfirmSpotButton().setOnClickListener(null);
            view.getReserveSpotButton().setOnClickListener(null);
            view.getQuoteTitleBar().setOnClickListener(null);
        }
        // After this, every method that checks view == null treats the presenter as detached.
        view = null;
    }

    void updateUI() {
        if (view == null) {
            return;
        }

        // Resets confirmation state first, so a confirm step opened for one quote does not carry
        // over to the next quote or to loading.
        resetConfirmationMode();

        if (quote == null) {
            trySetState(SlidingUpPanelLayout.PanelState.HIDDEN);
            hideReserveSpotButton();
            stopPriceAnimation();
        } else {
            // Anchors the panel only if the user has not already expanded or collapsed it, so a
            // new quote keeps the user's chosen position.
            if (view.getSlidingUpPanelLayout().getPanelState() != SlidingUpPanelLayout.PanelState.EXPANDED &&
                    view.getSlidingUpPanelLayout().getPanelState() != SlidingUpPanelLayout.PanelState.COLLAPSED)
                trySetState(SlidingUpPanelLayout.PanelState.ANCHORED);


            helper.updateUI(quote, view);

            List<ImageTO> images = quote.getLease().getSpot().getImages();
            // The first image, if any, is used as the thumbnail; a null or empty list gives null,
            // which shows the placeholder.
            String thumbnailUrl = (images != null && images.size() > 0) ? images.get(0).getUrl() : null;
            updateThumbnail(thumbnailUrl);

            String availableUntilText = dateUtilsService.getAvailableUntilString(quote.getReserveUntil(), application);
            view.getSpotAvailableUntil().setText(availableUntilText);

            // Each new quote starts with its details scrolled to the top.
            view.getQuoteScrollView().smoothScrollTo(0, 0);

            view.getQuoteScrollView().getViewTreeObserver().removeOnScrollChangedListener(quoteScrollListener);
            view.getQuoteScrollView().getViewTreeObserver().addOnScrollChangedListener(quoteScrollListener);

            // Entry 0 of the rate table is taken as the first-hour price, so the table must have
            // at least one row.
            double firstHourPriceValue = quote.getRateTable().get(0).getAmount().doubleValue();
            CharSequence sequence = getAmountText(firstHourPriceValue);

            view.getQuoteFirstHourPrice().setText(sequence);

            // Rounds half up for the distance label, e.g. 2.5 becomes 3 and 2.4 becomes 2.
            long distanceRounded = Math.round(quote.getDistance());

            view.getQuoteDistance().setText(context.getString(R.string.spot_distance_from_destination, distanceRounded));


            SpotTO spot = quote.getLease().getSpot();

            // Rating widgets appear only when the spot has at least one grade; otherwise both are
            // removed from layout.
            if (spot.getGradeCount() > 0) {
                view.getSpotRatingBar().setRating((float) spot.getGradeDouble());
                view.getSpotRatingText().setText(context.getString(R.string.spot_rating_label, spot.getGradeCount()));
                view.getSpotRatingBar().setVisibility(View.VISIBLE);
                view.getSpotRatingText().setVisibility(View.VISIBLE);
            } else {
                view.getSpotRatingBar().setVisibility(View.GONE);
                view.getSpotRatingText().setVisibility(View.GONE);
            }

            updateSpotSize();
            updateAvailableUntilTextColor();

            if (prefs.shouldShowSlidingPanelTutorial()) {
                // The tutorial popup appears 1500 ms later, and only if the view is still attached
                // and its activity is not finishing or destroyed.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (view != null && !view.isFinishingOrDestroyed()) {
                            view.showVerticalHandPopupAndAnimate();
                        }
                    }
                }, 1500);
            }

            showReserveSpotButton();

            TextSwitcher priceSwitcher = view.getQuotePriceTextSwitcher();
            int displayedChild = priceSwitcher.getDisplayedChild();
            // Returns the switcher to the first-hour face, so the animation cycle for the new
            // quote starts from it.
            if (displayedChild > 0) {
                priceSwitcher.setDisplayedChild(0);
            }

            startPriceAnimation();
        }
    }

    private void resetConfirmationMode() {
        view.getQuoteBasicInfoContainer().setVisibility(View.VISIBLE);
        view.getQuoteBasicInfoContainer().setTranslationY(0);
        view.getConfirmSpotButton().setVisibility(View.GONE);
        // Alpha 0 is the starting point for the fade-in in showConfirmSpotButton.
        view.getConfirmSpotButton().setAlpha(0);
    }

    //shows the placeholder when no image is available
    private void updateThumbnail(String thumbnailUrl) {
        ImageView spotThumbnail = view.getSpotThumbnail();

        // Cancels any pending load for this ImageView, so an image from a previous quote cannot
        // land after the new one is set.
        Picasso.with(application).cancelRequest(spotThumbnail);

        // Clears the old bitmap, so nothing stale shows while the new image loads.
        spotThumbnail.setImageBitmap(null);

        if (StringUtils.isNotEmpty(thumbnailUrl)) {
            Picasso.with(application).load(thumbnailUrl).into(spotThumbnail);
            view.getSpotThumbnail().setVisibility(View.VISIBLE);
            view.getSpotPlaceHolder().setVisibility(View.GONE);
        } else {
            view.getSpotThumbnail().setVisibility(View.GONE);
            view.getSpotPlaceHolder().setVisibility(View.VISIBLE);
        }
    }

    private void updateSpotSize() {

        VehicleSize size = quote.getLease().getSpot().getSize();
        if (size != null) {
            int sizeStringRes;

            // A maps to small and B to medium; every other size, present or future, shows as
            // large.
            switch (size) {
                case A:
                    sizeStringRes = R.string.spot_size_small;
                    break;

                case B:
                    sizeStringRes = R.string.spot_size_medium;
                    break;

                default:
                    sizeStringRes = R.string.spot_size_large;
                    break;
            }
            view.getQuoteSpotSize().setText(context.getString(sizeStringRes));
        } else {
            // A spot without a size shows empty text rather than a default size.
            view.getQuoteSpotSize().setText(null);
        }
    }

    private void hideReserveSpotButton() {
        // Slides the reserve button out downward; showReserveSpotButton slides it back in.
        AnimationUtils.translateViewOut(view.getReserveSpotButton(), AnimationUtils.Direction.DOWN, null);
    }

    private void showReserveSpotButton() {
        // Cancel is hidden here because it belongs only to the confirmation step.
        view.getCancelReserveButton().setVisibility(View.GONE);
        view.getReserveSpotButton().setVisibility(View.VISIBLE);
        AnimationUtils.translateViewIn(view.getReserveSpotButton(), null);
    }

    private void hideConfirmSpotButton() {
        // Fades the confirm button out and sets it to GONE only when the fade ends.
        view.getConfirmSpotButton()
                .animate()
                .alpha(0)
                .setListener(new LeanAnimationListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // ViewPropertyAnimator keeps its listener for later animations, so it is
                        // removed here; otherwise the fade-in in showConfirmSpotButton would end
                        // by hiding the button.
                        view.getConfirmSpotButton().animate().setListener(null);
                        view.getConfirmSpotButton().setVisibility(View.GONE);
                    }
                });
    }

    private void showConfirmSpotButton() {
        CharSequence cs;
        DateTime dateTime = quoteSearchPresenter.getLeaseStart();
        String orderPrefixText = context.getResources().getString(R.string.confirm_reservation);
        String availableUntil = dateUtilsService.getAvailableUntilString(quote.getReserveUntil(), application);

        // With no lease start (an immediate order), the confirm text is the prefix followed by the
        // availability text, enlarged with an absolute size span, and cancel is offered.
        if (dateTime == null) {
            Spannable textToScale = new SpannableString(availableUntil);
            textToScale.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.confirmSpotSize)), 0, availableUntil.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            cs = TextUtils.concat(orderPrefixText, "", textToScale);

            view.getCancelReserveButton().setVisibility(View.VISIBLE);
            view.getConfirmSpotButton().setText(cs);
            view.getConfirmSpotButton().setVisibility(View.VISIBLE);
        } else {
            // With a future start, the button reads "order at" with the start's short date and
            // time, and both cancel and reserve are hidden.
            String localeTime = dateUtilsService.getLocaleTime(dateTime);
            String localeShortDate = dateUtilsService.getLocaleShortDateWithoutYear(dateTime);

            String orderAtXString = context.getString(R.string.order_at_x, localeShortDate, localeTime);
            view.getConfirmSpotButton().setText(orderAtXString);
            view.getConfirmSpotButton().setVisibility(View.VISIBLE);
            view.getCancelReserveButton().setVisibility(View.GONE);
            view.getReserveSpotButton().setVisibility(View.GONE);
        }
        Log.d(getClass().getName(), String.valueOf(dateTime));

        // Fades in from the alpha 0 set by resetConfirmationMode.
        view.getConfirmSpotButton().animate().alpha(1);
    }

    private void updateAvailableUntilTextColor() {
    }

    private CharSequence getAmountText(double firstHourPriceValue) {
        @SuppressLint("DefaultLocale")
        String firstHourPrice = String.format("%s%d ", LocaleUtils.getMoneySymbol(application), (int)Math.ceil(firstHourPriceValue));
        String titleBlackPart = context.getResources().getString(R.string.quote_first_hour_price);
        String fullText = firstHourPrice + titleBlackPart;

        Spannable sequenceSpan = new SpannableString(fullText);

          int firstHourPriceColorValue = context.getResources().getColor(R.color.main_text_color);
        // One colour covers the whole text: price and label together.
        sequenceSpan.setSpan(new ForegroundColorSpan(firstHourPriceColorValue), 0, sequenceSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        Typeface typeMedium = context.getResources().getFont(R.font.rubik_medium);
        // The medium typeface covers the first three characters, e.g. a one-character symbol plus
        // a two-digit price.
        sequenceSpan.setSpan(new CustomTypefaceSpan("", typeMedium),  0, "$xx".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return  sequenceSpan;
    }
    private void trackSpotOrdered(int clickTimes, SpotTO spot) {
        TrackingService.TrackerBuilder trackerBuilder = trackingService.trackEvent()
                .category(R.string.category_main)
                .label(String.valueOf(spot.getId()));

        // Mirrors trackReserveClick for successful orders, using the same persisted click count;
        // counts above three send nothing.
        if (clickTimes == 1) trackerBuilder.action(R.string.action_first_time_any_order_button_success).send();
        else if (clickTimes == 2) trackerBuilder.action(R.string.action_second_time_any_order_button_success).send();
        else if (clickTimes == 3) trackerBuilder.action(R.string.action_third_time_any_order_button_success).send();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the vehicle or card screens retries the order; that retry
        // increments the click count again.
        if (requestCode == CC_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            reserveSpot();
        }
    }

    /**
     * Holds a pricing row's name and value TextViews. Setting itself as the container's tag lets
     * the holder be fetched back from the container view.
     */
    public static final class PricingRow {
        private final ViewGroup container;
        private final TextView priceName;
        private final TextView priceValue;

        public PricingRow(ViewGroup container) {
            this.container = container;

            priceName = (TextView) container.findViewById(R.id.quotePriceName);
            priceValue = (TextView) container.findViewById(R.id.quotePriceValue);

            container.setTag(this);
        }

        public TextView getPriceValue() {
            return priceValue;
        }

        public TextView getPriceName() {
            return priceName;
        }

        public View getContainer() {
            return container;
        }
    }

    /**
     * Everything the presenter needs from the screen. getHandler supplies the handler on which
     * trySetState posts its token-tagged retries.
     */
    public interface QuoteView   extends QuotePresenterHelper.BaseQuoteView {
        TextView getConfirmSpotButton();
        TextView getCancelReserveButton();
        TextView getReserveSpotButton();

        View getQuoteTitleBar();
        View getQuoteBasicInfoContainer();

        ScrollView getQuoteScrollView();
        View getPricingTableTopDivider();

        SlidingUpPanelLayout getSlidingUpPanelLayout();

        RatingBar getSpotRatingBar();
        TextView getSpotRatingText();
        TextSwitcher getQuotePriceTextSwitcher();
        TextView getQuoteFirstHourPrice();
        TextView getQuoteDistance();
        View getQuoteContainer();

        ImageView getSpotThumbnail();
        ImageView getSpotPlaceHolder();
        TextView getQuoteSpotSize();
        void showVehicleAndCreditCardScreenAndNotifyOnResult(int requestCode, boolean isFutureLease, String message);
        void showCreditCardScreenAndNotifyOnResult(int code, boolean isFutureLease, String message);
        void showVehicleScreenAndNotifyOnResult(int requestCode, boolean isFutureLease, String message);
        void showVerticalHandPopupAndAnimate();

        void showValidateVehicle(String plate, QuoteView view);
        Handler getHandler();
    }
}
