/*
 * Caches the child views of one zone cell in a nested row: the image, a placeholder image, the
 * name and the rating views. PersonalZonesAdapter switches these on and off per zone at bind time.
 */
package com.talviren.client.activity.gallery;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talviren.client.R;

public class PersonalZoneViewHolder extends RecyclerView.ViewHolder {
    final ImageView imageView;
    final TextView nameLabel;
    final RatingBar ratingBar;
    /**
     * To show or hide a rating, the adapter switches the visibility of this view rather than that
     * of the bar or the text.
     */
    final View ratingLayout;
    final TextView ratingBarText;
    /**
     * Shown instead of a loaded image when the zone has no wide image.
     */
    final ImageView phImageView;

    public PersonalZoneViewHolder(View itemView) {
        super(itemView);

        itemView.setTag(this);
        imageView = (ImageView) itemView.findViewById(R.id.galleryImage);
        nameLabel = (TextView) itemView.findViewById(R.id.zoneName);
        ratingBar = (RatingBar) itemView.findViewById(R.id.personalZoneRatingBar);
        ratingLayout = itemView.findViewById(R.id.ratingLayout);
        ratingBarText = (TextView) itemView.findViewById(R.id.personalZoneRatingBarText);
        phImageView = (ImageView) itemView.findViewById(R.id.placeHolderPersonalZone);
    }
}
