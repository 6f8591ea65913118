/*
 * Adapter that shows each Address as one text row, built by LocationUtils. A null entry is shown
 * as a "my location now" row.
 */
package com.talviren.client.activity.main;

import android.content.Context;
import android.location.Address;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talviren.client.R;
import com.talviren.client.util.LocationUtils;

import java.util.List;

public class AddressListAdapter extends ArrayAdapter<Address> {

    private final LayoutInflater inflater;

    /**
     * The layout id only goes to ArrayAdapter. getView ignores it and always inflates
     * simple_list_item_1.
     */
    public AddressListAdapter(Context context, int simple_dropdown_item_1line, List<Address> addresses) {
        super(context, simple_dropdown_item_1line, addresses);

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Recycled rows are reused as they are, since every row comes from the same layout and
        // already has text1.
        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_list_item_1, null);

        }

        TextView textView = (TextView) convertView.findViewById(android.R.id.text1);

        // A null item stands for the device's current location rather than a geocoded address.
        if (getItem(position) == null){
            textView.setText(R.string.my_location_now);
        } else {
            textView.setText(LocationUtils.addressToReadableString(getItem(position)));
        }


        return convertView;
    }

}
