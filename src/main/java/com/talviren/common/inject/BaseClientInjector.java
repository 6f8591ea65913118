/*
 * Declares one inject overload for each target class, so an implementation can fill in that
 * class's dependencies. Java picks the overload at compile time from the argument's static type.
 */
package com.talviren.common.inject;

import com.talviren.common.bluetooth.BaseBluetoothCheckpointFinder;
import com.talviren.common.bluetooth.BluetoothBoomboxFinder;
import com.talviren.common.bluetooth.BluetoothGateOperation;
import com.talviren.common.bluetooth.GateAdmin;
import com.talviren.common.bluetooth.GattHelper;

public interface BaseClientInjector {
    void inject(BaseBluetoothCheckpointFinder target);
    void inject(BluetoothBoomboxFinder target);
    void inject(GateAdmin target);
    void inject(BluetoothGateOperation target);
    void inject(GattHelper target);
}
