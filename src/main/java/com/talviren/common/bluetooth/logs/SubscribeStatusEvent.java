/*
 * Passes its status, operation id and try number straight through to the base event.
 */
package com.talviren.common.bluetooth.logs;

public class SubscribeStatusEvent extends BaseStatusEvent {
    public SubscribeStatusEvent(String status, String operationId, int tryNumber) {
        super(status, operationId, tryNumber);
    }
}
