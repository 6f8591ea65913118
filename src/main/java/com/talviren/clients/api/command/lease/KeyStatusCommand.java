/*
 * Reports an OpenGateStatus for one request and checkpoint, tagged with an operation id that
 * matches BleLogCommand's field in name and type. Unlike the lease commands beside it, it does not
 * extend BaseCommand. Unset ids read as 0 and an unset status as null.
 */
package com.talviren.clients.api.command.lease;

import com.talviren.common.model.OpenGateStatus;

public class KeyStatusCommand {
    private OpenGateStatus status;
    private int requestId;
    private int checkpointId;
    private String operationId;

    public OpenGateStatus getStatus() {
        return status;
    }

    public void setStatus(OpenGateStatus status) {
        this.status = status;
    }

    public int getRequestId() {
        return requestId;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public int getCheckpointId() {
        return checkpointId;
    }

    public void setCheckpointId(int checkpointId) {
        this.checkpointId = checkpointId;
    }

    public String getOperationId() {
        return operationId;
    }

    public void setOperationId(String operationId) {
        this.operationId = operationId;
    }
}
