/*
 * Stand-in for the device framework's hook class (host code) that times chosen framework methods.
 */
package android.os.perfdebug;

public abstract class OtherMethodMonitor {
    public abstract void markMonitor(String methodName, long threshold, long startTime);

    public abstract void markMonitor(String methodName, long threshold, long startTime, int debugType);
}
