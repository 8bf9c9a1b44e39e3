/*
 * Hooks into frame scheduling and input handling for three jobs. After a short frame it can post
 * an extra asynchronous frame message to use the spare time. It suppresses animation and traversal
 * callbacks for a window that reports no need for a surface while the surface count is not
 * positive. It lets each BLAST buffer queue raise its maximum dequeued-buffer count after repeated
 * frame drops or a fling. System properties read once in the static block gate most of this. The
 * surface count and current ViewRootImpl are static; each instance forwards calls through a weak
 * reference to the buffer-info object that last ran reset.
 */
package android.view;

import android.app.ActivityThreadImpl;
import android.graphics.BLASTBufferQueue;
import android.graphics.HardwareRenderer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.os.SystemProperties;
import android.os.Trace;
import android.util.Slog;
import android.view.animation.ChoreographerInjectorStub;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

import miui.util.ReflectionUtils;

public class ChoreographerInjectorStubImpl implements ChoreographerInjectorStub {
    private static final boolean CACHE_BUFFER_DEBUG;
    private static final boolean CACHE_BUFFER_ENABLE;
    private static final int CONTINUOUS_MOVE_COUNT_MIN = 3;
    /**
     * Fractions of the frame time: a doFrame shorter than 25% gets a delayed extra frame, one of
     * 75% or more stops caching.
     */
    private static final double DO_FRAME_LOWER_THRESHOLD = 0.25d;
    private static final double DO_FRAME_UPPER_THRESHOLD = 0.75d;
    /**
     * Read from a property that defaults to 0. When it is 0 and pre-render is off,
     * creatDynamicBufferInfo returns null, and it also caps how far frame drops can raise the
     * buffer count.
     */
    private static final int MAX_NUM_TO_ADJUST;
    private static final int MIN_NUM_OF_TIMES_TO_DROP_FRAME = 2;
    private static final int MIN_NUM_TO_DROP_FRAME = 3;
    private static final boolean MI_PRE_RENDER_SCROLL_OPT_PROP;
    private static final int MSG_CACHE_BUFFER_DO_FRAME = 100;
    private static final int NO_SURFACE_STATE = 0;
    private static final String PROP_MIUI_OPTIMIZATION = "persist.sys.miui_optimization";
    /**
     * Fraction of the frame time used as the delay before an extra frame. For a 16,666,666 ns
     * frame this gives 2,083,333 ns, truncated to 2 ms.
     */
    private static final double RATIO_TO_DELAY = 0.125d;
    private static final String TAG = "ChoreographerInjector";
    /**
     * The count starts at -1. The first onSurfaceCountChanged moves it to 0 before counting, so
     * the first add yields 1, not 0.
     */
    private static final int UNINIT_SURFACE_STATE = -1;
    /**
     * Shared by all instances and set to an empty reference by each constructor. Until
     * updateViewRootImpl supplies a window, disableAnimation returns false.
     */
    private static WeakReference<ViewRootImpl> mCurrentViewRootImpl = null;
    private static boolean sCtsModeEnable = false;
    private static boolean sDisableBgAnimate = false;
    public static boolean sHasSurface = false;
    private static int sSurfaceCount = -1;
    /**
     * Extra frames still to schedule. cacheBufferIfNeeded subtracts one per posted message and
     * zeroes it when a frame runs long.
     */
    private int mBufferNumPlanningToCache = 0;
    private WeakReference<DynamicBufferInfoStubImpl> mCurrentDynamicBufferInfo;
    /**
     * Number of upcoming cacheBufferIfNeeded calls to skip before caching resumes.
     */
    private int mDelayCachingTimes = 0;
    private boolean mDoFrameOpt = false;
    private Method mNeedSurfaceMethod = null;

