package com.talviren.common.api.model.spot;

/**
 * A gate opened over Bluetooth; name is the advertised device name.
 */
public class BluetoothGateTO extends GateTO {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
