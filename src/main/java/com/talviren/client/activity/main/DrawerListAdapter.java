/*
 * Adapts drawer menu entries into rows that show a label, an icon and an alert badge whose
 * visibility depends on the user's account state. Each DrawerItemMetaData carries a row's label,
 * icon and target activity class. getView reuses recycled rows and reads userService and
 * leaseStateRepository on every call, so badges reflect current data whenever the list redraws.
 * The constructor fills dependencies through the application's injector, which requires the
 * activity to be a BasePinkActivity.
 */
package com.talviren.client.activity.main;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talviren.client.R;
import com.talviren.client.activity.BasePinkActivity;
import com.talviren.client.activity.details.CreditCardDetailsActivity;
import com.talviren.client.activity.details.PreorderedSpotsActivity;
import com.talviren.client.activity.vehicles.VehicleActivity;
import com.talviren.client.api.service.UserService;
import com.talviren.client.mvp.lease.LeaseStateRepository;
import com.talviren.client.util.Prefs;
import com.talviren.clients.api.model.UserData;
import com.talviren.common.util.LocaleUtils;
import com.talviren.common.util.event.EventBus;

import java.util.List;

import javax.inject.Inject;

public class DrawerListAdapter extends ArrayAdapter<DrawerListAdapter.DrawerItemMetaData> {

	@Inject
	UserService userService;
	@Inject
	LeaseStateRepository leaseStateRepository;
	@Inject
	Prefs prefs;
	@Inject
	EventBus eventBus;

	boolean isRtl;

	private final LayoutInflater inflater;

	public DrawerListAdapter(Activity activity, List<DrawerItemMetaData> items) {
		// The layout and label id also go to ArrayAdapter, but getView inflates the row itself and
		// never calls the parent implementation.
		super(activity, R.layout.item_find_park_drawer, R.id.drawerItemLabel, items);
		((BasePinkActivity) activity).getTypedApplication().getInjector().inject(this);
		// Read once at construction; in right-to-left locales getView places the icon on the right
		// of the label instead of the left.
		isRtl = LocaleUtils.isRtl();
		inflater = activity.getLayoutInflater();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_find_park_drawer, parent, false);
		}
		DrawerItemMetaData item = getItem(position);
		TextView label = (TextView) convertView.findViewById(R.id.drawerItemLabel);
		label.setText(item.label);
		if (isRtl) {
			label.setCompoundDrawablesWithIntrinsicBounds(null, null, item.icon, null);
		} else {
			label.setCompoundDrawablesWithIntrinsicBounds(item.icon, null, null, null);
		}
		UserData userData = userService.getUserData();
		// The badge shows when a credit card or vehicle is still missing, or when preorders exist;
		// every other entry has no badge. For example, a user without a vehicle sees the badge on
		// the VehicleActivity row only.
		int visibility;
		if (CreditCardDetailsActivity.class.equals(item.clazz)) {
			visibility = userData.hasCreditCard() ? View.GONE : View.VISIBLE;
		} else if (VehicleActivity.class.equals(item.clazz)) {
			visibility = userData.hasVehicle() ? View.GONE : View.VISIBLE;
		} else if (PreorderedSpotsActivity.class.equals(item.clazz)) {
			visibility = leaseStateRepository.hasPreorders() ? View.VISIBLE : View.GONE;
		} else {
			visibility = View.GONE;
		}
		convertView.findViewById(R.id.drawerItemAlert).setVisibility(visibility);

		return convertView;
	}

	/**
	 * Immutable description of one drawer entry; clazz is the activity class the entry stands for,
	 * and getView compares it by equality to pick the badge rule.
	 */
	public static final class DrawerItemMetaData {
		private final String label;
		private final Drawable icon;
		private final Class clazz;
		private final int requestCode;
		private final String analyticsAction;

		public DrawerItemMetaData(String label, Drawable icon, Class clazz, int requestCode, String analyticsAction) {
			this.label = label;
			this.icon = icon;
			this.clazz = clazz;
			this.requestCode = requestCode;
			this.analyticsAction = analyticsAction;
		}

		public String getLabel() {
			return label;
		}

		public Drawable getIcon() {
			return icon;
		}

		public Class getClazz() {
			return clazz;
		}

		public int getRequestCode() {
			return requestCode;
		}

		public String getAnalyticsAction() {
			return analyticsAction;
		}
	}
}
