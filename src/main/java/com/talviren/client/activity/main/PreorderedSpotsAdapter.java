/*
 * Lists preordered quotes. A quote whose lease is empty is drawn as a single disabled "no
 * preorders" line, and any other quote as a row with address and city, spot label, formatted plate
 * and localized reserved start. Two view types keep the two layouts from being recycled into each
 * other, and a ViewHolder tag caches a row's text views. Each item needs a non-null lease, since
 * isEnabled, getItemViewType and getView all call getLease().isEmpty().
 */
package com.talviren.client.activity.main;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talviren.client.R;
import com.talviren.client.util.TalviRenApplication;
import com.talviren.common.api.model.lease.LeaseTO;
import com.talviren.common.api.model.lease.QuoteTO;
import com.talviren.common.util.StringUtils;

import java.util.List;

public class PreorderedSpotsAdapter extends ArrayAdapter<QuoteTO> {

    private final LayoutInflater inflater;

    public PreorderedSpotsAdapter(Activity activity, final List<QuoteTO> spots) {
        super(activity, R.layout.item_usage_history, spots);
        this.inflater = activity.getLayoutInflater();
    }

    @Override
    public boolean isEnabled(final int position) {
        // Placeholder rows are disabled, so tapping the "no preorders" line does nothing.
        return !getItem(position).getLease().isEmpty();
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final LeaseTO lease = getItem(position).getLease();
        if (lease.isEmpty()) {
            if (convertView == null) {
                // The root of simple_list_item_1 is a TextView, which the cast below relies on.
                convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
            }
            ((TextView) convertView).setText(R.string.no_preorders);

        } else {
            final ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_usage_history, parent, false);

                holder = new ViewHolder(
                        (TextView) convertView.findViewById(R.id.spotAddress),
                        (TextView) convertView.findViewById(R.id.totalCost),
                        (TextView) convertView.findViewById(R.id.spotVehiclePlate),
                        (TextView) convertView.findViewById(R.id.spotStartDate)
                );
                // The holder is stored on the view, so later reuse skips the findViewById calls.
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // For example, address1 "Main St 5" and city "Springfield" give "Main St 5,
            // Springfield".
            holder.title.setText(String.format("%s, %s", lease.getSpot().getAddress1(), lease.getSpot().getCity()));
            holder.spotId.setText(String.format(getContext().getString(R.string.spot_number), lease.getSpot().getPollLabel()));
            // The plate is passed through StringUtils.formatPlate before it is placed into the
            // vehicle prefix string.
            holder.vehiclePlate.setText(String.format(getContext().getString(R.string.vehicle_type_prefix), StringUtils.formatPlate(lease.getVehiclePlate())));
            // The shown start is the lease's reserved start, formatted as locale date and time.
            String startDate = String.format(getContext().getString(R.string.preorder_start_time_in_list), TalviRenApplication.get().getInjector().getDateUtilsService().getLocaleDateAndTime
                    (lease.getReservedStart()));
            holder.date.setText(startDate);
        }

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(final int position) {
        final LeaseTO lease = getItem(position).getLease();
        // 0 is the placeholder layout and 1 the full row; both must stay below the count of 2 from
        // getViewTypeCount.
        return lease.isEmpty() ? 0 : 1;
    }

    private static final class ViewHolder {

        private final TextView title;
        private final TextView spotId;
        private final TextView vehiclePlate;
        private final TextView date;

        public ViewHolder(TextView title, TextView spotId, final TextView vehiclePlate, final TextView date) {
            this.title = title;
            this.spotId = spotId;
            this.vehiclePlate = vehiclePlate;
            this.date = date;
        }

    }

}
