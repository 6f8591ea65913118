/*
 * Aggregates what the client receives about a user: the user, a notification, prompt codes, app
 * properties and referral info. Two helpers derive account state, one from prompts and one from
 * the user's vehicles, so both must be set before the helpers are called.
 */
package com.talviren.clients.api.model;

import com.talviren.common.api.model.user.ReferralInfoTO;
import com.talviren.common.api.model.user.UserTO;
import com.talviren.common.api.model.user.VehicleTO;

import java.io.Serializable;
import java.util.List;

public class UserData implements Serializable {
    /**
     * Prompt codes stored in prompts; only PROMPT_NO_CC is read in this class, by hasCreditCard.
     */
    public static final String PROMPT_NO_VEHICLE = "p-no-vehicle";
    public static final String PROMPT_NO_CC = "p-no-cc";
    public static final String PROMPT_CUSTOM = "p-custom";

    private UserTO user;
    private NotificationTO notification;
    private List<String> prompts;
    private AppPropertiesTO properties;
    private ReferralInfoTO referralInfo;

    public UserTO getUser() {
        return user;
    }

    public void setUser(UserTO user) {
        this.user = user;
    }

    public NotificationTO getNotification() {
        return notification;
    }

    public void setNotification(NotificationTO notification) {
        this.notification = notification;
    }

    public List<String> getPrompts() {
        return prompts;
    }

    public void setPrompts(List<String> prompts) {
        this.prompts = prompts;
    }

    public AppPropertiesTO getProperties() {
        return properties;
    }

    public void setProperties(AppPropertiesTO properties) {
        this.properties = properties;
    }

    /**
     * True unless prompts contains PROMPT_NO_CC: a list of [PROMPT_NO_VEHICLE] gives true,
     * [PROMPT_NO_CC] gives false, and an empty list gives true.
     */
    public boolean hasCreditCard() {
        return !getPrompts().contains(PROMPT_NO_CC);
    }

    /**
     * Reads the vehicles directly rather than checking for PROMPT_NO_VEHICLE, so the two can
     * disagree if prompts and user are set from different data.
     */
    public boolean hasVehicle() {
        // A user without vehicles has none.
        VehicleTO mainVehicle = getUser().getVehicles().stream().findFirst().orElse(null);
        return mainVehicle != null;
    }

    public ReferralInfoTO getReferralInfo() {
        return referralInfo;
    }

    public void setReferralInfo(ReferralInfoTO referralInfo) {
        this.referralInfo = referralInfo;
    }
}
