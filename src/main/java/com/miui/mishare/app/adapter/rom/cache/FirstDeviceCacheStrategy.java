/*
 * Buffers discovered devices and hands them to a callback in batches, with every timer run on the
 * main looper. Devices flagged global are held only during a 30 ms window. Other devices are held
 * for 600 ms, after which a 2 s tick repeats and each tick flushes the non-global cache. The
 * windows exist only as pending handler messages, so nothing is cached until startCached is
 * called; before that, or after clear, each device is forwarded at once. Both caches are keyed by
 * deviceId, so a repeated report of one id during a window replaces the earlier entry.
 */
package com.miui.mishare.app.adapter.rom.cache;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.miui.mishare.app.model.MiShareDevice;

import java.util.HashMap;

/**
 * 缓存发现的设备后批量上报：
 * Global设备等待一段短时间后上报，
 * 非Global设备等待更长时间后上报，之后按固定间隔继续批量上报。
 */
public final class FirstDeviceCacheStrategy {
    private static final String TAG = "DeviceCacheStrategy";

    /**
     * The queued messages act as the timers: a window counts as open for exactly as long as its
     * message is still pending.
     */
    private class CacheExpiredHandler extends Handler {
        private static final int MSG_GLOBAL_STOP_CACHE = 1;      //Global设备等待结束，上报缓存的Global设备
        private static final int MSG_NO_GLOBAL_STOP_CACHE = 2;   //非Global设备等待结束，上报所有缓存的非Global设备
        private static final int MSG_NO_GLOBAL_STOP_INTERNAL_CACHE = 3;  //之后继续按间隔批量上报
        public CacheExpiredHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Log.i(TAG, "handleMessage:" + msg.what);
            switch (msg.what) {
                case MSG_GLOBAL_STOP_CACHE: {
                    handleGlobalAfterCache();
                    break;
                }

                case MSG_NO_GLOBAL_STOP_CACHE: {
                    handleNoGlobalAfterCache();
                    // After the first non-global flush, the 2 s tick is scheduled so that devices
                    // arriving later are still batched rather than sent one by one.
                    sendEmptyMessageDelayed(MSG_NO_GLOBAL_STOP_INTERNAL_CACHE,
                            DELAY_NO_INTERNAL_GLOBAL);
                    break;
                }
                case MSG_NO_GLOBAL_STOP_INTERNAL_CACHE: {
                    handleNoGlobalAfterCache();
                    // The tick reposts itself, so it keeps firing every 2 s until clear or
                    // startCache removes it.
                    sendEmptyMessageDelayed(msg.what, DELAY_NO_INTERNAL_GLOBAL);
                    break;
                }
                default:
                    break;
            }
        }

        public void clear() {
            removeMessages(MSG_GLOBAL_STOP_CACHE);
            removeMessages(MSG_NO_GLOBAL_STOP_CACHE);
            removeMessages(MSG_NO_GLOBAL_STOP_INTERNAL_CACHE);
        }

        public void startCache() {
            // Removing old messages first means a restart never leaves a stale timer or a second
            // repeating tick; for example, calls at 0 ms and 400 ms give a global flush at 430 ms
            // and a non-global flush at 1000 ms.
            clear();

            sendEmptyMessageDelayed(MSG_GLOBAL_STOP_CACHE, DELAY_GLOBAL);
            sendEmptyMessageDelayed(MSG_NO_GLOBAL_STOP_CACHE, DELAY_NO_GLOBAL);
        }

        /**
         * This is true from startCache until the matching timer fires, and false before any
         * startCache and after clear.
         */
        public boolean isCaching(boolean global) {
            return hasMessages(global ? MSG_GLOBAL_STOP_CACHE : MSG_NO_GLOBAL_STOP_CACHE);
        }

        public boolean isInternalCaching() {
            return hasMessages(MSG_NO_GLOBAL_STOP_INTERNAL_CACHE);
        }


