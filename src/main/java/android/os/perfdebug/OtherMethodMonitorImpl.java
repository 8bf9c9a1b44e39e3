/*
 * Reports any method call that ran longer than a caller-given threshold, but only while the log
 * monitor is enabled. Callers pass the method's start time, and the duration is measured here
 * against SystemClock.uptimeMillis. Slow calls become a JSON perf event or a warning log,
 * depending on DEBUG_VERSION, and the second overload can add a debug type.
 */
package android.os.perfdebug;

import android.os.AnrMonitor;
import android.os.Process;
import android.os.SystemClock;
import android.util.Slog;

import java.util.ArrayList;
import java.util.List;

public class OtherMethodMonitorImpl extends OtherMethodMonitor {
    private static final String TAG = "PerfDebugMonitor";

    /**
     * startTime must come from SystemClock.uptimeMillis. Example: a start of 1000, a current time
     * of 1250 and a threshold of 200 give 250 ms, which is reported; a duration equal to the
     * threshold is not. JSON values run: event id, wall-clock ms, uid, pid, package, method name,
     * duration.
     */
    public void markMonitor(String methodName, long threshold, long startTime) {
        if (PerfDebugMonitorImpl.isEnableLogMonitor()) {
            long duration = SystemClock.uptimeMillis() - startTime;
            if (duration <= threshold) {
                return;
            }
            if (PerfDebugMonitorImpl.DEBUG_VERSION == PerfDebugMonitorImpl.DEBUG_VERSION_NATIVE) {
                List<Object> values = new ArrayList<>();
                values.add(PerfDebugMonitorImpl.PERF_EVENT_ID_COMMON_METHOD);
                values.add(System.currentTimeMillis());
                values.add(Process.myUid());
                values.add(Process.myPid());
                values.add(AnrMonitor.currentPackageName());
                values.add(methodName);
                values.add(duration);
                PerfJsonEventUtils.writeEvent(PerfDebugMonitorImpl.PERF_EVENT_ID_COMMON_METHOD, values);
            } else {
                StringBuilder info = new StringBuilder(PerfDebugMonitorImpl.SMALL_LOG_CHAR_LENGTH);
                info.append("PerfMonitor").append(" ");
                info.append(methodName).append(" : time=");
                info.append(duration).append("ms");
                Slog.w("PerfDebugMonitor", info.toString());
            }
        }
    }

    /**
     * Adds debugType as a final JSON value and as a procState= field in the log. A value of -1
     * leaves both out, so the output matches the three-argument overload.
     */
    public void markMonitor(String methodName, long threshold, long startTime, int debugType) {
        if (PerfDebugMonitorImpl.isEnableLogMonitor()) {
            long duration = SystemClock.uptimeMillis() - startTime;
            if (duration <= threshold) {
                return;
            }
            if (PerfDebugMonitorImpl.DEBUG_VERSION == PerfDebugMonitorImpl.DEBUG_VERSION_NATIVE) {
                List<Object> values = new ArrayList<>();
                values.add(PerfDebugMonitorImpl.PERF_EVENT_ID_COMMON_METHOD);
                values.add(System.currentTimeMillis());
                values.add(Process.myUid());
                values.add(Process.myPid());
                values.add(AnrMonitor.currentPackageName());
                values.add(methodName);
                values.add(duration);
                // Leaving the value out shortens the list by one entry instead of writing -1.
                if (debugType != -1) {
                    values.add(debugType);
                }
                PerfJsonEventUtils.writeEvent(PerfDebugMonitorImpl.PERF_EVENT_ID_COMMON_METHOD, values);
            } else {
                StringBuilder info = new StringBuilder(PerfDebugMonitorImpl.SMALL_LOG_CHAR_LENGTH);
                info.append("PerfMonitor").append(" ");
                info.append(methodName).append(" : time=");
                info.append(duration).append("ms");
                if (debugType != -1) {
                    info.append(" procState=");
                    info.append(debugType);
                }
                Slog.w("PerfDebugMonitor", info.toString());
            }
        }
    }
}
