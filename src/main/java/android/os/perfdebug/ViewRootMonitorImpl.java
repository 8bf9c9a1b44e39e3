/*
 * Times one view-root traversal and its phases (measure, layout, performDraw, global layout
 * dispatch, the pre-draw and draw listeners, and view draw) with uptime clock stamps kept in
 * instance fields. The Begin and End hooks for each phase fill those fields. monitorTraversalsEnd
 * then compares the whole traversal with the slow-frame threshold and, only when it is exceeded,
 * reports every phase duration as a JSON event or a log warning. Several hooks also open systrace
 * sections, and the surface and visibility callbacks pass state on to ChoreographerInjectorStub.
 */
package android.os.perfdebug;

import android.os.AnrMonitor;
import android.os.SystemClock;
import android.os.Trace;
import android.util.Slog;
import android.view.Surface;
import android.view.ViewRootImpl;
import android.view.animation.ChoreographerInjectorStub;

import java.util.ArrayList;
import java.util.List;

public class ViewRootMonitorImpl extends ViewRootMonitor {
    private static final boolean DEBUG = PerfDebugMonitorImpl.DEBUG;
    private static final String TAG = "ViewRootMonitor";
    /**
     * Uses the same limit as a slow doFrame, so a traversal is reported only when it alone goes
     * over that limit.
     */
    private static final int THRESHOLD_SLOW_TRAVERSALS_MS = PerfDebugMonitorImpl.THRESHOLD_SLOW_DOFRAME_MS;

    public static final int DRAW_MODE_HARDWARE = 1;
    public static final int DRAW_MODE_SOFTWARE = 2;
    public static final int DRAW_MODE_SURFACE = 3;

    /**
     * Begin and end stamps for each phase, in uptime milliseconds; each duration is end minus
     * begin and is read only by monitorTraversalsEnd.
     */
    private long mTraversalsBeginTime;
    private long mMeasureBeginTime;
    private long mMeasureEndTime;
    private long mLayoutBeginTime;
    private long mLayoutEndTime;
    private long mPerformDrawBeginTime;
    private long mPerformDrawEndTime;
    private long mGlobalLayoutBeginTime;
    private long mGlobalLayoutEndTime;
    private long mPreDrawBeginTime;
    private long mPreDrawEndTime;
    private long mViewTreeDrawBeginTime;
    private long mViewTreeDrawEndTime;
    private long mViewDrawBeginTime;
    private long mViewDrawEndTime;

    /**
     * Changed only through setDrawMode; it reads as hardware until the first call.
     */
    private int mDrawMode = DRAW_MODE_HARDWARE;
    /**
     * True between a counted surface creation and a counted destroy, so repeated onSurfaceCreate
     * calls report only one new surface.
     */
    private boolean mHadValidSurface = false;

    /**
     * Gives short tags for the report; an unrecognized mode gives an empty string.
     */
    private String drawModeToString() {
        switch (mDrawMode) {
            case DRAW_MODE_HARDWARE: return "HWUI";
            case DRAW_MODE_SOFTWARE: return "SW";
            case DRAW_MODE_SURFACE: return "AS";
            default: return "";
        }
    }
    /**
     * Opens the "doTraversals" section that monitorTraversalsEnd closes, so both must run under
     * the same monitoring state.
     */
    public void monitorTraversalsBegin() {
        if (PerfDebugMonitorImpl.isEnableLogMonitor()) {
            mTraversalsBeginTime = SystemClock.uptimeMillis();
            Trace.traceBegin(Trace.TRACE_TAG_VIEW, "doTraversals");
        }
    }

