/*
 * Shows one form that collects vehicle and credit card details and sends both to the user service
 * in a single UpdateUserDetailsCommand. onCreate builds the form from field descriptors keyed like
 * the fields of UserDetailsPojo. The save button and the form's completed event both lead to
 * updateUserDetails. That method validates the form, copies field values into the model with
 * applyToModel and only then converts the model into transfer objects. On success the activity
 * returns RESULT_OK and finishes, handing back the launching intent when it carried extras.
 */
package com.talviren.client.activity.details;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.talviren.client.R;
import com.talviren.client.api.Callback;
import com.talviren.client.util.forms.core.Form;
import com.talviren.client.util.forms.core.FormBuilder;
import com.talviren.client.util.forms.core.FormCompletedEventListener;
import com.talviren.client.util.forms.core.FormPojo;
import com.talviren.client.util.forms.fields.descriptors.LabelDescriptor;
import com.talviren.client.util.forms.fields.descriptors.RadioGroupFieldDescriptor;
import com.talviren.client.util.forms.fields.descriptors.TextFieldDescriptor;
import com.talviren.client.util.forms.fields.descriptors.ValueSelectorFieldDescriptor;
import com.talviren.client.util.forms.validators.EmailValidator;
import com.talviren.client.util.forms.validators.LengthValidator;
import com.talviren.client.util.forms.validators.NumericValidator;
import com.talviren.clients.api.command.user.UpdateUserDetailsCommand;
import com.talviren.common.api.model.ErrorTO;
import com.talviren.common.api.model.user.CreditCardTO;
import com.talviren.common.api.model.user.VehicleTO;
import com.talviren.common.model.VehicleSize;
import com.talviren.common.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;

public class UpdateUserDetailsActivity extends BaseDetailsActivity {

    public static final String MESSAGE_EXTRA = "MESSAGE_EXTRA";

	private Form<UserDetailsPojo> form;

	/**
	 * Month choices are plain unpadded strings "1" to "12" and reach the card's expiry month
	 * unchanged.
	 */
	private final List<String> MONTHS = Arrays.asList(new String[] {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"});

	@Override
	protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_user_details);

        // Expiry year choices start at the current year and cover ten years: with a current year Y
        // the list is Y, Y+1 ... Y+9.
        int year = DateTime.now().getYear();
        int numOfYears = 10;
        List<String> years = new ArrayList<String>(numOfYears);

        for (int i = year; i < year + numOfYears; i++) {
            years.add(String.valueOf(i));
        }

        Resources resources = getResources();
        
		// Fields default to required and share one empty-field message format. Each
		// TextFieldDescriptor and RadioGroupFieldDescriptor key, and the second argument of each
		// ValueSelectorFieldDescriptor, is spelled exactly like a UserDetailsPojo field. The
		// validators set these bounds: vehicle name at least 3 characters, plate numeric with 6 to
		// 8 digits, card number numeric with 8 to 16 digits, CVV at least 3 characters and holder
		// name at least 5, plus an email check. The size options carry only icons with null
		// labels, mapping to VehicleSize A, B and C.
		form = new FormBuilder<UserDetailsPojo>()
				.setDefaultFieldRequired(true)
				.setEmptyFieldFormat(getString(R.string.empty_field_format))
				
				.addRow(getString(R.string.profile_car_details_title))

				 .add(new TextFieldDescriptor("vehicleName", getString(R.string.new_vehicle_name_label))
				 	.withHint(getString(R.string.vehicle_name_hint))
				 	.withValidator(new LengthValidator(getString(R.string.type_in_correct_vehicle_name)).min(3))
				 	.withInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME))
				
				 .add(new TextFieldDescriptor("plate", getString(R.string.new_vehicle_plate_label))
				 	.withHint(getString(R.string.vehicle_plate_hint))
				 	.withValidator(new NumericValidator(getString(R.string.invalid_number)).minLength(6).maxLength(8))
				 	.withInputType(InputType.TYPE_CLASS_NUMBER))
				 	
					.add(new RadioGroupFieldDescriptor<VehicleSize>("vehicleSize", getString(R.string.new_vehicle_size_label))
		            		.withOrientation(LinearLayout.HORIZONTAL)

		            		.withOption(null, resources.getDrawable(R.drawable.ic_car_small), VehicleSize.A)
                                                .withOption(null, resources.getDrawable(R.drawable.ic_car_medium), VehicleSize.B)
                                                   .withOption(null, resources.getDrawable(R.drawable.ic_car_large), VehicleSize.C))

                .add(new LabelDescriptor(getString(R.string.vehicle_size_disclaimer)).setWithDivider(true))

				.addRow(getString(R.string.profile_credit_details_title))

                .add(new TextFieldDescriptor("number", getString(R.string.credit_card_field_number))
                        .withHint(getString(R.string.profile_card_number_hint))
                        .withInputType(InputType.TYPE_CLASS_NUMBER)
                        .withValidator(new NumericValidator(getString(R.string.type_in_cc_number)).minLength(8).maxLength(16)))
               
				.addRow(
						getString(R.string.validity),
						new ValueSelectorFieldDescriptor("Month", "month").withValues(MONTHS),
						new ValueSelectorFieldDescriptor("Year", "year").withValues(years))

