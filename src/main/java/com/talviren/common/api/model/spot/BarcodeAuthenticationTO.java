package com.talviren.common.api.model.spot;

/**
 * Checkpoint authentication by an entry code.
 */
public class BarcodeAuthenticationTO extends CheckpointAuthenticationTO {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
