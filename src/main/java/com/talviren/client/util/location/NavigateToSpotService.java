/*
 * Picks a navigation intent by trying candidate URIs in the order the caller chains them, keeping
 * the first one that an installed app can handle. navigate starts a NavigationOperation with a
 * Waze coordinate link. Each or call adds a fallback that is tried only while no intent has been
 * chosen. execute launches the chosen intent through the view, or shows a message when none
 * resolved.
 */
package com.talviren.client.util.location;

import android.content.Intent;
import android.net.Uri;

import com.talviren.client.R;
import com.talviren.client.util.TalviRenApplication;
import com.talviren.common.mvp.BaseView;
import com.talviren.common.util.activity.ActivityUtils;

import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class NavigateToSpotService {

    @Inject
    TalviRenApplication application;

    @Inject
    NavigateToSpotService() {
    }

    public NavigationOperation navigate(final Double latitude, final Double longitude) {
        return new NavigationOperation().tryNavigateToSpot(latitude, longitude);
    }

    /**
     * One instance per navigation attempt. intent stays null until a candidate resolves; once it
     * is set, later candidates are not even built.
     */
    public final class NavigationOperation {

        private Intent intent;

        public NavigationOperation tryNavigateToSpot(final Double latitude, final Double longitude) {
            if (intent != null) {
                return this;
            }

            final Intent intent = navigateToSpotBy(latitude, longitude);
            if (isIntentAvailable(intent)) {
                this.intent = intent;
            }

            return this;
        }

        public NavigationOperation or(final String locationType, final String locationName) {
            if (intent != null) {
                return this;
            }

            final Intent intent = navigateToSpotBy(locationType, locationName);
            if (isIntentAvailable(intent)) {
                this.intent = intent;
            }

            return this;
        }

        public NavigationOperation or(final String locationName, final Double latitude, final Double longitude) {
            if (intent != null) {
                return this;
            }

            final Intent intent = navigateToSpotBy(locationName, latitude, longitude);
            if (isIntentAvailable(intent)) {
                this.intent = intent;
            }

            return this;
        }

        public void execute(final BaseView view) {
            // Availability is checked again at launch, so an app that can no longer handle the
            // intent leads to the message rather than a launch attempt.
            if (intent == null || !ActivityUtils.isIntentAvailable(application, intent)) {
                view.showInfo(R.string.no_navigation_app_installed);
            } else {
                view.startActivity(intent);
            }
        }

        private Intent navigateToSpotBy(final Double latitude, final Double longitude) {
            // %f is formatted with Locale.US so the coordinates always use a decimal point. It also
            // gives six decimals, e.g. 48.1 becomes 48.100000.
            final String uri = String.format(Locale.US, "waze://?ll=%f,%f&navigate=yes", latitude, longitude);
            return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        }

        private Intent navigateToSpotBy(final String locationType, final String locationName) {
            // Type and name are URI encoded before they are inserted.
            final String uri = String.format("waze://?q=%s, %s", Uri.encode(locationType), Uri.encode(locationName));
            return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        }

        private Intent navigateToSpotBy(final String locationName, final Double latitude, final Double longitude) {
            // Coordinates are joined with Double's toString, not formatted, so they keep full
            // precision. Example: 48.1, 17.2 and Cafe give geo:48.1,17.2?q=48.1%2C17.2(Cafe)&z=16,
            // because Uri.encode turns the comma into %2C but leaves parentheses as they are.
            final String locationParam = "geo:" + latitude + "," + longitude;
            final String markerParam = "?q=" + Uri.encode(latitude + "," + longitude + "(" + locationName + ")");
            final String zoomParam = "&z=16";
            final Uri gmmIntentUri = Uri.parse(locationParam + markerParam + zoomParam);

            return new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        }

        private boolean isIntentAvailable(final Intent intent) {
            return ActivityUtils.isIntentAvailable(application, intent);
        }
    }
}
