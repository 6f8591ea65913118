/*
 * Binds a list of coupons to rows of the item_coupon layout, filling a description, a validity
 * date line and a terms text for each. The list is held as given, and its size is the item count.
 * Terms come from a string resource looked up by the name the coupon carries.
 */
package com.talviren.client.activity.coupons;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talviren.client.R;
import com.talviren.client.util.DateUtilsService;
import com.talviren.client.util.TalviRenApplication;
import com.talviren.common.api.model.lease.CouponTO;

import java.util.List;

import org.joda.time.DateTime;

public class CouponsAdapter extends RecyclerView.Adapter<CouponsAdapter.ViewHolder> {
    private final List<CouponTO> coupons;
    private final Context context;

    public CouponsAdapter(Context context, List<CouponTO> coupons) {
        this.coupons = coupons;
        this.context = context;
    }

    public Context getContext() {
        return this.context;
    }

    @Override
    public CouponsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_coupon, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CouponsAdapter.ViewHolder holder, int position) {
        CouponTO coupon = coupons.get(position);
        DateTime dt = coupon.getValidUntil();
        DateUtilsService dus = TalviRenApplication.get().getInjector().getDateUtilsService();
        // The coupon_valid string is used as a format string and receives the valid-until date, in
        // the locale's short date form, as its only argument.
        String datesString = String.format(getContext().getString(R.string.coupon_valid), dus.toLocaleShortDate(dt));

        holder.description.setText(coupon.couponDescription());
        holder.dates.setText(datesString);
        holder.terms.setText(getTranslatedString(context, coupon.getTou()));
    }

    /**
     * Resolves a string resource by its name at run time. getIdentifier returns 0 when no such
     * resource exists, and then the terms line is left blank rather than showing the raw name.
     */
    private String getTranslatedString(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());

        if (id != 0)
        {
            return context.getString(id);
        }
        else {
            return "";
        }
    }

    @Override
    public int getItemCount() {
        return this.coupons.size();
    }

    /**
     * Looks up the three text views once per row view, so binding does not search the view tree
     * again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView description, dates, terms;
        public ViewHolder(View v) {
            super(v);
            description = ((TextView) v.findViewById(R.id.couponDesc));
            dates = ((TextView) v.findViewById(R.id.couponDates));
            terms = ((TextView) v.findViewById(R.id.couponTerms));
        }
    }
}
