/*
 * Feeds a RecyclerView gallery of quote images, loading each ImageTO URL into its row with
 * Picasso. An empty list still yields one row, which shows the placeholder image and hides the
 * photo view instead of loading anything.
 */
package com.talviren.client.activity.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.talviren.client.R;
import com.talviren.common.api.model.image.ImageTO;
import com.squareup.picasso.Picasso;

import java.util.List;

public class QuoteImageRecyclerViewAdapter
        extends RecyclerView.Adapter<QuoteImageRecyclerViewAdapter.ViewHolder> {

    private final Context context;
    /**
     * Held by reference as passed, so changes to the caller's list show up only after the adapter
     * is notified.
     */
    private List<ImageTO> images;

    public QuoteImageRecyclerViewAdapter(Context c, List<ImageTO> placeImages) {
        context = c;
        images = placeImages;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_image_gallery, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // This branch can only be reached at position 0, since getItemCount reports 1 for an empty
        // list.
        if(images.size() == 0) {
            holder.placeholderImageView.setVisibility(View.VISIBLE);
            holder.imageView.setVisibility(View.GONE);
        } else {
            holder.placeholderImageView.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.VISIBLE);
            Picasso.with(context).load(images.get(position).getUrl()).into(holder.imageView);
        }
    }

    @Override
    public int getItemCount() {
        // Reporting 1 instead of 0 keeps a single placeholder row visible.
        if(images.size() == 0) {
            return 1;
        }
        return images.size();
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        // NOTE: When binding views for this view holder first check if their ids are present
        // in RecyclerView item's associated layout file. If they're not include the layout file.

        private ImageView imageView;
        private ImageView placeholderImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Both views are looked up once per holder and reused on every bind.
            this.imageView = (ImageView) itemView.findViewById(R.id.quoteImageView);
            this.placeholderImageView = (ImageView) itemView.findViewById(R.id.placeholderImage);
        }
    }
}
