/*
 * Lets the user edit their full name and email and change the profile picture. onCreate shows the
 * stored picture first. Then, if user data is loaded, it builds a two-field form prefilled from
 * the user and wires save and picture taps; otherwise it toasts an error and finishes. saveForm
 * sends the values and, on success, refreshes the cached user data and finishes; invalid input
 * shows the form's error message as a toast. A photo picked in the gallery comes back through
 * onActivityResult, is stored at the image view's size and is reloaded on the main thread.
 */
package com.talviren.client.activity.details;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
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
import com.talviren.clients.api.model.UserData;
import com.talviren.common.api.model.ErrorTO;
import com.talviren.common.util.activity.ActivityUtils;

public class PersonalDetailsActivity extends BaseDetailsActivity {

    /**
     * Request code sent to the gallery picker and checked in onActivityResult.
     */
    private static final int PICK_PHOTO_REQUEST_CODE = 1003;
    private ImageView profilePic;
    private Form<PersonalDetailsPojo> form;
    private PersonalDetailsPojo       personDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_details);
        profilePic = (ImageView) findViewById(R.id.profile_picture);
        // The picture loads before the user-data check, so it is set even when the screen then
        // finishes.
        updatePic();
        final UserData secureUserData = userService.getUserData();
        if (secureUserData != null && secureUserData.getUser() != null) {
            personDetails = new PersonalDetailsPojo();
            personDetails.email = secureUserData.getUser().getEmail();
            personDetails.fullName = secureUserData.getUser().getName();
            // Both fields are required: the name needs at least 5 characters and the email is
            // checked by EmailValidator.
            form = new FormBuilder<PersonalDetailsPojo>()
                                                          .setDefaultFieldRequired(true)
                                                          .setEmptyFieldFormat(getString(R.string.empty_field_format))
                                                          .add(new TextFieldDescriptor("fullName", getString(R.string
                                                                  .personal_details_name_label))
                                                                  .withHint(getString(R.string
                                                                          .profile_personal_name_hint))
                                                                  .withInputType(InputType.TYPE_CLASS_TEXT |
                                                                          InputType.TYPE_TEXT_FLAG_CAP_WORDS |
                                                                          InputType.TYPE_TEXT_VARIATION_PERSON_NAME)
                                                                  .withValidator(new LengthValidator(getString(R.string
                                                                          .personal_details_name_too_short))
                                                                          .min(5)))
                                                          .add(new TextFieldDescriptor("email", getString(R.string
                                                                  .personal_details_email_label))
                                                                  .withHint(getString(R.string
                                                                          .profile_email_hint))
                                                                  .withInputType(InputType
                                                                          .TYPE_TEXT_VARIATION_EMAIL_ADDRESS |
                                                                          InputType.TYPE_CLASS_TEXT)
                                                                  .withValidator(new EmailValidator(getString(R.string
                                                                          .personal_details_email_invalid))))
                                                          .withCompletedEvent(new FormCompletedEventListener() {
                                                              @Override
                                                              public void onCompleted() {
                                                                  saveForm();
                                                              }
                                                          }).build(this, R.id.personal_details_form_container,
                            personDetails);
            View saveBtn = findViewById(R.id.personal_details_save_button);
            saveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveForm();
                }
            });
            profilePic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtils.startGalleryPicker(PersonalDetailsActivity.this, PICK_PHOTO_REQUEST_CODE);
                }
            });
        } else {
            Toast.makeText(this, getString(R.string.error_loading_user_details), Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a result without data is ignored.
        if (requestCode == PICK_PHOTO_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            savePicAndUpdate(data.getData());
        }
    }

    private void saveForm() {
        if (form.isValid()) {
            form.applyToModel();
            // Blocking, non-cancelable dialog that both callback paths dismiss.
            final ProgressDialog progress = ProgressDialog.show(PersonalDetailsActivity.this, null,
                    getString(R.string.please_wait), true);
            userService.updatePersonalDetails(personDetails.fullName, personDetails.email, new Callback<String>() {
                @Override
                public void onResult(String result) {
                    ActivityUtils.safeDismiss(application, progress);
                    Toast.makeText(PersonalDetailsActivity.this,
                            R.string.details_were_saved_successfully, Toast.LENGTH_LONG).show();
                    // The cached user data is refreshed so other screens show the new name and
                    // email.
                    userService.refreshUserData(true);
                    finish();
                }

                @Override
                public void onError(ErrorTO error) {
                    ActivityUtils.safeDismiss(application, progress);
                    Toast.makeText(PersonalDetailsActivity.this,
                            R.string.error_when_updating_personal_details, Toast.LENGTH_LONG).show();
                }
            });
        } else {
            // Invalid input shows one form-level message as a toast.
            Toast.makeText(this, form.getFormErrorMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        trackingService.trackScreenView(R.string.screen_personal_details);
    }

    private void savePicAndUpdate(Uri selectedImage) {
        // The image is stored at the picture view's current width and height; the view has been
        // laid out, because the user reached the picker by tapping it.
        imageService.saveProfilePic(selectedImage, profilePic.getWidth(), profilePic.getHeight());
        // The reload runs through the application's main-thread helper, so the bitmap is set on
        // the UI thread.
        application.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                updatePic();
            }
        });
    }

    private void updatePic() {
        profilePic.setImageBitmap(imageService.loadProfilePic());
    }

    /**
     * Form model prefilled with the user's name and email; saveForm reads it after applyToModel.
     */
    private static final class PersonalDetailsPojo extends FormPojo {
        public String fullName;
        public String email;
    }
}
