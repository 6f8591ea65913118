/*
 * Edits the user's invoice details: name, invoice number, email, address, city and zip. onCreate
 * copies these from the cached user into a model, builds a validated form on it and wires the save
 * button and form completion to saveForm. When user data is missing, it shows an error toast and
 * finishes at once. saveForm validates the form, writes its values into the model, shows a
 * blocking progress dialog and sends the six values to the user service. On success the screen
 * finishes; on failure it stays open so the user can try again.
 */
package com.talviren.client.activity.details;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Toast;

import com.talviren.client.R;
import com.talviren.client.api.Callback;
import com.talviren.client.util.forms.core.Form;
import com.talviren.client.util.forms.core.FormBuilder;
import com.talviren.client.util.forms.core.FormCompletedEventListener;
import com.talviren.client.util.forms.core.FormPojo;
import com.talviren.client.util.forms.fields.descriptors.TextFieldDescriptor;
import com.talviren.client.util.forms.validators.EmailValidator;
import com.talviren.client.util.forms.validators.LengthValidator;
import com.talviren.client.util.forms.validators.NumericValidator;
import com.talviren.clients.api.model.UserData;
import com.talviren.common.api.model.ErrorTO;
import com.talviren.common.api.model.user.UserTO;
import com.talviren.common.util.activity.ActivityUtils;

public class InvoiceDetailsActivity extends BaseDetailsActivity {

