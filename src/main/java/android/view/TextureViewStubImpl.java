package android.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.miui.R;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemProperties;
import android.os.Trace;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Tracks when a SurfaceTexture producer queues frames, and at each main-thread doFrame start may
 * call the frame-available listener early. Only instances registered by init take part, and they
 * stay in the static list until release.
 */
public class TextureViewStubImpl extends TextureViewStub {
    private static final ArrayList<TextureViewStubImpl> sTextureViewStubs = new ArrayList<>();
    /**
     * Queue intervals under 2 ms are dropped as noise. 2 ms is also the smallest tolerance
     * getReasonableNanos returns.
     */
    private static final long MAX_REASONABLE_NANOS = Duration.ofMillis(2).toNanos();
    private static final long MAX_REASONABLE_NUM = 3;
    private static final int TRACK_QUEUE_LENGTH = 2;
    private static final boolean OPTIMIZATION_ENABLE =
            SystemProperties.getBoolean("persist.sys.textureview_optimization.enable", false);

    private static int sTraceUniqueId = 0;
    /**
     * The static counter gives each instance its own trace counter name, so readiness counters
     * from several views do not overwrite each other.
     */
    private final String mFrameReadinessTrace = "SurfaceTextureFrameReadiness-" + (sTraceUniqueId++);
    private boolean mEnable = false;

    private static final String TAG = "TextureViewStubImpl";

    private SurfaceTexture.OnFrameAvailableListener mUpdateListener = null;
    private Handler mOnFrameAvailableHandler = null;

    private static enum FrameReadiness {
        None,
        AlreadyAvailable,
        NotReady,
        Ready,
        PredictReady;
    }

    // the sample interval of two onFrameAvailable
    private LinkedList<Long> mQueueIntervalTimeSamples = new LinkedList<>();
    private long mQueueIntervalNanos = 0;

    // begin time of onDoFrame
    private long mLastDoFrameStartTime = 0;

    private long mLastFrameAvailableStartTime = 0;
    private long mLastFrameAvailableQueuedTime = 0;
    private long mCurrentFrameQueuedTime = 0;
    private long mLastFrameQueuedTime = 0;

    // the time on which the last frame get acquired
    private long mLastFrameAcquiredTime = 0;
    // when the next frame will be queued, predict at which time we perform next 'updateTexImage'.
    private long mNextExpectedFrameAcquiredTime = 0;
    // when we lose expected count of frames, the queue interval may change.
    // e.g. the frame rate change changed from 60pfs to 30fps with raising a scroll.
    private int mSampleErrorLargeCount = 0;

    private FrameReadiness mLastFrameReadinessState = FrameReadiness.None;

    public static final boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * The tolerance is a third of base, but never under 2 ms. For example, base 16,666,666 ns
     * gives 5,555,555 ns, while base 3,000,000 ns gives 2,000,000 ns.
     */
    public static final long getReasonableNanos(long base) {
        return Math.max(base / MAX_REASONABLE_NUM, MAX_REASONABLE_NANOS);
    }

    /**
     * The first two samples fill the window. After that, a sample outside the tolerance of the
     * current average is only counted. The third such sample in a row restarts the window from
     * that sample, so a real rate change such as 60 to 30 fps is adopted.
     */
    private void addQueueIntervalTimeSample(long delta) {
        if (delta < MAX_REASONABLE_NANOS) {
            return;
        }
        if (mQueueIntervalTimeSamples.size() < TRACK_QUEUE_LENGTH) {
            mQueueIntervalTimeSamples.add(delta);
        } else if (mQueueIntervalNanos != 0
                && Math.abs(delta - mQueueIntervalNanos) > getReasonableNanos(mQueueIntervalNanos)) {
            mSampleErrorLargeCount++;
            if (mSampleErrorLargeCount > TRACK_QUEUE_LENGTH) {
                mQueueIntervalTimeSamples.clear();
                mQueueIntervalTimeSamples.add(delta);
                mSampleErrorLargeCount = 0;
            }
        } else {
            // An in-range sample clears the outlier count. Adding and then polling keeps the
            // window at exactly TRACK_QUEUE_LENGTH samples.
            mSampleErrorLargeCount = 0;
            mQueueIntervalTimeSamples.add(delta);
            mQueueIntervalTimeSamples.poll();
        }
        calculateQueueInterval();
    }

    /**
     * The average is only recomputed when the window is full. mQueueIntervalNanos stays 0 until
     * the first two samples arrive, and keeps its old value while a reset window refills. Example:
     * 16.6 ms and 17.0 ms give 16.8 ms.
     */
    private void calculateQueueInterval() {
        if (mQueueIntervalTimeSamples.size() < TRACK_QUEUE_LENGTH) {
            return;
        }
        long total = 0;
        for (Long sample : mQueueIntervalTimeSamples) {
            total += sample;
        }
        mQueueIntervalNanos = total / mQueueIntervalTimeSamples.size();
    }

