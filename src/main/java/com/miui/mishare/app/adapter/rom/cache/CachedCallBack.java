package com.miui.mishare.app.adapter.rom.cache;

import com.miui.mishare.app.model.MiShareDevice;

/** Receives the devices that FirstDeviceCacheStrategy lets through. */
public interface CachedCallBack {
    void doRealAdd(MiShareDevice device);

    void doRealRemove(String deviceId);
}
