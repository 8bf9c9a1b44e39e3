/*
 * Stand-in for the device's device state service "device_state" (a system service): it reports
 * the state the device is in, a posture such as folded or open given by its identifier; the
 * app-side code asks for nothing else here.
 */
package android.hardware.devicestate;

import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

public class DeviceStateService extends IDeviceStateManager.Stub {
    private final DeviceState mState;

    public DeviceStateService(int identifier) {
        mState = new DeviceState(new DeviceState.Configuration.Builder(identifier, "state" + identifier).build());
    }

    @Override
    public DeviceStateInfo getDeviceStateInfo() {
        return new DeviceStateInfo(new ArrayList<>(List.of(mState)), mState, mState);
    }

    /** The state never changes here, so a registered callback is never called. */
    @Override
    public void registerCallback(IDeviceStateManagerCallback callback) {
    }

    @Override
    public void requestState(IBinder token, int state, int flags) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void cancelStateRequest() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void requestBaseStateOverride(IBinder token, int state, int flags) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void cancelBaseStateOverride() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onStateRequestOverlayDismissed(boolean shouldCancelRequest) {
        throw new UnsupportedOperationException();
    }
}
