/*
 * Shows a credit-card form and sends it to the card service as an update command. If a card is
 * already stored, the form starts filled with that card's values. onCreate builds the year
 * choices, fills the form model and wires the save button, form completion and the switch-card
 * button, then reads the launch extras through onNewIntent. saveCard validates the form, converts
 * month and year to the stored format and sends the command. On success it refreshes the cached
 * user data and finishes with RESULT_OK; the tracking label comes from launchReasonResId, which
 * onCreate or onNewIntent sets from the intent.
 */
package com.talviren.client.activity.details;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;

import com.talviren.client.R;
import com.talviren.client.api.Callback;
import com.talviren.client.util.CreditCardUtils;
import com.talviren.client.util.forms.core.Form;
import com.talviren.client.util.forms.core.FormBuilder;
import com.talviren.client.util.forms.core.FormCompletedEventListener;
import com.talviren.client.util.forms.core.FormPojo;
import com.talviren.client.util.forms.fields.descriptors.TextFieldDescriptor;
import com.talviren.client.util.forms.fields.descriptors.ValueSelectorFieldDescriptor;
import com.talviren.client.util.forms.validators.EmailValidator;
import com.talviren.client.util.forms.validators.LengthValidator;
import com.talviren.client.util.forms.validators.NumericValidator;
import com.talviren.clients.api.command.user.UpdateCreditCardCommand;
import com.talviren.common.api.model.ErrorTO;
import com.talviren.common.api.model.user.CreditCardTO;
import com.talviren.common.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;

public class CreditCardDetailsActivity extends BaseDetailsActivity {

