/*
 * Drives a credit-card form screen. It fills the expiry spinners, shows a stored card read-only or
 * an empty editable form, checks the input on save and sends it to the card service, and reports
 * each outcome to tracking. takeView stores the view and onStart wires the edit, save and cancel
 * listeners and then calls updateUi, so takeView must come before onStart. onDestroy or a later
 * takeView removes those listeners and nulls the view. The enabled flag, set by enableEdit and
 * cleared by disableEdit, decides whether a save click does anything.
 */
package com.talviren.client.mvp.creditcard;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.Spinner;

import com.talviren.client.R;
import com.talviren.client.api.Callback;
import com.talviren.client.api.service.CreditCardService;
import com.talviren.client.api.service.UserService;
import com.talviren.client.util.TrackingService;
import com.talviren.clients.api.command.user.UpdateCreditCardCommand;
import com.talviren.clients.api.model.UserData;
import com.talviren.common.api.model.ErrorTO;
import com.talviren.common.api.model.user.CreditCardTO;
import com.talviren.common.api.model.user.UserTO;
import com.talviren.common.mvp.BasePresenter;
import com.talviren.common.mvp.BaseView;
import com.talviren.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.joda.time.DateTime;

@Singleton
public class CreditCardPresenter extends BasePresenter<CreditCardPresenter.CreditCardView> {

	/**
	 * The years list holds the current year and the following 14, so a card that expires further
	 * out cannot be selected.
	 */
	private static final int YEARS_TO_SHOW = 15;

	/**
	 * Card type codes passed to the command through setType; getCardType picks one of them.
	 */
	private static final int TYPE_MASTERCARD = 1;
	private static final int TYPE_VISA = 2;
	private static final int TYPE_AMEX = 3;
	private static final int TYPE_ISRACARD = 4;
	private static final int TYPE_UNKNOWN = 0;

	CreditCardView view;
	/**
	 * True only while the form is in edit mode; the save listener ignores clicks while it is
	 * false.
	 */
	boolean enabled = false;

	@Inject
	CreditCardService creditCardService;

	@Inject
	UserService userService;

	@Inject
	TrackingService trackingService;

	/**
	 * Both lists hold Long values because the save handler casts spinner items to long and indexOf
	 * lookups must be given a Long to find a match.
	 */
	List<Long> years;
	List<Long> months;
	/**
	 * Sent as the label of the success tracking event; it stays 0 if setLaunchSourceResId is never
	 * called.
	 */
	private int launchSourceResId;

	@Inject
	CreditCardPresenter() {
		// The lists are built once per instance and are not rebuilt when onStart runs again.
		final long year = DateTime.now().getYear();
		years = new ArrayList<>();
		for (long i = 0; i < YEARS_TO_SHOW; i++) {
			years.add(year + i);
		}

		months = new ArrayList<>();
		for (long i = 1; i <= 12; i++) {
			months.add(i);
		}
	}

	@Override
	public void takeView(CreditCardView creditCardView, boolean freshStart) {
		cleanupOldView();
		this.view = creditCardView;
	}

