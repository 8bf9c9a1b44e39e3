/*
 * Overlay: the member that the device framework adds to
 * android.hardware.devicestate.DeviceStateManagerGlobal, the identifier of the device's current
 * state as the device state service gives it.
 */
package android.hardware.devicestate;

import android.os.RemoteException;

public final class DeviceStateManagerGlobal {
    public int getCurrentState() {
        try {
            return mDeviceStateManager.getDeviceStateInfo().currentState.getIdentifier();
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    // stock, declared for the body above
    private final IDeviceStateManager mDeviceStateManager = null;
}
