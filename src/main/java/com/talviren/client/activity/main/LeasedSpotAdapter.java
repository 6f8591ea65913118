/*
 * Renders each LeaseTO as a row with the spot address, vehicle plate, spot label and a date line
 * running from start to end. Rows are inflated once in createView, and their text views are cached
 * in a ViewHolder tag, so a recycled view only has its text reset. getDateDesc is public and
 * static, so it can be called without an adapter instance.
 */
package com.talviren.client.activity.main;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talviren.client.R;
import com.talviren.client.util.DateUtilsService;
import com.talviren.client.util.TalviRenApplication;
import com.talviren.common.api.model.lease.LeaseTO;

import java.util.List;

public class LeasedSpotAdapter extends ArrayAdapter<LeaseTO> {

    private final LayoutInflater inflater;

    public LeasedSpotAdapter(final Activity activity, int resId, final List<LeaseTO> spots) {
        super(activity, resId, spots);
        this.inflater = activity.getLayoutInflater();
    }

    /**
     * The date utilities are fetched from the application injector on each call. The start uses
     * the active start with locale date and time, and the end uses only the locale time of the
     * reserved end; the format string receives the start first and the end second.
     */
    public static String getDateDesc(LeaseTO lease, final Context ctx) {
        DateUtilsService dateUtilsService = TalviRenApplication.get().getInjector().getDateUtilsService();

        final String start = dateUtilsService.getLocaleDateAndTime(lease
                .getActive().getStart());
        final String end = dateUtilsService.getLocaleTime(lease
                .getReservedEnd());
        return String.format(ctx.getString(R.string.datetime_to_time_description), start, end);

    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        View v = convertView;
        // Only new views are built here; a recycled convertView already carries the holder set in
        // createView, which the cast below relies on.
        if (v == null) {
            v = createView(parent);
        }
        final ViewHolder holder = (ViewHolder) v.getTag();

        final LeaseTO lease = getItem(position);
        holder.title.setText(lease.getSpot().getAddress1());
        holder.vehicleDescription.setText(lease.getVehiclePlate());
        holder.spotNumber.setText(lease.getSpot().getPollLabel());
        holder.dateDescription.setText(getDateDesc(lease, getContext()));

        return v;
    }

    private View createView(
            final ViewGroup parent) {
        final View view = this.inflater.inflate(R.layout.item_leased_spot, parent, false);

        final TextView title = (TextView) view.findViewById(R.id.spotTitle);
        final TextView vehicleDescription = (TextView) view.findViewById(R.id.vehicleDescription);
        final TextView spotNumber = (TextView) view.findViewById(R.id.spotNumber);
        final TextView dateDescription = (TextView) view.findViewById(R.id.dateDescription);

        // The holder constructor takes title, spotNumber, vehicleDescription, dateDescription,
        // which is not the order the views are looked up in above.
        view.setTag(new ViewHolder(title, spotNumber, vehicleDescription, dateDescription));
        return view;
    }

    /**
     * Caches a row's text views so that findViewById runs once for each inflated row.
     */
    private static final class ViewHolder {

        public final TextView title;
        public final TextView spotNumber;
        public final TextView vehicleDescription;
        public final TextView dateDescription;

        public ViewHolder(final TextView title, final TextView spotNumber, final TextView vehicleDescription, final
        TextView dateDescription) {
            this.title = title;
            this.spotNumber = spotNumber;
            this.vehicleDescription = vehicleDescription;
            this.dateDescription = dateDescription;
        }
    }
}
