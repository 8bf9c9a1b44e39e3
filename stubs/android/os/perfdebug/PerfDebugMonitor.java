/*
 * Stand-in for the device framework's hook class (host code) that configures the performance
 * monitors and dumps their switches.
 */
package android.os.perfdebug;

import java.io.PrintWriter;

public abstract class PerfDebugMonitor {
    public abstract void dump(PrintWriter paramPrintWriter, String[] paramArrayOfString, int paramInt);

    public abstract boolean isEnableTraceBinder();

    public abstract void prepareMonitor();
}
