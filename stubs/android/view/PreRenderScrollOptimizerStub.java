/*
 * Stand-in for the device framework's hook interface android.view.PreRenderScrollOptimizerStub
 * (host code): the members that PreRenderScrollOptimizerImpl implements.
 */
package android.view;

import android.content.Context;
import android.os.Handler;
import android.widget.OverScroller;

public interface PreRenderScrollOptimizerStub {
    long adjustFrameTimeResult(long frameTimeNanos, long frameIntervalNanos, long lastFrameTimeNanos);

    void initialize(Context context);

    boolean isPreRenderScrollOptEnable();

    void markDoFrameBegin();

    void setFlingFlag(int state, OverScroller fling);

    void setMotionType(int mode);

    void setVsyncTime(long vsyncTime);

    void skipExtraFrame(Handler handler);

    void tryInsertExtraFrame(Handler handler);

    long updateAnimationTimeMillis(long millis);
}
