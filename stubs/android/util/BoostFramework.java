/*
 * Stand-in for the vendor's android.util.BoostFramework (host code, reached by reflection only):
 * the app-side client of the vendor perf HAL. Its properties are the device's system properties;
 * each perf lock acquired is kept, with its duration and parameters, as the HAL would hold it.
 */
package android.util;

import android.os.SystemProperties;

import java.util.ArrayList;
import java.util.List;

public class BoostFramework {
    private static final List<int[]> sHeldLocks = new ArrayList<>();

    public BoostFramework() {
    }

    /** The locks acquired so far, each as {duration, params...}. */
    public static List<int[]> getHeldLocks() {
        synchronized (sHeldLocks) {
            return new ArrayList<>(sHeldLocks);
        }
    }

    public String perfGetProp(String prop, String defaultValue) {
        return SystemProperties.get(prop, defaultValue);
    }

    /** Holds the lock and returns its handle. */
    public int perfLockAcquire(int duration, int... list) {
        int[] lock = new int[list.length + 1];
        lock[0] = duration;
        System.arraycopy(list, 0, lock, 1, list.length);
        synchronized (sHeldLocks) {
            sHeldLocks.add(lock);
            return sHeldLocks.size();
        }
    }
}
