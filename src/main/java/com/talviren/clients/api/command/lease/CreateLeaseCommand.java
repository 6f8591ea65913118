/*
 * Carries a request to create a lease as plain getter and setter pairs: the spot, the vehicle
 * plate, and start and end times as Joda DateTime. Every value is stored as given.
 */
package com.talviren.clients.api.command.lease;

import com.talviren.common.api.command.BaseCommand;
import org.joda.time.DateTime;

public class CreateLeaseCommand extends BaseCommand {
    /**
     * A primitive, so an unset command carries 0 rather than null.
     */
    private int spotId;
    private String vehiclePlate;
    private DateTime start;
    private DateTime end;

    public int getSpotId() {
        return spotId;
    }

    public void setSpotId(int spotId) {
        this.spotId = spotId;
    }

    public String getVehiclePlate() {
        return vehiclePlate;
    }

    public void setVehiclePlate(String vehiclePlate) {
        this.vehiclePlate = vehiclePlate;
    }

    public DateTime getStart() {
        return start;
    }

    public void setStart(DateTime start) {
        this.start = start;
    }

    public DateTime getEnd() {
        return end;
    }

    public void setEnd(DateTime end) {
        this.end = end;
    }
}
