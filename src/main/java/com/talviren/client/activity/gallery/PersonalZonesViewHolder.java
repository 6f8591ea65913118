/*
 * Holds a nested row whose root view is itself the RecyclerView; GalleryAdapter gives it a
 * horizontal layout manager on creation and a new adapter on each bind.
 */
package com.talviren.client.activity.gallery;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class PersonalZonesViewHolder extends RecyclerView.ViewHolder {
    final RecyclerView recyclerView;

    public PersonalZonesViewHolder(View itemView) {
        super(itemView);

        itemView.setTag(this);
        recyclerView = (RecyclerView) itemView;
    }
}
