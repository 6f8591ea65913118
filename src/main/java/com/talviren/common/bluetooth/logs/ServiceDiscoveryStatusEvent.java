/*
 * Adds no fields of its own, and passes the status, operation id and try number to the base as
 * given.
 */
package com.talviren.common.bluetooth.logs;

public class ServiceDiscoveryStatusEvent extends BaseStatusEvent {
    public ServiceDiscoveryStatusEvent(String status, String operationId, int tryNumber) {
        super(status, operationId, tryNumber);
    }
}