	@Override
	public void onStart() {
		super.onStart();

		setupYearAndMonthValues();

		view.getEditButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				enableEdit();
			}
		});

		view.getSaveButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (enabled) {
					// Zero means no error. The checks run in order and only the first failure is
					// reported, each with its own tracking label.
					int errorResourceId = 0;
					final Editable ccEditable = view.getNumber().getText();

					if (StringUtils.isEmpty(view.getEmail().getText())) {
						errorResourceId = R.string.type_in_cc_email;
						trackingService.trackEvent()
								.category(R.string.category_credit_card)
								.action(R.string.action_save_credit_card_error)
								.label("illegal_email")
								.send();
					} else if (StringUtils.isEmpty(ccEditable) || ccEditable.length() < 6 || StringUtils.isNotNumeric(ccEditable)) {
						// The number must be numeric and at least 6 characters long; this also
						// ensures getCardType can parse its first two digits.
						errorResourceId = R.string.type_in_cc_number;
						trackingService.trackEvent()
								.category(R.string.category_credit_card)
								.action(R.string.action_save_credit_card_error)
								.label("illegal_credit_number")
								.send();
					} else if (StringUtils.isEmpty(view.getName().getText())) {
						errorResourceId = R.string.type_in_cc_name;
						trackingService.trackEvent().category(R.string.category_credit_card)
								.action(R.string.action_save_credit_card_error)
								.label("illegal_name")
								.send();
					} else {
						// These casts rely on the spinners having been filled from the Long lists
						// in months and years.
						final long selectedMonth = ((long) view.getExpMonth().getSelectedItem());
						final long selectedYear = ((long) view.getExpYear().getSelectedItem());
						if (!isDateValid(selectedMonth, selectedYear)) {
							errorResourceId = R.string.type_in_cc_valid_year;
							trackingService.trackEvent().category(R.string.category_credit_card)
									.action(R.string.action_save_credit_card_error)
									.label("illegal_year")
									.send();
						} else {
							createCreditCard(
									view.getName().getText().toString(),
									ccEditable.toString(),
									view.getEmail().getText().toString(),
									selectedMonth,
									selectedYear);
						}
					}
					// Only validation failures show a message here; a submitted save reports back
					// through the createCreditCard callbacks.
					if (errorResourceId > 0) {
						view.showInfo(errorResourceId);
					}
				}
			}
		});

		view.getCancelButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Qualified because the click parameter named view hides the presenter's view
				// field.
				CreditCardPresenter.this.view.leaveView();
			}
		});

		view.setMonthValues(months);
		view.setYearValues(years);

		updateUi();
	}

	@Override
	public void onDestroy(CreditCardView view) {
		super.onDestroy(view);
		cleanupOldView();
	}

	/*
	 * A card is valid until the end of its expiry month
	 */
	private boolean isDateValid(long selectedMonth, long selectedYear) {
		final DateTime now = DateTime.now();
		final int year = now.getYear();
		final int month = now.getMonthOfYear();

		// Example with the current month 5 of year Y: year Y with month 5 is valid, year Y with
		// month 4 is not, any month of Y+1 is valid, and any month of Y-1 is not.
		if (selectedYear < year) {
			return false;
		} else {
			return selectedYear != year || selectedMonth >= month;
		}
	}

	/**
	 * Shows progress, builds the update command from the form values and submits it. Each callback
	 * tracks its result first and touches the UI only if the view is still usable.
	 */
	void createCreditCard(String name, String number, String email, long month, long year) {
		view.showProgress(R.string.please_wait);

		UpdateCreditCardCommand command = new UpdateCreditCardCommand();
		command.setExpMonth(String.valueOf(month));
		// Sends a two-digit year, so 2000+n becomes n; updateUi adds 2000 back to stored years
		// below 100.
		command.setExpYear(String.valueOf(year - 2000));
		command.setHolderName(name);
		command.setNumber(number);
		command.setEmail(email);
		command.setType(getCardType(number));

		creditCardService.createCard(command, new Callback<CreditCardTO>() {
			@Override
			public void onResult(CreditCardTO creditCard) {

				trackingService.trackEvent()
						.category(R.string.category_credit_card)
						.action(R.string.action_credit_card_saved_ok)
						.label(launchSourceResId)
						.send();

				trackingService.trackFbAddedPaymentInfo(true);

				userService.refreshUserData(true);

				// The result can arrive after the view was detached or its screen began finishing,
				// so UI calls are skipped then, while tracking still runs.
				if (isViewValid()) {
					view.hideProgress();
					view.showInfo(R.string.details_were_saved_successfully);
					view.leaveViewWithIntentExtras();
				}
			}

			@Override
			public void onError(ErrorTO error) {
				trackingService.trackEvent()
						.category(R.string.category_credit_card)
						.action(R.string.action_system_error_on_save_button_clicked)
						.label(error.getException())
						.send();

				trackingService.trackFbAddedPaymentInfo(false);
				if (isViewValid()) {
					view.hideProgress();
					view.showInfo(error.getMessage());
				}
			}
		});
	}

	/**
	 * view is null after cleanupOldView, which onDestroy and takeView both call.
	 */
	private boolean isViewValid() {
		return view != null && !view.isFinishingOrDestroyed();
	}

	/**
	 * Numbers of 2 to 6 characters are classified by their first two digits: "41" gives 41/10 = 4,
	 * so VISA, and "34" or "37" gives AMEX. Those two characters must be digits, or parseInt
	 * throws. Longer numbers go through the patterns below, so "5012345" has no match there and,
	 * with 7 characters, ends as UNKNOWN.
	 */
	private int getCardType(String number) {

		if (number.length() < 2) {
			return TYPE_UNKNOWN;
		}

		if (number.length() < 7){
			final int binNumber = Integer.parseInt(number.substring(0, 2));
			switch (binNumber / 10) {
				case 4:
					return TYPE_VISA;
				case 5:
					return TYPE_MASTERCARD;
			}

			switch (binNumber) {
				case 34:
					return TYPE_AMEX;
				case 37:
					return TYPE_AMEX;
			}
			return TYPE_UNKNOWN;
		}

		// Requires a leading 4 and at least six more digits, so at least 7 characters in all.
		if (Pattern.matches("^4[0-9]{6,}$", number)) {
			return TYPE_VISA;
		} else if (Pattern.matches("^5[1-5][0-9]{5,}$", number)) {
			return TYPE_MASTERCARD;
		} else if (Pattern.matches("^3[47][0-9]{5,}$", number)) {
			return TYPE_AMEX;
		} else if (number.length() == 8) {
			return TYPE_ISRACARD;
		} else {
			return TYPE_UNKNOWN;
		}
	}

	/**
	 * The cancel-button check covers the removal of all three listeners, but view is set to null
	 * in every case.
	 */
	private void cleanupOldView() {
		//noinspection ConstantConditions
		if (view != null && view.getCancelButton() != null) {
			view.getCancelButton().setOnClickListener(null);

			View saveButton = view.getSaveButton();
			if (saveButton != null) {
				saveButton.setOnClickListener(null);
			}

			View editButton = view.getEditButton();
			if (editButton != null) {
				editButton.setOnClickListener(null);
			}
		}
		view = null;
	}

	private void setupYearAndMonthValues() {
		final int month = DateTime.now().getMonthOfYear();
		view.setYearPosition(0);
		// The cast makes indexOf compare Long with Long; an Integer would never match and would
		// give -1.
		view.setMonthPosition(months.indexOf(((long) month)));
	}

	/**
	 * Always fills the email. With a stored card the form becomes read-only and shows its values;
	 * without one it goes straight into edit mode.
	 */
	private void updateUi() {
		UserData userData = userService.getUserData();
		UserTO user = userData.getUser();
		view.getEmail().setText(user.getInvoiceEmail());

		if (userData.hasCreditCard()) {
			disableEdit();
			CreditCardTO cc = user.getCreditCard();

			view.getNumber().setText(cc.getNumber());
			view.getName().setText(cc.getHolderName());

			// Throws NumberFormatException if the stored month or year is not numeric.
			long month = Integer.parseInt(cc.getExpMonth());
			long year = Integer.parseInt(cc.getExpYear());


			if (year < 100) {
				year = year + 2000;
			}

			int monthIndex = months.indexOf(month);
			view.setMonthPosition(monthIndex);

			int yearIndex = years.indexOf(year);
			// An expired year, or one beyond the 15 shown, falls back to index 0, the current
			// year.
			if (yearIndex < 0) {
				yearIndex = 0;
			}

			view.setYearPosition(yearIndex);

		} else {
			enableEdit();
		}
	}

	/**
	 * Blocking descendant focus keeps the text fields from being edited while only the Edit button
	 * is visible.
	 */
	public void disableEdit() {
		enabled = false;
		view.getCreditCardInnerForm().setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

		view.getExpYear().setEnabled(false);
		view.getExpMonth().setEnabled(false);

		view.getSaveButton().setVisibility(View.GONE);
		view.getCancelButton().setVisibility(View.GONE);
		view.getEditButton().setVisibility(View.VISIBLE);
	}

	/**
	 * Slides the Edit button down by its own height. When that animation ends, it hides the
	 * button, shows Save and Cancel and, on their next pre-draw, moves them down by their heights
	 * and animates them back to 0 so they slide in. The form is cleared at once, not after the
	 * animation.
	 */
	public void enableEdit() {
		enabled = true;

		view.getExpYear().setEnabled(true);
		view.getExpMonth().setEnabled(true);

		final View saveButton = view.getSaveButton();
		final View cancelButton = view.getCancelButton();
		final View editButton = view.getEditButton();

		editButton.animate()
				.translationYBy(editButton.getHeight())
				.setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						saveButton.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
							@Override
							public boolean onPreDraw() {
								// The listener removes itself first so the slide-in runs only once
								// rather than on every frame.
								saveButton.getViewTreeObserver().removeOnPreDrawListener(this);

								saveButton.setTranslationY(saveButton.getHeight());
								cancelButton.setTranslationY(cancelButton.getHeight());

								saveButton.animate().translationY(0);
								cancelButton.animate().translationY(0);
								return true;
							}
						});

						editButton.setVisibility(View.GONE);
						saveButton.setVisibility(View.VISIBLE);
						cancelButton.setVisibility(View.VISIBLE);
					}
				});

		// Wipes the number and name even when editing starts from a stored card; the email is
		// kept.
		clearForm();

		view.getCreditCardInnerForm().setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
	}

	private void clearForm() {
		view.getNumber().setText(null);
		view.getName().setText(null);
		final int month = DateTime.now().getMonthOfYear();
		view.setYearPosition(0);
		view.setMonthPosition(months.indexOf(((long) month)));
	}

	/**
	 * Used as the success event's label, so it must be set before a save completes.
	 */
	public void setLaunchSourceResId(int launchSourceResId) {
		this.launchSourceResId = launchSourceResId;
	}


	/**
	 * Lets the presenter reach the screen's widgets directly; the spinner setters take the
	 * presenter's Long lists and positions within them.
	 */
	public interface CreditCardView extends BaseView {

		EditText getEmail();

		EditText getName();

		EditText getNumber();

		Spinner getExpYear();

		Spinner getExpMonth();

		View getEditButton();

		View getSaveButton();

		View getCancelButton();

		ViewGroup getCreditCardInnerForm();

		/*
		 * Navigation
		 */

		void leaveViewWithIntentExtras();

		/*
		 * Spinners handling
		 */

		void setMonthValues(List<Long> values);

		void setMonthPosition(int monthIndex);

		void setYearValues(List<Long> newItem);

		void setYearPosition(int yearIndex);
	}
}
