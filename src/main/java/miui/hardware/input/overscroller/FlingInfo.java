/*
 * Holds a package name and a two-slot int array of event counts, both public so FlingEventReporter
 * increments and clears them directly; toString prints both.
 */
package miui.hardware.input.overscroller;

import java.util.Arrays;

public class FlingInfo {

    public static final int MAX_EVENT_NUM = 2;

    public String mPkgName;

    public int[] mEventTimes;

    public FlingInfo(String pkgName) {
        mPkgName = pkgName;
        mEventTimes = new int[MAX_EVENT_NUM];
        Arrays.fill(mEventTimes, 0);
    }

    @Override
    public String toString() {
        return "FlingInfo{" +
                "pkgName='" + mPkgName + '\'' +
                ", times=" + Arrays.toString(mEventTimes) +
                '}';
    }
}
