/*
 * Marks the start of an operation and carries a lease id. It passes a null status to the base and
 * keeps its own copy of the try number, which its getter returns.
 */
package com.talviren.common.bluetooth.logs;

public class BleGateOperationStartEvent extends BaseStatusEvent {
    private final int leaseId;
    private final int tryNumber;

    public BleGateOperationStartEvent(String operationId, int leaseId, int tryNumber) {
        super(null, operationId, tryNumber);
        this.leaseId = leaseId;
        this.tryNumber = tryNumber;
    }

    public int getLeaseId() {
        return leaseId;
    }

    @Override
    public int getTryNumber() {
        return tryNumber;
    }
}
