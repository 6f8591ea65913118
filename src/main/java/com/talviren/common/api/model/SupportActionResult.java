/*
 * The two results of a support action: emergency or manual call.
 */
package com.talviren.common.api.model;

public enum SupportActionResult {

    EMERGENCY,
    MANUAL_CALL;

}
