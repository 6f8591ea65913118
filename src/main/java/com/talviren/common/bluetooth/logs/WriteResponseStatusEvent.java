/*
 * Adds nothing to the base: all three constructor values are forwarded unchanged.
 */
package com.talviren.common.bluetooth.logs;

public class WriteResponseStatusEvent extends BaseStatusEvent {
    public WriteResponseStatusEvent(String status, String operationId, int tryNumber) {
        super(status, operationId, tryNumber);
    }
}