    /**
     * Intent extra key for a string resource id that says where the screen was opened from; a
     * missing or non-positive value falls back to the menu label.
     */
    public static final  String LAUNCH_SOURCE_RES_ID = "LAUNCH_SOURCE_RES_ID";
    /**
     * Intent extra key for an optional text that is shown as a long toast whenever onNewIntent
     * handles an intent.
     */
    public static final  String MESSAGE_EXTRA        = "MESSAGE_EXTRA";
    /**
     * String resource id used as the label of the success tracking event in saveCard.
     */
    private              int    launchReasonResId;
    /**
     * Month choices have no leading zeros, so onCreate strips the zero from a stored month such as
     * "07" to give "7", which is in this list.
     */
    final List<String> MONTHS = Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12");
    /**
     * Built once in onCreate; saveCard validates it and reads the edited model from it.
     */
    private Form<CreditCardFormPojo> form;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_card);
        // Year choices are the current year and the nine years after it, as four-digit strings;
        // for a current year Y the selector offers Y through Y+9.
        final int          thisYear   = DateTime.now().getYear();
        final List<String> yearValues = new ArrayList<>(10);
        for (int year = thisYear; year < thisYear + 10; year++) {
            yearValues.add(String.valueOf(year));
        }
        final CreditCardFormPojo cardPojo = new CreditCardFormPojo();
        // Prefill only when a card is stored; otherwise every model field stays null and the form
        // opens empty.
        if (userService.getUserData().hasCreditCard()) {
            final CreditCardTO card = userService.getUserData().getUser().getCreditCard();
            cardPojo.cvv = card.getCode();
            cardPojo.name = card.getHolderName();
            // The stored month is two characters, and months below 10 lose their first character:
            // "07" parses to 7, which is below 10, so it becomes "7". A non-numeric month makes
            // parseInt throw.
            cardPojo.month = (Integer.parseInt(card.getExpMonth()) < 10) ? card.getExpMonth().substring(1) : card
                    .getExpMonth();
            // The stored year has two digits; prefixing "20" turns "27" into "2027" to match
            // yearValues, and saveCard reverses this with substring(2).
            cardPojo.year = "20" + card.getExpYear();
            cardPojo.number = card.getNumber();
            cardPojo.email = userService.getUserData().getUser().getEmail();
        }
        // Every field is required by default. The number must be 8 to 16 digits, the CVV at least
        // 3 characters and the holder name at least 5, and the email goes through EmailValidator.
        // The form's completion event calls saveCard, the same path as the save button.
        form = new FormBuilder<CreditCardFormPojo>()
                                                  .setDefaultFieldRequired(true)
                                                  .setEmptyFieldFormat(getString(R.string.empty_field_format))
                                                  .add(new TextFieldDescriptor("number", getString(R.string
                                                          .credit_card_field_number))
                                                          .withHint(getString(R.string.profile_card_number_hint))
                                                          .withInputType(InputType.TYPE_CLASS_NUMBER)
                                                          .withValidator(new NumericValidator(getString(R.string
                                                                  .type_in_cc_number)).minLength(8).maxLength(16)))
                                                  .addRow(getString(R.string.validity),
                                                          new ValueSelectorFieldDescriptor("Month", "month")
                                                                  .withValues(MONTHS),
                                                          new ValueSelectorFieldDescriptor("Year", "year").withValues
                                                                  (yearValues))
                                                  .add(new TextFieldDescriptor("cvv", getString(R.string
                                                          .credit_card_cvv))
                                                          .withHint(getString(R.string.profile_card_cvv_hint))
                                                          .withInputType(InputType.TYPE_CLASS_NUMBER)
                                                          .withValidator(new LengthValidator(getString(R.string
                                                                  .cvv_too_short)).min(3)))

                                                  .add(new TextFieldDescriptor("name", getString(R.string
                                                          .credit_card_field_holder))
                                                          .withHint(getString(R.string.profile_card_holder_hint))
                                                          .withInputType(InputType.TYPE_CLASS_TEXT |
                                                                  InputType.TYPE_TEXT_FLAG_CAP_WORDS |
                                                                  InputType.TYPE_TEXT_VARIATION_PERSON_NAME)
                                                          .withValidator(new LengthValidator(getString(R.string
                                                                  .personal_details_name_too_short)).min(5)))
                                                  .add(new TextFieldDescriptor("email", getString(R.string
                                                          .invoice_details_email_label))
                                                          .withHint(getString(R.string.profile_invoice_email))
                                                          .withInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                                                                  | InputType.TYPE_CLASS_TEXT)
                                                          .withValidator(new EmailValidator(getString(R.string
                                                                  .type_in_invoice_email))))
                                                  .withCompletedEvent(new FormCompletedEventListener() {
                                                      @Override
                                                      public void onCompleted() {
                                                          saveCard();
                                                      }
                                                  }).build(this, R.id.formContainer, cardPojo);
        View saveButton = findViewById(R.id.credit_card_save_button);
        final View existingCardContainer = findViewById(R.id.existingCardContainer);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCard();
            }
        });
        // The editable form starts visible and the existing-card panel hidden; the switch-card
        // button sets this same state again.
        final View formContainer = findViewById(R.id.formContainer);
        saveButton.setVisibility(View.VISIBLE);
        formContainer.setVisibility(View.VISIBLE);
        existingCardContainer.setVisibility(View.GONE);
        findViewById(R.id.switchCardButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveButton.setVisibility(View.VISIBLE);
                formContainer.setVisibility(View.VISIBLE);
                existingCardContainer.setVisibility(View.GONE);
            }
        });
        // Launch extras go through onNewIntent so that the first intent and later ones are read by
        // one path; without an intent the launch reason defaults to the menu label.
        Intent intent = getIntent();
        if (intent != null) {
            onNewIntent(intent);
        } else {
            launchReasonResId = R.string.label_launched_from_menu;
        }
        trackingService.trackScreenView(R.string.screen_credit_card);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The back event is tracked after super.onBackPressed has started closing the screen.
        trackingService.trackEvent().category(R.string.category_credit_card).action(R.string
                .action_back_button_clicked).send();
    }

    /**
     * Fills the existing-card panel with the stored number and a brand image. The brand is found
     * by indexing CreditCardType.values() with the stored type, which is the ordinal saveCard
     * sends. A type outside the enum's range throws ArrayIndexOutOfBoundsException.
     */
    private void updateCardDetailsOnScreen() {
        final CreditCardTO card = userService.getUserData().getUser().getCreditCard();
        ((TextView) findViewById(R.id.creditCardNumber)).setText(card.getNumber());
        final CreditCardUtils.CreditCardType cardType = CreditCardUtils.CreditCardType.values()[card.getType()];
        ImageView cardTypeImage = ((ImageView) findViewById(R.id.cardTypeImage));
        // For an unknown brand the image is INVISIBLE rather than GONE, so it still takes up its
        // space in the layout.
        if (cardType != CreditCardUtils.CreditCardType.TYPE_UNKNOWN) {
            cardTypeImage.setVisibility(View.VISIBLE);
            cardTypeImage.setImageResource(getCardResId(cardType));
        } else {
            cardTypeImage.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Does nothing while the form is invalid. Otherwise it shows progress, sends the card and
     * handles the callback.
     */
    private void saveCard() {
        if (form.isValid()) {
            // applyToModel has to run before getModel, or the command would be built from the
            // values the form was opened with.
            form.applyToModel();
            final CreditCardFormPojo model = form.getModel();
            showProgress(R.string.please_wait);
            UpdateCreditCardCommand command = new UpdateCreditCardCommand();
            command.setExpMonth(model.month);
            // Turns the four-digit year back into two digits: "2027" becomes "27".
            command.setExpYear(model.year.substring(2));
            command.setHolderName(model.name);
            command.setNumber(model.number);
            command.setCode(model.cvv);
            command.setEmail(model.email);
            // The brand is detected from the number and sent as the enum ordinal.
            // updateCardDetailsOnScreen maps it back by position, so reordering CreditCardType
            // changes which brand a stored ordinal means.
            CreditCardUtils.CreditCardType cardType = creditCardUtils.getCardType(model.number);
            command.setType(cardType.ordinal());
            creditCardService.createCard(command, new Callback<CreditCardTO>() {
                @Override
                public void onResult(CreditCardTO result) {
                    trackingService.trackEvent().category(R.string.new_credit_card).action(R.string
                            .action_credit_card_saved_ok).label(launchReasonResId).send();
                    trackingService.trackFbAddedPaymentInfo(true);
                    // The user data is refreshed before the lifecycle check, so the cached card is
                    // updated even if the screen has already closed.
                    userService.refreshUserData(true);
                    // The callback can arrive after the activity is finishing or destroyed; the UI
                    // work is skipped then, but tracking still happens.
                    if (!isFinishingOrDestroyed()) {
                        hideProgress();
                        showInfo(R.string.details_were_saved_successfully);
                        leaveViewWithIntentExtras();
                    }
                }

                @Override
                public void onError(ErrorTO error) {
                    // The failure event is labelled with the error's exception value, and the
                    // error's own message is shown to the user.
                    trackingService.trackEvent().category(R.string.category_credit_card).action(R.string
                            .action_system_error_on_save_button_clicked).label(error.getException()).send();
                    trackingService.trackFbAddedPaymentInfo(false);
                    if (!isFinishingOrDestroyed()) {
                        hideProgress();
                        showInfo(error.getMessage());
                    }
                }
            });
        }
    }


    /**
     * When the launching intent carried extras, it goes back as the result data so the caller gets
     * its own extras; otherwise the result is a bare RESULT_OK. The screen finishes in both cases.
     */
    public void leaveViewWithIntentExtras() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            setResult(RESULT_OK, getIntent());
        } else {
            setResult(RESULT_OK);
        }
        finish();

    }

    /**
     * Returns 0 for any type not listed, such as TYPE_UNKNOWN; updateCardDetailsOnScreen only
     * calls this for known brands.
     */
    @DrawableRes
    private int getCardResId(CreditCardUtils.CreditCardType cardType) {
        switch (cardType) {
            case TYPE_MASTERCARD:
                return R.drawable.card_mastercard;
            case TYPE_VISA:
                return R.drawable.card_visa;
            case TYPE_AMEX:
                return R.drawable.card_amex;
            case TYPE_ISRACARD:
                return R.drawable.card_isra;
        }
        return 0;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing extra reads as 0, so it falls back to the menu label like any non-positive
        // value. For example, an extra of 0 or -5 gives the menu label, and any positive id is
        // kept.
        if (intent.getIntExtra(LAUNCH_SOURCE_RES_ID, 0) <= 0) {
            launchReasonResId = R.string.label_launched_from_menu;
        } else {
            launchReasonResId = intent.getIntExtra(LAUNCH_SOURCE_RES_ID, -1);
        }
        final String msgText = intent.getStringExtra(MESSAGE_EXTRA);
        // Only a non-empty message is shown, so an intent without MESSAGE_EXTRA shows no toast.
        if (StringUtils.isNotEmpty(msgText)) {
            Toast.makeText(CreditCardDetailsActivity.this, msgText, Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Form model. The field names are the same strings as the keys given to the descriptors in
     * onCreate; month and year hold selector strings such as "7" and "2027".
     */
    public static final class CreditCardFormPojo extends FormPojo {
        public String month;
        public String year;
        public String cvv;
        public String name;
        public String number;
        public String email;
    }
}
