/*
 * Base for status log records. Each one holds a status text, an operation id and a try number, and
 * the constructor stamps it with DateTime.now(), so the timestamp marks when the event object was
 * created.
 */
package com.talviren.common.bluetooth.logs;

import org.joda.time.DateTime;

public abstract class BaseStatusEvent {

    private final String status;
    private final DateTime timestamp;
    private final String operationId;
    private final int tryNumber;

    public BaseStatusEvent(String status, String operationId, int tryNumber) {
        this.status = status;
        this.operationId = operationId;
        this.tryNumber = tryNumber;
        timestamp = DateTime.now();
    }

    public String getStatus() {
        return status;
    }

    public DateTime getTimestamp() {
        return timestamp;
    }

    public String getOperationId() {
        return operationId;
    }

    public int getTryNumber() {
        return tryNumber;
    }
}