    public void monitorTraversalsEnd() {
        if (PerfDebugMonitorImpl.isEnableLogMonitor()) {
            // The duration is measured before traceEnd, so the trace call is not counted. For
            // example, a begin at 5000 and an end at 5040 give 40 ms, which is reported only if
            // the threshold is below 40.
            long traversalsSpendTime = SystemClock.uptimeMillis() - mTraversalsBeginTime;
            Trace.traceEnd(Trace.TRACE_TAG_VIEW);
            // Fast traversals return here, after the section is closed, so the trace stays
            // balanced.
            if (traversalsSpendTime <= THRESHOLD_SLOW_TRAVERSALS_MS) return;
            if (PerfDebugMonitorImpl.DEBUG_VERSION == PerfDebugMonitorImpl.DEBUG_VERSION_NATIVE) {
                // Values are paired by index with the keys registered for
                // PERF_EVENT_ID_TRAVERSALS, so reordering this list changes which key each value
                // lands under.
                List<Object> eventV3 = new ArrayList<>();
                eventV3.add(PerfDebugMonitorImpl.PERF_EVENT_ID_TRAVERSALS);
                eventV3.add(System.currentTimeMillis());
                eventV3.add(android.os.Process.myUid());
                eventV3.add(android.os.Process.myPid());
                eventV3.add(AnrMonitor.currentPackageName());
                eventV3.add(traversalsSpendTime);
                eventV3.add(VsyncFrame.get().getCurFrame());
                // Phase fields keep their last values, so a phase that did not run in this
                // traversal reports its duration from the last traversal that did run it.
                eventV3.add(mMeasureEndTime - mMeasureBeginTime);
                eventV3.add(mLayoutEndTime - mLayoutBeginTime);
                eventV3.add(mPerformDrawEndTime - mPerformDrawBeginTime);
                eventV3.add(drawModeToString());
                eventV3.add(mGlobalLayoutEndTime - mGlobalLayoutBeginTime);
                eventV3.add(mPreDrawEndTime - mPreDrawBeginTime);
                eventV3.add(mViewTreeDrawEndTime - mViewTreeDrawBeginTime);
                eventV3.add(mViewDrawEndTime - mViewDrawBeginTime);
                PerfJsonEventUtils.writeEvent(PerfDebugMonitorImpl.PERF_EVENT_ID_TRAVERSALS, eventV3);
            } else {
                StringBuilder msg = new StringBuilder(PerfDebugMonitorImpl.NORMAL_LOG_CHAR_LENGTH);
                msg.append("PerfMonitor");
                msg.append(" traversals : time=");
                msg.append(traversalsSpendTime);
                msg.append("ms vsyncFrame=");
                msg.append(VsyncFrame.get().getCurFrame());
                msg.append(" measure=");
                msg.append(mMeasureEndTime - mMeasureBeginTime);
                msg.append("ms layout=");
                msg.append(mLayoutEndTime - mLayoutBeginTime);
                msg.append("ms draw=");
                msg.append(mPerformDrawEndTime - mPerformDrawBeginTime);
                msg.append("ms mode=");
                msg.append(drawModeToString());
                msg.append(" dispatchOnGlobalLayout=");
                msg.append(mGlobalLayoutEndTime - mGlobalLayoutBeginTime);
                msg.append("ms ViewTree#OnPreDraw=");
                msg.append(mPreDrawEndTime - mPreDrawBeginTime);
                msg.append("ms ViewTree#OnDraw=");
                msg.append(mViewTreeDrawEndTime - mViewTreeDrawBeginTime);
                msg.append("ms viewDraw=");
                msg.append(mViewDrawEndTime - mViewDrawBeginTime);
                msg.append("ms");
                Slog.w(TAG, msg.toString());
            }
        }
    }

    /**
     * Setting end equal to begin makes the duration 0 if the matching End never runs; every phase
     * below uses the same pattern.
     */
    public void monitorPerformMeasureBegin() {
        if (PerfDebugMonitorImpl.isEnableLogMonitor()) {
            mMeasureBeginTime = SystemClock.uptimeMillis();
            mMeasureEndTime = mMeasureBeginTime;
        }
    }

    public void monitorPerformMeasureEnd() {
        if (PerfDebugMonitorImpl.isEnableLogMonitor()) {
            mMeasureEndTime = SystemClock.uptimeMillis();
        }
    }

    public void monitorPerformLayoutBegin() {
        if (PerfDebugMonitorImpl.isEnableLogMonitor()) {
            mLayoutBeginTime = SystemClock.uptimeMillis();
            mLayoutEndTime = mLayoutBeginTime;
        }
    }

    public void monitorPerformLayoutEnd() {
        if (PerfDebugMonitorImpl.isEnableLogMonitor()) {
            mLayoutEndTime = SystemClock.uptimeMillis();
        }
    }

    public void monitorPerformDrawBegin() {
        if (PerfDebugMonitorImpl.isEnableLogMonitor()) {
            mPerformDrawBeginTime = SystemClock.uptimeMillis();
            mPerformDrawEndTime = mPerformDrawBeginTime;
        }
    }

