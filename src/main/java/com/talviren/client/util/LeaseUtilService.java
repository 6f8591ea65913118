/*
 * Answers two lease questions with client-side rules: whether a lease counts as active, and
 * whether reminders should be scheduled for it.
 */
package com.talviren.client.util;

import com.talviren.common.api.model.lease.LeaseTO;
import com.talviren.common.api.model.spot.BarcodeAuthenticationTO;
import com.talviren.common.api.model.spot.BluetoothAuthenticationTO;
import com.talviren.common.api.model.spot.CheckpointTO;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.joda.time.DateTime;

@Singleton
public class LeaseUtilService {

    @Inject
    DateUtilsService dateUtilsService;

    @Inject
    public LeaseUtilService() {
    }

    /**
     * True when the lease's own active flag is set, or when the client-offset current time lies
     * strictly between the reserved start and end. A time exactly on either bound does not count.
     */
    public boolean isLeaseConsideredActive(LeaseTO lease) {
        DateTime now = dateUtilsService.getNowWithClientOffset();

        return lease.isActive()
                || (lease.getReservedStart().isBefore(now) && lease.getReservedEnd().isAfter(now));
    }

    /**
     * Reminders are scheduled unless the spot's exit checkpoint uses barcode or Bluetooth
     * authentication. A spot without an exit checkpoint always gets them.
     */
    public boolean shouldScheduleReminders(LeaseTO lease) {
        CheckpointTO checkpointTO = lease.getSpot().getExitCheckpoint();
        return (checkpointTO == null || (!(checkpointTO.getCheckpointAuthentication() instanceof BarcodeAuthenticationTO) && !(checkpointTO.getCheckpointAuthentication() instanceof BluetoothAuthenticationTO)));
    }
}
