/*
 * Records one scan reading: the checkpoint it was taken for, a threshold, a device address and a
 * signal strength. All of these are stored as given.
 */
package com.talviren.common.api.model.lease;

import java.io.Serializable;

/**
 * One BLE scan sample reported with a failed scan.
 */
public class SampleTO implements Serializable {
    private Integer checkpointId;
    /**
     * A primitive int, so it reads 0 when unset. rssi is a Double instead and stays null, which
     * keeps "no reading" apart from an actual value.
     */
    private int threshold;
    private String mac;
    private Double rssi;

    public Integer getCheckpointId() {
        return checkpointId;
    }

    public void setCheckpointId(Integer checkpointId) {
        this.checkpointId = checkpointId;
    }

    public int getThreshold() {
        return threshold;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public Double getRssi() {
        return rssi;
    }

    public void setRssi(Double rssi) {
        this.rssi = rssi;
    }
}
