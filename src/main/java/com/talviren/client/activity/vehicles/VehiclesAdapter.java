/*
 * Binds a list of vehicle wrappers to a RecyclerView, with a header row at position 0 followed by
 * one row per vehicle, so each adapter position is the list index plus one. Each row shows the
 * name, a dashed plate, a preferred label, a size image and delete and edit buttons. Row taps and
 * delete taps go to listeners supplied by the screen, with the adapter position, and the screen
 * maps that back through getVehicle. The edit button starts EditVehicleActivity directly, with the
 * vehicle as an extra.
 */
package com.talviren.client.activity.vehicles;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talviren.client.R;
import com.talviren.common.api.model.user.VehicleTO;

import java.util.List;

/**
 * Specify the vehicles adapter.
 *
 */
public class VehiclesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type of the header row; vehicle rows use the type returned by super, which is 0 by
     * default.
     */
    private static final int HEADER_VIEW = 2;

    /**
     * Pairs a vehicle with whether its plate matched the preferred plate when the wrapper was
     * built.
     */
    public final static class VehicleAdapterWrapper{
        private final VehicleTO vehicle;
        private boolean selected = false;

        public VehicleAdapterWrapper(VehicleTO vehicle ,String selectedPlate){
            this.vehicle = vehicle;
            // The plates are compared exactly, so a null selectedPlate leaves the vehicle
            // unselected.
            selected = vehicle.getPlate().equals(selectedPlate);
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public VehicleTO getVehicle() {
            return vehicle;
        }
    }

    /**
     * Both listeners receive the adapter position, which counts the header, not the list index.
     */
    public interface DeleteItemClickListener {
        void onDeleteItemClicked(int position);
    }

    public interface ItemSelectedListener{
        void onItemSelected(int position);
    }

    private final DeleteItemClickListener deleteListener;
    private final ItemSelectedListener itemSelectedListener;
    private final List<VehicleAdapterWrapper> vehicles;
    private final Context context;

    public VehiclesAdapter(DeleteItemClickListener deleteListener, ItemSelectedListener itemSelectedListener, Context context, List<VehicleAdapterWrapper> vehicles) {
        this.deleteListener = deleteListener;
        this.itemSelectedListener = itemSelectedListener;
        this.vehicles = vehicles;
        this.context = context;
    }

    /**
     * Turns an adapter position into a list index by skipping the header, so position 1 returns
     * the first vehicle; position 0 is the header and has no vehicle.
     */
    public VehicleAdapterWrapper getVehicle(int position)
    {
        return vehicles.get(position - 1);
    }


    public Context getContext() {
        return context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header rows are inflated with the stored context, vehicle rows with the parent's.
        if(viewType == HEADER_VIEW){
            View v = LayoutInflater.from(context).inflate(R.layout.vehicle_recycle_header, parent, false);
            return new HeaderViewHolder(v);
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vehicle, parent, false);
        return new ViewHolder(v);
    }

    private void deleteClicked(int index) {
        this.deleteListener.onDeleteItemClicked(index);
    }

    /**
     * Inserts two dashes into 7- and 8-character plates, counting from the end: "1234567" becomes
     * "12345-67" and then "12-345-67", and "12345678" becomes "12345-678" and then "123-45-678".
     * Plates of any other length are returned unchanged.
     */
    private String getLicenseWithDash(String license) {
        if(license.length() == 7){
            StringBuilder licenseWithStringBuilder = new StringBuilder(license);
            licenseWithStringBuilder.insert(license.length() - 2,"-");
            licenseWithStringBuilder= new StringBuilder(licenseWithStringBuilder.toString());
            // The second index is taken from the length after the first dash was added; for a
            // 7-character plate that length is 8, so the dash goes at index 2.
            licenseWithStringBuilder.insert(licenseWithStringBuilder.length() - 6,"-");
            license = licenseWithStringBuilder.toString();
        }
        else if(license.length() == 8){
            StringBuilder licenseWithStringBuilder = new StringBuilder(license);
            licenseWithStringBuilder.insert(license.length() - 3,"-");
            licenseWithStringBuilder= new StringBuilder(licenseWithStringBuilder.toString());
            licenseWithStringBuilder.insert(licenseWithStringBuilder.length() - 6,"-");
            license = licenseWithStringBuilder.toString();
        }
        return license;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // An exception while binding is printed and not rethrown, which can leave the row partly
        // bound.
        try {
            if (holder instanceof HeaderViewHolder) {
                // The header has nothing to bind.
            } else {
                // Shifts past the header, so adapter position 1 shows list index 0.
                int newPosition = position - 1;
                VehicleAdapterWrapper vehicleWrapper = vehicles.get(newPosition);
                VehicleTO vehicle = vehicleWrapper.getVehicle();
                ViewHolder viewHolder = (ViewHolder) holder;
                viewHolder.name.setText(vehicle.getName());
                viewHolder.plate.setText(getLicenseWithDash(vehicle.getPlate()));
                // The flag was fixed when the wrapper was built, so a new preferred vehicle shows
                // only after the screen rebuilds the adapter.
                if(vehicleWrapper.isSelected()){
                    viewHolder.selectedText.setText("רכב מועדף");
                }
                else{
                    viewHolder.selectedText.setText("");
                }

                // With a single vehicle the delete button is hidden; the screen also refuses that
                // deletion on its own.
                if(vehicles.size() == 1){
                    viewHolder.delete.setVisibility(View.GONE);
                }
                // The listeners capture the bound adapter position and are set again on every
                // bind, so recycled holders report their current row.
                viewHolder.delete.setOnClickListener(v -> deleteClicked(position));
                viewHolder.itemView.setOnClickListener(v -> itemSelectedListener.onItemSelected(position));
                viewHolder.editButton.setOnClickListener(view -> {
                    Intent intent = new Intent(context, EditVehicleActivity.class);
                    intent.putExtra("vehicle", vehicle);
                    this.context.startActivity(intent);
                });
                // Sizes A, B and C map to the small, medium and large images; any other value
                // leaves the image the holder already had.
                switch (vehicle.getSize()) {
                    case A:
                        viewHolder.imageSize.setImageResource(R.drawable.car_small_selected);
                        break;
                    case B:
                        viewHolder.imageSize.setImageResource(R.drawable.car_medium_selected);
                        break;
                    case C:
                        viewHolder.imageSize.setImageResource(R.drawable.car_large_selected);
                        break;
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {

        // Returns zero when there are no vehicles, so the header appears only above at least one
        // row; otherwise the header adds one to the count.
        if(vehicles.size()>0)
            return vehicles.size() + 1;
        else
            return vehicles.size() ;
    }
    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header.
        if(position == 0)//Header
            return HEADER_VIEW;
        return super.getItemViewType(position);
    }


    /**
     * Looks up the row's views once per holder, so binding does not search the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView plate;
        public final TextView selectedText;
        public final ImageButton delete;
        public final ImageView imageSize;
        public final ImageButton editButton;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.vehicleName);
            plate = itemView.findViewById(R.id.vehiclePlate);
            selectedText = itemView.findViewById(R.id.selectedText);
            delete = itemView.findViewById(R.id.deleteVehicle);
            imageSize = itemView.findViewById(R.id.vehicle_type_image);
            editButton = itemView.findViewById(R.id.editImageButton);
        }
    }
}
