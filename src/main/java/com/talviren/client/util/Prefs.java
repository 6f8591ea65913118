/*
 * Wraps the default SharedPreferences with one getter and setter per stored value, each naming its
 * key through a constant, plus clearSession to drop the per-user keys at logout. Every write goes
 * through apply(), so a new value is seen by later reads in this process at once while the disk
 * write happens in the background. Counters go through the synchronized inc so that two increments
 * do not overwrite each other, and the push switch is read under a key taken from string
 * resources.
 */
package com.talviren.client.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.talviren.client.R;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's stored values, kept in the default shared preferences next to the settings screen's
 * keys.
 */
@Singleton
public class Prefs {

    /**
     * The stored key names; renaming one leaves values saved under the old name unreadable by
     * these getters.
     */
    private static final String TOKEN = "token";
    private static final String PHONE = "phone";
    private static final String DEVICE_ID = "device_id";
    private static final String GCM_TOKEN = "gcm_notification_token";
    private static final String SENT_GCM_TOKEN = "sent_gcm_token_to_server";
    private static final String SELECTED_PLATE = "selected_vehicle_plate";
    private static final String USER = "user";
    private static final String PRIVACY_POLICY_URL = "privacy_policy_url";
    private static final String LEGAL_TERMS_URL = "legal_terms_url";
    private static final String BLE_GATE_TIMEOUT = "ble_gate_timeout";
    private static final String ROUTING_LOGIN = "routing_login";
    private static final String ALERT_ON_TOKEN_RESET = "alert_user_on_token_reset";
    private static final String NEW_USER = "new_user";
    private static final String FIRST_BT_PROMPT = "show_first_time_bluetooth_prompt";
    private static final String UPDATE_LATER = "user_chose_to_update_later";
    private static final String SLIDING_PANEL_TUTORIAL = "show_sliding_panel_tutorial";
    private static final String REMINDER_TIME = "active_lease_reminder_time";
    private static final String LAST_LEASE_DIALOG = "last_lease_id_dialog_shown_for";
    private static final String LEASES_COUNT = "leases_count";
    private static final String CREATE_LEASE_CLICKS = "create_lease_button_click_count";

    private final TalviRenApplication application;
    private final SharedPreferences prefs;

    @Inject
    public Prefs(TalviRenApplication application) {
        this.application = application;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(application);
    }

