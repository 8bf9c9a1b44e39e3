/*
 * Stand-in for the device framework's hook interface
 * android.view.animation.ChoreographerInjectorStub (host code): the members that
 * ChoreographerInjectorStubImpl implements and the project's code calls.
 */
package android.view.animation;

import android.graphics.BLASTBufferQueue;
import android.graphics.HardwareRenderer;
import android.os.Handler;
import android.view.InputEvent;
import android.view.ViewRootImpl;

import com.miui.base.MiuiStubRegistry;

public interface ChoreographerInjectorStub {
    static ChoreographerInjectorStub getInstance() {
        return MiuiStubRegistry.get(ChoreographerInjectorStub.class);
    }

    void cacheBufferIfNeeded(Handler handler, long doFrameStartTimeNanos, long doFrameEndTimeNanos,
            long frameTimeNanos);

    DynamicBufferInfoStub creatDynamicBufferInfo(BLASTBufferQueue bbq,
            DynamicBufferInfoStub.SetFrameDroppedCallback callback);

    boolean disableAnimation(int category);

    boolean getsHasSurface();

    boolean hasAvailableBuffers();

    boolean isDoFrameOptEnabled();

    void onSurfaceCountChanged(boolean add);

    void resetSurfaceCount();

    void setFlingStart(int pageScrollIndex);

    void setIsPageScroll(boolean isPageScroll);

    void updateViewRootImpl(ViewRootImpl viewRootImpl);

    void windowFocusChanged(String packageName, boolean hasFocus);

    /** The dynamic buffer state of one BLASTBufferQueue. */
    interface DynamicBufferInfoStub {
        void addFrameDroppedCallbackIfNeeded();

        void adjustMaxDequeuedBufferCountIfNeeded(int numOfTimesDroppedFrames);

        void analyzeMotionInfo(InputEvent event);

        void destroy();

        void finishInputEvent(InputEvent event);

        boolean hasAvailableBuffers();

        void reset();

        void setFlingStart(int pageScrollIndex);

        void setIsPageScroll(boolean isPageScroll);

        /** Sets (or, with null, clears) the renderer's frame-dropped callback. */
        interface SetFrameDroppedCallback {
            void onSetFrameDroppedCallback(HardwareRenderer.FrameDroppedCallback callback);
        }
    }
}
