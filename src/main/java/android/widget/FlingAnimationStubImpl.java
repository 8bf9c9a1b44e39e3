/*
 * Adjusts fling velocities for scrolling widgets using tunable parameters pulled from a
 * ScrollerOptimizationManager. initialize() loads the config and registers a listener. A config
 * change that arrives mid-fling is deferred through mShouldUpdateConfig until setFlingFlag(0) or
 * abortAnimation() ends the fling. getOptimizeOfVelocityY() scales the platform velocity and may
 * boost it with a flywheel term when flings follow each other quickly in the same direction, then
 * caps the result. The flywheel decision shares mFlywheelStamp and mAbortAnimationCount with
 * abortAnimation(), so the order of abort and fling calls changes the outcome.
 */
package android.widget;

import android.content.Context;
import android.os.SystemProperties;
import android.util.Log;
import android.view.animation.AnimationUtils;

import miui.hardware.input.overscroller.ScrollerOptimizationConfig;
import miui.hardware.input.overscroller.ScrollerOptimizationManager;
import miui.os.DeviceFeature;

public class FlingAnimationStubImpl implements FlingAnimationStub {
    private static final String TAG = "FlingAnimationStubImpl";
    private boolean mIsOptimizeEnable = false;
    /**
     * Set only by a successful initialize(). isOptimizeEnable() requires it, so without
     * initialization every velocity passes through unchanged.
     */
    private boolean mIsInitSuccess = false;
    private ScrollerOptimizationManager mScrollerOptimizationManager;
    private ScrollerOptimizationConfig mAppOptimizationConfig;
    private boolean mFlywheel = true;
    /**
     * These defaults stay in use until a mode-0 app config replaces them. Mode 1 enables
     * optimization with whatever values are current.
     */
    private int mFlywheelTimeIntervalThreshold = 500;
    private int mFlywheelVelocityThreshold1 = 3000;
    private int mFlywheelVelocityThreshold2 = 1000;
    private double mFlywheelParam1 = 5.0E-4d;
    private double mFlywheelParam2 = 1.8d;
    private int mFlywheelParam3 = 15000;
    private double mFlingVelocityScaled = 1.0d;
    private int mFlingVelocityMaximum = 21000;
    /**
     * Last value passed to setFlingFlag(). 1 starts a fling and 0 ends it.
     */
    private int mFlingFlag = 0;
    private boolean mIsFling = false;
    private boolean mShouldUpdateConfig = false;
    ScrollerOptimizationManager.ConfigChangedListener mConfigChangedListener;
    private int mScrollerMode = 0;
    /**
     * Animation-clock time of the last flywheel check that got past the abort test. It is 0 until
     * then.
     */
    private long mFlywheelStamp;
    /**
     * Counts abortAnimation() calls since the last flywheel() call that got past the mFlywheel
     * check. More than one suppresses the next boost.
     */
    private int mAbortAnimationCount;
    private int mScrollerOptimizationDebug = 0;
    private ConfigDataChangedListener mConfigDataChangedListener;

    interface ConfigDataChangedListener {
        void onConfigChanged();
    }

    public FlingAnimationStubImpl() {
        this.mFlywheelStamp = 0L;
        this.mAbortAnimationCount = 0;
    }

    public void initialize(Context context) {
        // Both the feature flag and a non-null context are required. Otherwise nothing is loaded
        // and isOptimizeEnable() stays false.
        if (DeviceFeature.SCROLLER_OPTIMIZATION_SUPPORT && context != null) {
            this.mIsInitSuccess = true;
            this.mScrollerOptimizationDebug = SystemProperties.getInt("sys.scrolleroptimization.debug", 0);
            this.mScrollerOptimizationManager = ScrollerOptimizationManager.getInstance();
            // The first load happens before the listener is registered, so the fields reflect the
            // current config from the start.
            loadAndUpdateConfigData();
            ScrollerOptimizationManager.ConfigChangedListener configChangedListener = new ScrollerOptimizationManager.ConfigChangedListener() {
                @Override
                public final void onConfigChanged() {
                    handleConfigChanged();
                }
            };
            this.mConfigChangedListener = configChangedListener;
            this.mScrollerOptimizationManager.registerConfigChangedListener(configChangedListener);
        }
    }

