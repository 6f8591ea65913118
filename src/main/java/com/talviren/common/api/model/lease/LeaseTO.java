/*
 * Transfer object for a lease: reserved time ranges, an optional active range, plate, coupon,
 * spot, lot price and an empty marker. Helpers read the first and last reserved ranges and decide
 * whether the lease is active. equals and hashCode use the same fields plus the superclass state,
 * so equal leases hash equally.
 */
package com.talviren.common.api.model.lease;

import com.talviren.common.api.model.EntityTO;
import com.talviren.common.api.model.spot.SpotTO;

import java.util.List;
import java.util.Objects;

import org.joda.time.DateTime;

public class LeaseTO extends EntityTO {

    /**
     * Read in list order: the first entry supplies the reserved start and the last supplies the
     * reserved end.
     */
    private List<ReservedTimeRangeTO> reserved;

    private TimeRangeTO active;

    private String vehiclePlate;

    private CouponTO coupon;

    private SpotTO spot;

    /**
     * Only setEmpty changes this, and it can only turn it on.
     */
    private boolean empty = false;

    private Double lotPrice;

    public List<ReservedTimeRangeTO> getReserved() {
        return reserved;
    }

    public void setReserved(List<ReservedTimeRangeTO> reserved) {
        this.reserved = reserved;
    }

    public TimeRangeTO getActive() {
        return active;
    }

    public String getVehiclePlate() {
        return vehiclePlate;
    }

    public void setVehiclePlate(String vehiclePlate) {
        this.vehiclePlate = vehiclePlate;
    }

    public CouponTO getCoupon() {
        return coupon;
    }

    public void setCoupon(CouponTO coupon) {
        this.coupon = coupon;
    }

    public SpotTO getSpot() {
        return spot;
    }

    public void setSpot(SpotTO spot) {
        this.spot = spot;
    }

    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty() {
        this.empty = true;
    }

    public DateTime getReservedStart() {
        // Throws if reserved is null or empty.
        return this.reserved.get(0).getStart();
    }

    public void setReservedStart(DateTime time) {
        // With no reserved ranges, the call does nothing.
        if (!this.reserved.isEmpty()) {
            this.reserved.get(0).setStart(time);
        }
    }

    public DateTime getReservedEnd() {
        // The same precondition applies: the list must hold at least one range.
        return this.reserved.get(reserved.size() - 1).getEnd();
    }

    public boolean isActive() {
        // Active means started but not yet ended, e.g. start set and end null gives true, both set
        // gives false.
        return active != null && active.getStart() != null && active.getEnd() == null;
    }

    public void setActive(TimeRangeTO active) {
        this.active = active;
    }

    public Double getLotPrice() {
        return lotPrice;
    }

    public void setLotPrice(Double lotPrice) {
        this.lotPrice = lotPrice;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // The superclass's equality must also hold, so two leases with equal fields but different
        // base state are not equal.
        if (!super.equals(o)) return false;

        LeaseTO leaseTO = (LeaseTO) o;

        if (empty != leaseTO.empty) return false;
        if (!Objects.equals(active, leaseTO.active)) return false;
        if (!Objects.equals(reserved, leaseTO.reserved))
            return false;
        if (!Objects.equals(vehiclePlate, leaseTO.vehiclePlate))
            return false;
        if (!Objects.equals(coupon, leaseTO.coupon))
            return false;
        if (!Objects.equals(spot, leaseTO.spot))
            return false;
        return Objects.equals(lotPrice, leaseTO.lotPrice);
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier hash: a null field adds 0 and empty adds 1 or 0.
        int result = super.hashCode();
        result = 31 * result + (active != null ? active.hashCode() : 0);
        result = 31 * result + (reserved != null ? reserved.hashCode() : 0);
        result = 31 * result + (vehiclePlate != null ? vehiclePlate.hashCode() : 0);
        result = 31 * result + (coupon != null ? coupon.hashCode() : 0);
        result = 31 * result + (spot != null ? spot.hashCode() : 0);
        result = 31 * result + (lotPrice != null ? lotPrice.hashCode() : 0);
        result = 31 * result + (empty ? 1 : 0);
        return result;
    }
}
