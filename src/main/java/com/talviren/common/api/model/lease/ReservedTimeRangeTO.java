/*
 * Extends a time range with reservation bookkeeping: when it was created, who reserved it (both as
 * an ActionTaker and as a numeric id), and the id and time of a cancellation.
 */
package com.talviren.common.api.model.lease;

import com.talviren.common.model.ActionTaker;

import org.joda.time.DateTime;

public class ReservedTimeRangeTO extends TimeRangeTO {

    /**
     * These fields are package-private, so code in this package can read and write them without
     * the accessors.
     */
    DateTime createdAt;
    ActionTaker reservedBy;
    Integer reservedById;
    Integer cancelledBy;
    DateTime cancelledAt;


    public DateTime getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(DateTime createdAt) {
        this.createdAt = createdAt;
    }

    public ActionTaker getReservedBy() {
        return reservedBy;
    }

    public void setReservedBy(ActionTaker reservedBy) {
        this.reservedBy = reservedBy;
    }

    public Integer getReservedById() {
        return reservedById;
    }

    public void setReservedById(Integer reservedById) {
        this.reservedById = reservedById;
    }

    public Integer getCancelledBy() {
        return cancelledBy;
    }

    public void setCancelledBy(Integer cancelledBy) {
        this.cancelledBy = cancelledBy;
    }

    public DateTime getCancelledAt() {
        return cancelledAt;
    }

    public void setCancelledAt(DateTime cancelledAt) {
        this.cancelledAt = cancelledAt;
    }




}
