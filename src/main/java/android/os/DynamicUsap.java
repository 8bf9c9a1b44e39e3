/*
 * Controls the zygote's USAP pool from system_server. Callers get the registered instance through
 * getInstance(). isUsapOk reports a flag read once from two system properties. setUsapCount sends
 * a launched-count argument over the primary zygote socket and waits for its reply.
 * setZygotesOfUsapPoolStatus keeps a shared reference count of enable and disable requests and
 * pushes the resulting global state to the zygotes. Both mutators return at once outside
 * system_server.
 */
package android.os;

import android.util.Log;
import android.util.Slog;

import com.miui.base.MiuiStubUtil;

import java.io.IOException;

public class DynamicUsap extends DynamicUsapStub {

    /**
     * The count starts at 1, so the pool stays enabled until disable requests outnumber enable
     * requests.
     */
    private static int mUsapEnableCount = 1;
    private static boolean mUsapEnable;
    private static boolean mGlobalUsapEnabled = true;

    private static final Object mUsapLock = new Object();
    public final static String LOG_TAG = "DynamicUsap";

    static {
        // Both properties must be true; either one missing or false turns the feature off for the
        // life of the process.
        mUsapEnable = SystemProperties.getBoolean("persist.sys.usap_pool_enabled", false) && (SystemProperties.getBoolean("persist.sys.dynamic_usap_enabled", false));
    }

    public static DynamicUsap getInstance() {
        return (DynamicUsap) MiuiStubUtil.getImpl(DynamicUsapStub.class);
    }

    public boolean isUsapOk() {
        return mUsapEnable;
    }

    public void setUsapCount(int usapCount) {
        if (!Process.myProcessName().equals("system_server")) {
            return;
        }
        // Follows the zygote argument format: the argument count, then each argument on its own
        // line.
        String msgStr = "1\n--launched-usapcount=" + usapCount + "\n";
        // Holding the zygote process lock keeps this write and its reply from interleaving with
        // other traffic on the same socket.
        synchronized(Process.ZYGOTE_PROCESS.mLock) {
            try {
                Process.ZYGOTE_PROCESS.attemptConnectionToPrimaryZygote();
                Process.ZYGOTE_PROCESS.primaryZygoteState.mZygoteOutputWriter.write(msgStr);
                Process.ZYGOTE_PROCESS.primaryZygoteState.mZygoteOutputWriter.flush();
            } catch (IOException ex) {
                Log.w(LOG_TAG, "Failed to inform zygotes of USAP pool count: " + ex.getMessage());
                return;
            }
            try {
                // Blocks until the zygote answers with an int; the value is read but not used.
                Process.ZYGOTE_PROCESS.primaryZygoteState.mZygoteInputStream.readInt();
                Slog.i(LOG_TAG, "ZygoteServer usapcount inform finish!");
            } catch (IOException ex) {
                Log.w(LOG_TAG, "USAP pool usapcount  cause an irrecoverable error" + ex.getMessage());
                return;
            }
        }
    }

    public void setZygotesOfUsapPoolStatus(boolean enable) {
        if (!Process.myProcessName().equals("system_server")) {
            return;
        }
        // The counter and the global flag change together under mUsapLock, so concurrent callers
        // see a consistent pair.
        synchronized (mUsapLock) {
            if (enable) {
                mUsapEnableCount += 1;
            } else {
                mUsapEnableCount -= 1;
            }
            Slog.i(LOG_TAG, "usapEnableCount:" + mUsapEnableCount);
            // The counter has already moved, but nothing else happens when the flag already
            // matches the request. Example: count 1, disable gives 0, the flag changes true to
            // false; a later enable gives 1, and the flag changes back to true.
            if (Process.ZYGOTE_PROCESS.mGlobalUsapEnabled == enable) {
                return;
            }
            if (mUsapEnableCount > 0) {
                Process.ZYGOTE_PROCESS.mGlobalUsapEnabled = true;
            } else {
                Process.ZYGOTE_PROCESS.mGlobalUsapEnabled = false;
            }
        }
        // The zygotes are told only when the pool property is on; this runs outside mUsapLock.
        if (Process.ZYGOTE_PROCESS.fetchUsapPoolEnabledProp()) {
            try {
                Process.ZYGOTE_PROCESS.informZygotesOfUsapPoolStatus();
            } catch (IllegalStateException ex) {
                Log.w(LOG_TAG, "USAP pool usapstatus  cause an irrecoverable error" + ex.getMessage());
            }
        }
    }
}
