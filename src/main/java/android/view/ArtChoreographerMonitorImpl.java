/*
 * Tells the ART runtime when frame work starts and ends, for allowed packages only. The
 * constructor enables monitoring when the smart_gc property is on and the current package appears
 * in the comma-separated package property. doFrameStart calls VMRuntime.doFrameStart once per
 * active period and cancels any pending end. doFrameEnd schedules the end notification 166 ms
 * later on the main looper, so a new frame inside that window keeps the period open. Both calls do
 * nothing when monitoring is not allowed.
 */
package android.view;

import android.app.ActivityThread;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemProperties;
import android.os.Trace;
import android.text.TextUtils;
import android.util.Slog;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

public class ArtChoreographerMonitorImpl implements ArtChoreographerMonitor {

    private static final boolean sEnable = SystemProperties.getBoolean("persist.sys.smart_gc.enable",
                                                                       false);
    private static final String sPackages = SystemProperties.get("persist.sys.smart_gc.packages",
                                                                 "");
    private static final int FRAME_STATE_START = 0x1;
    private static final int FRAME_STATE_END = 0x0;
    private static final String METHOD_DOFRAMESTART = "doFrameStart";
    private static final String METHOD_DOFRAMEEND = "doFrameEnd";
    private static final long FRAMEDELAY = 166L;
    private ArtFrameHandler mHandler;
    private static final int MSG_DO_FRAME_END = 1;
    /**
     * True between a start notification and its delayed end, so the runtime receives start and end
     * calls in alternating pairs.
     */
    private volatile boolean mHasNotifyArt = false;
    private boolean mIsAllowedMonitor = false;

    private final class ArtFrameHandler extends Handler {
        public ArtFrameHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DO_FRAME_END:
                    // The end is reported only after a matching start has been sent.
                    if (mHasNotifyArt) {
                        mHasNotifyArt = false;
                        Trace.traceCounter(Trace.TRACE_TAG_VIEW, "ArtFrameState",
                                           FRAME_STATE_END);
                        invoke(METHOD_DOFRAMEEND);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The static properties are read once when the class loads, so later property changes do not
     * affect instances created afterwards in the same process.
     */
    ArtChoreographerMonitorImpl() {
        String pkg = ActivityThread.currentPackageName();
        if (!sEnable || TextUtils.isEmpty(sPackages) || TextUtils.isEmpty(pkg))
            return;
        // Entries are not trimmed, so each must match exactly: with "a.b,c.d", the package "c.d"
        // matches, but a list written as "a.b, c.d" would not.
        List<String> list = Arrays.asList(sPackages.split(","));
        if (list != null && list.contains(pkg)) {
            mIsAllowedMonitor = true;
            mHandler = new ArtFrameHandler(Looper.getMainLooper());
        }
    }

    public boolean isAllowedMonitor() {
        return mIsAllowedMonitor;
    }

    /**
     * Looks up VMRuntime reflectively and calls the named public no-argument method on its runtime
     * object; any failure is only logged.
     */
    private static void invoke(String method) {
        try {
            Class<?> runtimeClazz = Class.forName("dalvik.system.VMRuntime");
            Method method_get_runtime = runtimeClazz.getDeclaredMethod("getRuntime");
            if (method_get_runtime == null) {
                Slog.d("ArtChoreographerMonitor", "method_get_runtime null.");
                return;
            }
            Object object = method_get_runtime.invoke(null);
            if (object == null) {
                Slog.d("ArtChoreographerMonitor", "object null.");
                return;
            }
            Method target_method = runtimeClazz.getMethod(method);
            if (target_method == null) {
                Slog.d("ArtChoreographerMonitor", "target_method null.");
                return;
            }
            target_method.invoke(object);
        } catch (Exception ex) {
            Slog.d("ArtChoreographerMonitor", "invoke error.");
        }
    }

    public void doFrameStart() {
        // mHandler is created only when monitoring is allowed, so this check also keeps the
        // handler calls below from running on null.
        if (!isAllowedMonitor()) {
            return;
        }
        if (!mHasNotifyArt) {
            mHasNotifyArt = true;
            Trace.traceCounter(Trace.TRACE_TAG_VIEW, "ArtFrameState",
                               FRAME_STATE_START);
            invoke(METHOD_DOFRAMESTART);
        }
        // Cancelling a pending end lets consecutive frames share one open period instead of
        // toggling the runtime on every frame.
        if (mHandler.hasMessages(MSG_DO_FRAME_END)) {
            mHandler.removeMessages(MSG_DO_FRAME_END);
        }
    }

    public void doFrameEnd() {
        if (!isAllowedMonitor()) {
            return;
        }
        if (mHandler.hasMessages(MSG_DO_FRAME_END)) {
            mHandler.removeMessages(MSG_DO_FRAME_END);
        }
        Message msg = mHandler.obtainMessage(MSG_DO_FRAME_END);
        // If doFrameEnd runs at t=0 ms and doFrameStart at t=100 ms, the end is cancelled; if no
        // later frame starts, the end instead fires at t=166 ms.
        mHandler.sendMessageDelayed(msg, FRAMEDELAY);
    }
}
