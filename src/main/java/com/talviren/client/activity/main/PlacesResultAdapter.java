/*
 * Adapter for place search results with two kinds of rows: section headers for favorites and last
 * searches, recognized by reserved ids, and selectable result rows with a title, subtitle and
 * favorite star. Header rows are disabled so they cannot be clicked, and a null item is drawn as a
 * "my location now" row. Tapping a star flips the item's favorite flag, tells the
 * FavoriteChangedListener and redraws the list.
 */
package com.talviren.client.activity.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talviren.client.R;
import com.talviren.client.model.AutocompleteResult;
import com.talviren.common.util.StringUtils;

public class PlacesResultAdapter extends ArrayAdapter<AutocompleteResult> {

    /**
     * Reserved ids: an item whose id equals one of these is drawn as a header rather than a
     * result.
     */
    public static final String LAST_SEARCH_HEADER_ID = "last_searches_header";

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_CONTENT = 1;

    private final LayoutInflater inflater;
    private final FavoriteChangedListener listener;

    public static final String FAVORITES_HEADER_ID = "fav_header";

    public PlacesResultAdapter(Context context, int resource, FavoriteChangedListener listener) {
        super(context, resource);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listener = listener;
    }

    @Override
    public boolean isEnabled(int position) {
        // Only content rows are enabled, so headers ignore clicks.
        return getItemViewType(position) == TYPE_CONTENT;
    }

    @Override
    public int getItemViewType(int position) {
        final AutocompleteResult item = getItem(position);

        // A null item counts as content and becomes the "my location now" row in getView.
        if (item != null
                && (FAVORITES_HEADER_ID.equals(item.getId()) || LAST_SEARCH_HEADER_ID.equals(item.getId()))) {
            return TYPE_HEADER;
        } else {
            return TYPE_CONTENT;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final AutocompleteResult item = getItem(position);
        final int type = getItemViewType(position);

        if (type == TYPE_HEADER) {
            if (convertView == null) {
                // Recycling only hands header views to header positions because getItemViewType
                // and getViewTypeCount keep the two layouts apart.
                convertView = inflater.inflate(R.layout.item_place_header, null);
            }
            // Headers are told apart by id: the favorites id gets the favorites title, and any
            // other header id gets the last-searches title.
            if (FAVORITES_HEADER_ID.equals(item.getId())) {
                ((TextView) convertView.findViewById(android.R.id.text1)).setText(R.string.place_search_favorite_header);
            } else {
                ((TextView) convertView.findViewById(android.R.id.text1)).setText(R.string.place_search_last_search_header);
            }

        } else {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_place_search, null);
            }

            TextView title = (TextView) convertView.findViewById(R.id.placeTitle);
            TextView subtitle = (TextView) convertView.findViewById(R.id.placeSubtitle);
            ImageView favorite = (ImageView) convertView.findViewById(R.id.placeFavoriteToggle);

            // A new listener is attached on every bind, so a recycled row toggles the item it
            // currently shows.
            favorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.setFavorite(!item.isFavorite());
                    listener.onFavoriteChanged(item);
                    // The redraw rebinds the row, so the star icon picks up the new flag through
                    // setImageResource below.
                    notifyDataSetChanged();
                }
            });

            if (item == null) {
                title.setText(R.string.my_location_now);
                subtitle.setText(R.string.my_location_now_desc);
                favorite.setVisibility(View.GONE);

            } else {
                String desc = item.getDescription();
                String sub = null;
                // The description is split at its first comma: "Main St 5, Springfield, Country"
                // gives the title "Main St 5" and the subtitle "Springfield, Country". With no
                // comma, or a comma at index 0, the whole text becomes the title and the subtitle
                // is null.
                if (StringUtils.isNotEmpty(desc)) {
                    int separator = desc.indexOf(',');
                    if (separator > 0) {
                        sub = desc.substring(separator + 1).trim();
                        desc = desc.substring(0, separator).trim();
                    }

                    title.setText(desc);
                    subtitle.setText(sub);
                } else {
                    // An empty or null description clears both lines, so a recycled row shows no
                    // old text.
                    title.setText(null);
                    subtitle.setText(null);
                }

                favorite.setImageResource(item.isFavorite() ? R.drawable.search_star : R.drawable.search_nostar);
                favorite.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // The two types are TYPE_HEADER (0) and TYPE_CONTENT (1), which getItemViewType returns;
        // the count must stay in line with them.
        return 2;
    }

    public interface FavoriteChangedListener {

        void onFavoriteChanged(AutocompleteResult autocomplete);

    }
}
