/*
 * Wraps view draw, onDraw, layout and measure in systrace sections under the view trace tag, each
 * labelled with the phase and the view's simple class name. Each phase has its own enable flag
 * from PerfDebugMonitorImpl, checked in both Begin and End. Sections nest per thread, so every
 * Begin must be closed by its End on the same thread before an outer section ends.
 */
package android.os.perfdebug;

import android.os.Trace;
import android.view.View;

public class ViewMonitorImpl extends ViewMonitor {
    private static final String TAG = "ViewMonitor";

    public void markDrawBegin(View view) {
        if (PerfDebugMonitorImpl.isEnableTraceViewDraw()) {
            // Uses getSimpleName, so an anonymous view class leaves an empty name after the colon.
            Trace.traceBegin(Trace.TRACE_TAG_VIEW, "draw" + ":" + view.getClass().getSimpleName());
        }
    }

    public void markDrawEnd() {
        if (PerfDebugMonitorImpl.isEnableTraceViewDraw()) {
            Trace.traceEnd(Trace.TRACE_TAG_VIEW);
        }
    }

    public void markLayoutBegin(View view) {
        if (PerfDebugMonitorImpl.isEnableTraceViewLayout()) {
            Trace.traceBegin(Trace.TRACE_TAG_VIEW, "layout" + " : " + view.getClass().getSimpleName());
        }
    }

    public void markLayoutEnd() {
        if (PerfDebugMonitorImpl.isEnableTraceViewLayout()) {
            Trace.traceEnd(Trace.TRACE_TAG_VIEW);
        }
    }

    public void markMeasureBegin(View view) {
        if (PerfDebugMonitorImpl.isEnableTraceViewMeasure()) {
            Trace.traceBegin(Trace.TRACE_TAG_VIEW, "measure" + " : " + view.getClass().getSimpleName());
        }
    }

    public void markMeasureEnd() {
        if (PerfDebugMonitorImpl.isEnableTraceViewMeasure()) {
            Trace.traceEnd(Trace.TRACE_TAG_VIEW);
        }
    }

    public void markOnDrawBegin(View view) {
        if (PerfDebugMonitorImpl.isEnableTraceViewDraw()) {
            Trace.traceBegin(Trace.TRACE_TAG_VIEW, "onDraw" + ":" + view.getClass().getSimpleName());
        }
    }

    public void markOnDrawEnd() {
        if (PerfDebugMonitorImpl.isEnableTraceViewDraw()) {
            Trace.traceEnd(Trace.TRACE_TAG_VIEW);
        }
    }
}