    static {
        boolean ctsModeEnable = false;
        // Cts mode is on when the optimization property reads false. If that property is unset,
        // its default is false only when the read-only cts property is "1".
        if (!SystemProperties.getBoolean("persist.sys.miui_optimization", !"1".equals(SystemProperties.get("ro.miui.cts")))) {
            ctsModeEnable = true;
        }
        sCtsModeEnable = ctsModeEnable;
        sDisableBgAnimate = SystemProperties.getBoolean("persist.sys.disable_bganimate", false);
        CACHE_BUFFER_ENABLE = SystemProperties.getBoolean("persist.sys.cachebuffer.enable", false);
        CACHE_BUFFER_DEBUG = SystemProperties.getBoolean("persist.sys.cachebuffer.debug", false);
        MAX_NUM_TO_ADJUST = SystemProperties.getInt("persist.sys.dynamicbuffer.max_adjust_num", 0);
        MI_PRE_RENDER_SCROLL_OPT_PROP = SystemProperties.getBoolean("persist.sys.mi.prerender", false);
    }

    ChoreographerInjectorStubImpl() {
        mCurrentViewRootImpl = new WeakReference<>(null);
        // If needSurface cannot be found, background-animation disabling is forced off.
        // disableAnimation then returns before it would invoke a null Method.
        mNeedSurfaceMethod = ReflectionUtils.tryFindMethodBestMatch(ViewRootImpl.class, "needSurface", new Class[0]);
        if (mNeedSurfaceMethod == null) {
            sDisableBgAnimate = false;
        }
    }

    /**
     * Called with one frame's start and end times and the frame interval. It does nothing unless
     * caching is enabled and frames are planned, and it consumes any pending skips first.
     */
    public void cacheBufferIfNeeded(Handler handler, long doFrameStartTimeNanos, long doFrameEndTimeNanos, long frameTimeNanos) {
        if (CACHE_BUFFER_ENABLE && this.mBufferNumPlanningToCache > 0) {
            if (this.mDelayCachingTimes > 0) {
                if (CACHE_BUFFER_DEBUG) {
                    Slog.d(TAG, "Skipping: mDelayCachingTimes=" + this.mDelayCachingTimes);
                }
                this.mDelayCachingTimes--;
                return;
            }
            long duration = doFrameEndTimeNanos - doFrameStartTimeNanos;
            // A negative duration or one at least 75% of the frame ends the whole plan, not just
            // this frame.
            if (duration < 0 || ((double) duration) >= ((double) frameTimeNanos) * DO_FRAME_UPPER_THRESHOLD) {
                this.mBufferNumPlanningToCache = 0;
                if (CACHE_BUFFER_DEBUG) {
                    Slog.d(TAG, "Stop Caching: last doFrameDuration too long");
                }
            } else if (!handler.hasMessages(MSG_CACHE_BUFFER_DO_FRAME)) {
                Message msg = handler.obtainMessage(MSG_CACHE_BUFFER_DO_FRAME);
                msg.setAsynchronous(true);
                // Short frames get a small delay before the extra frame, longer ones run it right away
                if (((double) duration) < ((double) frameTimeNanos) * DO_FRAME_LOWER_THRESHOLD) {
                    handler.sendMessageDelayed(msg, (long) ((((double) frameTimeNanos) * RATIO_TO_DELAY) / 1000000.0d));
                } else {
                    // A target time of "now" in uptime places the message to run as soon as the
                    // handler reaches it.
                    handler.sendMessageAtTime(msg, SystemClock.uptimeMillis());
                }
                if (CACHE_BUFFER_DEBUG) {
                    Slog.d(TAG, "Caching-Buffer: mBufferNumPlanningToCache=" + this.mBufferNumPlanningToCache);
                }
                this.mBufferNumPlanningToCache--;
            } else if (CACHE_BUFFER_DEBUG) {
                Slog.d(TAG, "MSG_CACHE_BUFFER_DO_FRAME already exists");
            }
        }
    }

    /**
     * Returns null when both the adjust limit and pre-render are off, so callers must cope with
     * having no buffer info.
     */
    public ChoreographerInjectorStub.DynamicBufferInfoStub creatDynamicBufferInfo(BLASTBufferQueue bbq, ChoreographerInjectorStub.DynamicBufferInfoStub.SetFrameDroppedCallback callback) {
        if (MAX_NUM_TO_ADJUST == 0 && !MI_PRE_RENDER_SCROLL_OPT_PROP) {
            return null;
        }
        return new DynamicBufferInfoStubImpl(bbq, callback);
    }

