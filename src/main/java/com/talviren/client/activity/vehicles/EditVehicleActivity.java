/*
 * Screen for adding a new vehicle or editing one passed in the "vehicle" intent extra. The vehicle
 * field collects the id, size and form values and is sent to the user service. editVehicleDetails
 * is the model bound to a two-field form for name and plate, and the size image buttons set the
 * size. The add path needs a chosen size and a valid form, then opens the vehicle list. The edit
 * path updates the vehicle, rewrites the cached vehicle set and finishes. Either path may store
 * the plate as the selected vehicle.
 */
package com.talviren.client.activity.vehicles;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.talviren.client.R;
import com.talviren.client.activity.details.BaseDetailsActivity;
import com.talviren.client.activity.map.MainActivity;
import com.talviren.client.api.Callback;
import com.talviren.client.util.forms.core.Form;
import com.talviren.client.util.forms.core.FormBuilder;
import com.talviren.client.util.forms.core.FormPojo;
import com.talviren.client.util.forms.fields.descriptors.TextFieldDescriptor;
import com.talviren.client.util.forms.validators.LengthValidator;
import com.talviren.client.util.forms.validators.NumericValidator;
import com.talviren.clients.api.model.UserData;
import com.talviren.common.api.model.ErrorTO;
import com.talviren.common.api.model.user.VehicleTO;
import com.talviren.common.model.VehicleSize;

import java.util.HashSet;
import java.util.Set;

public class EditVehicleActivity extends BaseDetailsActivity implements DeleteVehiclePrompt.DeleteVehicleActionListener {