    /**
     * True when the expected acquire time has moved less than milestoneInterval past the last
     * acquire, minus the vsync tolerance.
     */
    private boolean frameIsEarly(long milestoneInterval, long vsyncPeriod) {
        return mNextExpectedFrameAcquiredTime - mLastFrameAcquiredTime <
                milestoneInterval - getReasonableNanos(vsyncPeriod);
    }

    /** The onDoFrame invoke order is important, or we will mistake the last intervals
     * e.g. A-->wx---------C-->ty---------D---------B---------... the draw order
     *      A-->wx---------D-->ty---------C---------B---------... buf the queue order we get
     * We may get a queue interval with D - C, while the correct value is D - B
     * Invoking this make sure that the method invoke in main thread. */
    @SuppressWarnings("AndroidJdkLibsChecker")
    public static void recordDoFrameStart(long startTimeNanos, long vsyncPeriod) {
        if (!isMainThread()) { // the input order may be error if not in main thread
            return;
        }
        // A stub with no interval estimate yet, or no earlier doFrame, only records the start
        // time. The start time is stored after the check so that the interval passed is always
        // between consecutive doFrames.
        for (TextureViewStubImpl textureViewStub : sTextureViewStubs) {
            if (textureViewStub.mQueueIntervalNanos != 0
                    && textureViewStub.mLastDoFrameStartTime != 0) {
                textureViewStub.onFrameAvailableInAdvanceIfNeeded(
                        startTimeNanos - textureViewStub.mLastDoFrameStartTime, vsyncPeriod);
            }
            textureViewStub.mLastDoFrameStartTime = startTimeNanos;
        }
    }

    /**
     * Does nothing unless the system property is set and this package is in the resource list.
     * Without that, mEnable stays false and the add* callbacks return at once.
     */
    public void init(Context context, SurfaceTexture.OnFrameAvailableListener listener) {
        if (!OPTIMIZATION_ENABLE) {
            return;
        }
        if (context == null || listener == null) {
            return;
        }
        String currentPackage = context.getPackageName();
        List<String> enableList = Arrays.asList(context.getResources().getStringArray(
                R.array.textureview_optimization_pkg_list));
        if (enableList.contains(currentPackage)) {
            mUpdateListener = listener;
            sTextureViewStubs.add(this);
            mEnable = true;
        }
    }

    public void release() {
        sTextureViewStubs.remove(this);
    }

    /**
     * A remaining buffer count of 0 marks this queue time as the last frame that became available.
     * Intervals are only sampled from the second queued frame onward.
     */
    public void addFrameQueuedTime(long currentFrameQueuedTime, int remainingBufferCount) {
        if (!mEnable) {
            return;
        }
        mLastFrameQueuedTime = mCurrentFrameQueuedTime;
        mCurrentFrameQueuedTime = currentFrameQueuedTime;

        // now, a consumer was free, the render thread will enter at once and update a frame.
        if (remainingBufferCount == 0) {
            mLastFrameAvailableQueuedTime = currentFrameQueuedTime;
        }
        // record frames queued interval
        if (mLastFrameQueuedTime != 0) {
            addQueueIntervalTimeSample(mCurrentFrameQueuedTime - mLastFrameQueuedTime);
        }
    }

    /** The last frame's update method was invoked after current was queued, we omit a frame. */
    public FrameReadiness predictFrameIsReadyToBeAvailabled(long vsyncPeriod) {
        // The next frame was due more than one tolerance ago, so it is treated as already
        // available.
        if (mCurrentFrameQueuedTime + mQueueIntervalNanos < System.nanoTime() - getReasonableNanos(vsyncPeriod)) {
            return FrameReadiness.AlreadyAvailable;
        }
        // In case:
        //                aw      vx            i(updateTexImage)           queue       j(FrameListener)
        // expectQueue   |--------|-------------|---------------------------|-----------|
        // actualQueueA  |--------------|
        // actualQueueB                 |----|
        // actualQueueC                         |
        // actualQueueD                                                       |
        // actualQueueE |-|
        // The key-moment arrangements is: a>j>i
        // Ideally, j and i are invoked between [+w, +v)

        // However, queue may be delayed in buffer several times:
        // and it will lead 'actualQueueA' if something else hold a buffer, i invoked at +v and j
        // invoked at +w without having something new queued.
        // Second, if the frame's queued at +v OR +i, it was equal to 'actualQueueB/C'.
        // thirdly, the frame's queued at +u >= +v and j was invoked but i was missed,
        // it was equal to actualQueueD.
        // But we can not handle this circumstance by only check that if milestoneInterval is
        // bigger than a vDuration, it will lead an 'Already available'.
        // Finally, someone else hold a buffer and the frame will be queued at the moment just
        // between, it will be equal to 'actualQueueE'.
        if (frameIsEarly(mQueueIntervalNanos, vsyncPeriod)) {
            return FrameReadiness.AlreadyAvailable;
        }
        return FrameReadiness.PredictReady;
    }

