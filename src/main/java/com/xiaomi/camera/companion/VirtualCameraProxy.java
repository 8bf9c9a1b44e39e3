package com.xiaomi.camera.companion;

import android.app.ActivityThread;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Binder;
import android.os.Bundle;

/**
 * The app's side of a virtual camera, which streams from a remote device through the virtual
 * camera server. This build has no connection to such a server, so init() fails and the app keeps
 * its real camera.
 */
public class VirtualCameraProxy {
    /** init() result when no virtual camera server is connected. */
    public static final int ERROR_NO_SERVER = -1;

    private final int mCameraId;
    private final AppEntityInfo mAppInfo = new AppEntityInfo();
    private Listener mListener;

    /** Told of the remote camera's messages: errors, shutter, focus and stream changes. */
    public interface Listener {
        void callback(int msgType, int ext, int ext2, Bundle payload);
    }

    public VirtualCameraProxy(int cameraId) {
        mCameraId = cameraId;
        getCallingAppInfo(mAppInfo);
    }

    /** 0 once connected to the virtual camera of this id. */
    public int init() {
        return ERROR_NO_SERVER;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /** The app that opened the camera. */
    public AppEntityInfo getAppInfo() {
        return mAppInfo;
    }

    public int getCameraId() {
        return mCameraId;
    }

    public void stopRepeating() {
    }

    public void release() {
        mListener = null;
    }

    /**
     * Fills in the app that makes the current binder call, or this process's app outside a call.
     * Returns 0, or -1 when the app is not known to the package manager.
     */
    public static int getCallingAppInfo(AppEntityInfo info) {
        Application application = ActivityThread.currentApplication();
        String[] packages = application == null ? null
                : application.getPackageManager().getPackagesForUid(Binder.getCallingUid());
        if (packages == null || packages.length == 0) {
            return -1;
        }
        try {
            PackageInfo packageInfo = application.getPackageManager().getPackageInfo(packages[0],
                    PackageManager.GET_SIGNATURES);
            info.packageName = packageInfo.packageName;
            info.versionCode = packageInfo.getLongVersionCode();
            info.signatures.clear();
            if (packageInfo.signatures != null) {
                for (Signature signature : packageInfo.signatures) {
                    info.signatures.add(signature.toCharsString());
                }
            }
            return 0;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }
}
