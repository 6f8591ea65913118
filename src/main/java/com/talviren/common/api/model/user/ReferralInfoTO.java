/*
 * Bundles a referral code, a landing page link and two coupon objects. It implements Serializable
 * directly instead of extending EntityTO. As a result it has no id, and equality falls back to
 * object identity.
 */
package com.talviren.common.api.model.user;

import com.talviren.common.model.referrers.AnonymousCouponTO;

import java.io.Serializable;

/**
 * The user's referral code and link, with the coupons given to the referred and the referring
 * user.
 */
public class ReferralInfoTO implements Serializable {
    private String code;
    private String landingPageURL;
    /**
     * The prize for the user who was referred. referrerPrize, just below, is the prize for the
     * user who referred them. Both stay null until set.
     */
    private AnonymousCouponTO referredPrize;
    private AnonymousCouponTO referrerPrize;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLandingPageURL() {
        return landingPageURL;
    }

    public void setLandingPageURL(String landingPageURL) {
        this.landingPageURL = landingPageURL;
    }

    public AnonymousCouponTO getReferredPrize() {
        return referredPrize;
    }

    public void setReferredPrize(AnonymousCouponTO referredPrize) {
        this.referredPrize = referredPrize;
    }

    public AnonymousCouponTO getReferrerPrize() {
        return referrerPrize;
    }

    public void setReferrerPrize(AnonymousCouponTO referrerPrize) {
        this.referrerPrize = referrerPrize;
    }
}
