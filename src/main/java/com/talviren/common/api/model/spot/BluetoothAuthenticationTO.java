package com.talviren.common.api.model.spot;

/**
 * Checkpoint authentication by a Bluetooth beacon; signalStrengthFence is the RSSI (dBm) a
 * reading must reach.
 */
public class BluetoothAuthenticationTO extends CheckpointAuthenticationTO {
    private String macAddress;
    private int signalStrengthFence;

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public int getSignalStrengthFence() {
        return signalStrengthFence;
    }

    public void setSignalStrengthFence(int signalStrengthFence) {
        this.signalStrengthFence = signalStrengthFence;
    }
}
