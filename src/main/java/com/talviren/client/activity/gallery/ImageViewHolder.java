/*
 * Looks up the image and name views of a zone cell once at creation. The holder tag it sets is
 * replaced by the ZoneTO when the cell is bound.
 */
package com.talviren.client.activity.gallery;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talviren.client.R;

public class ImageViewHolder extends RecyclerView.ViewHolder {
    final ImageView imageView;
    final TextView nameLabel;

    public ImageViewHolder(View itemView) {
        super(itemView);

        itemView.setTag(this);
        imageView = (ImageView) itemView.findViewById(R.id.galleryImage);
        nameLabel = (TextView) itemView.findViewById(R.id.zoneName);
    }
}
