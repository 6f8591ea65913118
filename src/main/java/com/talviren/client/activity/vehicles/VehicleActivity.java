/*
 * Shows the vehicles held by userService as a list and lets the user mark one as preferred, delete
 * one after a confirmation prompt, or open EditVehicleActivity to add or edit one. onCreate wires
 * the views and two listeners that the adapter calls back with adapter positions. loadData
 * rebuilds the adapter from userService and the plate stored in prefs; it runs in onStart and
 * after every selection or successful deletion. Deletion goes through DeleteVehiclePrompt, whose
 * confirmation arrives in onDeleteAgreed and calls the server asynchronously. finish compares the
 * current preferred plate with the one read in onCreate to pick the result code.
 */
package com.talviren.client.activity.vehicles;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talviren.client.R;
import com.talviren.client.activity.details.BaseDetailsActivity;
import com.talviren.client.activity.map.MainActivity;
import com.talviren.client.api.Callback;
import com.talviren.clients.api.model.UserData;
import com.talviren.common.api.model.ErrorTO;
import com.talviren.common.api.model.user.VehicleTO;
import com.talviren.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Receives onDeleteAgreed from the DeleteVehiclePrompt shown by deleteVehicle once the user
 * confirms.
 */
public class VehicleActivity extends BaseDetailsActivity implements DeleteVehiclePrompt.DeleteVehicleActionListener {

    /**
     * Intent extra keys for callers; MESSAGE_EXTRA is read by showDialog.
     */
    public static final String FINISH_ON_ADD = "FINISH_ON_ADD";
    public static final String MESSAGE_EXTRA ="MESSAGE_EXTRA";

    private RecyclerView recyclerView;
    private VehiclesAdapter.DeleteItemClickListener deleteListener;
    private VehiclesAdapter.ItemSelectedListener itemSelectedListener;
    private boolean firstTime = true;
    /**
     * The preferred plate as it was when the screen opened; finish compares against it to choose
     * the result code.
     */
    private String vehiclePlateOnLoad = null;