        private void handleGlobalAfterCache(){
            for (MiShareDevice device : mCachedGlobalDevices.values()) {
                afterCached(device);
            }
            // The map is emptied after forwarding so the next flush does not resend the same
            // devices.
            mCachedGlobalDevices.clear();
        }

        private void handleNoGlobalAfterCache(){
            for (MiShareDevice device : mCachedNoGlobalDevices.values()) {
                afterCached(device);
            }
            mCachedNoGlobalDevices.clear();
        }
    }

    private static final long DELAY_GLOBAL = 30;  //Global设备进入等待30ms后上报，等待期间收到的Global同时上报
    private static final long DELAY_NO_GLOBAL = 600;  //非Global设备缓存600ms后上报所有缓存的设备
    /**
     * 首次上报后，非Global设备每2s批量上报一次
     */
    private static final long DELAY_NO_INTERNAL_GLOBAL = 2000;

    private final boolean DEBUG = true;
    private final CacheExpiredHandler mCacheExpiredHandler;
    private final CachedCallBack mCallBack;
    private final HashMap<String, MiShareDevice> mCachedGlobalDevices;
    private final HashMap<String, MiShareDevice> mCachedNoGlobalDevices;
    /**
     * Because the handler is bound to the main looper, flushes and their callbacks run on the main
     * thread.
     */
    FirstDeviceCacheStrategy(CachedCallBack callBack) {
        mCallBack = callBack;
        mCachedNoGlobalDevices = new HashMap<>();
        mCachedGlobalDevices = new HashMap<>();
        mCacheExpiredHandler = new CacheExpiredHandler(Looper.getMainLooper());
    }

    /**
     * A global device is cached only inside its 30 ms window. A non-global device is cached inside
     * the first window and for as long as the tick is pending. For example, after startCached at
     * 0, a non-global device arriving at 700 ms waits for the tick due at 2600 ms.
     */
    public void addDevice(MiShareDevice device) {
        if (device.isGlobalDevice) {
            if (mCacheExpiredHandler.isCaching(true)) {
                mCachedGlobalDevices.put(device.deviceId, device);
                return;
            }
        } else {
            if (mCacheExpiredHandler.isCaching(false)) {
                mCachedNoGlobalDevices.put(device.deviceId, device);
                return;
            }

            //首次等待结束后收到的非Global设备，也等到下一次批量上报
            if (mCacheExpiredHandler.isInternalCaching()) {
                mCachedNoGlobalDevices.put(device.deviceId, device);
                return;
            }

            if (mCacheExpiredHandler.isInternalCaching()) {
                mCachedNoGlobalDevices.put(device.deviceId, device);
                return;
            }
        }
        afterCached(device);
    }

    private void afterCached(MiShareDevice device) {
        mCallBack.doRealAdd(device);
    }

    public void clear() {
        Log.d(TAG, "clear");
        mCachedGlobalDevices.clear();
        mCachedNoGlobalDevices.clear();
        mCacheExpiredHandler.clear();
    }

    /**
     * An id found in the global cache was never forwarded, so only its cache entry is dropped.
     * Otherwise it is removed from the non-global cache and the removal is forwarded, whether or
     * not the id was cached.
     */
    public void removeDevice(String deviceId) {
        boolean cacheGlobal = removeGlobal(deviceId);
        Log.i(TAG, "removeDevice|cacheGlobal=" + cacheGlobal);
        if (!cacheGlobal) {
            removeNoGlobal(deviceId);
            mCallBack.doRealRemove(deviceId);
        }
    }

    public void startCached() {
        Log.d(TAG, "startCached");
        mCacheExpiredHandler.startCache();
    }

    private boolean removeGlobal(String deviceId) {
        return mCachedGlobalDevices.remove(deviceId) != null;
    }

    private boolean removeNoGlobal(String deviceId) {
        return mCachedNoGlobalDevices.remove(deviceId) != null;
    }
}
