/*
 * Turns app actions into App Center Analytics events. Each public method builds a string-to-string
 * property map and passes it, with a fixed event name, to the one send helper that calls
 * Analytics.trackEvent. Resource ids for screens, categories, actions and labels are resolved to
 * text through the injected application. TrackerBuilder collects a category and properties over
 * chained calls and sends them as one event.
 */
package com.talviren.client.util;

import android.app.Activity;
import android.content.Context;

import com.microsoft.appcenter.analytics.Analytics;
import com.talviren.common.util.CrashHandlingService;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Sends the app's analytics events to App Center Analytics, which SplashActivity starts. The
 * event names of the former Facebook and Mixpanel calls are kept as App Center events.
 */
@Singleton
public class TrackingService {

    private final TalviRenApplication app;
    private final CrashHandlingService crashHandlingService;

    @Inject
    public TrackingService(TalviRenApplication app, CrashHandlingService crashHandlingService) {
        this.app = app;
        this.crashHandlingService = crashHandlingService;
    }

    public TrackerBuilder trackEvent() {
        return new TrackerBuilder();
    }

    /**
     * A resource whose text is Home sends screen_view with {screen: Home}; an unknown id makes
     * getString throw before anything is sent.
     */
    public void trackScreenView(int screenNameRes) {
        Map<String, String> properties = new HashMap<>();
        properties.put("screen", app.getString(screenNameRes));
        send("screen_view", properties);
    }

    /**
     * Nothing to start: App Center is started with the app's secret in SplashActivity.
     */
    public void initMixPanel(Context context) {
    }

    /**
     * App Center counts sessions itself, so activation needs no event.
     */
    public void trackFbActivate(Activity activity) {
    }

    public void trackFbDeactivate(Activity activity) {
    }

    /**
     * Booleans go out as the strings true or false, since every property value is a String.
     */
    public void trackFbAddedPaymentInfo(boolean success) {
        send("added_payment_info", property("success", String.valueOf(success)));
    }

    public void trackFbFinishedRegistration(boolean isNewUser) {
        send("completed_registration", property("new_user", String.valueOf(isNewUser)));
    }

    /**
     * isLot true with id 7 gives {content_type: lot, content_id: 7}; isLot false gives spot
     * instead.
     */
    public void trackFbInitiateCheckout(boolean isLot, int id) {
        send("initiated_checkout", content(isLot, id));
    }

    /**
     * The cost is written with String.valueOf, so 12.5 stays 12.5 and 10 becomes 10.0.
     */
    public void trackFbPurchaseEvent(double cost, boolean isLot, int id) {
        Map<String, String> properties = content(isLot, id);
        properties.put("cost", String.valueOf(cost));
        send("purchase", properties);
    }

    private Map<String, String> content(boolean isLot, int id) {
        Map<String, String> properties = property("content_type", isLot ? "lot" : "spot");
        properties.put("content_id", String.valueOf(id));
        return properties;
    }

    /**
     * Returns a new mutable map on each call, so callers can add keys without touching other
     * events.
     */
    private static Map<String, String> property(String key, String value) {
        Map<String, String> properties = new HashMap<>();
        properties.put(key, value);
        return properties;
    }

    private void send(String name, Map<String, String> properties) {
        Analytics.trackEvent(name, properties);
    }

    /**
     * One event: the category is its name, action, label and value its properties.
     */
    public class TrackerBuilder {
        /**
         * Stays null until category(int) is called; send() uses it as the event name as it stands.
         */
        private String category;
        /**
         * Each builder has one map. Repeated calls to action, label or value replace the earlier
         * value under the same key, and the map is kept after send().
         */
        private final Map<String, String> properties = new HashMap<>();

        public TrackerBuilder category(int categoryRes) {
            category = app.getString(categoryRes);
            return this;
        }

        public TrackerBuilder action(int actionRes) {
            return action(app.getString(actionRes));
        }

        public TrackerBuilder action(String action) {
            properties.put("action", action);
            return this;
        }

        public TrackerBuilder label(int labelRes) {
            return label(app.getString(labelRes));
        }

        public TrackerBuilder label(String label) {
            properties.put("label", label);
            return this;
        }

        public TrackerBuilder value(long value) {
            properties.put("value", String.valueOf(value));
            return this;
        }

        public void send() {
            TrackingService.this.send(category, properties);
        }
    }
}
