/*
 * Adds no fields or behaviour, and forwards all three constructor values to the base unchanged.
 */
package com.talviren.common.bluetooth.logs;

public class NotifyServerStatusEvent extends BaseStatusEvent {
    public NotifyServerStatusEvent(String status, String operationId, int tryNumber) {
        super(status, operationId, tryNumber);
    }
}
