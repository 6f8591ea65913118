/*
 * Adds nothing beyond the base: status, operation id and try number pass through as given.
 */
package com.talviren.common.bluetooth.logs;

public class ScanStatusEvent extends BaseStatusEvent {
    public ScanStatusEvent(String status, String operationId, int tryNumber) {
        super(status, operationId, tryNumber);
    }
}
