/*
 * Feeds a RecyclerView laid out by a StaggeredGridLayoutManager from one mixed list: ZoneTO
 * entries become image cells, String entries become section headers, and List entries become a
 * horizontal nested row driven by PersonalZonesAdapter. getItemViewType maps each entry's runtime
 * class to an enum ordinal. Both onCreateViewHolder and onBindViewHolder turn that ordinal back
 * into the enum to pick a factory or a binder. Zone clicks, in this grid and in its nested rows,
 * all go to the one ZoneClickListener passed in. The list is kept by reference, so its contents
 * must stay in step with the change notifications sent to the adapter.
 */
package com.talviren.client.activity.gallery;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.talviren.client.R;
import com.talviren.common.api.model.zone.ZoneTO;
import com.squareup.picasso.Picasso;

import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds mixed entries; any type other than ZoneTO, String or List makes getItemViewType return
     * -1, which getItemTypeEnum then rejects with IllegalArgumentException.
     */
    private final List<Object> items;
    private final Context context;
    private final ZoneClickListener listener;

    private final Drawable squarePlaceHolder;
    private final Drawable widePlaceHolder;

    public GalleryAdapter(Context context, List<Object> newItems, ZoneClickListener listener) {
        this.items = newItems;
        this.context = context;
        this.listener = listener;
        this.squarePlaceHolder = context.getResources().getDrawable(R.drawable.gallery_placeholder_square);
        this.widePlaceHolder = context.getResources().getDrawable(R.drawable.gallery_placeholder_wide);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int typeId) {
        // Type ids come from getItemViewType, so they are ordinals of GalleryItemType.
        switch (getItemTypeEnum(typeId)) {
            case ZONE:
                return getZoneViewHolder(viewGroup);
            case HEADER:
                return getHeaderViewHolder(viewGroup);
            case ZONE_LIST:
                return getPersonalZonesViewHolder(viewGroup);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The type is recomputed from the entry, so each holder cast matches the factory that
        // built that holder.
        switch (getItemTypeEnum(getItemViewType(position))) {
            case ZONE:
                bindZone((ImageViewHolder) viewHolder, position);
                break;
            case HEADER:
                bindHeader((HeaderViewHolder) viewHolder, position);
                break;
            case ZONE_LIST:
                bindZoneList((PersonalZonesViewHolder) viewHolder, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof ZoneTO) {
            return GalleryItemType.ZONE.ordinal();
        } else if (items.get(position) instanceof String) {
            return GalleryItemType.HEADER.ordinal();
        } else if (items.get(position) instanceof List) {
            return GalleryItemType.ZONE_LIST.ordinal();
        }

        // The -1 marks an unsupported entry, and the failure surfaces later, when the grid asks to
        // create or bind it.
        return -1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private GalleryItemType getItemTypeEnum(int typeId) {
        GalleryItemType[] values = GalleryItemType.values();

        // Guards values[typeId]; with three types only 0, 1 and 2 pass, so -1 or 3 throws.
        if (typeId < 0 || typeId > values.length - 1) {
            throw new IllegalArgumentException("Invalid item type: " + typeId);
        }

        return values[typeId];
    }

    private ImageViewHolder getZoneViewHolder(final ViewGroup parent) {
        // The cell is inflated without a parent, so it has no layout params until fixLayoutParams
        // supplies grid ones at bind.
        final View cellView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery_zone, null);
        cellView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the ZoneTO stored by bindZone, which replaces the holder that
                // ImageViewHolder puts there.
                final ZoneTO tag = (ZoneTO) v.getTag();
                listener.onZoneClickedListener(tag);
            }
        });

        return new ImageViewHolder(cellView);
    }

    private HeaderViewHolder getHeaderViewHolder(final ViewGroup parent) {
        final View cellView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery_header, null);
        return new HeaderViewHolder(cellView);
    }

    private PersonalZonesViewHolder getPersonalZonesViewHolder(final ViewGroup parent) {
        final RecyclerView recyclerView = (RecyclerView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_gallery_personal_zones, null);
        // The nested list scrolls sideways as a single row inside the vertical grid.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        return new PersonalZonesViewHolder(recyclerView);
    }

    private void bindZoneList(PersonalZonesViewHolder viewHolder, int position) {
        // Entries go through unchanged, and PersonalZonesAdapter decides per entry between a zone
        // cell and an invite cell.
        @SuppressWarnings("unchecked") final List<Object> zones = (List<Object>) items.get(position);
        // A new adapter on each bind makes a recycled row show the list at this position, not the
        // one it showed before.
        viewHolder.recyclerView.setAdapter(new PersonalZonesAdapter(zones, context, listener));
        // This must run before the height change that follows, which casts the layout params and
        // needs them to exist; a view inflated without a parent has none on first bind. The row
        // then gets a fixed height of personal_zones_row_height in pixels plus 40.
        fixLayoutParams(viewHolder, true);

        ((StaggeredGridLayoutManager.LayoutParams) viewHolder.itemView.getLayoutParams()).height =
                context.getResources().getDimensionPixelSize(R.dimen.personal_zones_row_height) + 40;
    }

    private void bindHeader(HeaderViewHolder holder, int position) {
        final String header = (String) items.get(position);
        holder.header.setText(header);
        fixLayoutParams(holder, true);
    }

    private void bindZone(ImageViewHolder viewHolder, int position) {
        final ZoneTO item = (ZoneTO) items.get(position);

        final String url = item.getImageWide().getUrl();
        // Until Picasso finishes loading the url, the wide placeholder fills the cell.
        Picasso.with(context).load(url).placeholder(widePlaceHolder).into(viewHolder.imageView);
        fixLayoutParams(viewHolder, item.isFullSpan());
        viewHolder.nameLabel.setText(item.getName());
        // The click listener from getZoneViewHolder reads this tag back.
        viewHolder.itemView.setTag(item);
    }

    /**
     * Ensures the item view carries StaggeredGridLayoutManager layout params, creating them with
     * match-parent width and wrap-content height when missing, and marks the view as spanning
     * every column.
     */
    private void fixLayoutParams(RecyclerView.ViewHolder holder, boolean fullSpan) {
        StaggeredGridLayoutManager.LayoutParams layoutParams =
                (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new StaggeredGridLayoutManager.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            holder.itemView.setLayoutParams(layoutParams);
        }
        layoutParams.setFullSpan(true);
    }

    /**
     * Ordinals serve as view type ids in both directions, so the same enum must be used for
     * mapping and lookup.
     */
    private enum GalleryItemType {
        ZONE, HEADER, ZONE_LIST
    }

    /**
     * Receives the clicked zone; nested rows also send null when their invite cell is tapped.
     */
    public interface ZoneClickListener {
        void onZoneClickedListener(final ZoneTO zone);
    }
}