    /**
     * Returns true only if all of these hold: background disabling is on, the surface count is not
     * positive, the package is on the disabled list, cts mode is off, a current window exists, and
     * that window reports no need for a surface. A traversal also needs a scheduled traversal,
     * which is unscheduled here.
     */
    public boolean disableAnimation(int category) {
        if (!sDisableBgAnimate || sSurfaceCount > 0 || !ActivityThreadImpl.isDisablePackage() || sCtsModeEnable) {
            return false;
        }
        ViewRootImpl viewRootImpl = mCurrentViewRootImpl.get();
        if (viewRootImpl == null) {
            return false;
        }
        boolean needSurface = false;
        try {
            // Reached only when the constructor found needSurface, because a failed lookup clears
            // sDisableBgAnimate. Any reflective failure keeps the callback.
            needSurface = ((Boolean) this.mNeedSurfaceMethod.invoke(viewRootImpl, new Object[0])).booleanValue();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        if (needSurface) {
            return false;
        }
        if (category == Choreographer.CALLBACK_ANIMATION) {
            return true;
        }
        // Categories other than animation and traversal are never suppressed, and a traversal is
        // suppressed only if one is actually scheduled.
        if (category != Choreographer.CALLBACK_TRAVERSAL || !viewRootImpl.mTraversalScheduled) {
            return false;
        }
        viewRootImpl.unscheduleTraversals();
        return true;
    }

    @Override
    public boolean getsHasSurface() {
        return sHasSurface;
    }

    @Override
    public boolean hasAvailableBuffers() {
        DynamicBufferInfoStubImpl dynamicBufferInfo = null;
        WeakReference<DynamicBufferInfoStubImpl> weakReference = this.mCurrentDynamicBufferInfo;
        if (weakReference != null) {
            dynamicBufferInfo = weakReference.get();
        }
        if (dynamicBufferInfo != null) {
            return dynamicBufferInfo.hasAvailableBuffers();
        }
        return false;
    }

    public boolean isDoFrameOptEnabled() {
        return this.mDoFrameOpt;
    }

    @Override
    public void onSurfaceCountChanged(boolean add) {
        if (sSurfaceCount == UNINIT_SURFACE_STATE) {
            sSurfaceCount = NO_SURFACE_STATE;
        }
        if (add) {
            sSurfaceCount++;
        } else {
            sSurfaceCount--;
        }
        sHasSurface = sSurfaceCount > 0;
    }

    @Override
    public void resetSurfaceCount() {
        if (sSurfaceCount == NO_SURFACE_STATE) {
            sSurfaceCount = UNINIT_SURFACE_STATE;
        }
    }

    @Override
    public void setFlingStart(int pageScrollIndex) {
        // Non-positive indices are ignored, so setFlingStart never adds zero or fewer buffers.
        if (pageScrollIndex <= 0) {
            return;
        }
        DynamicBufferInfoStubImpl dynamicBufferInfo = null;
        WeakReference<DynamicBufferInfoStubImpl> weakReference = this.mCurrentDynamicBufferInfo;
        if (weakReference != null) {
            dynamicBufferInfo = weakReference.get();
        }
        if (dynamicBufferInfo != null) {
            dynamicBufferInfo.setFlingStart(pageScrollIndex);
        }
    }

    public void setIsPageScroll(boolean isPageScroll) {
        DynamicBufferInfoStubImpl dynamicBufferInfo = null;
        WeakReference<DynamicBufferInfoStubImpl> weakReference = this.mCurrentDynamicBufferInfo;
        if (weakReference != null) {
            dynamicBufferInfo = weakReference.get();
        }
        if (dynamicBufferInfo != null) {
            dynamicBufferInfo.setIsPageScroll(isPageScroll);
        }
    }

    @Override
    public void updateViewRootImpl(ViewRootImpl viewRootImpl) {
        mCurrentViewRootImpl = new WeakReference<>(viewRootImpl);
    }

    /**
     * packageName must be non-null because equals is called on it. The option is on only while one
     * named package holds focus; any other focus change clears it.
     */
    public void windowFocusChanged(String packageName, boolean hasFocus) {
        if (packageName.equals("com.miui.notes") && hasFocus) {
            this.mDoFrameOpt = true;
        } else {
            this.mDoFrameOpt = false;
        }
    }

    /**
     * Per-buffer-queue state. A drag ending after more than three moves outside a page scroll arms
     * a frame-dropped callback. Reported drops can then raise the queue's maximum dequeued
     * buffers, up to MAX_NUM_TO_ADJUST in total.
     */
    public class DynamicBufferInfoStubImpl implements ChoreographerInjectorStub.DynamicBufferInfoStub {
        private BLASTBufferQueue mBlastBufferQueue;
        private int mContinuousActionMoveCount = 0;
        private boolean mIsPageScroll = false;
        private int mLastAdjustedMaxDequeuedBuffers = 0;
        private int mLastMotionEventType = -1;
        private boolean mNeedResetFrameDroppedCallback = false;
        private boolean mNeedSetFrameDroppedCallback = false;
        private boolean mNumSetDequeuedBuffer = false;
        private int mNumOfTimesToDropFrames = 0;
        private ChoreographerInjectorStub.DynamicBufferInfoStub.SetFrameDroppedCallback mSetFrameDroppedCallback;

        public DynamicBufferInfoStubImpl(BLASTBufferQueue bbq, ChoreographerInjectorStub.DynamicBufferInfoStub.SetFrameDroppedCallback callback) {
            this.mBlastBufferQueue = bbq;
            this.mSetFrameDroppedCallback = callback;
        }

        /**
         * Gives one buffer at three drops and one more per extra drop, capped by
         * MAX_NUM_TO_ADJUST. With a cap of 2: 3 drops gives 1, and 5 drops gives min(3, 2) = 2.
         */
        private int getNumOfAdjustBuffers(int numOfTimesDroppedFrames) {
            if (numOfTimesDroppedFrames < MIN_NUM_TO_DROP_FRAME) {
                return 0;
            }
            return Math.min((numOfTimesDroppedFrames - MIN_NUM_TO_DROP_FRAME) + 1, ChoreographerInjectorStubImpl.MAX_NUM_TO_ADJUST);
        }

        public void addFrameDroppedCallbackIfNeeded() {
            // Registers the callback only while it is armed and the cap has not been reached. The
            // flags then disarm it until a drop re-arms it, and they tell reset and destroy that
            // there is a registration to clear.
            if (this.mSetFrameDroppedCallback != null && this.mNeedSetFrameDroppedCallback && this.mLastAdjustedMaxDequeuedBuffers < ChoreographerInjectorStubImpl.MAX_NUM_TO_ADJUST) {
                this.mSetFrameDroppedCallback.onSetFrameDroppedCallback(new HardwareRenderer.FrameDroppedCallback() {
                    public final void onFrameDropped(int i) {
                        handleFrameDropped(i);
                    }
                });
                this.mNeedSetFrameDroppedCallback = false;
                this.mNeedResetFrameDroppedCallback = true;
            }
        }

        private void handleFrameDropped(int num) {
            adjustMaxDequeuedBufferCountIfNeeded(num);
            this.mNeedSetFrameDroppedCallback = true;
        }

        /**
         * Acts only when the target exceeds the last applied count. The first two such cases are
         * counted but skipped, because the counter must exceed 2. Then only the difference is
         * requested, and it is recorded only if the queue accepts it. Example: at last=0, target 1
         * is skipped twice and applied on the third drop report.
         */
        public void adjustMaxDequeuedBufferCountIfNeeded(int numOfTimesDroppedFrames) {
            BLASTBufferQueue blastBufferQueue = this.mBlastBufferQueue;
            if (blastBufferQueue != null) {
                int newMaxDequeuedBuffers = getNumOfAdjustBuffers(numOfTimesDroppedFrames);
                if (newMaxDequeuedBuffers > this.mLastAdjustedMaxDequeuedBuffers) {
                    int numOfTimesToDropFrames = this.mNumOfTimesToDropFrames + 1;
                    this.mNumOfTimesToDropFrames = numOfTimesToDropFrames;
                    if (numOfTimesToDropFrames > MIN_NUM_OF_TIMES_TO_DROP_FRAME && blastBufferQueue.adjustMaxDequeuedBufferCount(newMaxDequeuedBuffers - this.mLastAdjustedMaxDequeuedBuffers)) {
                        this.mLastAdjustedMaxDequeuedBuffers = newMaxDequeuedBuffers;
                    }
                }
            }
        }

        /**
         * Uses getAction, so any value other than ACTION_UP and ACTION_MOVE calls reset. That
         * includes ACTION_DOWN, and the last-event type is then updated.
         */
        public void analyzeMotionInfo(InputEvent event) {
            if (event instanceof MotionEvent) {
                int actionMasked = ((MotionEvent) event).getAction();
                switch (actionMasked) {
                    case MotionEvent.ACTION_UP:
                        // The event before this one must have been a move, there must be no page
                        // scroll, and there must have been at least four consecutive moves.
                        if (this.mLastMotionEventType == MotionEvent.ACTION_MOVE && !this.mIsPageScroll && this.mContinuousActionMoveCount > CONTINUOUS_MOVE_COUNT_MIN) {
                            this.mNeedSetFrameDroppedCallback = true;
                        }
                        this.mContinuousActionMoveCount = 0;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        this.mContinuousActionMoveCount++;
                        break;
                    default:
                        reset();
                        break;
                }
                this.mLastMotionEventType = actionMasked;
            }
        }

        public void destroy() {
            // Clears the registration only if one was made, then drops the callback so later add
            // or reset calls do nothing.
            if (this.mSetFrameDroppedCallback != null && this.mNeedResetFrameDroppedCallback) {
                this.mSetFrameDroppedCallback.onSetFrameDroppedCallback(null);
            }
            this.mSetFrameDroppedCallback = null;
        }

        public void finishInputEvent(InputEvent event) {
            analyzeMotionInfo(event);
        }

        public boolean hasAvailableBuffers() {
            BLASTBufferQueue blastBufferQueue = this.mBlastBufferQueue;
            if (blastBufferQueue != null) {
                return blastBufferQueue.hasAvailableBuffers();
            }
            return false;
        }

        public void reset() {
            // Makes this object the outer instance's current buffer info. After a gesture start,
            // forwarded calls reach this queue.
            ChoreographerInjectorStubImpl.this.mCurrentDynamicBufferInfo = new WeakReference<>(this);
            this.mIsPageScroll = false;
            this.mNeedSetFrameDroppedCallback = false;
            // Unregisters any callback left from the previous gesture, so a new gesture starts
            // with none.
            if (this.mSetFrameDroppedCallback != null && this.mNeedResetFrameDroppedCallback) {
                this.mSetFrameDroppedCallback.onSetFrameDroppedCallback(null);
                this.mNeedResetFrameDroppedCallback = false;
            }
        }

        /**
         * Raises the count by pageScrollIndex at most once per object, because the flag is only
         * ever set in this class. The flag is set only when a queue exists, so a missing queue
         * does not use up the single adjustment.
         */
        public void setFlingStart(int pageScrollIndex) {
            if (this.mNumSetDequeuedBuffer) {
                return;
            }
            if (this.mBlastBufferQueue != null) {
                Trace.traceBegin(Trace.TRACE_TAG_VIEW, "add extra dequeue buffer");
                this.mBlastBufferQueue.adjustMaxDequeuedBufferCount(pageScrollIndex);
                this.mNumSetDequeuedBuffer = true;
                Trace.traceEnd(Trace.TRACE_TAG_VIEW);
            }
        }

        public void setIsPageScroll(boolean isPageScroll) {
            this.mIsPageScroll = isPageScroll;
        }
    }
}
