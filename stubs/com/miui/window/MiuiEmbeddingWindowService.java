/*
 * Stand-in for the device's embedding-window service "miui_embedding_window" (host code), its
 * cutout part: it keeps, per package, whether the package's windows are adapted to the cutout;
 * a package it has no setting for is unknown (-1).
 */
package com.miui.window;

import java.util.HashMap;
import java.util.Map;

public class MiuiEmbeddingWindowService extends IMiuiEmbeddingWindow.Stub {
    private final Map<String, Boolean> mAdaptCutout = new HashMap<>();

    public synchronized void setPackageNeedAdaptCutout(String packageName, boolean adapt) {
        mAdaptCutout.put(packageName, adapt);
    }

    @Override
    public synchronized int isPackageNeedAdaptCutout(String packageName) {
        Boolean adapt = mAdaptCutout.get(packageName);
        return adapt == null ? -1 : adapt ? 1 : 0;
    }
}