    /**
     * apply() updates the in-memory values at once and writes to disk asynchronously, returning
     * nothing about the outcome.
     */
    private void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    private void put(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    private void put(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    /**
     * Forgets the signed-in user; the device id and the settings screen's values stay.
     */
    public void clearSession() {
        // The GCM token itself is kept while its sent flag is removed; the legal page addresses,
        // gate timeout, prompts and counters also survive.
        prefs.edit().remove(TOKEN).remove(PHONE).remove(USER).remove(SELECTED_PLATE)
                .remove(NEW_USER).remove(REMINDER_TIME).remove(SENT_GCM_TOKEN).apply();
    }

    public String getToken() { return prefs.getString(TOKEN, null); }

    public void setToken(String token) { put(TOKEN, token); }

    public String getPhone() { return prefs.getString(PHONE, null); }

    public void setPhone(String phone) { put(PHONE, phone); }

    public String getDeviceId() { return prefs.getString(DEVICE_ID, null); }

    public void setDeviceId(String deviceId) { put(DEVICE_ID, deviceId); }

    public String getGcmNotificationToken() { return prefs.getString(GCM_TOKEN, null); }

    public void setGcmNotificationToken(String token) { put(GCM_TOKEN, token); }

    public void setSentGcmTokenToServer(boolean sent) { put(SENT_GCM_TOKEN, sent); }

    public String getSelectedVehiclePlate() { return prefs.getString(SELECTED_PLATE, null); }

    public void setSelectedVehiclePlate(String plate) { put(SELECTED_PLATE, plate); }

    public String getUser() { return prefs.getString(USER, null); }

    public void saveUser(String userJson) { put(USER, userJson); }

    public String getPrivacyPolicyUrl() { return prefs.getString(PRIVACY_POLICY_URL, null); }

    public void setPrivacyPolicyUrl(String url) { put(PRIVACY_POLICY_URL, url); }

    public String getLegalTermsUrl() { return prefs.getString(LEGAL_TERMS_URL, null); }

    public void setLegalTermsUrl(String url) { put(LEGAL_TERMS_URL, url); }

    /**
     * @param defaultSeconds returned while the server has sent no timeout
     */
    public int getBleGateTimeout(int defaultSeconds) { return prefs.getInt(BLE_GATE_TIMEOUT, defaultSeconds); }

    /**
     * Seconds, the same unit getBleGateTimeout returns.
     */
    public void setBleGateTimeout(int seconds) { put(BLE_GATE_TIMEOUT, seconds); }

    public void setRoutingLogin(String routing) { put(ROUTING_LOGIN, routing); }

    public boolean getAlertUserOnTokenReset() { return prefs.getBoolean(ALERT_ON_TOKEN_RESET, false); }

    public void setAlertUserOnTokenReset(boolean alert) { put(ALERT_ON_TOKEN_RESET, alert); }

    /**
     * The switch of the settings screen; on until the user turns it off.
     */
    public boolean getAllowPushNotifications() {
        // The key is looked up from resources on each call instead of coming from a constant here.
        return prefs.getBoolean(application.getString(R.string.pref_key_notification), true);
    }

    public boolean isNewUser() { return prefs.getBoolean(NEW_USER, false); }

    /**
     * A null argument is stored as false.
     */
    public void setIsNewUser(Boolean newUser) { put(NEW_USER, Boolean.TRUE.equals(newUser)); }

    public boolean getShowFirstTimeBluetoothPrompt() { return prefs.getBoolean(FIRST_BT_PROMPT, true); }

    public void setShowFirstTimeBluetoothPrompt(boolean shown) { put(FIRST_BT_PROMPT, shown); }

    public void setUserChoseToUpdateLater(boolean later) { put(UPDATE_LATER, later); }

    public boolean isUserChoseToUpdateLater() { return prefs.getBoolean(UPDATE_LATER, false); }

    /**
     * True the first time only: the tutorial is shown once.
     */
    public boolean shouldShowSlidingPanelTutorial() {
        boolean show = prefs.getBoolean(SLIDING_PANEL_TUTORIAL, true);
        // The flag is written only when it was still true, so later calls read false without
        // writing again.
        if (show) put(SLIDING_PANEL_TUTORIAL, false);
        return show;
    }

    /**
     * 0 means no reminder time is stored, which is also what clearSession leaves behind.
     */
    public long getActiveLeaseReminderTime() { return prefs.getLong(REMINDER_TIME, 0L); }

    public void setActiveLeaseReminderTime(long millis) { prefs.edit().putLong(REMINDER_TIME, millis).apply(); }

    public int getLastLeaseIdDialogShownFor() { return prefs.getInt(LAST_LEASE_DIALOG, -1); }

    /**
     * Null is stored as -1, the same value the getter returns when nothing is stored, so cleared
     * and never shown read alike.
     */
    public void setLastLeaseIdDialogShownFor(Integer leaseId) { put(LAST_LEASE_DIALOG, leaseId == null ? -1 : leaseId); }

    public int getLeasesCount() { return prefs.getInt(LEASES_COUNT, 0); }

    public int incLeasesCountAndGetNewCount() { return inc(LEASES_COUNT); }

    public int incCreateLeaseButtonClickCountAndGetNewCount() { return inc(CREATE_LEASE_CLICKS); }

    /**
     * Synchronized so concurrent calls on this instance do not both read the same old count; since
     * apply() updates memory before returning, the next read sees the new value. Example: with 4
     * stored the call writes and returns 5; with nothing stored it returns 1.
     */
    private synchronized int inc(String key) {
        int count = prefs.getInt(key, 0) + 1;
        put(key, count);
        return count;
    }
}
