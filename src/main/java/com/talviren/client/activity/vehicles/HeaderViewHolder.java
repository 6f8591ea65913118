package com.talviren.client.activity.vehicles;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the header row of the vehicle list; it shows fixed content only.
 */
public class HeaderViewHolder extends RecyclerView.ViewHolder {

    public HeaderViewHolder(View itemView) {
        super(itemView);
    }
}