    // Defer reloading while a fling is running; it is picked up when the fling ends.
    private void handleConfigChanged() {
        if (!this.mIsFling) {
            loadAndUpdateConfigData();
        } else {
            this.mShouldUpdateConfig = true;
        }
    }

    private void loadAndUpdateConfigData() {
        // The registered listener, if any, is notified first, before the fields below are
        // refreshed.
        ConfigDataChangedListener configDataChangedListener = this.mConfigDataChangedListener;
        if (configDataChangedListener != null) {
            configDataChangedListener.onConfigChanged();
        }
        // Clearing the deferred flag here covers both the direct reload and the reload after a
        // fling ends.
        this.mShouldUpdateConfig = false;
        this.mScrollerMode = this.mScrollerOptimizationManager.getScrollerMode();
        if (this.mScrollerOptimizationManager.isDebugEnable()) {
            Log.i(TAG, "mScrollerMode:" + this.mScrollerMode);
        }
        // Mode 0 takes all parameters from the per-app config, and a null config disables
        // optimization. Mode 1 forces optimization on with the current values, mode -1 forces it
        // off, and any other mode leaves mIsOptimizeEnable unchanged.
        if (this.mScrollerMode == 0) {
            ScrollerOptimizationConfig appOptimizationConfig = this.mScrollerOptimizationManager.getAppOptimizationConfig();
            this.mAppOptimizationConfig = appOptimizationConfig;
            if (this.mScrollerOptimizationDebug != 0) {
                Log.i(TAG, "appScrollerOptimizationConfig:" + this.mAppOptimizationConfig);
            }
            if (appOptimizationConfig != null) {
                this.mIsOptimizeEnable = appOptimizationConfig.getIsOptimizeEnable() == 1;
                this.mFlywheel = this.mAppOptimizationConfig.getFlywheel() == 1;
                this.mFlywheelTimeIntervalThreshold = this.mAppOptimizationConfig.getFlywheelTimeIntervalThreshold();
                this.mFlywheelVelocityThreshold1 = this.mAppOptimizationConfig.getFlywheelVelocityThreshold1();
                this.mFlywheelVelocityThreshold2 = this.mAppOptimizationConfig.getFlywheelVelocityThreshold2();
                this.mFlywheelParam1 = this.mAppOptimizationConfig.getFlywheelParam1();
                this.mFlywheelParam2 = this.mAppOptimizationConfig.getFlywheelParam2();
                this.mFlywheelParam3 = this.mAppOptimizationConfig.getFlywheelParam3();
                this.mFlingVelocityScaled = this.mAppOptimizationConfig.getFlingVelocityScaled();
                this.mFlingVelocityMaximum = this.mAppOptimizationConfig.getFlingVelocityMaximum();
                return;
            }
            this.mIsOptimizeEnable = false;
        } else if (this.mScrollerMode == 1) {
            this.mIsOptimizeEnable = true;
        } else if (this.mScrollerMode == -1) {
            this.mIsOptimizeEnable = false;
        }
    }

    /**
     * The flag is always stored. mIsFling is tracked whether or not isOptimizeEnable() is true; it
     * moves on 1 (start) and 0 (end), and other values are ignored.
     */
    public void setFlingFlag(int flingFlag) {
        this.mFlingFlag = flingFlag;
        if (this.mIsFling && flingFlag == 0) {
            this.mIsFling = false;
            if (this.mShouldUpdateConfig) {
                loadAndUpdateConfigData();
            }
        } else if (!this.mIsFling && flingFlag == 1) {
            this.mIsFling = true;
        }
    }

    public int getFlingFlag() {
        return this.mFlingFlag;
    }

    public boolean isOptimizeEnable() {
        return this.mIsOptimizeEnable && this.mIsInitSuccess;
    }

