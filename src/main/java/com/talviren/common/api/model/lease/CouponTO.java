/*
 * Transfer object for a coupon: kind, two numeric parameters, validity window, flags, terms text
 * and code. couponDescription turns the kind and the rounded parameters into a Hebrew label, and
 * isGeneratingTaskOnAutoExtension classifies kinds. Both read kind, so it must be set before
 * either is called.
 */
package com.talviren.common.api.model.lease;

import com.talviren.common.api.model.EntityTO;
import com.talviren.old.model.CouponType;

import org.joda.time.DateTime;

public class CouponTO extends EntityTO {

    private CouponType kind;

    /**
     * Its meaning depends on kind: a percentage, a currency amount or a number of hours, as the
     * labels in couponDescription show.
     */
    private double xParameter;

    /**
     * Only the hours-for-fixed-price kind reads this, as the price for those first hours.
     */
    private double yParameter;

    private DateTime validFrom;

    private DateTime validUntil;

    private boolean isActive;

    private boolean isRecurring;

    private boolean isGlobal;

    private boolean isReducingResFee;

    private String description;

    private String tou;

    private String code;

    private boolean isRedeemed;

    private boolean deleted;

    /**
     * True only for the fixed-price and max-price kinds; a null kind gives false.
     */
    public boolean isGeneratingTaskOnAutoExtension() {
        return getKind() == CouponType.KIND_X_FIXED_PRICE || getKind() == CouponType.KIND_X_MAX_PRICE;
    }

    public double getxParameter() {
        return xParameter;
    }

    public void setxParameter(double xParameter) {
        this.xParameter = xParameter;
    }

    public double getyParameter() {
        return yParameter;
    }

    public void setyParameter(double yParameter) {
        this.yParameter = yParameter;
    }

    public CouponType getKind() {
        return kind;
    }

    public void setKind(CouponType kind) {
        this.kind = kind;
    }

    public DateTime getValidFrom() {
        return validFrom;
    }

    public void setValidFrom(DateTime validFrom) {
        this.validFrom = validFrom;
    }

    public DateTime getValidUntil() {
        return validUntil;
    }

    public void setValidUntil(DateTime validUntil) {
        this.validUntil = validUntil;
    }


    public boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public boolean getIsRedeemed() {
        return isRedeemed;
    }

    public void setIsRedeemed(boolean isRedeemed) {
        this.isRedeemed = isRedeemed;
    }

    public boolean getIsRecurring() {
        return isRecurring;
    }

    public void setIsRecurring(boolean isRecurring) {
        this.isRecurring = isRecurring;
    }

    public boolean getIsGlobal() {
        return isGlobal;
    }

    public void setIsGlobal(boolean isGlobal) {
        this.isGlobal = isGlobal;
    }

    public boolean getIsReducingResFee() {
        return isReducingResFee;
    }

    public void setIsReducingResFee(boolean isReducingResFee) {
        this.isReducingResFee = isReducingResFee;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTou() {
        // Lowercases and swaps spaces for underscores, e.g. "Early Bird" becomes "early_bird"; tou
        // must be non-null.
        return tou.toLowerCase().replace(' ', '_');
    }

    public void setTou(String tou) {
        this.tou = tou;
    }

    public String couponDescription() {

        // Math.round rounds half up, e.g. 12.5 gives 13 and 12.4 gives 12; the long result is cast
        // to int.
        int xDescriptionContent = (int) (Math.round(xParameter));
        int yDescriptionContent = (int) (Math.round(yParameter));

        // A null kind throws NullPointerException here.
        switch (kind) {
            case KIND_X_PERCENT_OFF:
                return xDescriptionContent + "% הנחה";
            case KIND_X_MAX_PRICE:
                return "חניה ללא הגבלה ב- " + xDescriptionContent + " ש״ח";
            case KIND_X_FIXED_PRICE:
                return "שלם " + xDescriptionContent + " ש״ח עבור החניה";
            case KIND_X_HOURS_FOR_Y_FIXED_PRICE:
                // A price that rounds to 0 or below picks the free wording, e.g. yParameter 0.3
                // rounds to 0.
                if (yDescriptionContent > 0) {
                    // One and two hours have their own singular and dual wordings; any other count
                    // is prefixed with the number.
                    if (xDescriptionContent == 1) {
                        return "שעה ראשונה ב-" + yDescriptionContent + " ש״ח";
                    } else if (xDescriptionContent == 2) {
                        return "שעתיים ראשונות ב-" + yDescriptionContent + " ש״ח";
                    } else {
                        return xDescriptionContent + " שעות ראשונות ב-" + yDescriptionContent + " ש״ח";
                    }
                } else {
                    if (xDescriptionContent == 1) {
                        return "שעה ראשונה חינם";
                    } else if (xDescriptionContent == 2) {
                        return "שעתיים ראשונות חינם";
                    } else {
                        return xDescriptionContent + " שעות ראשונות חינם";
                    }
                }
            case KIND_X_NIGHT_MAX_PRICE:
                return "שלם עד " + xDescriptionContent + " ש״ח עבור חניה לילית";
            case KIND_X_FIXED_DISCOUNT:
                return xDescriptionContent + " ש״ח הנחה";
            case KIND_X_MAX_PRICE_FOR_EARLY_BIRDS:
                return "משקימי קום" + xDescriptionContent;
            default:
                // Covers kinds not listed above.
                return "קופון לא ידוע";
        }
    }
}
