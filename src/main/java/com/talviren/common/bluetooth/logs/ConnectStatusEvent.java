/*
 * Adds nothing to the base: the status, operation id and try number pass through unchanged.
 */
package com.talviren.common.bluetooth.logs;

public class ConnectStatusEvent extends BaseStatusEvent {
    public ConnectStatusEvent(String status, String operationId, int tryNumber) {
        super(status, operationId, tryNumber);
    }
}
