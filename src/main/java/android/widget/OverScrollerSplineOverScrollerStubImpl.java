/*
 * Tunes vertical fling scrolling in two ways. It replaces per-frame position and velocity with
 * either an exponential-decay model (mode 0) or a fixed cubic Bézier timing curve (mode 1). It
 * also lowers the display refresh rate as fling speed falls. initialize must run first: it records
 * the window, the display modes, the activity name and the base fling stub, and loads per-app
 * friction, thresholds and blacklist. fling() stamps the start time, and getFlingDuration and
 * getFlingDistance precompute totals from the initial velocity. updateByMiuiOptimize then derives
 * each frame's position from a clock that advances by one frame interval per frame, and velocity
 * reports are posted to handler H so the window's preferred display mode changes on the main
 * looper.
 */
package android.widget;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.display.DisplayManagerGlobal;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.MiuiScrollOptimizerStub;
import android.view.Display;
import android.view.DisplayInfo;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtilsStub;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import miui.hardware.input.overscroller.FlingEventReporter;
import miui.hardware.input.overscroller.ScrollerOptimizationConfig;
import miui.hardware.input.overscroller.ScrollerOptimizationManager;
import miui.os.DeviceFeature;

public class OverScrollerSplineOverScrollerStubImpl implements OverScrollerSplineOverScrollerStub {

    public static final String TAG = "SplineOverScroller";

    //interpolator实验属性数值
    private static final double[] P0 = {0.0, 0.0};
    /**
     * Control points of the timing curve, as {x, y} pairs. The x values are searched as the time
     * axis and the y values give progress, with the parameter stepped in units of
     * 1/ITERATION_SIZE.
     */
    private static final double[] P1 = {0.13, 0.5};
    private static final double[] P2 = {0.28, 1.0};
    private static final double[] P3 = {1.0, 1.0};
    private static final float ITERATION_SIZE = 4096.0f;

    private static final float DEFAULT_VELOCITY_THRESHOLD = 30;
    /**
     * Per-second decay exponent: velocity is multiplied by e^(friction × seconds), so with -2.1
     * about 12% of the speed is left after one second (e^-2.1 ≈ 0.1225).
     */
    private static final float DEFAULT_FRICTION = -2.1f;
    /**
     * 100 ms in nanoseconds; a larger gap between raw animation times makes the adjusted clock
     * jump to the raw time.
     */
    private static final long MAX_FRAME_THRESHOLD_NANOS = 100_000_000;
    private static final long NANOS_PER_SECONDS = 1_000_000_000;
    private float mFriction = DEFAULT_FRICTION;
    private float mVelocityThreshold = DEFAULT_VELOCITY_THRESHOLD;
    /**
     * Returned by getFlingVelocityThreshold; starts at 500 and is replaced by the per-app config
     * in mode 0.
     */
    private int mFlingVelocityThreshold = 500;
    private static final int DEFAULT_FLING_VELOCITY_THRESHOLD = 500;
    private int mInitialVelocity;
    /**
     * Adjusted-clock time at fling start; each update measures elapsed fling time from here.
     */
    private long mFlingStartTimeNanos;
    private long mLastUpdateTime;
    /**
     * The last two sample times and distances, relative to fling start, feed the one-pixel
     * smoothing in both update modes.
     */
    private long mPreLastUpdateTime;
    private long mLastAnimationTimeInNanos;
    private long mAdjustedLastTimeInNanos;
    private double mLastUpdateDistance;
    private double mPreLastUpdateDistance;
    /**
     * Time of the last decay step. computeDistanceAndDuration resets it to 0, so the next
     * getUpdateVelocity decays over the whole time since fling start.
     */
    private long mLastUpdateVelocityTime;
    private ScrollerOptimizationManager mScrollerOptimizationManager;
    private int mScrollerMode = 0;
    /**
     * Once set during a fling, the adjusted clock returns raw animation time until fling() clears
     * it.
     */
    private boolean mNeedUseAnimationTime = false;

    private FlingAnimationStub mFlingAnimationStub;
    /**
     * One result object is reused and overwritten on every update call, so callers must read it
     * before the next update.
     */
    private OverScrollerSplineOverScrollerStub.UpdateOptimizeResult mUpdateOptimizeResult;
    private boolean mIsScrollY = false;

    private boolean mIsNewPromotionEnable;
    private int mWidth;
    private int mHeight;
    private Context mContext;
    private Window mWindow;
    private Display mDisplay;
    private Point mTempPoint;
    private H mHandler;
    private Display.Mode mMode;
    private Display.Mode[] mModes;
    private int mFlingDuration;
    private double mFlingDistance;
    private int mVelocity;
    private ArrayList<String> mActivityBlackList = new ArrayList<String>();

