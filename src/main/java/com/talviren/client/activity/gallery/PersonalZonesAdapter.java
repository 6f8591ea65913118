/*
 * Drives one horizontal row nested in the gallery grid: ZoneTO entries become zone cells with
 * image, name and rating, and any other entry becomes an invite cell. getItemViewType computes the
 * view type as a PersonalZoneType ordinal, which is turned back into the enum before creating or
 * binding. Both cell kinds report clicks to the gallery's ZoneClickListener: a zone cell with its
 * bound zone, the invite cell with null. Zone entries are read as SpotZoneTO at bind, so every
 * ZoneTO in this list must be one.
 */
package com.talviren.client.activity.gallery;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.talviren.client.R;
import com.talviren.common.api.model.zone.SpotZoneTO;
import com.talviren.common.api.model.zone.ZoneTO;
import com.talviren.common.util.StringUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PersonalZonesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final List<Object> items;
    final Context context;
    final GalleryAdapter.ZoneClickListener listener;

    private final Drawable squarePlaceHolder;
    private final Drawable widePlaceHolder;

    public PersonalZonesAdapter(List<Object> newItems, Context context, GalleryAdapter.ZoneClickListener listener) {
        this.items = newItems;
        this.context = context;
        this.listener = listener;
        squarePlaceHolder = context.getResources().getDrawable(R.drawable.gallery_placeholder_square);
        widePlaceHolder = context.getResources().getDrawable(R.drawable.gallery_placeholder_wide);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int typeId) {
        RecyclerView.ViewHolder holder;

        if (getPersonalZoneType(typeId) == PersonalZoneType.ZONE) {
            // Inflating against the parent with attachToRoot false gives the cell the row's layout
            // params without adding it to the row yet.
            final View cellView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_personal_zone, viewGroup, false);
            cellView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is the zone set at bind, also for a zone without a name.
                    final ZoneTO tag = (ZoneTO) v.getTag();
                    listener.onZoneClickedListener(tag);
                }
            });

            holder = new PersonalZoneViewHolder(cellView);
        } else {
            final View cellView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_invite_friend_gallery, viewGroup, false);

            holder = new InviteFriendViewHolder(cellView);
            cellView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Null tells the listener that the invite cell was tapped rather than a zone.
                    listener.onZoneClickedListener(null);
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (getPersonalZoneType(getItemViewType(position)) == PersonalZoneType.ZONE) {
            PersonalZoneViewHolder zoneHolder = (PersonalZoneViewHolder) viewHolder;
            // The cast relies on zone entries being SpotZoneTO, since getSpot is read below.
            SpotZoneTO zone = (SpotZoneTO) items.get(position);


            // Image and placeholder are set only for zones that are not full span.
            if (!zone.isFullSpan()) {
                // With no wide image, the placeholder view is shown and nothing is loaded.
                if (zone.getImageWide() == null) {
                    zoneHolder.phImageView.setVisibility(View.VISIBLE);
                } else {
                    zoneHolder.phImageView.setVisibility(View.GONE);
                    Drawable placeHolder = zone.isFullSpan() ? widePlaceHolder : squarePlaceHolder;
                    Picasso.with(context).load(zone.getImageWide().getUrl()).placeholder(placeHolder).into(zoneHolder.imageView);
                }
            }

            // Set on every bind; the click listener reads it back as the zone.
            zoneHolder.itemView.setTag(zone);
            // Without a name, the rating is hidden.
            if (StringUtils.isEmpty(zone.getName())) {
                zoneHolder.nameLabel.setVisibility(View.GONE);
                zoneHolder.ratingLayout.setVisibility(View.GONE);
            } else {
                zoneHolder.nameLabel.setVisibility(View.VISIBLE);
                zoneHolder.nameLabel.setText(zone.getName());

                // A grade count of zero hides the rating; a count of 12, for example, shows the
                // grade on the bar and "(12)" beside it.
                if (zone.getSpot().getGradeCount() > 0) {
                    zoneHolder.ratingBar.setRating(zone.getSpot().getGrade());
                    zoneHolder.ratingBarText.setText(String.format("(%d)", zone.getSpot().getGradeCount()));
                    zoneHolder.ratingLayout.setVisibility(View.VISIBLE);
                } else {
                    // Reset so that a recycled holder does not keep the previous zone's rating.
                    zoneHolder.ratingBar.setRating(0);
                    zoneHolder.ratingBarText.setText(null);
                    // INVISIBLE keeps the rating's space, so a named cell keeps the same height
                    // whether rated or not, unlike the GONE used when there is no name.
                    zoneHolder.ratingLayout.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not a ZoneTO, null included, is taken as the invite entry.
        if (items.get(position) instanceof ZoneTO) {
            return PersonalZoneType.ZONE.ordinal();
        } else {
            return PersonalZoneType.INVITE.ordinal();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Converts an ordinal back to the enum; 0 is ZONE and 1 is INVITE.
     */
    private PersonalZoneType getPersonalZoneType(int typeId) {
        PersonalZoneType[] values = PersonalZoneType.values();
        PersonalZoneType type = values[typeId];

        if (typeId < 0 || typeId > values.length - 1) {
            throw new IllegalArgumentException("Unknown item type " + typeId);
        }

        return type;
    }

    /**
     * The ordinals serve as view type ids.
     */
    private enum PersonalZoneType {ZONE, INVITE}

}
