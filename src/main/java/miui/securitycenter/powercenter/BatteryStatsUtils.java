/*
 * Fetches per-uid statistics from the batterystats service as a byte array and decodes them into a
 * SparseArray of UidStatsData keyed by uid. The blob is unmarshalled into a Parcel and read as a
 * count followed by one uid and record per entry. readFromParcelLocked consumes each record
 * strictly in field order. Any exception is logged and whatever entries were decoded so far are
 * returned.
 */
package miui.securitycenter.powercenter;

import android.os.Parcel;
import android.os.ServiceManager;
import android.util.ArrayMap;
import android.util.Log;
import android.util.SparseArray;

import com.android.internal.app.IBatteryStats;

import java.util.ArrayList;
import java.util.List;

class BatteryStatsUtils {
    private static final String TAG = "BatteryStatsHelper";
    private static IBatteryStats sStats;

    BatteryStatsUtils() {
    }

    /**
     * Looks the service up on every call. The caller handles a null result when no binder is
     * registered under that name.
     */
    private static IBatteryStats getBatteryStats() {
        return IBatteryStats.Stub.asInterface(ServiceManager.getService("batterystats"));
    }

    /**
     * Returns an empty array, never null, when the service or the blob is missing. The Parcel is
     * recycled in finally, so it is released even when decoding throws part way.
     */
    public static SparseArray<UidStatsData> getUidStats() {
        SparseArray<UidStatsData> uidStatsData = new SparseArray<>();
        Parcel data = Parcel.obtain();
        try {
            IBatteryStats stats = getBatteryStats();
            if (stats != null) {
                byte[] bytes = stats.getUidStats();
                if (bytes != null) {
                    data.unmarshall(bytes, 0, bytes.length);
                    // unmarshall leaves the read position at the end of the data, so it must be
                    // reset to 0 before the first readInt.
                    data.setDataPosition(0);
                    int size = data.readInt();
                    for (int i = 0; i < size; i++) {
                        int uid = data.readInt();
                        // A repeated uid in the blob overwrites the earlier entry in the
                        // SparseArray.
                        uidStatsData.put(uid, readFromParcelLocked(uid, data));
                    }
                }
            }
        } catch (Exception e) {
            Log.e("BatteryStatsHelper", String.valueOf(e.getMessage()));
        } finally {
            data.recycle();
        }
        return uidStatsData;
    }

    /**
     * Each optional scalar is preceded by a flag int, and its value is read only when the flag is
     * nonzero. Counted sections give a count and then that many items. Reads must follow the
     * writer's exact order, because one skipped or extra read shifts every later field.
     */
    private static UidStatsData readFromParcelLocked(int uid, Parcel data) {
        int size;
        long systemCpuTime = 0;
        long userCpuTime = 0;
        long fullWifiLockTime = 0;
        long wifiScanTime = 0;
        long[] networkActivityBytes = new long[0];
        long[] networkActivityPackets = new long[0];
        long[] cpuFreqTimes = new long[0];
        UidStatsData.Timer timer = null;
        List<UidStatsData.Proc> procList = new ArrayList<>();
        List<UidStatsData.WakeLock> wakeLockList = new ArrayList<>();
        List<UidStatsData.Timer> syncList = new ArrayList<>();
        List<UidStatsData.Timer> jobList = new ArrayList<>();
        SparseArray<UidStatsData.Timer> sensorArray = new SparseArray<>();
        ArrayMap<String, Integer> pkcAlarmMap = new ArrayMap<>();
        UidStatsData.Timer radioActiveTimer = new UidStatsData.Timer();
        if (data.readInt() != 0) {
            userCpuTime = data.readLong();
        }
        if (data.readInt() != 0) {
            systemCpuTime = data.readLong();
        }
        // The CPU array is read only to move past it. The values are not passed to the builder.
        if (data.readInt() != 0 && (size = data.readInt()) != 0) {
            data.readLongArray(new long[size]);
        }
        if (data.readInt() != 0) {
            timer = new UidStatsData.Timer("", data.readLong(), data.readInt());
        }
        int procCount = data.readInt();
        for (int i = 0; i < procCount; i++) {
            // Relies on Java evaluating arguments left to right, so the string and three longs map
            // to name, user, system and foreground time in stream order.
            procList.add(new UidStatsData.Proc(data.readString(), data.readLong(), data.readLong(), data.readLong()));
        }
        int wakeLockCount = data.readInt();
        for (int i = 0; i < wakeLockCount; i++) {
            wakeLockList.add(new UidStatsData.WakeLock(data.readString(), data.readLong(), data.readInt(), data.readLong(), data.readInt(), data.readLong(), data.readInt()));
        }
        int syncCount = data.readInt();
        for (int i = 0; i < syncCount; i++) {
            syncList.add(new UidStatsData.Timer(data.readString(), data.readLong(), data.readInt()));
        }
        int jobCount = data.readInt();
        for (int i = 0; i < jobCount; i++) {
            jobList.add(new UidStatsData.Timer(data.readString(), data.readLong(), data.readInt()));
        }
        int sensorCount = data.readInt();
        for (int i = 0; i < sensorCount; i++) {
            // The sensor key int comes before that sensor's time and count.
            sensorArray.put(data.readInt(), new UidStatsData.Timer("", data.readLong(), data.readInt()));
        }
        if (data.readInt() != 0) {
            fullWifiLockTime = data.readLong();
        }
        if (data.readInt() != 0) {
            wifiScanTime = data.readLong();
        }
        int alarmCount = data.readInt();
        for (int i = 0; i < alarmCount; i++) {
            pkcAlarmMap.put(data.readString(), Integer.valueOf(data.readInt()));
        }
        if (data.readInt() != 0) {
            radioActiveTimer.totalTime = data.readLong();
        }
        if (data.readInt() != 0) {
            // The count is stored in the stream as a long and narrowed to int here.
            radioActiveTimer.count = (int) data.readLong();
        }
        // Bytes and packets are interleaved per index. For example, a count of 4 reads eight longs
        // in the order b0, p0, b1, p1, b2, p2, b3, p3.
        int networkCount = data.readInt();
        if (networkCount != 0) {
            networkActivityBytes = new long[networkCount];
            networkActivityPackets = new long[networkCount];
            for (int i = 0; i < networkCount; i++) {
                networkActivityBytes[i] = data.readLong();
                networkActivityPackets[i] = data.readLong();
            }
        }
        // The network arrays are always passed, so even a length-0 array replaces the builder's
        // default length-10 arrays.
        return new UidStatsData.Builder(uid).userCpuTimeUs(userCpuTime).systemCpuTimeUs(systemCpuTime).fgActivityTimer(timer).procList(procList).wakeTime(wakeLockList).syncTimer(syncList).jobTimer(jobList).sensorTimer(sensorArray).fullWifiLockTime(fullWifiLockTime).wifiScanTime(wifiScanTime).radioActiveTimer(radioActiveTimer).networkActivityBytes(networkActivityBytes).networkActivityPackets(networkActivityPackets).build();
    }
}