    /**
     * -1 means no refresh rate has been chosen yet; calculateRefreshRate then accepts any rate.
     */
    private static final int DEFAULT_CURRENT_REFRESH_RATE = -1;
    /**
     * Shared by all instances: the property is parsed at most once per process, and both arrays
     * stay null when parsing fails.
     */
    private static boolean sHasGetProperty = false;
    private static int[] sRefreshRateList = null;
    private static int[] sRefreshRateSpeedLimits = null;
    private int mCurrentRefreshRate = DEFAULT_CURRENT_REFRESH_RATE;
    /**
     * Last nonzero velocity seen; a repeat of the same value skips the refresh-rate work.
     */
    private float mRealTimeVelocity;

    private String mActivityName;

    // Reads the dynamic refresh rate config once; true when the rate list and speed limits were parsed
    private static boolean getNewPromotionConfig() {
        if (sHasGetProperty) {
            return sRefreshRateList != null && sRefreshRateSpeedLimits != null;
        }
        try {
            String dynamicRefreshRate = (String) Class.forName("android.os.SystemProperties")
                    .getDeclaredMethod("get", String.class)
                    .invoke(null, "ro.vendor.mi_sf.new_dynamic_refresh_rate");
            // Expected form is "rates:limits" with comma lists and one fewer limit than rates, for
            // example "120,90,60:5000,2000". Anything else leaves the feature off.
            String[] params = dynamicRefreshRate.split(":");
            if (params.length == 2) {
                String rateList = params[0];
                String speedLimits = params[1];
                String[] rates = rateList.split(",");
                String[] speeds = speedLimits.split(",");
                if (speeds.length == rates.length - 1) {
                    sRefreshRateList = new int[rates.length];
                    for (int i = 0; i < rates.length; i++) {
                        sRefreshRateList[i] = Integer.parseInt(rates[i]);
                    }
                    sRefreshRateSpeedLimits = new int[speeds.length];
                    for (int i = 0; i < speeds.length; i++) {
                        sRefreshRateSpeedLimits[i] = Integer.parseInt(speeds[i]);
                    }
                    return true;
                }
            }
        } catch (Exception e) {
            // A missing property (null split) or a non-integer entry lands here, and the arrays
            // are cleared below, even if the rate list was already filled.
            e.printStackTrace();
        } finally {
            Log.d(TAG, "dynamic params is " + (sRefreshRateList != null && sRefreshRateSpeedLimits != null));
            // Set in finally so a failed parse is not retried on later calls.
            sHasGetProperty = true;
        }
        sRefreshRateList = null;
        sRefreshRateSpeedLimits = null;
        return false;
    }

    /*H is used to set the refresh rate on the main looper.*/
    private static final class H extends Handler {
        private static final int MSG_REFRESH_RATE = 1;
        private final OverScrollerSplineOverScrollerStubImpl mSplineOverScroller;