    /**
     * Assigned only when user data is loaded; otherwise onCreate finishes the activity before
     * anything can call saveForm.
     */
    private Form<InvoiceDetailsPojo> form;
    /**
     * saveForm reads the edited values from this object after form.applyToModel, so it must be the
     * same model the form was built with.
     */
    private InvoiceDetailsPojo       invoiceDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_details);
        final UserData secureUserData = userService.getUserData();
        // Both the user data and its user must exist; the form is prefilled from the user object.
        if (secureUserData != null && secureUserData.getUser() != null) {
            invoiceDetails = new InvoiceDetailsPojo();
            final UserTO currentUserData = secureUserData.getUser();
            invoiceDetails.name = currentUserData.getInvoiceName();
            // The id field holds the invoice number.
            invoiceDetails.id = currentUserData.getInvoiceNumber();
            invoiceDetails.email = currentUserData.getInvoiceEmail();
            invoiceDetails.address = currentUserData.getInvoiceAddress1();
            invoiceDetails.city = currentUserData.getInvoiceCity();
            invoiceDetails.zip = currentUserData.getInvoiceZip();
            // Rules: name at least 5 characters; invoice number optional (setRequired(false)
            // overrides the required default) but 6 to 15 digits if given; email through
            // EmailValidator; address at least 5; city at least 2; zip 5 to 12 digits.
            form = new FormBuilder<InvoiceDetailsPojo>()
                                                        .setDefaultFieldRequired(true)
                                                        .setEmptyFieldFormat(getString(R.string.empty_field_format))
                                                        .add(new TextFieldDescriptor("name", getString(R.string
                                                                .invoice_details_name_label))
                                                                .withHint(getString(R.string.profile_invoice_name))
                                                                .withInputType(InputType.TYPE_CLASS_TEXT |
                                                                        InputType
                                                                                .TYPE_TEXT_FLAG_CAP_WORDS |
                                                                        InputType
                                                                                .TYPE_TEXT_VARIATION_PERSON_NAME)
                                                                .withValidator(new LengthValidator(getString(R.string
                                                                        .personal_details_name_too_short)).min(5)))
                                                        .add(new TextFieldDescriptor("id", getString(R.string
                                                                .invoice_details_number_label))
                                                        .withHint(getString(R.string.profile_invoice_number))
                                                                .setRequired(false)
                                                                .withInputType(InputType.TYPE_CLASS_NUMBER)
                                                                .withValidator(new NumericValidator(getString(R
                                                                        .string
                                                                        .type_in_invoice_number)).minLength(6).maxLength(15)))
                                                        .add(new TextFieldDescriptor("email", getString(R.string
                                                                .invoice_details_email_label))
                                                                .withHint(getString(R.string
                                                                        .profile_invoice_email))
                                                                .withInputType(InputType
                                                                        .TYPE_TEXT_VARIATION_EMAIL_ADDRESS |
                                                                        InputType.TYPE_CLASS_TEXT)
                                                                .withValidator(new EmailValidator(getString(R.string
                                                                        .type_in_invoice_email))))
                                                        .add(new TextFieldDescriptor("address", getString(R.string.invoice_details_address_label))
                                                        .withHint(getString(R.string.profile_invoice_address))
                                                                .withInputType(InputType.TYPE_CLASS_TEXT | InputType
                                                                        .TYPE_TEXT_VARIATION_POSTAL_ADDRESS)
                                                                .withValidator(new LengthValidator(getString(R.string
                                                                        .type_in_invoice_address)).min(5)))
                                                        .add(new TextFieldDescriptor("city", getString(R.string.invoice_details_city_label))
                                                        .withHint(getString(R.string.profile_invoice_city))
                                                                .withInputType(InputType.TYPE_CLASS_TEXT | InputType
                                                                        .TYPE_TEXT_VARIATION_POSTAL_ADDRESS)
                                                                .withValidator(new LengthValidator(getString(R.string
                                                                        .type_in_invoice_city)).min(2)))
                                                        .add(new TextFieldDescriptor("zip", getString(R.string.invoice_details_zip_label))
                                                        .withHint(getString(R.string.profile_invoice_zip))
                                                                .withInputType(InputType.TYPE_CLASS_NUMBER)
                                                                .withValidator(new NumericValidator(getString(R.string
                                                                        .type_in_invoice_zip)).minLength(5)
                                                                        .maxLength(12)))

                                                        .withCompletedEvent(new FormCompletedEventListener() {
                                                            @Override
                                                            public void onCompleted() {
                                                                saveForm();
                                                            }
                                                        })
                                                        .build(this, R.id.invoice_details_form_container,
                                                                invoiceDetails);
            View saveBtn = findViewById(R.id.invoice_details_save_button);
            saveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveForm();
                }
            });
        } else {
            // Without user data there is nothing to edit, so the screen closes right after the
            // toast.
            Toast.makeText(this, getString(R.string.error_loading_user_details), Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /**
     * Does nothing while the form is invalid, so no dialog or request is started for bad input.
     */
    private void saveForm() {
        if (form.isValid()) {
            form.applyToModel();
            // Indeterminate dialog that the user cannot cancel; both callback paths dismiss it.
            final ProgressDialog progress = ProgressDialog.show(InvoiceDetailsActivity.this, null, getString(R.string
                    .please_wait), true);
            // The arguments go in the service's order (name, address, city, zip, id, email), not
            // the order of the form's fields.
            userService.updateInvoiceDetails(invoiceDetails.name, invoiceDetails.address,
                    invoiceDetails.city, invoiceDetails.zip, invoiceDetails.id, invoiceDetails.email,
                    new Callback<String>() {
                        @Override
                        public void onResult(String result) {
                            // The dialog is dismissed before the toast and finish, so it does not
                            // outlive the screen.
                            ActivityUtils.safeDismiss(application, progress);
                            Toast.makeText(InvoiceDetailsActivity.this, R.string
                                    .details_were_saved_successfully, Toast.LENGTH_LONG).show();
                            finish();
                        }

                        @Override
                        public void onError(ErrorTO error) {
                            ActivityUtils.safeDismiss(application, progress);
                            // A fixed message is shown; the content of the error is not used, and
                            // the screen stays open with the entered values.
                            Toast.makeText(InvoiceDetailsActivity.this, R.string
                                    .error_when_updating_invoice_details, Toast.LENGTH_LONG).show();
                        }
                    });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so returning to the screen counts as another view.
        trackingService.trackScreenView(R.string.screen_invoice_details);
    }

    /**
     * Form model filled from the user in onCreate and read by saveForm.
     */
    public static final class InvoiceDetailsPojo extends FormPojo {
        public String name;
        public String id;
        public String email;
        public String address;
        public String city;
        public String zip;
    }
}
