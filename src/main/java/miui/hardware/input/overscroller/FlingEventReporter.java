/*
 * Counts fling events per type for one package and forwards the two counts to MiuiInputManager.
 * enqueueFlingEvent bumps a counter in a shared FlingInfo, and publishFlingEvent reports only once
 * the type 1 counter has reached ten, then zeroes both. Both methods hold mLock and do nothing
 * while FlingUtil.sDisableReport is set.
 */
package miui.hardware.input.overscroller;

import android.os.SystemProperties;

import java.util.Arrays;

import miui.hardware.input.MiuiInputManager;

public class FlingEventReporter {
    private static final String TAG = "FlingEventReporter";
    private static final int MIN_EVENTS_TO_REPORT = 10;

    /**
     * Read once when the class loads, so changing debug.fling.off later has no effect in this
     * process.
     */
    private static boolean isSwitchOff = SystemProperties.getBoolean("debug.fling.off", false);
    private static FlingInfo mFlingInfo = null;
    private final Object mLock = new Object();

    private FlingEventReporter() {
    }

    public static FlingEventReporter getInstance() {
        return SingletonHolder.sInstance;
    }

    private static class SingletonHolder {
        private static final FlingEventReporter sInstance = new FlingEventReporter();
    }

    private boolean hasFlingData() {
        if (mFlingInfo == null) {
            return false;
        }
        return (mFlingInfo.mEventTimes[1] >= MIN_EVENTS_TO_REPORT);
    }

    private boolean isTypeValid(int type) {
        // Only types 0 and 1 pass, since MAX_EVENT_NUM is 2; anything else is dropped.
        return (type >= 0) && (type < FlingInfo.MAX_EVENT_NUM);
    }

    public void enqueueFlingEvent(String pkgName, int type) {
        synchronized (mLock) {
            if (FlingUtil.sDisableReport) {
                return;
            }
            if (pkgName == null) {
                return;
            }
            if (isSwitchOff) {
                return;
            }
            if (!isTypeValid(type)) {
                return;
            }
            // Created on the first accepted event and never replaced, so later events from other
            // package names are counted under the first name.
            if (mFlingInfo == null) {
                mFlingInfo = new FlingInfo(pkgName);
            }
            mFlingInfo.mEventTimes[type]++;
        }
    }

    public void publishFlingEvent() {
        synchronized (mLock) {
            if (FlingUtil.sDisableReport) {
                return;
            }
            // With type 1 at 9 nothing is sent and counts are kept; at 10 both counts go out and
            // reset to 0.
            if (!hasFlingData()) {
                return;
            }
            MiuiInputManager.getInstance().reportFlingEvent(
                    mFlingInfo.mPkgName, mFlingInfo.mEventTimes[0],
                    mFlingInfo.mEventTimes[1]);
            Arrays.fill(mFlingInfo.mEventTimes, 0);
        }
    }
}
