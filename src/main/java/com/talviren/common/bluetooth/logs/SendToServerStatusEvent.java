/*
 * Forwards the caller's status text, operation id and try number to the base unchanged.
 */
package com.talviren.common.bluetooth.logs;

public class SendToServerStatusEvent extends BaseStatusEvent {
    public SendToServerStatusEvent(String status, String operationId, int tryNumber) {
        super(status, operationId, tryNumber);
    }
}
