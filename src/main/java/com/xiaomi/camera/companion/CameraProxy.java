package com.xiaomi.camera.companion;

import android.hardware.Camera;

/**
 * An app's legacy camera as its hook points see it: the camera itself, and whether its calls go
 * to the hook handler first.
 */
public class CameraProxy {
    private final Camera mCamera;
    private volatile boolean mHooksEnabled;

    public CameraProxy(Camera camera) {
        mCamera = camera;
    }

    public Camera getCamera() {
        return mCamera;
    }

    public boolean isHooksEnabled() {
        return mHooksEnabled;
    }

    public void setHooksEnabled(boolean enabled) {
        mHooksEnabled = enabled;
    }
}
