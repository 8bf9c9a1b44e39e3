/*
 * Checks bundle sizes against three byte thresholds read from system properties on every check. At
 * or above the warning size it logs the size and the bundle's identity hash. When
 * ScoutUtils.isUnReleased() is true, it also logs the map content above the content threshold and
 * a stack trace above the call-stack threshold. In that last case, if init supplied a context, it
 * posts a report that the monitor thread's handler sends as a service intent.
 */
package android.os;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Map;

import miui.mqsas.scout.ScoutUtils;

public class BaseBundleMonitorImpl extends BaseBundleMonitorStub {
    private static final String APP_ID = "APP_ID";
    private static final String CALL_STACK = "call_stack";
    /**
     * Defaults are 131072 to warn, 262144 to print content and 409600 to print the stack; each can
     * be overridden by its persist.sys property.
     */
    private static final int DEFAULT_PRINT_CALLSTACK_SIZE = 409600;
    private static final int DEFAULT_PRINT_CONTENT_SIZE = 262144;
    private static final int DEFAULT_WARNING_SIZE = 131072;
    private static final String EVENT_NAME = "EVENT_NAME";
    private static final String EXTRA_APP_ID = "ONETRACK_APP_ID_PLACEHOLDER";
    private static final String EXTRA_EVENT_NAME = "app_large_bundle";
    private static final String EXTRA_PACKAGE_NAME = "android";
    /**
     * The two flags are OR'ed into the value 3 that doOneTrackReport sets on the report intent.
     */
    private static final int FLAG_NON_ANONYMOUS = 2;
    private static final int FLAG_NOT_LIMITED_BY_USER_EXPERIENCE_PLAN = 1;
    private static final String INTENT_ACTION_ONETRACK = "onetrack.action.TRACK_EVENT";
    private static final String INTENT_PACKAGE_ONETRACK = "com.miui.analytics";
    private static final String MAP = "map";
    private static final String PACKAGE = "PACKAGE";
    private static final String PID = "pid";
    private static final String PRINT_CALLSTACK_SIZE_PROPERTY = "persist.sys.stability.bundle_monitor.print_call_stack_size";
    private static final String PRINT_CONTENT_SIZE_PROPERTY = "persist.sys.stability.bundle_monitor.print_content_size";
    private static final String PROC_NAME = "proc_name";
    private static final String TAG = "BaseBundleMonitorImpl";
    private static final String WARNING_SIZE_PROPERTY = "persist.sys.stability.bundle_monitor.warning_size";
    /**
     * Stays null until init runs; checkDataSize skips the report while it is null, so logging
     * still works before init.
     */
    private Context mContext;

    public void init(Context context) {
        this.mContext = context;
    }

    private void reportLargeBundle(String mapContent, String stackTrace) {
        // Defers building and sending the intent to the monitor thread's handler instead of doing
        // it inline in the check.
        MiuiMonitorThread.getHandler().post(() -> doOneTrackReport(mapContent, stackTrace));
    }

    /**
     * Every exception while building or starting the intent is caught and printed, so a failed
     * report can't escape the posted task.
     */
    private void doOneTrackReport(String mapContent, String stackTrace) {
        try {
            Intent intent = new Intent(INTENT_ACTION_ONETRACK);
            intent.setPackage(INTENT_PACKAGE_ONETRACK);
            intent.putExtra(APP_ID, EXTRA_APP_ID);
            intent.putExtra(EVENT_NAME, EXTRA_EVENT_NAME);
            intent.putExtra(PACKAGE, "android");
            Bundle params = new Bundle();
            params.putString(PID, String.valueOf(Process.myPid()));
            params.putString(PROC_NAME, Process.myProcessName());
            params.putString(MAP, mapContent);
            params.putString(CALL_STACK, stackTrace);
            intent.putExtras(params);
            intent.setFlags(FLAG_NON_ANONYMOUS | FLAG_NOT_LIMITED_BY_USER_EXPERIENCE_PLAN);
            // Started for UserHandle.CURRENT rather than for the calling user.
            this.mContext.startServiceAsUser(intent, UserHandle.CURRENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example with default thresholds and size 300000: passes the warning check (>= 131072); on
     * unreleased builds the content is printed (>= 262144), but there is no stack or report (<
     * 409600). A size of exactly 131072 is logged, since all comparisons use >=.
     */
    public void checkDataSize(int size, Map<String, Object> mapValues, BaseBundle bundle) {
        if (size < getWarningSize()) {
            return;
        }
        Log.w(TAG, "Large Bundle: length=" + size + ", bundle=" + Integer.toHexString(System.identityHashCode(bundle)));
        if (!ScoutUtils.isUnReleased()) {
            return;
        }
        // Stays empty when the content threshold isn't reached or mapValues is null, so a report
        // can carry an empty map field.
        String mapContent = "";
        if (size >= getPrintContentSize()) {
            if (mapValues == null) {
                Log.w(TAG, "Large Bundle are parcelled, could not get it's content");
            } else {
                mapContent = mapValues.toString();
                Log.w(TAG, "Large Bundle content:" + mapContent);
            }
        }
        // The thresholds aren't checked against each other: a call-stack threshold set below the
        // content threshold sends reports with empty map content.
        if (size >= getPrintCallStackSize()) {
            Log.w(TAG, "Large Bundle StackTrace:");
            // A new Throwable captures the current call stack without being thrown.
            String stackTraceString = Log.getStackTraceString(new Throwable());
            Log.w(TAG, stackTraceString);
            if (this.mContext != null) {
                reportLargeBundle(mapContent, stackTraceString);
            }
        }
    }

    /**
     * Read on each call, so property changes apply at once; a missing or unparsable property
     * yields the default.
     */
    private int getWarningSize() {
        return SystemProperties.getInt(WARNING_SIZE_PROPERTY, DEFAULT_WARNING_SIZE);
    }

    private int getPrintContentSize() {
        return SystemProperties.getInt(PRINT_CONTENT_SIZE_PROPERTY, DEFAULT_PRINT_CONTENT_SIZE);
    }

    private int getPrintCallStackSize() {
        return SystemProperties.getInt(PRINT_CALLSTACK_SIZE_PROPERTY, DEFAULT_PRINT_CALLSTACK_SIZE);
    }
}