    /** Because we evaluate the queue-interval in a periodic way, it may jttered, especially after
     * a scroll. However, the intervals between updateTexImage/deliverFrame are constants:
     * 1. When a producer queues(updateTexImage), there is a vsync countTime and a consumer will be
     *    required later, the method will be performed and passed to the listener(deliverFrame).
     *    the intervals between [updateTexImage, deliverFrame] are dynamic.
     * 2. When a producer queue, the interval [queued, last-deliverFrame] are dynamic.
     * 3. There is an constant interval [last-updateTexImage, deliverFrame].
     * So, we use the constant ones to evaluate the frame.*/
    public FrameReadiness frameIsReadyToBeAvailabled(long vsyncPeriod) {
        // Nothing was marked available since the last acquire, so readiness is predicted from the
        // averaged interval.
        if (mLastFrameAvailableQueuedTime < mLastFrameAcquiredTime) {
            return predictFrameIsReadyToBeAvailabled(vsyncPeriod);
        }
        // The frame-available callback started after this frame was queued, so it has already been
        // delivered.
        if (mLastFrameAvailableQueuedTime < mLastFrameAvailableStartTime) {
            return FrameReadiness.AlreadyAvailable;
        }
        // This uses the latest actual queue gap rather than the average.
        long queueInterval = mCurrentFrameQueuedTime - mLastFrameQueuedTime;
        if (frameIsEarly(queueInterval, vsyncPeriod)) {
            return FrameReadiness.NotReady;
        }
        return FrameReadiness.Ready;
    }

    /** Made the interval to be the original. */
    public void onFrameAvailableInAdvanceIfNeeded(long interval, long vsyncPeriod) {
        // First, check if the stream is interrupted.
        // Second, if the frame was available, addFrameAcquiredTime was invoked and
        // mNextExpectedFrameAcquiredTime was set to current time,
        // or addFrameAcquiredTime will purpose an update,
        // and mNextExpectedFrameAcquiredTime = mLastFrameAcquiredTime + no-more-than vsyncPeriod > now.
        mNextExpectedFrameAcquiredTime += Math.max(interval, vsyncPeriod);
        // No frame has been queued for over twice the average interval, so the stream is treated
        // as stopped. The counter is traced only when the state changes.
        if (System.nanoTime() - mCurrentFrameQueuedTime > mQueueIntervalNanos * 2) {
            if (mLastFrameReadinessState != FrameReadiness.None) {
                mLastFrameReadinessState = FrameReadiness.None;
                Trace.traceCounter(Trace.TRACE_TAG_VIEW,
                        mFrameReadinessTrace, mLastFrameReadinessState.ordinal());
            }
            return;
        }
        final FrameReadiness readiness = frameIsReadyToBeAvailabled(vsyncPeriod);
        mLastFrameReadinessState = readiness;
        Trace.traceCounter(Trace.TRACE_TAG_VIEW, mFrameReadinessTrace, readiness.ordinal());
        // Only Ready and PredictReady trigger the early call, which passes a null SurfaceTexture.
        // Any pending message 0 on the handler is then removed.
        if (readiness == FrameReadiness.Ready || readiness == FrameReadiness.PredictReady) {
            if (mUpdateListener != null) {
                mUpdateListener.onFrameAvailable(null);
            }
            removeMessagesIfNeeded();
        }
    }

    public final void removeMessagesIfNeeded() {
        if (mOnFrameAvailableHandler != null && mOnFrameAvailableHandler.hasMessages(0)) {
            mOnFrameAvailableHandler.removeMessages(0);
        }
    }

    /** Called when have updated a frame. */
    public void addFrameAcquiredTime(long frameAcquiredTime) {
        if (!mEnable) {
            return;
        }
        // After a predicted early delivery, a still-pending message 0 is dropped once the frame is
        // actually acquired.
        if (mLastFrameReadinessState ==  FrameReadiness.PredictReady) {
            removeMessagesIfNeeded();
        }
        mLastFrameReadinessState = FrameReadiness.None;
        mLastFrameAcquiredTime = frameAcquiredTime;
        // The expectation restarts at the acquire time. Each later doFrame advances it by at least
        // one vsync period.
        mNextExpectedFrameAcquiredTime = frameAcquiredTime;
    }

    public void setOnFrameAvailableHandler(Handler handler) {
        mOnFrameAvailableHandler = handler;
    }

    public void setFrameAvailableStartTime(long frameAvailableStartTime) {
        mLastFrameAvailableStartTime = frameAvailableStartTime;
    }

    /**
     * Forwards every Choreographer doFrame start to recordDoFrameStart.
     */
    public static class ChoreographerInfoStubImpl extends ChoreographerInfoStub {
        @Override
        public void addDoFrameStartInfo(long startTimeNanos, long period) {
            recordDoFrameStart(startTimeNanos, period);
        }
    }
}
