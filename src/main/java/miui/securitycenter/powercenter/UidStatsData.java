/*
 * An immutable-by-API holder for one uid's battery statistics, filled only through its nested
 * Builder. BatteryStatsUtils sets each value from a parsed parcel and calls build, which copies
 * the builder's references into a new instance. Timer, Proc and WakeLock are small records for the
 * per-item sections. Only the network byte array is exposed publicly, and BatterySipperHelper
 * reads that.
 */
package miui.securitycenter.powercenter;

import android.util.ArrayMap;
import android.util.SparseArray;

import java.util.List;

/**
 * All fields are set once in the constructor and have no setters. The lists, maps and arrays are
 * the same objects the builder held, so changes made to them elsewhere show through here.
 */
public class UidStatsData {
    private long[] cpuFreqTimes;
    private Timer fgActivityTimer;
    private long fullWifiLockTime;
    private List<Timer> jobTimer;
    private long[] networkActivityBytes;
    private long[] networkActivityPackets;
    private ArrayMap<String, Integer> pkgWakeUpAlarmCount;
    private List<Proc> procList;
    private Timer radioActiveTimer;
    private SparseArray<Timer> sensorTimer;
    private List<Timer> syncTimer;
    private long systemCpuTimeUs;
    private int uid;
    private long userCpuTimeUs;
    private List<WakeLock> wakeLockList;
    private long wifiScanTime;

    /**
     * Private, so instances come only from Builder.build. Fields the builder never set keep the
     * builder's values: null for objects, 0 for numbers, and length-10 zero arrays for the two
     * network arrays.
     */
    private UidStatsData(Builder builder) {
        this.uid = builder.uid;
        this.userCpuTimeUs = builder.userCpuTimeUs;
        this.systemCpuTimeUs = builder.systemCpuTimeUs;
        this.cpuFreqTimes = builder.cpuFreqTimes;
        this.fgActivityTimer = builder.fgActivityTimer;
        this.procList = builder.procList;
        this.wakeLockList = builder.wakeLockList;
        this.syncTimer = builder.syncTimer;
        this.jobTimer = builder.jobTimer;
        this.sensorTimer = builder.sensorTimer;
        this.fullWifiLockTime = builder.fullWifiLockTime;
        this.wifiScanTime = builder.wifiScanTime;
        this.pkgWakeUpAlarmCount = builder.pkgWakeUpAlarmCount;
        this.radioActiveTimer = builder.radioActiveTimer;
        this.networkActivityBytes = builder.networkActivityBytes;
        this.networkActivityPackets = builder.networkActivityPackets;
    }

    /**
     * Each setter stores the given reference as is and returns this for chaining. Calling build
     * twice gives two instances that share the same collections.
     */
    public static final class Builder {
        private long[] cpuFreqTimes;
        private Timer fgActivityTimer;
        private long fullWifiLockTime;
        private List<Timer> jobTimer;
        /**
         * Default used only when networkActivityBytes is never called. A default build therefore
         * has ten zero entries, which passes the length-four check in BatterySipperHelper and
         * copies zeros.
         */
        private long[] networkActivityBytes = new long[10];
        /**
         * Same length-10 default as the byte array, kept only when networkActivityPackets is not
         * called.
         */
        private long[] networkActivityPackets = new long[10];
        private ArrayMap<String, Integer> pkgWakeUpAlarmCount;
        private List<Proc> procList;
        private Timer radioActiveTimer;
        private SparseArray<Timer> sensorTimer;
        private List<Timer> syncTimer;
        private long systemCpuTimeUs;
        private int uid;
        private long userCpuTimeUs;
        private List<WakeLock> wakeLockList;
        private long wifiScanTime;

        public Builder(int uid) {
            this.uid = uid;
        }

        /**
         * No field is validated, so null lists and arrays pass straight through to the instance.
         */
        public UidStatsData build() {
            return new UidStatsData(this);
        }

        public Builder cpuFreqTimes(long[] cpuFreqTimes) {
            this.cpuFreqTimes = cpuFreqTimes;
            return this;
        }

        public Builder fgActivityTimer(Timer timer) {
            this.fgActivityTimer = timer;
            return this;
        }

        public Builder fullWifiLockTime(long fullWifiLockTime) {
            this.fullWifiLockTime = fullWifiLockTime;
            return this;
        }

        public Builder jobTimer(List<Timer> jobTimer) {
            this.jobTimer = jobTimer;
            return this;
        }

        public Builder networkActivityBytes(long[] networkActivityBytes) {
            this.networkActivityBytes = networkActivityBytes;
            return this;
        }

        public Builder networkActivityPackets(long[] networkActivityPackets) {
            this.networkActivityPackets = networkActivityPackets;
            return this;
        }

