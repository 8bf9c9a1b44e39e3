package android.view;

import android.graphics.BLASTBufferQueue;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.WeakHashMap;

/**
 * Process-wide ViewRootImpl hook: the views each window offers as drag-and-drop targets, the
 * window's BLAST queues by window name, hover state, and the OLED anti-burn shift that moves a
 * view a few pixels around its place every ANTI_BURN_PERIOD ms while it is visible.
 */
public class ViewRootImplStubImpl implements ViewRootImplStub {
    private static final long ANTI_BURN_PERIOD = 60000L;

    /**
     * The four diagonal directions of the anti-burn shift, one per quadrant. AntiBurnTask walks
     * them in turn, starting one further on each cycle.
     */
    final int[][] DIRECTION_VECTOR = {{1, 1}, {-1, 1}, {-1, -1}, {1, -1}};
    int mCursor;
    final int[] mCurOffset = new int[2];
    int mQuadrant;
    boolean mIsLongApex;
    private Timer mAntiBurnTimer;

    private final Map<ViewRootImpl, List<WeakReference<View>>> mViewRootImplMap = new WeakHashMap<>();
    private final Map<String, WeakReference<BLASTBufferQueue>> mBlastQueues = new HashMap<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /** The per-root hook; it keeps no state of its own. */
    public static class MutableViewRootImplStubImpl implements ViewRootImplStub.MutableViewRootImplStub {
    }

    /** The root view of the window shows the pointer hovering it or not. */
    static void updateClientHoverState(ViewRootImpl viewRootImpl, boolean hovered) {
        if (viewRootImpl.mView != null) {
            viewRootImpl.mView.setHovered(hovered);
        }
    }

    public void onClientHoverStateChanged(ViewRootImpl viewRootImpl, boolean hovered) {
        viewRootImpl.mHandler.post(new ViewRootImplStubImpl$$ExternalSyntheticLambda0(viewRootImpl, hovered));
    }

    /** Keeps the window's current BLAST queue under its name. */
    synchronized void dispatchBlastQueue(String windowName, BLASTBufferQueue blastBufferQueue) {
        mBlastQueues.put(windowName, new WeakReference<>(blastBufferQueue));
    }

    public void onBlastBufferQueueCreated(String windowName, BLASTBufferQueue blastBufferQueue) {
        mHandler.post(new ViewRootImplStubImpl$$ExternalSyntheticLambda1(this, windowName, blastBufferQueue));
    }

    /** The BLAST queue last created for the window, or null. */
    public synchronized BLASTBufferQueue getBlastBufferQueue(String windowName) {
        WeakReference<BLASTBufferQueue> queue = mBlastQueues.get(windowName);
        return queue == null ? null : queue.get();
    }

    public Map<ViewRootImpl, List<WeakReference<View>>> getViewRootImplMap() {
        return mViewRootImplMap;
    }

    /** True once a view of the window has been offered as a drag target. */
    public boolean isSupportDragAndDrop(ViewRootImpl viewRootImpl) {
        List<WeakReference<View>> views = mViewRootImplMap.get(viewRootImpl);
        return views != null && !views.isEmpty();
    }

    public void setDragView(ViewRootImpl viewRootImpl, View view) {
        List<WeakReference<View>> views = mViewRootImplMap.computeIfAbsent(viewRootImpl, root -> new ArrayList<>());
        for (WeakReference<View> ref : views) {
            if (ref.get() == view) {
                return;
            }
        }
        views.add(new WeakReference<>(view));
    }

    /** Moves the view to the offset on its own thread. */
    void dispatchOffsetForScreenAntiBurn(View view, int offsetX, int offsetY) {
        view.post(() -> {
            view.setTranslationX(offsetX);
            view.setTranslationY(offsetY);
        });
    }

    /** Starts shifting the view; a shift already running for another view stops. */
    public synchronized void startScreenAntiBurn(View view) {
        if (mAntiBurnTimer != null) {
            mAntiBurnTimer.cancel();
        }
        mCursor = 0;
        mAntiBurnTimer = new Timer("AntiBurn", true);
        mAntiBurnTimer.schedule(new AntiBurnTask(this, view), ANTI_BURN_PERIOD, ANTI_BURN_PERIOD);
    }

    /** Stops shifting and puts the view back in its place. */
    public synchronized void stopScreenAntiBurn(View view) {
        if (mAntiBurnTimer != null) {
            mAntiBurnTimer.cancel();
            mAntiBurnTimer = null;
        }
        mCurOffset[0] = 0;
        mCurOffset[1] = 0;
        dispatchOffsetForScreenAntiBurn(view, 0, 0);
    }
}
