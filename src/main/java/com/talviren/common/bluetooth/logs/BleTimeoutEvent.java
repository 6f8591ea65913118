/*
 * Status event with the fixed text "Timeout" for an operation and try.
 */
package com.talviren.common.bluetooth.logs;

public class BleTimeoutEvent extends BaseStatusEvent {
    public BleTimeoutEvent(String operationId, int tryNumber) {
        super("Timeout", operationId, tryNumber);
    }
}
