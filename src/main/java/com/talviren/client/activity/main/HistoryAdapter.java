/*
 * Binds a list of past quotes to RecyclerView rows inflated from item_history. Each row shows the
 * lease's spot address and city, the formatted vehicle plate, the active start and end times, the
 * first spot image, and an invoice button when a document exists. onCreateViewHolder inflates a
 * row and ViewHolder looks up its views once; onBindViewHolder then fills them from the quote at
 * that position. The invoice button opens the first accounting document URL as a PDF through an
 * app chooser.
 */
package com.talviren.client.activity.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talviren.client.R;
import com.talviren.client.util.TalviRenApplication;
import com.talviren.client.util.location.NavigateToSpotService;
import com.talviren.common.api.model.image.ImageTO;
import com.talviren.common.api.model.lease.QuoteTO;
import com.talviren.common.util.StringUtils;
import com.talviren.common.util.event.EventBus;
import com.squareup.picasso.Picasso;

import java.util.List;

import javax.inject.Inject;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {

    /**
     * The constructor does not set these fields; they stay null until
     * HistoryAdapter_MembersInjector.injectMembers is called on this adapter.
     */
    @Inject
    NavigateToSpotService navigateToSpotService;
    @Inject
    EventBus eventBus;

    /**
     * The constructor keeps the caller's list reference, and getItemCount and onBindViewHolder
     * read that same list on every call.
     */
    private final List<QuoteTO> historyQuotes;
    private final Context context;

    public HistoryAdapter(Context context, List<QuoteTO> historyQuotes) {
        this.historyQuotes = historyQuotes;
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public HistoryAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row itself; passing the parent still
        // gives the row its layout params.
        View historyCardView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_history, viewGroup, false);
        return new HistoryAdapter.ViewHolder(historyCardView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        QuoteTO quote = historyQuotes.get(position);
        // Assumes the lease and spot are non-null. A null address1 or city is printed as the text
        // "null" by string concatenation.
        viewHolder.address.setText(quote.getLease().getSpot().getAddress1() + ", " + quote.getLease().getSpot().getCity());
        viewHolder.plate.setText(String.format(getContext().getString(R.string.vehicle_type_prefix), StringUtils.formatPlate(quote.getLease().getVehiclePlate())));
        // The date service comes from the application's injector at each bind, not from an
        // injected field.
        viewHolder.from.setText(TalviRenApplication.get().getInjector().getDateUtilsService().getShortHourDateWithYear(quote.getLease().getActive().getStart()));
        viewHolder.to.setText(TalviRenApplication.get().getInjector().getDateUtilsService().getShortHourDateWithYear(quote.getLease().getActive().getEnd()));

        List<ImageTO> images = quote.getLease().getSpot().getImages();
        // With no spot images, a small placeholder is shown with FIT_CENTER. Because views are
        // recycled, the else branch puts back the layout's scale type.
        if (images.size() == 0) {
            Picasso.with(getContext())
                    .load(R.drawable.placeholder_icon)
                    .resize(20, 20)
                    .centerCrop()
                    .error(R.drawable.placeholder_icon)
                    .into(viewHolder.imageView);
            viewHolder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            // Puts back the scale type that the row had when it was created, before the first spot
            // image is loaded.
            viewHolder.imageView.setScaleType(viewHolder.defaultScaleType);
            Picasso.with(getContext())
                    .load(images.get(0).getUrl())
                    .error(R.drawable.placeholder_icon)
                    .into(viewHolder.imageView);
        }

        // INVISIBLE keeps the button's space in the row. Both a null list and an empty list take
        // this branch.
        if (quote.getAccountingDocuments() == null || quote.getAccountingDocuments().isEmpty()) {
            viewHolder.invoice.setVisibility(View.INVISIBLE);
        } else {
            // The listener is replaced on every bind, so a recycled row opens this quote's first
            // document and not an earlier one.
            viewHolder.invoice.setOnClickListener(showPdfOnClick(quote.getAccountingDocuments().get(0)));
            viewHolder.invoice.setVisibility(View.VISIBLE);
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    private View.OnClickListener showPdfOnClick(final String url) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), "application/pdf");
                Context context = getContext();
                context.startActivity(Intent.createChooser(intent, context.getString(R.string.chooser_title)));
            }
        };
    }

    @Override
    public int getItemCount() {
        return historyQuotes.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position as the view type means a holder is only reused for the same
        // position; a holder made at position 3 is never bound at position 5.
        return position;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final TextView address;
        public final TextView plate;
        public final TextView from;
        public final TextView to;
        private final ImageButton invoice;
        /**
         * Read from the inflated layout once, so binds can restore it after the placeholder branch
         * changes it.
         */
        final ImageView.ScaleType defaultScaleType;

        public ViewHolder(View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(R.id.spot_image_view);
            this.address = itemView.findViewById(R.id.lease_address);
            this.plate = itemView.findViewById(R.id.vehicle_plate_history);
            this.from = itemView.findViewById(R.id.from_text);
            this.to = itemView.findViewById(R.id.to_text);
            this.invoice = itemView.findViewById(R.id.reciept_button);
            this.defaultScaleType = imageView.getScaleType();
        }
    }
}
