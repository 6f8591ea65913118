/*
 * Binds a list of quotes to rows built from item_quote_list using the view-holder pattern.
 * createView inflates a row once and stores its child views in a ViewHolder tag; getView reuses
 * that row and rewrites every field from the quote's lease and spot. The spot picture is loaded
 * with Picasso after any pending load on the recycled row is cancelled, and a placeholder is shown
 * when the spot has no images.
 */
package com.talviren.client.activity.main;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.talviren.client.R;
import com.talviren.client.util.TalviRenApplication;
import com.talviren.common.api.model.lease.LeaseTO;
import com.talviren.common.api.model.lease.QuoteTO;
import com.squareup.picasso.Picasso;

import java.util.List;

public class QuoteListAdapter extends ArrayAdapter<QuoteTO> {

    private final LayoutInflater inflater;

    /**
     * The resource id goes only to the ArrayAdapter constructor; getView overrides the default row
     * creation, and rows are inflated from item_quote_list.
     */
    public QuoteListAdapter(Activity activity, int textViewResourceId, List<QuoteTO> objects) {
        super(activity, textViewResourceId, objects);
        inflater = activity.getLayoutInflater();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;

        if (rowView == null) {
            rowView = createView(parent);
        }
        // Relies on every row coming from createView, which always sets this tag, so a recycled
        // convertView carries the holder of its first bind.
        ViewHolder holder = (ViewHolder) rowView.getTag();

        QuoteTO quote = getItem(position);
        final LeaseTO lease = quote.getLease();
        holder.title.setText(lease.getSpot().getAddress1() + ", " + lease.getSpot().getCity());
        holder.price.setText(String.format((getContext().getString(R.string.list_first_hour_price)), quote.getCost()));
        holder.distance.setText(String.format(getContext().getString(R.string.distance_from_spot), quote.getDistance()));
        holder.availableUntil.setText(TalviRenApplication.get().getInjector().getDateUtilsService().getAvailableUntilString(quote.getReserveUntil(), getContext()));
        holder.rating.setRating((float) lease.getSpot().getGradeDouble());
        // Stars and the rating count appear only above 2.0: a grade of 2.0 hides both, 2.5 shows
        // them.
        holder.rating.setVisibility(lease.getSpot().getGradeDouble() > 2.0 ? View.VISIBLE : View.GONE);
        holder.ratingNumber.setText(getContext().getString(R.string.spot_rating_label, lease.getSpot().getGradeCount()));
        holder.ratingNumber.setVisibility(lease.getSpot().getGradeDouble() > 2.0 ? View.VISIBLE : View.GONE);

        // Drop any pending load for a recycled row before showing the picture or the placeholder
        Picasso.with(getContext().getApplicationContext()).cancelRequest(holder.listQuoteImageView);

        // Clearing the bitmap keeps a recycled row from briefly showing the previous quote's
        // picture while the new load runs.
        holder.listQuoteImageView.setImageBitmap(null);

        if (quote.getLease().getSpot().getImages().isEmpty()) {
            holder.ph.setVisibility(View.VISIBLE);
            holder.listQuoteImageView.setVisibility(View.GONE);
        } else {
            holder.listQuoteImageView.setVisibility(View.VISIBLE);
            holder.ph.setVisibility(View.GONE);
            // Only the first image of the spot is shown in the list.
            Picasso.with(getContext()).load(quote.getLease().getSpot().getImages().get(0).getUrl()).into(holder.listQuoteImageView);
        }

        if (!lease.getSpot().isElectricChargingStation()) {
            holder.chargeStation.setVisibility(View.GONE);
        } else {
            holder.chargeStation.setVisibility(View.VISIBLE);
        }

        // The label text is fixed and set on every bind; the container's visibility above decides
        // whether it is seen.
        holder.chargeText.setText("טעינה חשמלית ע\"ב מקום פנוי");
        return rowView;
    }

    private View createView(ViewGroup parent) {
        View rowView;
        // Inflated with attachToRoot false so the ListView can attach the row itself using the
        // parent's layout params.
        rowView = inflater.inflate(R.layout.item_quote_list, parent, false);
        TextView title = (TextView) rowView.findViewById(R.id.quoteTitle);
        View chargeStation = rowView.findViewById(R.id.listElectricityLayout);
        TextView price = (TextView) rowView.findViewById(R.id.quotePrice);
        TextView distance = (TextView) rowView.findViewById(R.id.quoteDistance);
        TextView availableUntil = (TextView) rowView.findViewById(R.id.quoteAvailability);
        TextView chargeString = (TextView) rowView.findViewById(R.id.electricChargingText);
        TextView ratingNumber = (TextView) rowView.findViewById(R.id.quoteRatingText);
        RatingBar quoteRating = (RatingBar) rowView.findViewById(R.id.quoteRating);
        ImageView listQuoteImageView = (ImageView) rowView.findViewById(R.id.listQuoteImageView);
        ImageView listQuotePH = (ImageView) rowView.findViewById(R.id.listQuotePH);
        ViewHolder holder = new ViewHolder(title, price, distance, quoteRating, ratingNumber,
                chargeString, chargeStation, availableUntil, listQuoteImageView, listQuotePH);
        rowView.setTag(holder);
        return rowView;
    }

    /**
     * Caches a row's child views so binding avoids repeated findViewById lookups; fields are final
     * because a holder belongs to one inflated row for its whole life.
     */
    private static final class ViewHolder {

        public final TextView title;
        public final TextView price;
        public final TextView distance;
        public final RatingBar rating;
        public final TextView ratingNumber;
        public final TextView chargeText;
        public final View chargeStation;
        private final TextView availableUntil;
        private final ImageView listQuoteImageView;
        private final ImageView ph;

        public ViewHolder(TextView title, TextView price, TextView distance, RatingBar rating,
                          TextView ratingNumber, TextView chargeString, View chargeStation, TextView availableUntil,
                          ImageView listQuoteImageView, ImageView ph) {
            this.title = title;
            this.price = price;
            this.distance = distance;
            this.rating = rating;
            this.ratingNumber = ratingNumber;
            this.chargeStation = chargeStation;
            this.availableUntil = availableUntil;
            this.chargeText = chargeString;
            this.listQuoteImageView = listQuoteImageView;
            this.ph = ph;
        }

    }
}