				.add(new TextFieldDescriptor("cvv", getString(R.string.credit_card_cvv))
						.withHint(getString(R.string.profile_card_cvv_hint))
						.withInputType(InputType.TYPE_CLASS_NUMBER)
						.withValidator(new LengthValidator(getString(R.string.cvv_too_short)).min(3)))

				.add(new TextFieldDescriptor("holderName", getString(R.string.credit_card_field_holder))
						.withHint(getString(R.string.profile_card_holder_hint))
						.withInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME | InputType.TYPE_TEXT_FLAG_CAP_WORDS)
						.withValidator(new LengthValidator(getString(R.string.personal_details_name_too_short)).min(5)))

				.add(new TextFieldDescriptor("email", getString(R.string.invoice_details_email_label))
						.withHint(getString(R.string.profile_invoice_email))
						.withInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
						.withValidator(new EmailValidator(getString(R.string.type_in_invoice_email))))

                .add(new LabelDescriptor(getString(R.string.profile_credit_details_subtitle)))

				.withCompletedEvent(new FormCompletedEventListener() {
					@Override
					public void onCompleted() {
						// Completing the form runs the same save path as the button.
						updateUserDetails();
					}
				})
				.build(this, R.id.vehicles_credit_card_container, new UserDetailsPojo());

        findViewById(R.id.update_user_details_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateUserDetails();
            }
        });

        // showDialog displays at most a long toast, and only when the launching intent carries a
        // non-empty MESSAGE_EXTRA.
        if (getIntent() != null) {
            showDialog();
        }
	}
    
    /**
     * Invalid input stops here and no request is sent. applyToModel must run before the two
     * converters, because they read form.getModel() and would otherwise see values not yet copied
     * from the fields. Vehicle and card travel in one command, so they are saved together.
     */
    private void updateUserDetails() {
    	if (form.isValid()) {

    		form.applyToModel();

            // Each callback hides this indicator, but only while the activity is still alive.
            showProgress(R.string.please_wait);

            UpdateUserDetailsCommand command = new UpdateUserDetailsCommand();
            command.setVehicleTO(getVehicleToFromForm());
            command.setCreditCardTO(getCreditCardTOFromForm());

            userService.updateUserDetails(command, new Callback<Boolean>() {

                @Override
                public void onResult(Boolean result) {
                	
                	// This call sits before the lifecycle check, so it runs even after the
                	// activity is finishing or destroyed. Only the UI steps below are guarded.
                	userService.refreshUserData(true);

                    if (!isFinishingOrDestroyed()) {

                        hideProgress();

                		showInfo(R.string.details_were_saved_successfully);

                        leaveViewWithIntentExtras();
                    }
                }
                
                @Override
                public void onError(ErrorTO error) {

                    // An error does not finish the activity, so the user stays on the form and can
                    // submit again.
                    if (!isFinishingOrDestroyed()) {

                        hideProgress();

                		showInfo(error.getMessage());
                    }
                }
            });
    	}
    }

    /**
     * When the launching intent has extras, that same intent is sent back as the result data, so
     * the caller gets its own extras back with RESULT_OK. Otherwise RESULT_OK carries no data.
     * finish() runs in both cases.
     */
    public void leaveViewWithIntentExtras() {

        if (getIntent() != null && getIntent().getExtras() != null) {
            setResult(RESULT_OK, getIntent());
        } else {
            setResult(RESULT_OK);
        }

        finish();
    }

    private VehicleTO getVehicleToFromForm() {
        VehicleTO to = new VehicleTO();
        UserDetailsPojo userDetailsPojo = form.getModel();
        // No form field is keyed "id", so this copies whatever the pojo held; a new
        // UserDetailsPojo holds the int default 0.
        to.setId(userDetailsPojo.id);
        to.setName(userDetailsPojo.vehicleName);
        to.setPlate(userDetailsPojo.plate);
        to.setSize(userDetailsPojo.vehicleSize);
        return to;
    }

    private CreditCardTO getCreditCardTOFromForm() {
        CreditCardTO to = new CreditCardTO();
        UserDetailsPojo userDetailsPojo = form.getModel();
        to.setExpMonth(userDetailsPojo.month);
        // This drops the first two characters, so a four-digit year from the selector is sent as
        // its last two digits.
        to.setExpYear(userDetailsPojo.year.substring(2));
        to.setHolderName(userDetailsPojo.holderName);
        to.setNumber(userDetailsPojo.number);
        to.setCode(userDetailsPojo.cvv);
        to.setIssuer(userDetailsPojo.email);
        // The card type goes out as the ordinal of the enum that creditCardUtils returns, so
        // reordering that enum's constants changes the number sent for each card type.
        to.setType(creditCardUtils.getCardType(userDetailsPojo.number).ordinal());
        return to;
    }

    private void showDialog() {

        String message = getIntent().getStringExtra(MESSAGE_EXTRA);

        if (StringUtils.isNotEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Model for the form. Every public field except id has a descriptor with the same key.
     */
    private static final class UserDetailsPojo extends FormPojo {

        public int id;

        public String vehicleName;

        public String plate;

        public VehicleSize vehicleSize;

        public String month;

        public String year;

        public String number;

        public String holderName;

        public String cvv;

        public String email;
    }
}
