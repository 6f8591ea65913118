/*
 * Passes its status, operation id and try number through to the base without any change.
 */
package com.talviren.common.bluetooth.logs;

public class ReadChallengeStatusEvent extends BaseStatusEvent {
    public ReadChallengeStatusEvent(String status, String operationId, int tryNumber) {
        super(status, operationId, tryNumber);
    }
}
