/*
 * Device list adapter that sends add and update calls through FirstDeviceCacheStrategy and takes
 * the batched results back as its CachedCallBack, passing them to the base adapter. Removals take
 * the same route. Batching starts only after startCached.
 */
package com.miui.mishare.app.adapter.rom.cache;

import android.content.Context;

import com.miui.mishare.app.adapter.MiShareDeviceAdapter;
import com.miui.mishare.app.model.MiShareDevice;

public class MiShareDeviceCacheAdapter extends MiShareDeviceAdapter implements CachedCallBack {
    private final FirstDeviceCacheStrategy mCacheStrategy;
    private OnDeviceAddedListener mListener = null;

    public MiShareDeviceCacheAdapter(Context context) {
        super(context);
        mCacheStrategy = new FirstDeviceCacheStrategy(this);
    }

    /**
     * Only one listener is kept: a new call replaces the previous one, and null turns notification
     * off.
     */
    public void addOnAddListener(OnDeviceAddedListener listener) {
        mListener = listener;
    }

    @Override
    public void addOrUpdateDevice(MiShareDevice device) {
        mCacheStrategy.addDevice(device);
    }

    @Override
    public void clear() {
        // The strategy is cleared first so its pending timers cannot flush stale devices into the
        // list after it has been emptied.
        mCacheStrategy.clear();
        super.clear();
    }

    @Override
    public void doRealAdd(MiShareDevice device) {
        // The listener fires once for each forwarded device, including each device in a batch,
        // before the base adapter receives it.
        if (mListener != null) {
            mListener.onDeviceAdded();
        }
        // The super call is needed here, because this class's own addOrUpdateDevice would pass the
        // device back into the strategy.
        super.addOrUpdateDevice(device);
    }

    @Override
    public void doRealRemove(String deviceId) {
        super.removeDevice(deviceId);
    }

    @Override
    public void removeDevice(String deviceId) {
        mCacheStrategy.removeDevice(deviceId);
    }

    public void startCached() {
        mCacheStrategy.startCached();
    }


    public interface OnDeviceAddedListener {
        void onDeviceAdded();
    }

}