    public void monitorPerformDrawEnd() {
        if (PerfDebugMonitorImpl.isEnableLogMonitor()) {
            mPerformDrawEndTime = SystemClock.uptimeMillis();
        }
    }

    public void monitorGlobalLayoutBegin() {
        if (PerfDebugMonitorImpl.isEnableLogMonitor()) {
            // The trace section opens before the stamp and closes after the end stamp, so the
            // traced span encloses the measured one.
            Trace.traceBegin(Trace.TRACE_TAG_VIEW, "dispatchOnGlobalLayout");
            mGlobalLayoutBeginTime = SystemClock.uptimeMillis();
            mGlobalLayoutEndTime = mGlobalLayoutBeginTime;
        }
    }

    public void monitorGlobalLayoutEnd() {
        if (PerfDebugMonitorImpl.isEnableLogMonitor()) {
            mGlobalLayoutEndTime = SystemClock.uptimeMillis();
            Trace.traceEnd(Trace.TRACE_TAG_VIEW);
        }
    }

    public void monitorViewTreePreDrawBegin() {
        if (PerfDebugMonitorImpl.isEnableLogMonitor()) {
            Trace.traceBegin(Trace.TRACE_TAG_VIEW, "ViewTree#OnPreDraw");
            mPreDrawBeginTime = SystemClock.uptimeMillis();
            mPreDrawEndTime = mPreDrawBeginTime;
        }
    }

    public void monitorViewTreePreDrawEnd() {
        if (PerfDebugMonitorImpl.isEnableLogMonitor()) {
            mPreDrawEndTime = SystemClock.uptimeMillis();
            Trace.traceEnd(Trace.TRACE_TAG_VIEW);
        }
    }

    public void monitorViewTreeDrawBegin() {
        if (PerfDebugMonitorImpl.isEnableLogMonitor()) {
            Trace.traceBegin(Trace.TRACE_TAG_VIEW, "ViewTree#OnDraw");
            mViewTreeDrawBeginTime = SystemClock.uptimeMillis();
            mViewTreeDrawEndTime = mViewTreeDrawBeginTime;
        }
    }

    /**
     * Unlike the other End hooks, this one closes the section before taking the stamp, so the
     * trace call falls inside the measured time.
     */
    public void monitorViewTreeDrawEnd() {
        if (PerfDebugMonitorImpl.isEnableLogMonitor()) {
            Trace.traceEnd(Trace.TRACE_TAG_VIEW);
            mViewTreeDrawEndTime = SystemClock.uptimeMillis();
        }
    }

    public void monitorViewDrawBegin() {
        if (PerfDebugMonitorImpl.isEnableLogMonitor()) {
            mViewDrawBeginTime = SystemClock.uptimeMillis();
            mViewDrawEndTime = mViewDrawBeginTime;
        }
    }

    public void monitorViewDrawEnd() {
        if (PerfDebugMonitorImpl.isEnableLogMonitor()) {
            mViewDrawEndTime = SystemClock.uptimeMillis();
        }
    }

    /**
     * Not gated by the monitoring flag, so the mode stays current even while logging is off.
     */
    public void setDrawMode(int mode) {
        mDrawMode = mode;
    }

    /**
     * Only becoming visible resets the surface count; hiding does nothing here.
     */
    public void onAppVisibilityChanged(boolean visible) {
        if (visible) {
            ChoreographerInjectorStub.getInstance().resetSurfaceCount();
        }
    }

    /**
     * The flag makes a creation count only once until a valid surface is destroyed.
     */
    public void onSurfaceCreate() {
        if (!mHadValidSurface) {
            mHadValidSurface = true;
            ChoreographerInjectorStub.getInstance().onSurfaceCountChanged(true);
        }
    }

    /**
     * Only a surface that is still valid lowers the count and clears the flag; an invalid one is
     * ignored.
     */
    public void onSurfaceDestroy(Surface surface) {
        if (surface.isValid()) {
            mHadValidSurface = false;
            ChoreographerInjectorStub.getInstance().onSurfaceCountChanged(false);
        }
    }

    /**
     * Passes the view root to the Choreographer hook only when the window stops, not when it
     * restarts.
     */
    public void onWindowStoped(ViewRootImpl impl, boolean is_stoped) {
        if (is_stoped) {
            ChoreographerInjectorStub.getInstance().updateViewRootImpl(impl);
        }
    }
}
