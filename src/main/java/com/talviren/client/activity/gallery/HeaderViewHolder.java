/*
 * Holds a header cell whose root view is itself the TextView, and stores the holder as the view's
 * tag.
 */
package com.talviren.client.activity.gallery;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class HeaderViewHolder extends RecyclerView.ViewHolder {
    final TextView header;

    public HeaderViewHolder(View itemView) {
        super(itemView);
        itemView.setTag(this);
        header = (TextView) itemView;
    }
}
