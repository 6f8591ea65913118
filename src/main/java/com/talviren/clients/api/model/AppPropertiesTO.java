/*
 * Serializable bundle of app settings: minimum and latest version numbers for Android and iOS,
 * support and legal URLs, a campaign status, default beacon UUIDs, a reservation fee and an
 * open-gate timeout. Only the legal terms and privacy policy URLs come through the constructor;
 * the rest start at 0, 0.0 or null until their setters run. UserData holds one as its properties.
 */
package com.talviren.clients.api.model;

import com.talviren.common.model.CampaignStatus;

import java.io.Serializable;
import java.util.Collection;

public class AppPropertiesTO implements Serializable {

    /**
     * Each platform has a min and a latest value; nothing here checks that min is at most latest,
     * so both are set independently.
     */
    private int minAndroidVersion;
    private int latestAndroidVersion;

    private int minIosVersion;
    private int latestIosVersion;

    private String callCenterUrl;
    /**
     * Has no setter, so the privacy policy URL stays fixed after construction, whereas
     * legalTermsUrl can be replaced.
     */
    private String privacyPolicyUrl;
    private String legalTermsUrl;
    private CampaignStatus campaignStatus;
    /**
     * The collection is stored and returned by reference, so changes a caller makes through it
     * show up here.
     */
    private Collection<String> defaultBeaconUuids;
    /**
     * A double, so fee amounts are binary floating point; it reads 0.0 when never set.
     */
    private double reservationFee;
    /**
     * Plain int with no unit or range enforced here; it reads 0 if never set.
     */
    private int openBleGateTimeout;

    public AppPropertiesTO(String legalTermsUrl, String privacyPolicyUrl) {
        this.legalTermsUrl = legalTermsUrl;
        this.privacyPolicyUrl = privacyPolicyUrl;
    }

    public Collection<String> getDefaultBeaconUuids() {
        return defaultBeaconUuids;
    }

    public void setDefaultBeaconUuids(Collection<String> defaultBeaconUuids) {
        this.defaultBeaconUuids = defaultBeaconUuids;
    }

    public String getCallCenterUrl() {
        return callCenterUrl;
    }

    public void setCallCenterUrl(String callCenterUrl) {
        this.callCenterUrl = callCenterUrl;
    }

    public String getLegalTermsUrl() {
        return legalTermsUrl;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public void setLegalTermsUrl(String legalTermsUrl) {
        this.legalTermsUrl = legalTermsUrl;
    }

    public int getMinAndroidVersion() {
        return minAndroidVersion;
    }

    public void setMinAndroidVersion(int minAndroidVersion) {
        this.minAndroidVersion = minAndroidVersion;
    }

    public int getLatestAndroidVersion() {
        return latestAndroidVersion;
    }

    public void setLatestAndroidVersion(int latestAndroidVersion) {
        this.latestAndroidVersion = latestAndroidVersion;
    }

    public int getMinIosVersion() {
        return minIosVersion;
    }

    public void setMinIosVersion(int minIosVersion) {
        this.minIosVersion = minIosVersion;
    }

    public int getLatestIosVersion() {
        return latestIosVersion;
    }

    public void setLatestIosVersion(int latestIosVersion) {
        this.latestIosVersion = latestIosVersion;
    }

    public CampaignStatus getCampaignStatus() {
        return campaignStatus;
    }
    public void setCampaignStatus(CampaignStatus campaignStatus) {
        this.campaignStatus = campaignStatus;
    }

    public int getOpenBleGateTimeout() {
        return openBleGateTimeout;
    }

    public void setOpenBleGateTimeout(int openBleGateTimeout) {
        this.openBleGateTimeout = openBleGateTimeout;
    }

    public double getReservationFee() {
        return reservationFee;
    }

    public void setReservationFee(double reservationFee) {
        this.reservationFee = reservationFee;
    }

}
