/*
 * Binds a list of future quotes to rows of item_future_parking, reading the list only by position.
 * Each row shows the spot's address, the formatted vehicle plate, the reserved start time, and the
 * spot's first image loaded through Picasso, or a placeholder. Tapping a row whose lease is not
 * empty opens ReservedQuoteActivity with the quote attached.
 */
package com.talviren.client.activity.main;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talviren.client.R;
import com.talviren.client.util.TalviRenApplication;
import com.talviren.common.api.model.image.ImageTO;
import com.talviren.common.api.model.lease.QuoteTO;
import com.talviren.common.util.StringUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FutureParkingAdapter extends RecyclerView.Adapter<FutureParkingAdapter.ViewHolder> {
    private final List<QuoteTO> futureQuotes;
    private static final int SHOW_DETAILS_REQUEST_CODE = 4134;
    private final Context context;

    public FutureParkingAdapter(Context context, List<QuoteTO> futureQuotes) {
        this.futureQuotes = futureQuotes;
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Holds one row's views so binding does not search the view tree again each time the row is
     * recycled.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final TextView address;
        public final TextView plate;
        public final TextView date;
        final ImageView.ScaleType defaultScaleType;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.spotImageView);
            address = itemView.findViewById(R.id.leaseAddress);
            plate = itemView.findViewById(R.id.vehicle_plate);
            date = itemView.findViewById(R.id.date_parking);
            // Captured right after inflation, before any binding changes it, so later bindings can
            // restore the layout's scale type.
            defaultScaleType = imageView.getScaleType();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, the RecyclerView attaches the row itself, while passing parent
        // still applies the XML root's layout params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_future_parking, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Final so the click listener set below captures this binding's quote; rebinding the
        // holder replaces that listener.
        final QuoteTO quote = futureQuotes.get(position);

        // The address is address1 and city joined by a comma and a space, e.g. "A" and "B" give
        // "A, B".
        holder.address.setText(quote.getLease().getSpot().getAddress1() + ", "
            + quote.getLease().getSpot().getCity());

        // The plate is first normalised by StringUtils.formatPlate, then placed into the
        // vehicle_type_prefix format string.
        holder.plate.setText(String.format(getContext().getString(R.string.vehicle_type_prefix), StringUtils.formatPlate(quote.getLease().getVehiclePlate())));

        // The reserved start is rendered by the application-wide DateUtilsService and then wrapped
        // in the preorder_start_time_in_list format.
        String timeStart = String.format(getContext().getString(R.string.preorder_start_time_in_list),
            TalviRenApplication.get().getInjector().getDateUtilsService().getShortHourDateWithYear(quote.getLease().getReservedStart()));

        holder.date.setText(timeStart);

        List<ImageTO> images = quote.getLease().getSpot().getImages();
        // With no images, a 20x20 placeholder is centre-cropped and then fit-centred in the view.
        // The scale type set here is put back to the layout's when the holder is later bound to a
        // row that has images.
        if (images.size() == 0) {
            Picasso.with(getContext()).load(R.drawable.placeholder_icon)
                .resize(20, 20)
                .centerCrop()
                .error(R.drawable.placeholder_icon)
                .into(holder.imageView);

            holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            holder.imageView.setScaleType(holder.defaultScaleType);
            // Only the first image is shown; if loading its URL fails, the placeholder is shown
            // instead.
            Picasso.with(getContext()).load(images.get(0).getUrl())
                .error(R.drawable.placeholder_icon)
                .into(holder.imageView);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View itemView) {
                // Rows whose lease reports isEmpty() stay tappable but do nothing.
                if(quote.getLease().isEmpty()) {
                    return;
                }

                // The quote goes under "PARK_ARG_KEY", so QuoteTO must be Serializable or
                // Parcelable for this putExtra to compile; a boolean "future" is also set to true.
                Intent intent = new Intent(itemView.getContext(), ReservedQuoteActivity.class)
                    .putExtra("PARK_ARG_KEY", quote)
                    .putExtra("future", true);

                // The activity is started from the row view's context, not from the context stored
                // in the adapter.
                itemView.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return futureQuotes.size();
    }
}
