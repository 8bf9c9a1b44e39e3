/*
 * Stand-in for the device framework's ANR monitor (host code): only the name of the package this
 * process runs, which the monitors put in their reports.
 */
package android.os;

import android.app.ActivityThread;

public class AnrMonitor {
    public static String currentPackageName() {
        return ActivityThread.currentPackageName();
    }
}
