/*
 * Wraps the invite cell of a nested row and keeps no child views, since nothing is bound into it.
 */
package com.talviren.client.activity.gallery;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class InviteFriendViewHolder extends RecyclerView.ViewHolder {
    public InviteFriendViewHolder(View itemView) {
        super(itemView);
    }
}
