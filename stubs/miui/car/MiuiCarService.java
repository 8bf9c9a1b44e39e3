/*
 * Stand-in for the device's car link system service ("MiuiCarService"), which runs in
 * system_server and casts the phone to a car's screen. It keeps what its clients set: casting
 * state, third-party cast apps, BLE configs, the cast white list, the virtual display and its IME
 * setting, the rotation monitor, and the virtual camera (ready once started, connected only while
 * ready, taking frames only while connected). System properties go to SystemProperties; injected
 * input events are kept; no command of doBooleanCommand/doIntCommand is known here (false, -1),
 * and there is no Wi-Fi hotspot.
 * setSecure() tells the registered listeners, as the service does when secure content shows.
 * Tests register it under the service name.
 */
package miui.car;

import android.os.Bundle;
import android.os.ParcelUuid;
import android.os.RemoteException;
import android.os.SystemProperties;
import android.util.SparseBooleanArray;
import android.view.InputEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MiuiCarService extends IMiuiCarManager.Stub {
    public final Set<String> castApps = new HashSet<>();
    public final Map<String, ParcelUuid> bleConfigs = new HashMap<>();
    public final SparseBooleanArray imsWifi = new SparseBooleanArray();
    public final List<InputEvent> injected = new ArrayList<>();
    public int frames;
    public int virtualDisplayId;
    public boolean rotationMonitor;
    private final List<ISecureChangedCallback> mListeners = new ArrayList<>();
    private int mCastingState;
    private Bundle mWhiteList;
    private boolean mCameraReady;
    private boolean mCameraConnected;

    /** Secure content started or stopped showing. */
    public synchronized void setSecure(String secureInfo, boolean isSecure) throws RemoteException {
        for (ISecureChangedCallback listener : mListeners) {
            listener.onSecureChangeCallback(secureInfo, isSecure);
        }
    }

    @Override
    public synchronized void addBleCustomConfig(String appName, ParcelUuid uuid) {
        bleConfigs.put(appName, uuid);
    }

    @Override
    public synchronized void clearBleCustomConfig() {
        bleConfigs.clear();
    }

    @Override
    public synchronized void addThirdCastAppSet(List<String> packageNameList) {
        castApps.addAll(packageNameList);
    }

    @Override
    public synchronized void cleanThirdCastAppSet() {
        castApps.clear();
    }

    @Override
    public synchronized void startVirtualCameraService() {
        mCameraReady = true;
    }

    @Override
    public synchronized void stopVirtualCameraService() {
        mCameraReady = false;
        mCameraConnected = false;
    }

    @Override
    public synchronized boolean isVirtualCameraServiceReady() {
        return mCameraReady;
    }

    @Override
    public synchronized boolean connectVirtualCamera() {
        mCameraConnected = mCameraReady;
        return mCameraConnected;
    }

    @Override
    public synchronized boolean disconnectVirtualCamera() {
        boolean wasConnected = mCameraConnected;
        mCameraConnected = false;
        return wasConnected;
    }

    @Override
    public synchronized boolean setVirtualCameraConfig(int outputWidth, int outputHeight, double dualCameraOutputRatio) {
        return mCameraReady && outputWidth > 0 && outputHeight > 0;
    }

    @Override
    public synchronized boolean onFrameData(byte[] frameData, int sampleSize) {
        if (mCameraConnected) {
            frames++;
        }
        return mCameraConnected;
    }

    @Override
    public boolean doBooleanCommand(int cmd, int param) {
        return false;
    }

    @Override
    public int doIntCommand(int cmd, int param) {
        return -1;
    }

    @Override
    public synchronized void enableImsForDisplayId(int displayId, boolean wifiEnabled) {
        imsWifi.put(displayId, wifiEnabled);
    }

    @Override
    public synchronized Bundle getAppWindowCastWhiteList() {
        return mWhiteList;
    }

    @Override
    public synchronized void setAppWindowCastWhiteList(Bundle bundle) {
        mWhiteList = bundle;
    }

    @Override
    public synchronized int getCastingState() {
        return mCastingState;
    }

    @Override
    public synchronized void setCastingState(int state) {
        mCastingState = state;
    }

    @Override
    public String getSystemProperty(String key, String def) {
        return SystemProperties.get(key, def);
    }

    @Override
    public int setSystemProperty(String key, String val) {
        SystemProperties.set(key, val);
        return 0;
    }

    @Override
    public synchronized boolean injectInputEvent(InputEvent event, int displayId, int policyFlags) {
        return injected.add(event);
    }

    @Override
    public boolean isWifiApEnabled() {
        return false;
    }

    @Override
    public synchronized void setRotationMonitorEnabled(boolean isOpen) {
        rotationMonitor = isOpen;
    }

    @Override
    public synchronized void setVirtualDisplayId(int id) {
        virtualDisplayId = id;
    }

    @Override
    public synchronized void registerSecureChangedListener(ISecureChangedCallback listener) {
        mListeners.add(listener);
    }

    @Override
    public synchronized void unRegisterSecureChangedListener(ISecureChangedCallback listener) {
        mListeners.removeIf(registered -> registered.asBinder() == listener.asBinder());
    }
}
