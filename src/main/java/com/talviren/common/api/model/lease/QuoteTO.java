/*
 * Carries a priced quote for a lease as a transfer object: the lease it is for, cost with and
 * without a coupon, rate table rows, availability, time limits, a pin color and accounting
 * document names. The fields are plain get/set pairs with no validation or derived values.
 * toString, equals and hashCode read the fields directly. equals and hashCode agree on the same
 * ten fields plus the EntityTO part, so two equal quotes may still differ in distance, pinColor,
 * saveMinutes and accountingDocuments.
 */
package com.talviren.common.api.model.lease;

import com.talviren.common.api.model.EntityTO;
import com.talviren.common.api.model.spot.SpotTO;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.joda.time.DateTime;

public class QuoteTO extends EntityTO {
    public DateTime getMaximalEnd() {
        return maximalEnd;
    }

    public void setMaximalEnd(DateTime maximalEnd) {
        this.maximalEnd = maximalEnd;
    }

    private DateTime maximalEnd;

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public double getCostWithoutCoupon() {
        return costWithoutCoupon;
    }

    public void setCostWithoutCoupon(double costWithoutCoupon) {
        this.costWithoutCoupon = costWithoutCoupon;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    private double distance;
    /**
     * cost and costWithoutCoupon are independent values, and nothing here derives one from the
     * other or from coupon.
     */
    private double cost, costWithoutCoupon;
    private List<RateTableRowTO> rateTable;

    public List<RateTableRowTO> getRateTable() {
        return rateTable;
    }

    public void setRateTable(List<RateTableRowTO> rateTable) {
        this.rateTable = rateTable;
    }

    public LeaseTO getLease() {
        return lease;
    }

    public void setLease(LeaseTO lease) {
        this.lease = lease;
    }

    private LeaseTO lease;

    private boolean available;

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    private DateTime reserveUntil;

    public DateTime getReserveUntil() {
        return reserveUntil;
    }

    public void setReserveUntil(DateTime reserveUntil) {
        this.reserveUntil = reserveUntil;
    }

    private CouponTO coupon;


    public CouponTO getCoupon() {
        return coupon;
    }

    public void setCoupon(CouponTO coupon) {
        this.coupon = coupon;
    }

    public PinColorTO getPinColor() {
        return pinColor;
    }

    public void setPinColor(PinColorTO pinColor) {
        this.pinColor = pinColor;
    }

    private PinColorTO pinColor;

    public int getSaveMinutes() {
        return saveMinutes;
    }

    public void setSaveMinutes(int saveMinutes) {
        this.saveMinutes = saveMinutes;
    }

    private int saveMinutes;

    /**
     * Prefers a label built from the lease's spot. For example, spot id 7 with address1 "Harbour
     * Road" gives "7: Harbour Road". When lease or its spot is null it falls back to EntityTO's
     * text.
     */
    @Override
    public String toString() {
        if(lease != null) {
            SpotTO spot = lease.getSpot();
            if(spot != null) {
                return spot.getId() + ": " + spot.getAddress1();
            }
        }
        return super.toString();
    }

    /**
     * Uses getClass() rather than instanceof, so a subclass instance never equals a plain QuoteTO.
     * Doubles go through Double.compare, so NaN equals NaN while 0.0 and -0.0 are unequal.
     * hashCode works from the raw bits of each double, which keeps the two methods consistent.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        QuoteTO quoteTO = (QuoteTO) o;

        if (Double.compare(quoteTO.cost, cost) != 0) return false;
        if (Double.compare(quoteTO.costWithoutCoupon, costWithoutCoupon) != 0) return false;
        if (spotHasSubscriptions != quoteTO.spotHasSubscriptions) return false;
        if (userSubscribedToSpot != quoteTO.userSubscribedToSpot) return false;
        if (available != quoteTO.available) return false;
        if (!Objects.equals(rateTable, quoteTO.rateTable)) return false;
        if (!Objects.equals(lease, quoteTO.lease)) return false;
        if (!Objects.equals(maximalEnd, quoteTO.maximalEnd)) return false;
        if (!Objects.equals(reserveUntil, quoteTO.reserveUntil)) return false;
        return Objects.equals(coupon, quoteTO.coupon);

    }

    /**
     * Each double's 64 bits are folded as (int)(bits ^ (bits >>> 32)). For a cost of 0.0 the bits
     * are 0, so it adds nothing before the next multiply by 31. Null references contribute 0 and
     * booleans contribute 1 or 0.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        long temp;
        temp = Double.doubleToLongBits(cost);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(costWithoutCoupon);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (rateTable != null ? rateTable.hashCode() : 0);
        result = 31 * result + (lease != null ? lease.hashCode() : 0);
        result = 31 * result + (spotHasSubscriptions ? 1 : 0);
        result = 31 * result + (userSubscribedToSpot ? 1 : 0);
        result = 31 * result + (maximalEnd != null ? maximalEnd.hashCode() : 0);
        result = 31 * result + (available ? 1 : 0);
        result = 31 * result + (reserveUntil != null ? reserveUntil.hashCode() : 0);
        result = 31 * result + (coupon != null ? coupon.hashCode() : 0);
        return result;
    }

    public boolean isUserSubscribedToSpot() {
        return userSubscribedToSpot;
    }

    public void setUserSubscribedToSpot(boolean userSubscribedToSpot) {
        this.userSubscribedToSpot = userSubscribedToSpot;
    }

    private boolean userSubscribedToSpot;

    public boolean isSpotHasSubscriptions() {
        return spotHasSubscriptions;
    }

    public void setSpotHasSubscriptions(boolean spotHasSubscriptions) {
        this.spotHasSubscriptions = spotHasSubscriptions;
    }

    private boolean spotHasSubscriptions;

    public List<String> getAccountingDocuments() {
        return accountingDocuments;
    }

    public void setAccountingDocuments(List<String> accountingDocuments) {
        this.accountingDocuments = accountingDocuments;
    }

    /**
     * Starts as the shared immutable empty list, so an unset quote reads as empty rather than
     * null. Adding to it throws UnsupportedOperationException, so replace it through the setter.
     */
    private List<String> accountingDocuments = Collections.emptyList();
}
