/*
 * Adjusts frame and animation timing during a fling on the app's main thread. initialize runs once
 * and sets mEnable from system properties, the caller's uid, an XML resource list and a cloud JSON
 * setting. setMotionType and setFlingFlag then track the touch phase and the active scrollers.
 * While isFling holds, adjustFrameTimeResult, tryInsertExtraFrame and updateAnimationTimeMillis
 * change the timing. markDoFrameBegin lets the next animation time step forward by one frame, and
 * setVsyncTime supplies the phase reference. Every public method except initialize returns early
 * unless isPreRenderScrollOptEnable is true.
 */
package android.view;

import android.content.Context;
import android.miui.R;
import android.os.Handler;
import android.os.Message;
import android.os.SystemProperties;
import android.os.Trace;
import android.provider.Settings;
import android.util.ArraySet;
import android.util.Log;
import android.util.MiuiScrollOptimizerStub;
import android.view.animation.ChoreographerInjectorStub;
import android.widget.OverScroller;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreRenderScrollOptimizerImpl implements PreRenderScrollOptimizerStub {
    private static final String TAG = "MI-PreRender";
    private static final String ENABLE_MTK_SCROLL_OPT = "1";
    private static final String QCOM_SCROLL_OPT_PROP = "ro.vendor.perf.scroll_opt";
    private static final String MTK_SCROLL_OPT_PROP = "vendor.boostfwk.frameprefetcher";
    private static final String MI_PRE_RENDER_SCROLL_OPT_PROP = "persist.sys.mi.prerender";
    private static final String DEBUG_PROP = "debug.mi.prerender.scrollopt";
    /**
     * These properties are read once, when the class loads, so changing them later has no effect
     * on a running process.
     */
    private static final boolean sQcomScrollOptPropEnable = SystemProperties.getBoolean(QCOM_SCROLL_OPT_PROP, false);
    private static final boolean sMtkScrollOptPropEnable = ENABLE_MTK_SCROLL_OPT.equals(SystemProperties.get(MTK_SCROLL_OPT_PROP));
    private static final boolean sPreRenderScrollOptPropEnable = SystemProperties.getBoolean(MI_PRE_RENDER_SCROLL_OPT_PROP, false);
    private static final String CLOUD_PRERENDER_SCROLLOPT_EXTRA_BUFFER_LIST = "prerender_scrollopt_extra_buffer_list";
    private static final boolean DEBUG_ENABLE = SystemProperties.getBoolean(DEBUG_PROP, false);
    /**
     * This value is added to and compared with nanosecond quantities below, where it amounts to 2
     * ms.
     */
    private static final long MIN_FRAME_INTERVAL_MS = 2000000;
    /**
     * setFlingFlag reuses these two values as fling states: 1 means a fling started, and any other
     * value means it ended.
     */
    private static final int ACTION_DOWN = 0;
    private static final int ACTION_UP = 1;
    /**
     * tryInsertExtraFrame posts a message with this code, and skipExtraFrame removes it.
     */
    private static final int MSG_SCROLL_OPT_DO_FRAME = 102;
    private boolean mEnable = false;
    private boolean mIsInitialized = false;
    private String mPackageName;
    private long mAdjustedLastAnimTime;
    /**
     * -1 means no entry for this package. When the cloud count is set, it takes precedence over
     * the XML count.
     */
    private int mExtraDequeuedBufferCloudData = -1;
    private int mExtraDequeuedBufferXmlData = -1;
    private boolean mCloudFeatureEnable = false;
    /**
     * markDoFrameBegin sets this flag, and updateAnimationTimeMillis clears it after it allows one
     * frame-sized advance.
     */
    private boolean shouldUpdateAnimTime = false;
    private int mMotionType = -1;
    private int mFlingState = 0;
    /**
     * Holds the process id. isPreRenderScrollOptEnable compares it with the calling thread id, so
     * only the main thread, whose tid equals the pid, passes.
     */
    private int mMainThreadId = -1;
    private long mVsyncTime = -1;

    /**
     * Weak references let tracked scrollers be garbage-collected. setFlingFlag matches entries by
     * object identity.
     */
    private final ArraySet<WeakReference<OverScroller>> mScrollerStateSet = new ArraySet<>();

    /**
     * A fling requires both the finger to be up and at least one scroller still counted as
     * flinging.
     */
    private boolean isFling() {
        return mFlingState == ACTION_UP && mMotionType == ACTION_UP;
    }

    /**
     * Each XML entry has the form "pkg,count"; for example, "pkg,3" sets the XML count to 3 when
     * pkg is this app. A later match overwrites an earlier one. An entry without a comma throws,
     * and the outer catch ends the loop while keeping any earlier match. The cloud value is JSON
     * of the form {"featureEnable":bool,"item":[{"name":...,"buffer":n}]}.
     */
    private void parseConfigurationData(Context context) {
        try {
            String[] xmlWhiteList = context.getResources().getStringArray(R.array.prerender_scrollopt_extra_buffer_list);
            if (xmlWhiteList == null || xmlWhiteList.length == 0) {
                Log.e(TAG, "init xml whiteList failed");
            }
            // Parsing whitelist data from xml.
            for (String pkg : xmlWhiteList) {
                String[] parts = pkg.split(",");
                if (mPackageName.equals(parts[0])) {
                    mExtraDequeuedBufferXmlData = Integer.parseInt(parts[1]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Parsing whitelist data from cloud.
        try {
            String cloudWhiteList = Settings.System.getString(context.getContentResolver(),
                    CLOUD_PRERENDER_SCROLLOPT_EXTRA_BUFFER_LIST);
            if (cloudWhiteList == null || "".equals(cloudWhiteList)) {
                Log.e(TAG, "init cloud whiteList failed");
                return;
            }
            JSONObject jsonObject = new JSONObject(cloudWhiteList);
            JSONArray jsonArray = jsonObject.getJSONArray("item");
            // featureEnable is read even when the list has no entry for this package, but
            // initialize uses it only if a cloud buffer count was found.
            mCloudFeatureEnable = jsonObject.getBoolean("featureEnable");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.getJSONObject(i);
                if (mPackageName.equals(item.getString("name"))) {
                    mExtraDequeuedBufferCloudData = item.getInt("buffer");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clearing the value to 0 makes updateAnimationTimeMillis re-seed from the next real time it
     * receives.
     */
    private void reset() {
        if (!isPreRenderScrollOptEnable()) {
            return;
        }
        mAdjustedLastAnimTime = 0;
    }

    private void traceMessage(String message) {
        // An empty trace section acts as a named marker in systrace.
        Trace.traceBegin(Trace.TRACE_TAG_VIEW, message);
        Trace.traceEnd(Trace.TRACE_TAG_VIEW);
    }

    /**
     * While flinging, moves frameTimeNanos up to at least
     * mFrameIntervalNanos + MIN_FRAME_INTERVAL_MS, using mLastFrameTimeNanos if it is later.
     *
     * @return adjusted frameTimeNanos.
     */
    public long adjustFrameTimeResult(long frameTimeNanos, long mFrameIntervalNanos, long mLastFrameTimeNanos) {
        if (!isPreRenderScrollOptEnable()) {
            return frameTimeNanos;
        }

        if (!isFling()) {
            return frameTimeNanos;
        }

        // Example: if mFrameIntervalNanos is 1,000,000,000, the floor is 1,002,000,000. With
        // frameTimeNanos at 1,001,000,000 and mLastFrameTimeNanos at 990,000,000, the method
        // returns 1,002,000,000. With mLastFrameTimeNanos at 1,005,000,000, it returns
        // 1,005,000,000. A frameTimeNanos at or above the floor is returned unchanged.
        long lastFramePlusInterval = mFrameIntervalNanos + MIN_FRAME_INTERVAL_MS;

        if (frameTimeNanos < lastFramePlusInterval) {

            if (mLastFrameTimeNanos < lastFramePlusInterval) {
                mLastFrameTimeNanos = lastFramePlusInterval;
            }
            frameTimeNanos = mLastFrameTimeNanos;

            if (DEBUG_ENABLE) {
                String output = "do frameTimeNano adjustment";
                traceMessage(output);
            }

        }
        return frameTimeNanos;
    }

    public void initialize(Context context) {
        // mIsInitialized is set before any early return, so an instance that bails out here stays
        // disabled for good.
        if (mIsInitialized) {
            return;
        }
        mIsInitialized = true;
        // If either vendor scroll optimization is enabled, this feature stays off.
        if (sQcomScrollOptPropEnable || sMtkScrollOptPropEnable) {
            return;
        }
        if (!sPreRenderScrollOptPropEnable) {
            return;
        }
        final int uid = android.os.Process.myUid();
        if (uid == android.os.Process.SYSTEM_UID || context == null) {
            return;
        }
        mPackageName = context.getPackageName();
        mMainThreadId = android.os.Process.myPid();

        parseConfigurationData(context);
        // If the cloud list has an entry for this app, its featureEnable flag decides. Otherwise
        // the feature is on, even with no XML entry, although fling start then passes no buffer
        // count.
        mEnable = mExtraDequeuedBufferCloudData != -1 ? mCloudFeatureEnable : true;
        if (DEBUG_ENABLE) {
            String extraBufferStr = "null";
            if (mExtraDequeuedBufferCloudData != -1) {
                extraBufferStr = String.valueOf(mExtraDequeuedBufferCloudData);
            } else if (mExtraDequeuedBufferXmlData > 0) {
                extraBufferStr = String.valueOf(mExtraDequeuedBufferXmlData);
            }
            Log.d(TAG, "initialize, mEnable: " + mEnable + " packageName: " + mPackageName + " extraBuffer: " + extraBufferStr);
        }
    }

    /**
     * Whether the feature is enabled and the caller is the main thread.
     * @return is  enable.
     */
    public boolean isPreRenderScrollOptEnable() {
        return mEnable && android.os.Process.myTid() == mMainThreadId;
    }


    /**
     * Marks that the next animation time update may advance by one frame interval.
     */
    public void markDoFrameBegin() {
        if (!isPreRenderScrollOptEnable()) {
            return;
        }
        shouldUpdateAnimTime = true;
    }

    /**
     * Tracks the scrollers that are flinging and updates the fling state.
     */
    public void setFlingFlag(int state, OverScroller fling) {
        if (!isPreRenderScrollOptEnable()) {
            return;
        }
        if (state < 0) {
            Log.w(TAG, "Fling quit for unknown");
        }
        // This is a linear identity search, and it stops at the first match.
        WeakReference<OverScroller> removedItem = null;
        for (int i = 0; i < mScrollerStateSet.size(); i++) {
            WeakReference<OverScroller> item = mScrollerStateSet.valueAt(i);
            if (item.get() == fling) {
                removedItem = item;
                break;
            }
        }
        String output;
        if (state == ACTION_UP) {
            output = "Fling Start";
            // Each fling start rebases the animation clock.
            reset();
            if (removedItem == null) {
                mScrollerStateSet.add(new WeakReference<>(fling));
            }
            // Only a positive count reaches the choreographer. -1 and 0 skip the setFlingStart
            // call.
            int dequeuedBufferNum = mExtraDequeuedBufferCloudData != -1 ? mExtraDequeuedBufferCloudData : mExtraDequeuedBufferXmlData;
            if (dequeuedBufferNum > 0) {
                ChoreographerInjectorStub.getInstance().setFlingStart(dequeuedBufferNum);
            }

            if (mFlingState == state) {
                Log.w(TAG, "concurrent fling");

            }
        } else {
            output = "Fling End";
            if (removedItem != null) {
                mScrollerStateSet.remove(removedItem);
            }
        }
        // On a start the set is non-empty, so the state becomes 1. For example, if two scrollers
        // start and one ends, one entry remains and the state stays 1. When the last one ends, the
        // set is empty and the state takes the ending value.
        mFlingState = mScrollerStateSet.isEmpty() ? state : ACTION_UP;
        if (DEBUG_ENABLE) {
            output = output + ", " + Integer.toHexString(System.identityHashCode(fling));
            Log.d(TAG, output);
            traceMessage(output);
        }
    }

    public void setMotionType(int mode) {
        if (!isPreRenderScrollOptEnable()) {
            return;
        }
        mMotionType = mode;
        if (mode == ACTION_DOWN) {
            // A finger down drops every tracked scroller. isFling is already false here because
            // mMotionType is 0.
            mScrollerStateSet.clear();
        }
    }

    public void setVsyncTime(long vsyncTime) {
        if (!isPreRenderScrollOptEnable()) {
            return;
        }
        mVsyncTime = vsyncTime;
    }

    public void skipExtraFrame(Handler handler) {
        if (!isPreRenderScrollOptEnable()) {
            return;
        }
        if (handler.hasMessages(MSG_SCROLL_OPT_DO_FRAME)) {
            // This drops any pending extra frame before it runs.
            handler.removeMessages(MSG_SCROLL_OPT_DO_FRAME);

            if (DEBUG_ENABLE) {
                String output = "remove MSG_SCROLL_OPT_DO_FRAME messages";
                traceMessage(output);
            }
        }
    }

    public void tryInsertExtraFrame(Handler handler) {
        if (!isPreRenderScrollOptEnable()) {
            return;
        }
        if (!isFling()) {
            return;
        }
        long frameIntervalNanos = MiuiScrollOptimizerStub.getFrameInterval();
        // This computes the phase of the current time within the vsync period. Example with an
        // interval of 16,666,666: an elapsed time of 33,000,000 gives an offset of 16,333,334 and
        // an opposite value of 333,332, so the frame is skipped because the next vsync is under 2
        // ms away. An elapsed time of 50,000,000 gives an offset of 2, so the frame is inserted.
        long offsetInterval = (System.nanoTime() - mVsyncTime) % frameIntervalNanos;
        long oppositeInterval = Math.abs(offsetInterval - frameIntervalNanos);
        if (offsetInterval >= oppositeInterval && oppositeInterval < MIN_FRAME_INTERVAL_MS) {
            if (DEBUG_ENABLE) {
                String output = "skip Insert Extra Frame";
                traceMessage(output);
            }
        } else {
            // The extra frame is posted only when the choreographer reports free buffers.
            boolean insertExtraFrame = ChoreographerInjectorStub.getInstance()
                    .hasAvailableBuffers();
            if (insertExtraFrame) {
                Message message = handler.obtainMessage(MSG_SCROLL_OPT_DO_FRAME);
                message.setAsynchronous(true);
                // A time of 0 places the message ahead of every timed message. Marking it
                // asynchronous keeps sync barriers from holding it back.
                handler.sendMessageAtTime(message, 0);
            }
        }
    }

    public long updateAnimationTimeMillis(long millis) {
        if (!isPreRenderScrollOptEnable()) {
            return millis;
        }
        if (!isFling()) {
            return millis;
        }
        long frameIntervalNanos = MiuiScrollOptimizerStub.getFrameInterval();
        // Integer division truncates the interval, so 16,666,666 ns becomes 16 ms.
        long offsetMs = frameIntervalNanos / 1000000;
        long nextFrameTimeMs = (mAdjustedLastAnimTime + offsetMs);

        // Example with offsetMs of 16: the first call after reset returns the real time, say 1000.
        // If markDoFrameBegin was called and the next time is 1005, the result is 1016. Without
        // that mark, a time of 1005 returns 1000 again and a time of 1020 returns 1020.
        if (mAdjustedLastAnimTime == 0) {
            mAdjustedLastAnimTime = millis;
            shouldUpdateAnimTime = false;
        } else if (shouldUpdateAnimTime) {
            if (millis >= nextFrameTimeMs) {
                mAdjustedLastAnimTime = millis;
            } else {
                mAdjustedLastAnimTime = nextFrameTimeMs;
            }
            shouldUpdateAnimTime = false;
        } else if (millis > nextFrameTimeMs) {
            mAdjustedLastAnimTime = millis;
        }
        return mAdjustedLastAnimTime;
    }

}
