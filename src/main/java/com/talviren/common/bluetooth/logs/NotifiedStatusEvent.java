/*
 * Passes the caller's status text, operation id and try number straight to the base.
 */
package com.talviren.common.bluetooth.logs;

public class NotifiedStatusEvent extends BaseStatusEvent {
    public NotifiedStatusEvent(String status, String operationId, int tryNumber) {
        super(status, operationId, tryNumber);
    }
}