    private ConstraintLayout emptyState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_vehicles);

        vehiclePlateOnLoad = prefs.getSelectedVehiclePlate();

        recyclerView = findViewById(R.id.vehicles_recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.VERTICAL));

        emptyState = findViewById(R.id.vehicle_empty_state);
        TextView mainText = emptyState.findViewById(R.id.mainTextView);
        TextView descriptionText = emptyState.findViewById(R.id.descriptionTextView);
        ImageView image = emptyState.findViewById(R.id.imageView);
        mainText.setText(R.string.no_vehicles);
        descriptionText.setText(R.string.no_vehicles_description);
        // Looks up the empty-state drawable by name at runtime, resolved against this app's
        // package.
        int resourceId = getResources().getIdentifier("@drawable/empty_vehicle_image", null, this.getPackageName());
        image.setImageDrawable(getResources().getDrawable(resourceId));




        findViewById(R.id.add_vehicle_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VehicleActivity.this, EditVehicleActivity.class);
                VehicleActivity.this.startActivity(intent);
            }
        });

        // Positions come from the adapter and include its header row, and adapter.getVehicle
        // subtracts one, so position 1 is the first vehicle. This only opens the prompt; nothing
        // is removed until the user confirms.
        deleteListener = (position) -> {
            // Can't delete the last vehicle
            if (userService.getUser().getVehicles().size() == 1) {
                Toast.makeText(this, R.string.cannot_delete_only_vehicle, Toast.LENGTH_LONG).show();
            }
            else
            {
                final VehiclesAdapter adapter = (VehiclesAdapter) recyclerView.getAdapter();
                VehicleTO vehicleToDelete = adapter.getVehicle(position).getVehicle();
                deleteVehicle(vehicleToDelete);
            }
        };

        // Stores the tapped vehicle's plate as preferred and rebuilds the list. A rebuild is
        // needed because each wrapper computes its selected flag only once, from the plate given
        // when it is built.
        itemSelectedListener = new VehiclesAdapter.ItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                VehiclesAdapter adapter = (VehiclesAdapter) recyclerView.getAdapter();
                prefs.setSelectedVehiclePlate(adapter.getVehicle(position).getVehicle().getPlate());
                loadData();
            }
        };

        // Shows any message text the caller passed in MESSAGE_EXTRA as a toast.
        if(getIntent()!= null){
            showDialog();
        }

        trackingService.trackScreenView(R.string.screen_cars);
    }


    /**
     * The prompt carries the vehicle and reports back through onDeleteAgreed. It is shown under a
     * fixed tag via showSingleInstanceDialog.
     */
    private void deleteVehicle(VehicleTO vehicle) {
        DeleteVehiclePrompt prompt = DeleteVehiclePrompt.newInstance(vehicle);
        showSingleInstanceDialog(prompt, "DeleteVehiclePrompt");
    }

    @Override
    public void finish() {

        // When the screen is not cancelled, the result is RESULT_OK only if the user still has a
        // vehicle and the preferred plate differs from vehiclePlateOnLoad. For example, opening
        // with plate A selected and tapping B gives OK, while tapping B and then A again gives
        // CANCELED.
        if(!isCancelled()) {
            if (!userService.getUserData().hasVehicle()) {
                setResult(Activity.RESULT_CANCELED);
            } else if (!prefs.getSelectedVehiclePlate().equals(vehiclePlateOnLoad)) {
                setResult(Activity.RESULT_OK);
            }
            else {
                setResult(Activity.RESULT_CANCELED);
            }
        }

        super.finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        firstTime = false;
        // Rebuilds the list each time the screen becomes visible, so vehicles added or edited in
        // EditVehicleActivity appear on return.
        loadData();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the normal back handling, MainActivity is started only when the caller set the
        // boolean extra add_vehicle to true. The extra is checked for null before it is unboxed.
        if ((Boolean) getIntent().getSerializableExtra("add_vehicle") != null && (Boolean) getIntent().getSerializableExtra("add_vehicle")) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Builds a new adapter rather than updating the old one, so the selected flags and the
     * single-vehicle rule in the adapter are recomputed from current user data.
     */
    private void loadData() {

        List<VehiclesAdapter.VehicleAdapterWrapper> adapterWrapperList = new ArrayList<>();
        // A first vehicle named "/gen" is treated as having no vehicles
        String firstVehicleName = userService.getUserData().getUser().getVehicles().stream().findFirst().map(VehicleTO::getName).orElse(null);
        if(userService.getUserData().hasVehicle() && !"/gen".equals(firstVehicleName)){
            Set<VehicleTO> vehicles = userService.getUser().getVehicles();
            // Each wrapper marks itself selected when its plate equals this one.
            String selectedPlate = prefs.getSelectedVehiclePlate();
            for(VehicleTO vehicle : vehicles){
                adapterWrapperList.add(new VehiclesAdapter.VehicleAdapterWrapper(vehicle, selectedPlate));
            }
        }

        VehiclesAdapter vehiclesAdapter = new VehiclesAdapter(deleteListener, itemSelectedListener, this, adapterWrapperList);

        recyclerView.setAdapter(vehiclesAdapter);

        // The empty state is shown only in the same "/gen" case that left the list empty above; in
        // every other case it is hidden.
        if(userService.getUserData().hasVehicle() && "/gen".equals(firstVehicleName)){
            emptyState.setVisibility(View.VISIBLE);
        }
        else {
            emptyState.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDeleteAgreed(VehicleTO vehicle) {
        // An indeterminate progress dialog blocks the screen until the server answers; both
        // callback paths dismiss it.
        ProgressDialog dialog = ProgressDialog.show(this, null, getString(R.string.please_wait), true);

        this.userService.removeVehicle(vehicle, new Callback<UserData>() {

            @Override
            public void onResult(UserData result) {
                dialog.dismiss();
                // Rebuilds the list from userService once the server reports the removal.
                loadData();
            }

            @Override
            public void onError(ErrorTO error) {
                dialog.dismiss();
                // On failure the list is left as it was and the server's message is shown.
                Toast.makeText(VehicleActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void showDialog(){

        String message = getIntent().getStringExtra(MESSAGE_EXTRA);

        // Only a non-empty message produces a toast.
        if(StringUtils.isNotEmpty(message)){
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }

    }


}
