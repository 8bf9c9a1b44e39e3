/*
 * Overlay (compile only): the member that the device framework adds to
 * android.hardware.devicestate.DeviceStateManagerGlobal.
 */
package android.hardware.devicestate;

public final class DeviceStateManagerGlobal {
    public int getCurrentState() {
        return 0;
    }
}
