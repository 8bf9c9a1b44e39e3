package com.xiaomi.camera.companion;

import android.app.ActivityThread;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.hardware.Camera;
import android.os.Binder;
import android.os.Bundle;
import android.os.RemoteException;

import java.util.List;

/**
 * The app's side of a virtual camera, which streams from a remote device through the virtual
 * camera server (bound by VirtualCameraManager). The server's messages reach the listener.
 */
public class VirtualCameraProxy {
    /** init() result when no virtual camera server is connected. */
    public static final int ERROR_NO_SERVER = -1;

    private final int mCameraId;
    private final AppEntityInfo mAppInfo = new AppEntityInfo();
    private volatile Listener mListener;
    private volatile IVirtualCameraService mService;

    private final IVirtualCameraCallback.Stub mCallback = new IVirtualCameraCallback.Stub() {
        @Override
        public void onMessage(int msgType, int ext, int ext2, Bundle payload) {
            Listener listener = mListener;
            if (listener != null) {
                listener.callback(msgType, ext, ext2, payload);
            }
        }
    };

    /** Told of the remote camera's messages: errors, shutter, focus and stream changes. */
    public interface Listener {
        void callback(int msgType, int ext, int ext2, Bundle payload);
    }

    public VirtualCameraProxy(int cameraId) {
        mCameraId = cameraId;
        getCallingAppInfo(mAppInfo);
    }

    /**
     * 0 once connected to the virtual camera of this id for the calling app; ERROR_NO_SERVER
     * without a server, or the server's error (IVirtualCameraService.ERROR_NO_SUCH_CAMERA).
     */
    public int init() {
        VirtualCameraManager manager = VirtualCameraManager.getInstance();
        IVirtualCameraService service = manager.attach(this);
        if (service == null) {
            return ERROR_NO_SERVER;
        }
        int status;
        try {
            status = service.connect(mCameraId, mAppInfo.packageName, mCallback);
        } catch (RemoteException e) {
            status = ERROR_NO_SERVER;
        }
        if (status == 0) {
            mService = service;
        } else {
            manager.detach(this);
        }
        return status;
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

    /** Gives the server the streams to fill; false when the server can't be told. */
    public boolean configureStreams(List<StreamConfiguration> streams) {
        IVirtualCameraService service = mService;
        try {
            if (service != null) {
                service.configureStreams(mCameraId, streams);
                return true;
            }
        } catch (RemoteException e) {
            // the server is gone
        }
        return false;
    }

    /** Hands an app's camera call (its CameraHook event) to the server; false when it can't. */
    public boolean sendCommand(int command, int arg) {
        IVirtualCameraService service = mService;
        try {
            if (service != null) {
                service.sendCommand(mCameraId, command, arg);
                return true;
            }
        } catch (RemoteException e) {
            // the server is gone
        }
        return false;
    }

    public void stopRepeating() {
        sendCommand(4, 0); // STOP_PREVIEW
    }

    public void release() {
        IVirtualCameraService service = mService;
        mService = null;
        mListener = null;
        try {
            if (service != null) {
                service.disconnect(mCameraId);
            }
        } catch (RemoteException e) {
            // the server is gone
        }
        VirtualCameraManager.getInstance().detach(this);
    }

    /** The server died: nothing more can be sent, and the listener gets the camera's error. */
    void onServerDied() {
        mService = null;
        Listener listener = mListener;
        if (listener != null) {
            listener.callback(1, Camera.CAMERA_ERROR_SERVER_DIED, 0, null); // CAMERA_MSG_ERROR
        }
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