        public H(Looper looper, OverScrollerSplineOverScrollerStubImpl splineOverScroller) {
            super(looper);
            mSplineOverScroller = splineOverScroller;
        }

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REFRESH_RATE:
                    // The velocity travels as a boxed Float in msg.obj and is unboxed here on the
                    // main looper, where setRefreshRate touches the window.
                    mSplineOverScroller.setRefreshRate((float) msg.obj);
                    break;
            }
        }
    }

    // converts from a velocity to a refresh rate
    private int calculateRefreshRate(float velocity) {
        // Returns -1, meaning no change. Only one of the two -1 paths records the velocity.
        if (mRealTimeVelocity == velocity) {
            return -1;
        }
        // Zero is not stored, so a stop followed by the same prior velocity is still treated as
        // new.
        mRealTimeVelocity = velocity != 0 ? velocity : mRealTimeVelocity;

        // The default refreshRate is the last listed one
        int refreshRate = sRefreshRateList[sRefreshRateList.length - 1];
        // A stopped fling drops to the last listed rate unless it is already active. With rates
        // 120,90,60 that is 60.
        if (velocity == 0 && mCurrentRefreshRate != refreshRate) {
            mCurrentRefreshRate = refreshRate;
            return refreshRate;
        }

        // Calculate the refresh rate based on the current velocity
        for (int i = 0; i < sRefreshRateSpeedLimits.length; i++) {
            if (velocity > sRefreshRateSpeedLimits[i]) {
                refreshRate = sRefreshRateList[i];
                break;
            }
        }

        // Only lower refresh rates are applied, except switching from the last listed rate
        // to the first one, or when no rate has been set yet
        if (refreshRate < mCurrentRefreshRate
                || (mCurrentRefreshRate == sRefreshRateList[sRefreshRateList.length - 1]
                        && refreshRate == sRefreshRateList[0])
                || mCurrentRefreshRate == DEFAULT_CURRENT_REFRESH_RATE) {
            mCurrentRefreshRate = refreshRate;
            return refreshRate;
        }
        return -1;
    }

    // Start index of the bezier search, kept between calls during one fling
    private int tIndex = 0;

    public void initialize(FlingAnimationStub baseImpl, Context context, boolean scrollY) {
        // Returns early when the feature is off or the context is null, leaving every field unset.
        // Later calls that reach mFlingAnimationStub or mHandler depend on this method having
        // completed.
        if (!DeviceFeature.SCROLLER_OPTIMIZATION_SUPPORT) {
            return;
        }
        if (context == null) return;

        mContext = context;
        mTempPoint = new Point();
        // The app-bounds size is kept so setRefreshRate can detect a resize and re-read the
        // display mode.
        getAppSize(mTempPoint);
        mWidth = mTempPoint.x;
        mHeight = mTempPoint.y;
        mWindow = getCurrentWindow(context);
        mDisplay =
                mWindow != null ? mWindow.getWindowManager().getDefaultDisplay() : null;
        // get supported modes and the current mode
        if (mDisplay != null) {
            mModes = mDisplay.getSupportedModes();
            mMode = mDisplay.getMode();
        }
        // Refresh-rate switching needs both a parsed config and a display; the config is parsed on
        // the first initialize in the process.
        mIsNewPromotionEnable = getNewPromotionConfig() && mDisplay != null;
        mHandler = new H(Looper.getMainLooper(), OverScrollerSplineOverScrollerStubImpl.this);
        if (context instanceof Activity) {
            final ComponentName componentName = ((Activity) context).getComponentName();
            if (componentName != null) {
                mActivityName = componentName.getClassName();
            }
        }
        this.mFlingAnimationStub = baseImpl;
        this.mIsScrollY = scrollY;
        mUpdateOptimizeResult =
                new OverScrollerSplineOverScrollerStub.UpdateOptimizeResult();
        //预提前参数获取情况
        mScrollerOptimizationManager = ScrollerOptimizationManager.getInstance();
        //初始化阶段，加载配置数据
        loadAndUpdateConfigData();
        //注册配置更新监听器
        if (mFlingAnimationStub instanceof FlingAnimationStubImpl) {
            ((FlingAnimationStubImpl) mFlingAnimationStub).registerConfigChangedListener(() -> loadAndUpdateConfigData());
        }
    }

    @Override
    public void setRefreshRateByVelocity(float velocity) {
        // mIsNewPromotionEnable stays false when initialize returned early, so mHandler is never
        // used uninitialized through this path.
        if (!mIsNewPromotionEnable) return;
        final Message message = Message.obtain();
        message.what = H.MSG_REFRESH_RATE;
        message.obj = velocity;
        mHandler.sendMessage(message);
    }

    /**
     * Inverts the curve's x(t) by linear search in steps of 1/4096, then returns y at the found t.
     * If no step reaches x, y keeps the last step, 4095/4096.
     */
    private float getCubicBezier(float x) {
        // control interpolator's initialization the value of parameter is fixed
        float y = 0;
        float speed = 1.0f / ITERATION_SIZE;
        // Small x restarts the search from 0 because a new pass is beginning. Larger x resumes
        // from the cached tIndex, which assumes x only grows within a pass.
        if (x > 0.01) {
            for (int i = tIndex; i < ITERATION_SIZE; i++) {
                y = (i) * speed;
                if (cubicBezierValue(y, P0[0], P1[0], P2[0], P3[0]) >= x) {
                    tIndex = i;
                    break;
                }
            }
        } else { // init param when x less than 0.01 to get the result of y
            tIndex = 0;
            for (int i = tIndex; i < ITERATION_SIZE; i++) {
                y = (i) * speed;
                if (cubicBezierValue(y, P0[0], P1[0], P2[0], P3[0]) >= x) {
                    tIndex = i;
                    break;
                }
            }
        }
        y = (float) cubicBezierValue(y, P0[1], P1[1], P2[1], P3[1]);
        // Near the end of the curve the cache is cleared so the next pass starts from 0.
        if (x >= 0.99) {
            tIndex = 0;
        }
        return y;
    }
    /**
     * Standard cubic Bernstein form evaluated on one coordinate: (1-t)^3·P0 + 3t(1-t)^2·P1 +
     * 3t^2(1-t)·P2 + t^3·P3.
     */
    private double cubicBezierValue(double t, double P0, double P1, double P2, double P3) {
        double y = P0
                * Math.pow((1 - t), 3)
                + 3 * t * P1 * Math.pow((1 - t), 2)
                + 3 * Math.pow(t, 2) * (1 - t) * P2
                + P3 * Math.pow(t, 3);
        return y;
    }

    public void fling(int start, int velocity, int min, int max, int over) {
        // for opt
        if (!isOptimizeEnable()) {
            return;
        }
        mInitialVelocity = velocity;
        // The start stamp and the cleared clock state make getAdjustedAnimationClockInNanos begin
        // a fresh sequence; this must run before the per-frame updates of the same fling.
        mFlingStartTimeNanos = AnimationUtilsStub.getInstance().currentAnimationTimeNanos();
        mAdjustedLastTimeInNanos = 0;
        mLastAnimationTimeInNanos = 0;
        mNeedUseAnimationTime = false;
    }

    private void computeDistanceAndDuration(int coeffX) {
        // for opt
        mLastUpdateVelocityTime = 0;
        // Recomputes only when the velocity changes, so repeated duration and distance queries for
        // one fling reuse the cached values.
        if (mVelocity != coeffX) {
            // Duration is the time for |v| to decay to the threshold: ln(threshold/|v|)/friction
            // seconds. With v=3000, threshold 30 and friction -2.1: ln(0.01)=-4.605, /-2.1 = 2.193
            // s, cast to 2192 ms.
            mFlingDuration = (int) (Math.abs(Math.log(mVelocityThreshold
                    / Math.abs(coeffX))/mFriction ) * 1000L);
            // The same example gives |3000/-2.1 - 30/-2.1| ≈ 1414.3 units of travel.
            mFlingDistance = Math.abs ( getUpdateDistance(Math.abs(coeffX), mVelocityThreshold));
            mVelocity  = coeffX;
            Log.d(TAG, "mFlingDuration: " + mFlingDuration + ",mFlingDistance: " +
                    mFlingDistance + ",mVelocity: " + mVelocity);
        }
    }

    public long getAdjustedAnimationClockInNanos(long timeInNanos) {
        // Off the main looper the raw time passes through, and no state changes.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            return timeInNanos;
        }

        // Outside an optimized fling (flag other than 1) the raw time is recorded as both last raw
        // and last adjusted time, so a fling that starts later continues from it.
        if (mFlingAnimationStub.getFlingFlag() != 1) {
            mAdjustedLastTimeInNanos = timeInNanos;
            mLastAnimationTimeInNanos = timeInNanos;
            return timeInNanos;
        }

        // When the animation clock is not locked, the returned time only ever moves forward: it is
        // the larger of the last adjusted time and the new one.
        if (!AnimationUtilsStub.getInstance().getAnimationClockLocked()) {
            Log.e(TAG, "unnecessary adjustClockInNanos, timeInNanos = " + timeInNanos);
            if (mAdjustedLastTimeInNanos < timeInNanos) {
                mAdjustedLastTimeInNanos =
                        timeInNanos;
            }
            return mAdjustedLastTimeInNanos;
        }

        // do not adjust timeInNanos while doFrame
        if (mLastAnimationTimeInNanos > 0 && timeInNanos == mLastAnimationTimeInNanos) {
            return mAdjustedLastTimeInNanos;
        }

        // Set below after a missed vsync; stays raw until the next fling().
        if (mNeedUseAnimationTime) {
            return timeInNanos;
        }

        long lastVsyncTime = AnimationUtilsStub.getInstance().lastAnimationTimeNanos();
        // A vsync time that differs from the last raw time handed in means a frame was not routed
        // through here, so stepping by frame intervals would drift. Raw time is used for the rest
        // of the fling.
        if (mLastAnimationTimeInNanos > 0 && lastVsyncTime != mLastAnimationTimeInNanos
                && timeInNanos > mAdjustedLastTimeInNanos)
        {
            mNeedUseAnimationTime = true;
            // fail to get mLastAnimationTimeInNanos, use animationTimeInNanos instead
            Log.e(TAG, "doFrame lastVsyncTime is not consume");
            return timeInNanos;
        }

        // frame animation time increases by at most one frame interval
        long adjustedTimeInNanos = mAdjustedLastTimeInNanos;
        long velocityFrameInterval = MiuiScrollOptimizerStub.getFrameInterval();
        // With no frame count yet, the interval comes from the default display's refresh rate when
        // it is at least 30 Hz. For 120 Hz that is 1e9/120 = 8,333,333 ns.
        if (AnimationUtilsStub.getInstance().getFrame() == 0) {
            final float refreshRate = OverScrollerSplineOverScrollerStubImpl.getRefreshRate();
            if (refreshRate >= 30) {
                velocityFrameInterval = (long) (NANOS_PER_SECONDS / refreshRate);
            }
        }

        // Each call advances by one interval whatever the raw gap. At 60 Hz from 1,000,000,000 the
        // next value is 1,016,666,666 even if raw time moved 33 ms.
        adjustedTimeInNanos += velocityFrameInterval;
        // forbid adjustedTime Larger than animationTime between animations
        if (mAdjustedLastTimeInNanos == 0) {
            adjustedTimeInNanos = timeInNanos;
        } else {
            // control frame animation time is less than actual animation time
            // while frame animation take more than 100ms (for example, main thread is hanged)
            if (timeInNanos - mLastAnimationTimeInNanos > MAX_FRAME_THRESHOLD_NANOS) {
                Log.e(TAG, "animation - last more than 100ms Jank!");
                adjustedTimeInNanos = timeInNanos;
            }
        }

        mLastAnimationTimeInNanos = timeInNanos;
        mAdjustedLastTimeInNanos = adjustedTimeInNanos;
        return adjustedTimeInNanos;
    }

    public double getFlingDistance(final int velocity){
        computeDistanceAndDuration(velocity);
        return mFlingDistance;
    }

    public int getFlingDuration(final int velocity) {
        // Reports one fling event for this process, then fills the duration cache that
        // getFlingDistance reads too.
        FlingEventReporter.getInstance().enqueueFlingEvent(Application.getProcessName(), 1);
        computeDistanceAndDuration(velocity);
        return mFlingDuration;
    }

    public float getUpdateVelocity(float velocity, long currentTime) {
        // Applies e^(friction × seconds since the previous call) to the passed velocity, then
        // moves the reference time. With 3000 and 16 ms: e^(-0.0336) ≈ 0.967, giving about 2901.
        float updatedVelocity = (float) (velocity * Math.exp(1.0f * (currentTime - mLastUpdateVelocityTime) / 1000000000L * mFriction));
        mLastUpdateVelocityTime = currentTime;
        return updatedVelocity;
    }

    // used for POWER_MODE
    // get duration, distance and velocity by interpolator
    float distanceCoef = 0.f;
    /**
     * Set by the power-mode getUpdateDistance and read by the matching getUpdateVelocity, so the
     * distance call must come first within each update.
     */
    float velocityCoef;
    public double getUpdateDistance(long currentTime, long startTime, int fullDuration, int fullDistance) {
        distanceCoef = 0.f;
        velocityCoef = 1.f;
        double updatedDistance = 0.;
        // currentTime is in nanoseconds, so x is the elapsed share of fullDuration (ms). At or
        // past x=1 the distance is 0 and velocityCoef stays 1.
        float x = 1.f * currentTime / 1000_000L / fullDuration;
        if (x <= 1.0f) {
            float bezier = getCubicBezier(x);
            // bezier/x is the progress ratio to elapsed time. If the curve gives 0.8 at x=0.4,
            // velocityCoef is 2, and with fullDistance 2000 the distance is 1600.
            velocityCoef = bezier / x;
            updatedDistance = bezier * fullDistance;
        }
        return updatedDistance;
    }

    public float getUpdateVelocity(long currentTime, long startTime, int fullDuration, int fullDistance) {
        // Scales velocityCoef to units per second: in the example, 2 × 2000 / 1000 ms × 1000 =
        // 4000.
        return velocityCoef * fullDistance / fullDuration * 1000L;
    }

    public double getUpdateDistance(float velocity, float velocityThreshold) {
        // Distance covered while the velocity decays between the two values: (v − end)/friction.
        // Normal mode passes the initial velocity as the end: (2901 − 3000)/−2.1 ≈ 47 units,
        // positive for a positive fling.
        return velocity /mFriction - velocityThreshold  /mFriction;
    }

    public int getScrollerMode() {
        return mScrollerMode;
    }

    public boolean interceptUpdate() {
        if (isOptimizeEnable()) {
           final int mode = OverScrollerSplineOverScrollerStubImpl.this.getScrollerMode();
           if (mode == 0) {
               return true;
           } else if (mode == 1){
               return true;
           }
        }
        return false;
    }

    public boolean isOptimizeEnable() {
        // Requires vertical scrolling, optimization enabled in the base stub, and an activity not
        // on the per-app blacklist.
        return mIsScrollY && mFlingAnimationStub.isOptimizeEnable() && !isActivityInBlackList();
    }

    /**
     * 按当前优化模式更新滑动位置和速度
     * */
    public UpdateOptimizeResult updateByMiuiOptimize(final int currentTime, final float currVelocity, int startPosition, final int toppedPosition, final int fullDuration, final int fullDistance) {
        //判断优化策略
        final int mode = OverScrollerSplineOverScrollerStubImpl.this.getScrollerMode();
        // Mode 0 uses the exponential model and mode 1 the Bézier curve. Any other mode returns
        // null, and interceptUpdate returns false for such modes.
        if (mode == 0) {
            mUpdateOptimizeResult.isUpdate = updateByMiuiOptimizeNormalMode(currentTime, currVelocity, startPosition);
            if (mScrollerOptimizationManager.isDebugEnable()) {
                Log.i(TAG, "update normal mode result:" + mUpdateOptimizeResult.toString());
            }
            return mUpdateOptimizeResult;
        } else if (mode == 1){
            mUpdateOptimizeResult.isUpdate = updateByMiuiOptimizePowerMode(currentTime, startPosition, fullDuration, fullDistance);
            if (mScrollerOptimizationManager.isDebugEnable()) {
                Log.i(TAG, "update power mode result:" + mUpdateOptimizeResult.toString());
            }
            return mUpdateOptimizeResult;
        }
        return null;
    }

    boolean updateByMiuiOptimizeNormalMode(final int duration, final float currVelocity, int startPosition) {
        final long currentTimeNanos = AnimationUtilsStub.getInstance().currentAnimationTimeNanos();
        final long newFlingCurrentTimeNanos = getAdjustedAnimationClockInNanos(currentTimeNanos);
        final long flingCurrentTime = newFlingCurrentTimeNanos - mFlingStartTimeNanos;
        mUpdateOptimizeResult.isVelocityAndPositionValid = false;
        if (mScrollerOptimizationManager.isDebugEnable()) {
            Log.i(TAG, "update normal mode currentTime:" + flingCurrentTime + " duration:" + duration * 1_000_000L + " deltaTime:" + (flingCurrentTime - mLastUpdateTime));
        }
        // Before the fling clock has advanced, the result says whether to keep running (duration >
        // 0) without a valid position. Past duration (ms converted to ns) the fling is over.
        if (flingCurrentTime <= 0) {
            return duration > 0;
        } else if (flingCurrentTime > duration * 1_000_000L) {
            return false;
        }

        final float updatedVelocity = getUpdateVelocity(currVelocity, flingCurrentTime);
        double updatedDistance = getUpdateDistance(updatedVelocity, mInitialVelocity);

        // Current and previous per-sample pixel steps, compared after rounding to whole pixels.
        int mlastflingdelta = (int) (Math.abs(Math.round(updatedDistance)) - Math.abs(Math.round(mLastUpdateDistance)));
        int llastflingdelta = (int) (Math.abs(Math.round(mLastUpdateDistance)) - Math.abs(Math.round(mPreLastUpdateDistance)));

        // A step that is exactly one pixel larger than the previous one while also faster per ms
        // (with a previous step over 1 px) is treated as sampling jitter. Previous 5 px and
        // current 6 px over the same interval becomes 5 px past the last distance.
        boolean needAdjustSampling = (mlastflingdelta / (1.0f * (flingCurrentTime - mLastUpdateTime) / 1_000_000L) >
                llastflingdelta / (1.0f * (mLastUpdateTime - mPreLastUpdateTime) / 1_000_000L)) && (mPreLastUpdateDistance != 0 && llastflingdelta > 1)
            && Math.abs(mlastflingdelta - llastflingdelta) == 1;

        if (needAdjustSampling){
            int adjustdelta = Math.min(llastflingdelta, mlastflingdelta);

            // The direction of the corrected distance follows the sign of the passed velocity.
            if (Math.signum(currVelocity) == 1.0f) {
                updatedDistance = mLastUpdateDistance + adjustdelta;
            } else {
                updatedDistance = mLastUpdateDistance - adjustdelta;
            }
        }

        if (mScrollerOptimizationManager.isDebugEnable()) {
            Log.i(TAG, "distance:" + updatedDistance + "currVelocity:" + currVelocity + " velocity:" + updatedVelocity + " mInitialVelocity:" + mInitialVelocity);
        }
        // The history shifts by one sample so the next call compares against this corrected
        // distance.
        mPreLastUpdateTime = mLastUpdateTime;
        mLastUpdateTime = flingCurrentTime;
        mPreLastUpdateDistance = mLastUpdateDistance;
        mLastUpdateDistance = updatedDistance;
        mUpdateOptimizeResult.currVelocity = updatedVelocity;
        // Rounded distance added to the start gives the absolute scroll position.
        mUpdateOptimizeResult.currentPosition = startPosition + (int)Math.round(updatedDistance);
        mUpdateOptimizeResult.isVelocityAndPositionValid = true;
        return true;
    }

    boolean updateByMiuiOptimizePowerMode(int currentTime, int startPosition, int fullDuration, int fullDistance) {
        final long currentTimeNanos = AnimationUtilsStub.getInstance().currentAnimationTimeNanos();
        final long newFlingCurrentTimeNanos = getAdjustedAnimationClockInNanos(currentTimeNanos);
        final long flingCurrentTime = newFlingCurrentTimeNanos - mFlingStartTimeNanos;
        mUpdateOptimizeResult.isVelocityAndPositionValid = false;
        // Here currentTime acts as the full duration in ms: before the clock advances the result
        // is currentTime > 0, and past it the update is finished.
        if (flingCurrentTime <= 0) {
            return currentTime > 0;
        } else if (flingCurrentTime > currentTime *  1_000_000L) {
            return false;
        }
        // The distance call must precede the velocity call because it sets velocityCoef.
        double updatedDistance = getUpdateDistance(flingCurrentTime, mLastUpdateTime, fullDuration, fullDistance);
        final float updatedVelocity = getUpdateVelocity(flingCurrentTime, mLastUpdateTime, fullDuration, fullDistance);
        int mlastflingdelta = (int) (Math.abs(Math.round(updatedDistance)) - Math.abs(Math.round(mLastUpdateDistance)));
        int llastflingdelta = (int) (Math.abs(Math.round(mLastUpdateDistance)) - Math.abs(Math.round(mPreLastUpdateDistance)));
        boolean needAdjustSampling = (mlastflingdelta / (1.0f * (flingCurrentTime - mLastUpdateTime) / 1_000_000L) >
                llastflingdelta / (1.0f * (mLastUpdateTime - mPreLastUpdateTime) / 1_000_000L)) && (mPreLastUpdateDistance != 0 && llastflingdelta > 1)
                && Math.abs(mlastflingdelta - llastflingdelta) == 1;
        if (needAdjustSampling){
            int adjustdelta = Math.min(llastflingdelta, mlastflingdelta);
            // The direction comes from the sign of the curve velocity, which follows fullDistance.
            if (Math.signum(updatedVelocity) == 1.0f) {
                updatedDistance = mLastUpdateDistance + adjustdelta;
            } else {
                updatedDistance = mLastUpdateDistance - adjustdelta;
            }
        }
        mPreLastUpdateTime = mLastUpdateTime;
        mLastUpdateTime = flingCurrentTime;
        mPreLastUpdateDistance = mLastUpdateDistance;
        mLastUpdateDistance = updatedDistance;
        mUpdateOptimizeResult.currVelocity = updatedVelocity;
        mUpdateOptimizeResult.currentPosition = startPosition + (int)Math.round(updatedDistance);
        mUpdateOptimizeResult.isVelocityAndPositionValid = true;
        return true;
    }

    public int adjustDuration(int originalDuration) {
        // Inverts the decay distance formula x = v(e^(f·t) − 1)/f, taking the argument as a
        // distance and returning the time in ms to cover it at mVelocity. With 1000 and velocity
        // 3000: 1000/3000 × −2.1 + 1 = 0.3, ln 0.3 = −1.204, /−2.1 = 0.573 s, giving 573.
        double distance = (double) originalDuration / this.mVelocity * this.mFriction + 1;
        originalDuration = (int) (1.f * Math.log(Math.abs(distance)) / this.mFriction * 1000L );
        if (mScrollerOptimizationManager.isDebugEnable()) {
            Log.d(TAG, "adjustDuration: " + originalDuration);
        }
        return Math.abs(originalDuration);
    }

    public int getFlingVelocityThreshold() {
        return mFlingVelocityThreshold;
    }

    private static float getRefreshRate() {
        // Reads the default display, not the display of this scroller's window.
        DisplayInfo di = DisplayManagerGlobal.getInstance().getDisplayInfo(Display.DEFAULT_DISPLAY);
        return di.getRefreshRate();
    }

    private void getAppSize(Point info) {
        // Zeroed first so a missing Resources, Configuration or bounds reports a 0×0 size.
        info.x = 0;
        info.y = 0;
        final Resources resources = mContext.getResources();
        if (resources == null) {
            return;
        }
        final Configuration config = resources.getConfiguration();
        if (config == null) {
            return;
        }
        final Rect bound = config.windowConfiguration.getAppBounds();
        if (bound != null) {
            info.x = bound.width();
            info.y = bound.height();
        }
    }

    private Window getCurrentWindow(Context context) {
        // Walks the base-context chain until an Activity is reached. The visited set stops a chain
        // that loops back on itself, and a child activity yields its parent's window.
        Set<Context> venture = new HashSet<>();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return ((Activity)context).getParent() != null ? ((Activity)context).getParent().getWindow() : ((Activity)context).getWindow();
            }
            if (venture.contains(context)) {
                Log.d(TAG, "cycle when get activity name for " + context);
                break;
            }
            venture.add(context);
            context = ((ContextWrapper)context).getBaseContext();
        }
        return null;
    }

    private boolean isActivityInBlackList() {
        // Without an activity name or with an empty list, nothing is blocked.
        if (mActivityName == null || mActivityBlackList.isEmpty()) {
            return false;
        } else {
            return mActivityBlackList.contains(mActivityName);
        }
    }

    private void loadAndUpdateConfigData() {
        //获取优化策略
        mScrollerMode = mScrollerOptimizationManager.getScrollerMode();
        if (mScrollerOptimizationManager.isDebugEnable()) { Log.i(TAG, "mScrollerMode:" + mScrollerMode);}

        //正常模式
        if (mScrollerMode == 0) {
            //获取当前应用单独配置的优化算法参数
            ScrollerOptimizationConfig appScrollerOptimizationConfig = mScrollerOptimizationManager.getAppOptimizationConfig();
            if (mScrollerOptimizationManager.isDebugEnable()) {
                Log.i(TAG,  "appScrollerOptimizationConfig:" + appScrollerOptimizationConfig);
            }
            if (appScrollerOptimizationConfig != null){
                //如果无配置，则使用默认系统配置
                mFriction = appScrollerOptimizationConfig.getFriction();
                mVelocityThreshold = appScrollerOptimizationConfig.getVelocityThreshold();
                mFlingVelocityThreshold = appScrollerOptimizationConfig.getFlingVelocityThreshold();
                mActivityBlackList = appScrollerOptimizationConfig.getActivityBlackList();
            }
        }
    }

    private void setRefreshRate(float velocity) {
        final int refreshRate = calculateRefreshRate(velocity);
        // -1 from calculateRefreshRate means keep the current rate.
        if (refreshRate == -1) return;
        // When we don't get the displays, we will not be able to set the refresh rate
        if (mModes == null || mModes.length == 0 || mWindow == null) {
            Log.d(TAG, "No displays found, so not set refresh rate");
            return;
        }

        WindowManager.LayoutParams attributes = mWindow.getAttributes();
        // Skip when the app already prefers the same refresh-rate
        final int configMode = attributes.preferredDisplayModeId;
        // A nonzero preferredDisplayModeId is matched against the mode ids in mModes. A match within
        // 1 Hz needs no change.
        if (configMode != 0 && mModes != null) {
            for (Display.Mode configured : mModes) {
                if (configured.getModeId() == configMode
                        && Math.abs(configured.getRefreshRate() - refreshRate) < 1.0f) {
                    Log.d(TAG, "The app has set the same refresh rate");
                    return;
                }
            }
        }

        // Refresh mMode when the app size has changed
        getAppSize(mTempPoint);
        final int currentWidth = mTempPoint.x;
        final int currentHeight = mTempPoint.y;
        // After a resize the current mode is re-read so the search below matches the window's
        // present resolution.
        if ((mWidth != currentWidth) || (mHeight != currentHeight)) {
            mWidth = currentWidth;
            mHeight = currentHeight;
            mMode = mContext.getDisplay().getMode();
        }
        // Picks the first supported mode with the same physical size as mMode and a rate within 1
        // Hz of the target, then sets it as the window's preferred mode. If none matches, the
        // window is left unchanged.
        for (Display.Mode mode : mModes) {
            if (mMode != null &&
                    (mode.getPhysicalWidth() == mMode.getPhysicalWidth()) &&
                    (mode.getPhysicalHeight() == mMode.getPhysicalHeight()) &&
                    (Math.abs(mode.getRefreshRate() - refreshRate) < 1.0f)) {
                if (mScrollerOptimizationManager.isDebugEnable()) {
                    Log.d(TAG, "setRefreshRate = " + mode.getRefreshRate() + " ," + "modeID = " +
                            mode.getModeId());
                }
                attributes.preferredDisplayModeId = mode.getModeId();
                mWindow.setAttributes(attributes);
                break;
            }
        }
    }
}
