package com.xiaomi.camera.companion;

import android.app.ActivityThread;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Singleton;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Binds the virtual camera server's service for the virtual cameras of this process: for the first
 * camera that attaches, until the last one detaches. A camera learns from here when the server dies.
 */
public class VirtualCameraManager {
    /** The virtual camera server's service. */
    public static final ComponentName SERVICE_COMPONENT = new ComponentName("com.xiaomi.camera.companion",
            "com.xiaomi.camera.companion.VirtualCameraService");

    private static final long BIND_TIMED_OUT_MS = 3000;

    private static final Singleton<VirtualCameraManager> INSTANCE = new Singleton<VirtualCameraManager>() {
        @Override
        protected VirtualCameraManager create() {
            return new VirtualCameraManager();
        }
    };

    private final ArrayList<VirtualCameraProxy> mCameras = new ArrayList<>();
    private Application mApplication;
    private VirtualCameraServiceConnection mConnection;

    private VirtualCameraManager() {
    }

    public static VirtualCameraManager getInstance() {
        return INSTANCE.get();
    }

    /**
     * The server for a camera, which stays attached until detach(): binds the server's service
     * first if no camera did, and waits until it is connected. Null when no server can be had.
     */
    public synchronized IVirtualCameraService attach(VirtualCameraProxy camera) {
        if (mConnection == null) {
            Application application = ActivityThread.currentApplication();
            VirtualCameraServiceConnection connection = new VirtualCameraServiceConnection();
            // The connection is told on the binder thread, as this one may be waiting for it.
            if (application == null || !application.bindService(new Intent().setComponent(SERVICE_COMPONENT),
                    Context.BIND_AUTO_CREATE, Runnable::run, connection)) {
                if (application != null) {
                    application.unbindService(connection);
                }
                return null;
            }
            mApplication = application;
            mConnection = connection;
        }
        IVirtualCameraService service = mConnection.await();
        if (service == null) {
            if (mCameras.isEmpty()) {
                unbind();
            }
            return null;
        }
        mCameras.add(camera);
        return service;
    }

    public synchronized void detach(VirtualCameraProxy camera) {
        if (mCameras.remove(camera) && mCameras.isEmpty()) {
            unbind();
        }
    }

    private void unbind() {
        mApplication.unbindService(mConnection);
        mConnection = null;
        mApplication = null;
    }

    private void onServiceDied() {
        ArrayList<VirtualCameraProxy> cameras;
        synchronized (this) {
            cameras = new ArrayList<>(mCameras);
        }
        // Told without the lock: a camera releases itself on its own thread, which detaches it.
        for (VirtualCameraProxy camera : cameras) {
            camera.onServerDied();
        }
    }

    private class VirtualCameraServiceConnection implements ServiceConnection {
        private final CountDownLatch mConnected = new CountDownLatch(1);
        private volatile IVirtualCameraService mService;

        private VirtualCameraServiceConnection() {
        }

        /** The connected server, or null when there is none or it doesn't connect in time. */
        IVirtualCameraService await() {
            try {
                mConnected.await(BIND_TIMED_OUT_MS, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                return null;
            }
            return mService;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mService = IVirtualCameraService.Stub.asInterface(service);
            mConnected.countDown();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
            onServiceDied();
        }
    }
}
