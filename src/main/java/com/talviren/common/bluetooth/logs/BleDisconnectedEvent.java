/*
 * Status event whose text is fixed to "Error - disconnected" for the given operation and try.
 */
package com.talviren.common.bluetooth.logs;

public class BleDisconnectedEvent extends BaseStatusEvent {
    public BleDisconnectedEvent(String operationId, int tryNumber) {
        super("Error - disconnected", operationId, tryNumber);
    }
}
