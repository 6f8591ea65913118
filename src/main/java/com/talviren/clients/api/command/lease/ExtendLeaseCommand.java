/*
 * Holds only the requested end time as a Joda DateTime, stored as given.
 */
package com.talviren.clients.api.command.lease;

import com.talviren.common.api.command.BaseCommand;
import org.joda.time.DateTime;

/**
 * The new end of the lease.
 */
public class ExtendLeaseCommand extends BaseCommand {
    private DateTime end;

    public DateTime getEnd() {
        return end;
    }

    public void setEnd(DateTime end) {
        this.end = end;
    }
}
