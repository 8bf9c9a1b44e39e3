/*
 * Gives a client-side wrapper for a car-link service reached through the IMiuiCarManager binder
 * handed to the constructor. Each public method forwards its arguments unchanged to the same-named
 * service method and returns that method's result. A RemoteException is turned into an unchecked
 * exception through rethrowFromSystemServer, so callers never catch RemoteException. The public
 * constants give the broadcast action strings, extra key names and integer codes for casting and
 * NCM network states. injectInputEvent is the one method that does more than forward, because it
 * copies and recycles the caller's event.
 */
package miui.car;

import android.content.Context;
import android.os.Bundle;
import android.os.ParcelUuid;
import android.os.RemoteException;
import android.view.InputEvent;

import java.util.List;

public class MiuiCarManager {
    /**
     * These action strings, together with the key constants below, are the names for broadcasts
     * and their extras; this class neither sends nor reads them.
     */
    public static final String ACTION_MI_CARLINK_ROTATION_CHANGED = "miui.car.MiuiCarManager.MI_CARLINK_ROTATION_CHANGED";
    public static final String ACTION_MI_CARLINK_STATUS_CHANGED = "miui.car.MiuiCarManager.MI_CARLINK_STATUS_CHANGED";
    public static final String ACTION_MI_CARLINK_THIRD_APP_PROCESS_DIED = "miui.car.MiuiCarManager.MI_CARLINK_THIRD_APP_PROCESS_DIED";
    public static final int CASTING_STATE_CONNECTED = 2;
    public static final int CASTING_STATE_DISABLED = 5;
    public static final int CASTING_STATE_ENABLED = 1;
    public static final int CASTING_STATE_STARTED = 3;
    public static final int CASTING_STATE_STOPED = 4;
    public static final int NCM_NETWORK_CONNECTED = 1;
    public static final int NCM_NETWORK_DISCONNECTED = 0;
    public static final String NCM_NETWORK_STATUS = "NCM_NETWORK_STATUS";
    public static final String SERVICE_NAME = "MiuiCarService";
    public static final String THIRD_APP_PACKAGE_NAME = "THIRD_APP_PACKAGE_NAME";
    public static final String VIRTUAL_DISPLAY_ROTATION = "VIRTUAL_DISPLAY_ROTATION";
    private Context mContext;
    private IMiuiCarManager mService;

    /**
     * The service must not be null; with a null service, every method here throws
     * NullPointerException.
     */
    public MiuiCarManager(Context context, IMiuiCarManager service) {
        this.mContext = context;
        this.mService = service;
    }

    public void addBleCustomConfig(String appName, ParcelUuid uuid) {
        try {
            this.mService.addBleCustomConfig(appName, uuid);
        } catch (RemoteException e) {
            // rethrowFromSystemServer wraps the checked exception in an unchecked one, and every
            // method below repeats this pattern.
            throw e.rethrowFromSystemServer();
        }
    }

    public void addThirdCastAppSet(List<String> packageNameList) {
        try {
            this.mService.addThirdCastAppSet(packageNameList);
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    public void cleanThirdCastAppSet() {
        try {
            this.mService.cleanThirdCastAppSet();
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    public void clearBleCustomConfig() {
        try {
            this.mService.clearBleCustomConfig();
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    public boolean connectVirtualCamera() {
        try {
            return this.mService.connectVirtualCamera();
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    public boolean disconnectVirtualCamera() {
        try {
            return this.mService.disconnectVirtualCamera();
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * The service defines what cmd and param mean; they are passed through untouched, as in
     * doIntCommand.
     */
    public boolean doBooleanCommand(int cmd, int param) {
        try {
            return this.mService.doBooleanCommand(cmd, param);
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    public int doIntCommand(int cmd, int param) {
        try {
            return this.mService.doIntCommand(cmd, param);
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    public void enableImsForDisplayId(int displayId, boolean wifiEnabled) {
        try {
            this.mService.enableImsForDisplayId(displayId, wifiEnabled);
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    public Bundle getAppWindowCastWhiteList() {
        try {
            return this.mService.getAppWindowCastWhiteList();
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    public int getCastingState() {
        try {
            return this.mService.getCastingState();
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * The default value goes to the service, so whatever fallback is returned comes from the
     * service side.
     */
    public String getSystemProperty(String key, String def) {
        try {
            return this.mService.getSystemProperty(key, def);
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * The event passed in is recycled before this returns, whether the call succeeds or throws, so
     * the caller must not use it afterward.
     */
    public boolean injectInputEvent(InputEvent event, int displayId, int policyFlags) {
        try {
            // A copy is sent because the original event is recycled in the finally block.
            return this.mService.injectInputEvent(event.copy(), displayId, policyFlags);
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        } finally {
            event.recycle();
        }
    }

    public boolean isVirtualCameraServiceReady() {
        try {
            return this.mService.isVirtualCameraServiceReady();
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    public boolean isWifiApEnabled() {
        try {
            return this.mService.isWifiApEnabled();
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * The whole frame array travels in one binder transaction, so a frame over the binder size
     * limit fails with a RemoteException subclass, which is rethrown.
     */
    public boolean onFrameData(byte[] frameData, int sampleSize) {
        try {
            return this.mService.onFrameData(frameData, sampleSize);
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * The listener is sent across as a binder, and its callbacks arrive one-way through
     * ISecureChangedCallback.
     */
    public void registerSecureChangedListener(ISecureChangedCallback listener) {
        try {
            this.mService.registerSecureChangedListener(listener);
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    public void setAppWindowCastWhiteList(Bundle bundle) {
        try {
            this.mService.setAppWindowCastWhiteList(bundle);
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    public void setCastingState(int state) {
        try {
            this.mService.setCastingState(state);
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    public void setRotationMonitorEnabled(boolean isOpen) {
        try {
            this.mService.setRotationMonitorEnabled(isOpen);
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * The service's int result is returned as-is, and no check is made here.
     */
    public int setSystemProperty(String key, String val) {
        try {
            return this.mService.setSystemProperty(key, val);
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * The sizes and the ratio are forwarded without range checks, and the boolean result comes
     * from the service.
     */
    public boolean setVirtualCameraConfig(int outputWidth, int outputHeight, double dualCameraOutputRatio) {
        try {
            return this.mService.setVirtualCameraConfig(outputWidth, outputHeight, dualCameraOutputRatio);
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    public void setVirtualDisplayId(int id) {
        try {
            this.mService.setVirtualDisplayId(id);
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    public void startVirtualCameraService() {
        try {
            this.mService.startVirtualCameraService();
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    public void stopVirtualCameraService() {
        try {
            this.mService.stopVirtualCameraService();
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * Pass the same listener instance that was registered, so the service receives the same
     * binder.
     */
    public void unRegisterSecureChangedListener(ISecureChangedCallback listener) {
        try {
            this.mService.unRegisterSecureChangedListener(listener);
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }
}
