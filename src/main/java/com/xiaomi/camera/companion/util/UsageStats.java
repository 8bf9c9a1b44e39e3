package com.xiaomi.camera.companion.util;

import android.os.SystemClock;
import android.util.Singleton;

import com.xiaomi.camera.companion.AppEntityInfo;

import java.util.ArrayDeque;
import java.util.HashSet;

/**
 * The usage stats of the camera companion service.
 */
public class UsageStats {
    /**
     * The single instance is created on the first getInstance() call, not at class load.
     */
    private static final Singleton<UsageStats> INSTANCE = new Singleton<UsageStats>() {
        @Override
        protected UsageStats create() {
            return new UsageStats();
        }
    };

    /**
     * The size of the usage record history.
     */
    private static final int USAGE_RECORD_HISTORY_SIZE = 10;

    /**
     * The maximum time in milliseconds since the latest usage record for a new usage
     * to count as a camera switching in the same app.
     */
    private static final long CAMERA_SWITCHING_IN_SAME_APP_INTERVAL_MS = 5_000;

    /**
     * A camera usage record.
     */
    public static class UsageRecord {
        /**
         * The timestamp is equivalent to the millis since boot, see{@link SystemClock#uptimeMillis()}.
         */
        public final long timestamp;
        public final int cameraId;
        public final AppEntityInfo appInfo;

        /**
         * Private, so records only come from addUsageRecord(), stamped with the current uptime.
         */
        private UsageRecord(long timestamp, int cameraId, AppEntityInfo appInfo) {
            this.timestamp = timestamp;
            this.cameraId = cameraId;
            this.appInfo = appInfo;
        }
    }

    private final ArrayDeque<UsageRecord> mUsageRecordHistory = new ArrayDeque<UsageRecord>();

    private UsageStats() {
    }

    public static UsageStats getInstance() {
        return INSTANCE.get();
    }

    /**
     * Add a camera usage record into the list.
     *
     * @param cameraId the id of the camera
     * @param appInfo the app info of the using app
     */
    public void addUsageRecord(int cameraId, AppEntityInfo appInfo) {
        // Bounded at 10 entries: adding an eleventh drops the oldest, so the newest is always
        // last.
        if (mUsageRecordHistory.size() >= USAGE_RECORD_HISTORY_SIZE) {
            mUsageRecordHistory.removeFirst();
        }
        mUsageRecordHistory.add(new UsageRecord(SystemClock.uptimeMillis(),
                cameraId, appInfo));
    }

    /**
     * Gets the latest camera usage record.
     *
     * @return the latest camera usage record or null if there is no any usage record
     */
    public UsageRecord getLatestUsageRecord() {
        if (mUsageRecordHistory.isEmpty()) {
            return null;
        }
        // Newest record is at the tail because addUsageRecord() appends with add().
        return mUsageRecordHistory.getLast();
    }

    /**
     * Returns if the latest camera usage record a camera switching in the same app.
     *
     * @param cameraId the id of the camera
     * @param appInfo the app info of the using app
     * @return if it is a camera switching in the same app
     */
    public boolean isCameraSwitchingInSameApp(int cameraId, AppEntityInfo appInfo) {
        UsageRecord lastRecord = getLatestUsageRecord();
        if (lastRecord == null || lastRecord.appInfo == null || appInfo == null) {
            // There is no previous usage or app info to compare with.
            return false;
        }
        // Strict comparison: a record at 10_000 still counts at 15_000 (gap 5000) but not at
        // 15_001.
        if (SystemClock.uptimeMillis() - lastRecord.timestamp >
                CAMERA_SWITCHING_IN_SAME_APP_INTERVAL_MS) {
            // The switching interval is too long.
            return false;
        }

        // All must hold: same package and version code, a different camera id, and every signature
        // of the new app present in the last record. Sets ignore order and duplicates, and the
        // last record may carry extra signatures.
        return lastRecord.appInfo.packageName.equals(appInfo.packageName) &&
                lastRecord.appInfo.versionCode == appInfo.versionCode &&
                lastRecord.cameraId != cameraId &&
                new HashSet<>(lastRecord.appInfo.signatures).containsAll(
                        new HashSet<>(appInfo.signatures));
    }
}