    private TextView cancelButton, addEditButton;
    private ImageButton btnSmallCar, btnMediumCar, btnLargeCar;
    private View progressBar;
    private CheckBox activeVehicleCheckBox;
    /**
     * Model bound to the form. It is prefilled from the edited vehicle before the form is built.
     */
    private VehiclePojo editVehicleDetails;
    private Form<VehiclePojo> form;
    /**
     * Vehicle sent to the server. It holds the id and size directly, and name and plate are copied
     * in from the form just before sending.
     */
    private VehicleTO vehicle;
    /**
     * Original vehicle from the intent, or null when adding. Its size is later compared with the
     * server's answer.
     */
    private VehicleTO vehicleToUpdate;
    private Boolean isEditMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_vehicle);

        btnSmallCar = (ImageButton) findViewById(R.id.smallCarButton);
        btnMediumCar = (ImageButton) findViewById(R.id.mediumCarButton);
        btnLargeCar = (ImageButton) findViewById(R.id.largeCarButton);
        addEditButton = (TextView) findViewById(R.id.addVehicleButton);
        cancelButton = (TextView) findViewById(R.id.cancel);
        activeVehicleCheckBox = (CheckBox) findViewById(R.id.activeCheckBox);
        progressBar = findViewById(R.id.add_vehicle_progress_bar);

        vehicle = new VehicleTO();
        editVehicleDetails = new VehiclePojo();

        // A non-null extra switches the screen to edit mode, relabels the button and carries the
        // id and size over to the vehicle that is sent.
        if ((vehicleToUpdate = (VehicleTO) getIntent().getSerializableExtra("vehicle")) != null) {
            isEditMode = true;
            addEditButton.setText("עדכן רכב");
            vehicle.setId(vehicleToUpdate.getId());
            vehicle.setSize(vehicleToUpdate.getSize());
        }

        if (isEditMode) {
            editVehicleDetails.name = vehicleToUpdate.getName();
            editVehicleDetails.plate = vehicleToUpdate.getPlate();
            // Pre-ticks the active box when the edited plate matches the stored selected plate.
            if (editVehicleDetails.plate.equals(prefs.getSelectedVehiclePlate()))
                activeVehicleCheckBox.setChecked(true);
            // Only the image for the current size is highlighted. The other buttons keep their
            // layout images until one is tapped.
            switch (vehicleToUpdate.getSize()) {
                case A:
                    btnSmallCar.setImageResource(R.drawable.car_small_selected);
                    break;
                case B:
                    btnMediumCar.setImageResource(R.drawable.car_medium_selected);
                    break;
                case C:
                    btnLargeCar.setImageResource(R.drawable.car_large_selected);
                    break;
            }
        }

        // Every field is required by default. The name needs at least 3 characters, and the plate
        // must be numeric with 7 to 8 characters.
        form = new FormBuilder<VehiclePojo>()
                .setDefaultFieldRequired(true)
                .setEmptyFieldFormat(getString(R.string.empty_field_format))
                .add(new TextFieldDescriptor("name", getString(R.string.new_vehicle_name_label))
                        .withHint(getString(R.string.vehicle_name_hint))
                        .withValidator(new LengthValidator(getString(R.string.type_in_correct_vehicle_name)).min(3))
                        .withInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME))
                .add(new TextFieldDescriptor("plate", getString(R.string.new_vehicle_plate_label))
                        .withHint(getString(R.string.vehicle_plate_hint))
                        .withValidator(new NumericValidator(getString(R.string.invalid_number)).minLength(7).maxLength(8))
                        .withInputType(InputType.TYPE_CLASS_NUMBER))
                .build(EditVehicleActivity.this, R.id.vehicles_form_container, editVehicleDetails);

        // Add mode clears the form, so no prefilled model values show.
        if (!isEditMode)
            form.clear();

        addEditButton.setOnClickListener(view -> {
            // Edit mode checks the form here and again inside updateVehicle. Add mode only checks
            // that a size was chosen and leaves form checks to addVehicle.
            if (isEditMode) {
                if (form.isValid())
                    updateVehicle();
            } else {
                if (vehicle.getSize() == null)
                    Toast.makeText(EditVehicleActivity.this, getString(R.string.choose_size), Toast.LENGTH_SHORT).show();
                else
                    addVehicle();
            }
        });

        cancelButton.setOnClickListener(v -> {
            finish();
        });
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        final View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
        return true;
    }

    /**
     * Highlights the tapped size button, resets the other two images, and sets size A, B or C on
     * the vehicle to send. Views with other ids change nothing.
     */
    public void imageButtonOnClick(View view) {
        switch (view.getId()) {
            case R.id.smallCarButton:
                btnSmallCar.setImageResource(R.drawable.car_small_selected);
                btnMediumCar.setImageResource(R.drawable.car_medium);
                btnLargeCar.setImageResource(R.drawable.car_large);
                vehicle.setSize(VehicleSize.A);
                break;
            case R.id.mediumCarButton:
                btnSmallCar.setImageResource(R.drawable.car_small);
                btnMediumCar.setImageResource(R.drawable.car_medium_selected);
                btnLargeCar.setImageResource(R.drawable.car_large);
                vehicle.setSize(VehicleSize.B);
                break;
            case R.id.largeCarButton:
                btnSmallCar.setImageResource(R.drawable.car_small);
                btnMediumCar.setImageResource(R.drawable.car_medium);
                btnLargeCar.setImageResource(R.drawable.car_large_selected);
                vehicle.setSize(VehicleSize.C);
                break;
        }
    }

    /**
     * Shows the spinner, then either sends the new vehicle or shows the form's error message and
     * hides the spinner. An IllegalArgumentException thrown inside the try also just hides the
     * spinner.
     */
    private void addVehicle() {
        try {
            progressBar.setVisibility(View.VISIBLE);
            if (form.isValid()) {
                // Copies the field values into the bound model, which getVehicleToFromForm then
                // reads.
                form.applyToModel();

                userService.addVehicle(getVehicleToFromForm(), new Callback<UserData>() {
                    @Override
                    public void onResult(UserData userData) {
                        if (activeVehicleCheckBox.isChecked()) {
                            // The plate comes from the vehicle field, which getVehicleToFromForm
                            // filled before the call.
                            prefs.setSelectedVehiclePlate(vehicle.getPlate());
                        }
                        progressBar.setVisibility(View.GONE);

                        // On success, opens the vehicle list with the add_vehicle flag set. This
                        // screen is not finished.
                        Intent myIntent = new Intent(EditVehicleActivity.this, VehicleActivity.class);
                        myIntent.putExtra("add_vehicle", true);
                        startActivity(myIntent);

                    }

                    @Override
                    public void onError(ErrorTO error) {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(EditVehicleActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                Toast.makeText(this, form.getFormErrorMessage(), Toast.LENGTH_LONG).show();
                progressBar.setVisibility(View.GONE);
            }
        } catch (final IllegalArgumentException e) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Like addVehicle but without a size check. An invalid form leaves the spinner visible here,
     * because the caller shows nothing when the form fails.
     */
    private void updateVehicle() {
        try {
            progressBar.setVisibility(View.VISIBLE);
            if (form.isValid()) {
                form.applyToModel();
                userService.updateUserVehicle(getVehicleToFromForm(), new Callback<VehicleTO>() {
                    @Override
                    public void onResult(VehicleTO updatedVehicle) {
                        userService.refreshUserData(true);
                        // The updated plate becomes the selected vehicle when the box is ticked or
                        // when the server's size differs from the original size.
                        if (activeVehicleCheckBox.isChecked() || !updatedVehicle.getSize().equals(vehicleToUpdate.getSize()))
                            prefs.setSelectedVehiclePlate(vehicle.getPlate());
                        progressBar.setVisibility(View.GONE);

                        // Rebuilds the cached vehicle set, putting the server's copy in place of
                        // the entry with the same id. For example, {v1, v2} becomes {v1, updated
                        // v2}. Entries with other ids are kept unchanged.
                        Set<VehicleTO> vehicles = userService.getUserData().getUser().getVehicles();
                        Set<VehicleTO> updatedVehicles = new HashSet<>();
                        for (VehicleTO v : vehicles) {
                            if (v.getId().equals(updatedVehicle.getId()))
                                updatedVehicles.add(updatedVehicle);
                            else
                                updatedVehicles.add(v);
                        }
                        userService.getUserData().getUser().setVehicles(updatedVehicles);

                        finish();
                    }

                    @Override
                    public void onError(ErrorTO error) {
                        progressBar.setVisibility(View.GONE);
                        showInfo(error.getMessage());
                    }
                });
            }
        } catch (final IllegalArgumentException e) {
            progressBar.setVisibility(View.GONE);
        }
    }


    /**
     * Returns the shared vehicle field, not a copy, after giving it the form's current name and
     * plate. Its id and size are left as set earlier.
     */
    private VehicleTO getVehicleToFromForm() {
        vehicle.setName(form.getModel().name);
        vehicle.setPlate(form.getModel().plate);
        return vehicle;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, edit mode just finishes, while add mode opens the main
        // screen.
        if (this.isEditMode) {
            finish();
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    @Override
    public void onDeleteAgreed(VehicleTO vehicle) {

    }


    /**
     * Form model. The public field names must match the descriptor keys "name" and "plate".
     * vehicleSize is not bound to any field.
     */
    public static final class VehiclePojo extends FormPojo {
        public String name;
        public String plate;
        public VehicleSize vehicleSize;
    }
}