        public Builder pkgWakeUpAlarmCount(ArrayMap<String, Integer> pkgWakeUpAlarmCount) {
            this.pkgWakeUpAlarmCount = pkgWakeUpAlarmCount;
            return this;
        }

        public Builder procList(List<Proc> procList) {
            this.procList = procList;
            return this;
        }

        public Builder radioActiveTimer(Timer radioActiveTimer) {
            this.radioActiveTimer = radioActiveTimer;
            return this;
        }

        public Builder sensorTimer(SparseArray<Timer> sensorTimer) {
            this.sensorTimer = sensorTimer;
            return this;
        }

        public Builder syncTimer(List<Timer> syncTimer) {
            this.syncTimer = syncTimer;
            return this;
        }

        public Builder systemCpuTimeUs(long systemCpuTimeUs) {
            this.systemCpuTimeUs = systemCpuTimeUs;
            return this;
        }

        public Builder userCpuTimeUs(long userCpuTimeUs) {
            this.userCpuTimeUs = userCpuTimeUs;
            return this;
        }

        /**
         * Despite the setter name, this fills the wakeLockList field.
         */
        public Builder wakeTime(List<WakeLock> wakeLockList) {
            this.wakeLockList = wakeLockList;
            return this;
        }

        public Builder wifiScanTime(long wifiScanTime) {
            this.wifiScanTime = wifiScanTime;
            return this;
        }
    }

    /**
     * count and totalTime are public and mutable, so a parser can fill them after construction.
     * The radio-active timer is built this way and then has each value assigned only when its
     * stream flag is set.
     */
    public static class Timer {
        public int count;
        private String name;
        public long totalTime;

        /**
         * Leaves name null and both numbers at 0.
         */
        public Timer() {
        }

        /**
         * Parsed timers without their own name are given an empty string, not null.
         */
        public Timer(String name, long totalTime, int count) {
            this.name = name;
            this.totalTime = totalTime;
            this.count = count;
        }
    }

    /**
     * The constructor argument order matches the read order in BatteryStatsUtils: name, user time,
     * system time, foreground time.
     */
    public static class Proc {
        private long procFgTime;
        private String procName;
        private long procSystemTime;
        private long procUserTime;

        public Proc(String procName, long procUserTime, long procSystemTime, long procFgTime) {
            this.procName = procName;
            this.procUserTime = procUserTime;
            this.procSystemTime = procSystemTime;
            this.procFgTime = procFgTime;
        }
    }

    /**
     * Holds time and count pairs for full, partial and window locks in that constructor order.
     * This is the same order the parcel supplies them.
     */
    public static class WakeLock {
        private int wlFullCount;
        private long wlFullTime;
        private String wlName;
        private int wlPartialCount;
        private long wlPartialTime;
        private int wlWindowCount;
        private long wlWindowTime;

        public WakeLock(String wlName, long wlFullTime, int wlFullCount, long wlPartialTime, int wlPartialCount, long wlWindowTime, int wlWindowCount) {
            this.wlName = wlName;
            this.wlFullTime = wlFullTime;
            this.wlFullCount = wlFullCount;
            this.wlPartialTime = wlPartialTime;
            this.wlPartialCount = wlPartialCount;
            this.wlWindowTime = wlWindowTime;
            this.wlWindowCount = wlWindowCount;
        }
    }

    private int getUid() {
        return this.uid;
    }

    private long getUserCpuTimeUs() {
        return this.userCpuTimeUs;
    }

    private long getSystemCpuTimeUs() {
        return this.systemCpuTimeUs;
    }

    private long[] getCpuFreqTimes() {
        return this.cpuFreqTimes;
    }

    private Timer getFgActivityTimer() {
        return this.fgActivityTimer;
    }

    private List<Proc> getProcList() {
        return this.procList;
    }

    private List<WakeLock> getWakeLockList() {
        return this.wakeLockList;
    }

    private List<Timer> getSyncTimer() {
        return this.syncTimer;
    }

    private List<Timer> getJobTimer() {
        return this.jobTimer;
    }

    private SparseArray<Timer> getSensorTimer() {
        return this.sensorTimer;
    }

    private long getFullWifiLockTime() {
        return this.fullWifiLockTime;
    }

    private long getWifiScanTime() {
        return this.wifiScanTime;
    }

    private ArrayMap<String, Integer> getPkgWakeUpAlarmCount() {
        return this.pkgWakeUpAlarmCount;
    }

    private Timer getRadioActiveTimer() {
        return this.radioActiveTimer;
    }

    /**
     * Returns the stored array itself, not a copy. Its length is 10 with the default builder, 0
     * when parsed with no network entries, and otherwise the count read from the stream.
     */
    public long[] getNetworkActivityBytes() {
        return this.networkActivityBytes;
    }

    private long[] getNetworkActivityPackets() {
        return this.networkActivityPackets;
    }
}
