/*
 * A Bluetooth authentication subtype whose display name is overridden to "Human".
 */
package com.talviren.common.api.model.spot;

public class KofAuthenticationTO extends BluetoothAuthenticationTO {
    @Override
    public String getPrettyName() {
        return "Human";
    }
}
