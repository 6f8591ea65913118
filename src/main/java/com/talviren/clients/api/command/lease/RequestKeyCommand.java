/*
 * A request body that names a request and a checkpoint and carries the challenge text for a gate.
 * All three fields start null and are stored as given through the setters.
 */
package com.talviren.clients.api.command.lease;

import com.talviren.common.api.command.BaseCommand;

/**
 * Asks for the key that answers a gate challenge; challenge is base64.
 */
public class RequestKeyCommand extends BaseCommand {
    private Integer requestId;
    private Integer checkpointId;
    /**
     * The challenge is kept as text, and nothing here decodes it or checks that it is valid
     * base64.
     */
    private String challenge;

    public Integer getRequestId() {
        return requestId;
    }

    public void setRequestId(Integer requestId) {
        this.requestId = requestId;
    }

    public Integer getCheckpointId() {
        return checkpointId;
    }

    public void setCheckpointId(Integer checkpointId) {
        this.checkpointId = checkpointId;
    }

    public String getChallenge() {
        return challenge;
    }

    public void setChallenge(String challenge) {
        this.challenge = challenge;
    }
}
