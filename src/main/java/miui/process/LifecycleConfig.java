/*
 * Holds stop and kill timeouts, a type and an optional list of CPU indices for a preloaded app,
 * and sends them between processes as a Parcelable. create chooses the timeouts from the type.
 * readFromParcel must read the fields in the order writeToParcel writes them: stop timeout, kill
 * timeout, affinity array, type.
 */
package miui.process;

import android.os.Parcel;
import android.os.Parcelable;

public class LifecycleConfig implements Parcelable {
    public static final int AFTER_STOP_DELAY_FREEZE_TIME = 500;
    public static final int AI_TYPE = 2;
    public static final Parcelable.Creator<LifecycleConfig> CREATOR = new Parcelable.Creator<LifecycleConfig>() {
        @Override // android.os.Parcelable.Creator
        public LifecycleConfig createFromParcel(Parcel in) {
            return new LifecycleConfig(in);
        }

        @Override // android.os.Parcelable.Creator
        public LifecycleConfig[] newArray(int size) {
            return new LifecycleConfig[size];
        }
    };
    public static final int DEFAULT_TYPE = 0;
    public static final int FREEZE_PRELOAD_APP_TIMEOUT = 21000;
    public static final int KILL_PRELOAD_APP_TIMEOUT = 300000;
    public static final int MIN_NEXT_PRELOAD_DELAY_TIMEMILLIS = 3000;
    public static final int PRELOAD_SOON_TIMEOUT = 3000;
    /**
     * Speed-test mode uses a stop timeout of 8000 rather than the 20000 used by other types; the
     * kill timeout is 300000 for every type.
     */
    private static final int SPEED_KILL_TIMEOUT = 300000;
    private static final int SPEED_STOP_TIMEOUT = 8000;
    public static final int SPEED_TEST_MODE_TYPE = 1;
    public static final int SPTM_PRELOAD_SOON_TIMEOUT = 2000;
    public static final int STOP_PRELOAD_APP_TIMEOUT = 20000;
    private long mKillTimeout;
    private int[] mSchedAffinity;
    private long mStopTimeout;
    private int mType;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    /**
     * mSchedAffinity stays null until setSchedAffinity is called.
     */
    public LifecycleConfig(long stopTimeout, long killTimeout, int type) {
        this.mStopTimeout = stopTimeout;
        this.mKillTimeout = killTimeout;
        this.mType = type;
    }

    private LifecycleConfig(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Type 1 gives 8000 and 300000 and keeps type 1; type 2 gives 20000 and 300000 and keeps type
     * 2. Any other value, for example 5, gives 20000 and 300000 with the type set to DEFAULT_TYPE
     * (0).
     */
    public static LifecycleConfig create(int type) {
        if (type == SPEED_TEST_MODE_TYPE) {
            return new LifecycleConfig(SPEED_STOP_TIMEOUT, SPEED_KILL_TIMEOUT, type);
        }
        if (type != AI_TYPE) {
            return new LifecycleConfig(STOP_PRELOAD_APP_TIMEOUT, KILL_PRELOAD_APP_TIMEOUT, DEFAULT_TYPE);
        }
        return new LifecycleConfig(STOP_PRELOAD_APP_TIMEOUT, KILL_PRELOAD_APP_TIMEOUT, type);
    }

    public void readFromParcel(Parcel in) {
        this.mStopTimeout = in.readLong();
        this.mKillTimeout = in.readLong();
        // createIntArray returns null when a null array was written, so the affinity can be null
        // after unparceling.
        this.mSchedAffinity = in.createIntArray();
        this.mType = in.readInt();
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.mStopTimeout);
        dest.writeLong(this.mKillTimeout);
        dest.writeIntArray(this.mSchedAffinity);
        dest.writeInt(this.mType);
    }

    public long getStopTimeout() {
        return this.mStopTimeout;
    }

    public void setStopTimeout(long stopTimeout) {
        this.mStopTimeout = stopTimeout;
    }

    public long getKillTimeout() {
        return this.mKillTimeout;
    }

    /**
     * The parameter is an int, widened to the long field.
     */
    public void setKillTimeout(int killTimeout) {
        this.mKillTimeout = (long) killTimeout;
    }

    public int getType() {
        return this.mType;
    }

    public void setType(int type) {
        this.mType = type;
    }

    /**
     * Fills an inclusive run of consecutive indices: start 2 and end 4 give [2, 3, 4]. A negative
     * start, or a start greater than end, clears the affinity to null.
     */
    public void setSchedAffinity(int start, int end) {
        if (start < 0 || start > end) {
            this.mSchedAffinity = null;
        } else {
            int[] affinity = new int[((end - start) + 1)];
            for (int j = 0; j < affinity.length; j++) {
                affinity[j] = start + j;
            }
            this.mSchedAffinity = affinity;
        }
    }

    public int[] getSchedAffinity() {
        return this.mSchedAffinity;
    }

    /**
     * True only for type 1, SPEED_TEST_MODE_TYPE.
     */
    public boolean forceStart() {
        return this.mType == 1;
    }
}
