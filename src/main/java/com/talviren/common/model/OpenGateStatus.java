package com.talviren.common.model;

/**
 * Five outcomes, SUCCESS plus four error kinds, as plain constants.
 */
public enum OpenGateStatus {
    SUCCESS,
    GENERAL_ERROR,
    NO_CHALLENGE,
    BAD_CHALLENGE,
    BAD_CERTIFICATE
}
