/*
 * Renders quotes as list rows of two kinds: a single text row for a placeholder quote whose lease
 * is empty, and a detailed row for a real lease. The detailed row shows address, cost, plate,
 * start time and an optional invoice button. getItemViewType and getViewTypeCount keep the kinds
 * apart, so ListView recycles a view only into a row of its own kind, which getView relies on when
 * it casts or reads tags.
 */
package com.talviren.client.activity.details;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.talviren.client.R;
import com.talviren.client.util.TalviRenApplication;
import com.talviren.common.api.model.lease.QuoteTO;
import com.talviren.common.util.StringUtils;

import java.util.List;

public class UsageHistoryAdapter extends ArrayAdapter<QuoteTO> {
    
	private final LayoutInflater inflater;

	public UsageHistoryAdapter(Activity activity, List<QuoteTO> items) {
    	super(activity, android.R.layout.simple_list_item_2, items);

    	inflater = activity.getLayoutInflater();
    }

    @Override
    public boolean isEnabled(int position) {
    	// Placeholder rows are disabled so they cannot be clicked. getLease() must be non-null for
    	// every item, and both loaders set it on their placeholder.
    	return !getItem(position).getLease().isEmpty();
    }
    
    @Override
    public int getItemViewType(int position) {
    	
    	// Type 1 is a real lease and type 0 the placeholder. The values must stay within 0 to
    	// getViewTypeCount() minus one.
    	if (!getItem(position).getLease().isEmpty()) {
    		return 1;
    	} else {
    		return 0;
    	}
    }
    
    @Override
	public int getViewTypeCount() {
		// This must equal the number of distinct values getItemViewType returns, here 0 and 1.
		return 2;
	}
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
   
    	QuoteTO item = getItem(position);
    	
    	if (item.getLease().isEmpty()) {

			if (convertView == null) {
				// simple_list_item_1 has a TextView as its root, so the cast below holds. A
				// recycled view arriving here is a placeholder row because of the view type split.
				convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
			}
    		
    		((TextView)convertView).setText(R.string.no_parkings_in_history);
    		
    	} else {
        	
        	ViewHolder holder;

            // Only a freshly inflated row needs its views looked up; a recycled detailed row
            // already carries its holder as its tag.
            if (convertView == null) {

            	convertView = inflater.inflate(R.layout.item_usage_history, parent, false);

                holder = new ViewHolder(
            			(TextView)convertView.findViewById(R.id.spotAddress),
            			(TextView)convertView.findViewById(R.id.totalCost),
            			(TextView)convertView.findViewById(R.id.spotVehiclePlate),
            			(TextView)convertView.findViewById(R.id.spotStartDate),
                        (Button)convertView.findViewById(R.id.leaseInvoice));

                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
        	
        	// Joins the spot's address1 and city with a comma and a space.
        	holder.title.setText(String.format("%s, %s", item.getLease().getSpot().getAddress1(), item.getLease().getSpot().getCity()));
            // total_price must be a format string with a specifier that accepts the cost value.
            holder.cost.setText(String.format(getContext().getString(R.string.total_price), item.getCost()));
            holder.vehiclePlate.setText(String.format(getContext().getString(R.string.vehicle_type_prefix), StringUtils.formatPlate(item.getLease().getVehiclePlate())));
            holder.date.setText(TalviRenApplication.get().getInjector().getDateUtilsService().getLocaleDateAndTime(item.getLease().getActive().getStart()));

            // The invoice button is made visible only when documents exist, and is hidden otherwise
            // so a recycled row does not keep a visible button.
            if (item.getAccountingDocuments() != null && !item.getAccountingDocuments().isEmpty()) {

                Button button = holder.invoice;

                // Only the first accounting document is used, as the URL the button opens.
                button.setOnClickListener(showPdfOnClick(item.getAccountingDocuments().get(0)));

                button.setVisibility(View.VISIBLE);
            } else {
                holder.invoice.setOnClickListener(null);
                holder.invoice.setVisibility(View.GONE);
            }
        }
    	
       return convertView;
    }

    /**
     * The listener asks the system to view the URL as a PDF and always wraps the intent in a
     * chooser titled by chooser_title.
     */
    private View.OnClickListener showPdfOnClick(final String url) {

        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Intent.ACTION_VIEW);

                intent.setDataAndType(Uri.parse(url), "application/pdf");

                Context context = getContext();

                context.startActivity(Intent.createChooser(intent, context.getString(R.string.chooser_title)));
            }
        };
    }

    /**
     * Caches the five child views of one detailed row so getView can fill them without calling
     * findViewById again.
     */
    private static final class ViewHolder {
    	
    	private final TextView title;
    	
    	private final TextView cost;
    	
    	private final TextView vehiclePlate;
    	
    	private final TextView date;

        private final Button invoice;
    	
        public ViewHolder(TextView title, TextView cost, TextView vehiclePlate, TextView date, Button invoice) {
        	
        	this.title = title;
        	this.cost = cost;
        	this.vehiclePlate = vehiclePlate;
        	this.date = date;

            this.invoice = invoice;
        }
    }
}