    // True when this fling follows the previous one within the time interval threshold.
    public boolean flywheel() {
        if (!this.mFlywheel) {
            return false;
        }
        // More than one abort since the last check disables the boost. The count resets either
        // way, and on this early return the stamp is left unchanged.
        boolean isAbortThrow = this.mAbortAnimationCount > 1;
        this.mAbortAnimationCount = 0;
        if (isAbortThrow) {
            return false;
        }
        // Example: a last stamp of 1000 ms, now 1300 ms and a threshold of 500 give 300 < 500, so
        // the result is true. The first call compares against a stamp of 0.
        long currentFlywheelStamp = AnimationUtils.currentAnimationTimeMillis();
        long lastFlywheelStamp = this.mFlywheelStamp;
        this.mFlywheelStamp = AnimationUtils.currentAnimationTimeMillis();
        return currentFlywheelStamp - lastFlywheelStamp < ((long) this.mFlywheelTimeIntervalThreshold);
    }

    public int getFlywheelVelocityThreshold() {
        return this.mFlywheelVelocityThreshold1;
    }

    public int getTouchFlywheelVelocityThreshold() {
        return this.mFlywheelVelocityThreshold2;
    }

    public int getOptimizeOfVelocityY(float velocityYOfTouch, int originVelocityY) {
        if (!isOptimizeEnable()) {
            return originVelocityY;
        }
        // Example with defaults: scale 1.0 and origin 4000 give 4000.
        int scaledVelocityY = (int) Math.round(getFlingVelocityScaled() * originVelocityY);
        // flywheel() runs first and updates the stamp and abort count on every optimized call,
        // even when the later checks fail. The boost also needs matching signs, |touch| above
        // threshold 1 and |scaled| above threshold 2. A zero scaled velocity never matches a
        // non-zero touch velocity.
        boolean canFlywheel = flywheel() && Math.signum(scaledVelocityY) == Math.signum(velocityYOfTouch) && Math.abs(velocityYOfTouch) > ((float) getFlywheelVelocityThreshold()) && Math.abs(scaledVelocityY) > getTouchFlywheelVelocityThreshold();
        int wheelVelocityY = scaledVelocityY;
        if (canFlywheel) {
            // The boost term is param1 * |touch|^param2, capped at param3. With defaults and touch
            // 5000, 5e-4 * 5000^1.8 is about 2275, so the result is about 7275 with the touch
            // velocity's sign. This replaces the scaled velocity rather than adding to it.
            double temp = Math.min(getFlywheelParam1() * Math.pow(Math.abs(velocityYOfTouch), getFlywheelParam2()), getFlywheelParam3());
            wheelVelocityY = (int) Math.copySign(Math.abs(velocityYOfTouch) + temp, velocityYOfTouch);
            Log.d("OverScroller", "originVelocityY = " + scaledVelocityY + ", wheelVelocity = " + wheelVelocityY + ", temp = " + temp);
        }
        // The magnitude is capped at the maximum while the sign is kept: -25000 with the default
        // 21000 becomes -21000.
        return (int) Math.copySign(Math.min(getFlingVelocityMaximum(), Math.abs(wheelVelocityY)), wheelVelocityY);
    }

    /**
     * Only one listener is kept. A later call replaces the earlier one, and null removes it.
     */
    public void registerConfigChangedListener(ConfigDataChangedListener configDataChangedListener) {
        this.mConfigDataChangedListener = configDataChangedListener;
    }

    public double getFlingVelocityScaled() {
        return this.mFlingVelocityScaled;
    }

    public double getFlywheelParam1() {
        return this.mFlywheelParam1;
    }

    public double getFlywheelParam2() {
        return this.mFlywheelParam2;
    }

    public int getFlywheelParam3() {
        return this.mFlywheelParam3;
    }

    public int getFlingVelocityMaximum() {
        return this.mFlingVelocityMaximum;
    }

    /**
     * Ends any fling, which runs a deferred reload, and counts the abort for flywheel().
     */
    public void abortAnimation() {
        setFlingFlag(0);
        this.mAbortAnimationCount++;
    }
}
