/*
 * Slows a window's frame callbacks by giving the choreographer stub a vsync divisor, and puts it
 * back on request. initialize must run first; until then setVsyncRate returns early, and
 * resetVsyncRate does nothing because mVsyncSet is still false. Changes to window mode and display
 * post messages to the nested handler, which calls setVsyncRateDefault or resetVsyncRate on the
 * handler's own thread. A timed idle message, tracked by mVsyncScheduled, also ends in
 * setVsyncRateDefault, and any direct set or reset cancels it.
 */
package android.view;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.android.internal.policy.DecorView;
import com.android.internal.util.FastMath;

public class VsyncRateControllerStubImpl implements VsyncRateControllerStub {
    private static final boolean DBG = true;
    private static final float DEFAULT_TARGET_FRAMERATE = 60.0f;
    private static final long IDLE_TIMER_DELAY_MS = 2000;
    private static final int MSG_RESET_VSYNC_RATE = 2001;
    private static final int MSG_SET_VSYNC_RATE_DEFAULT = 2000;
    private static final int MSG_SET_VSYNC_RATE_IDLE = 2002;
    private static final String TAG = "ViewRootImpl";
    private static final int VSYNC_REQUEST_NONE = 0;
    private VsyncRateControllerStub.ChoreographerStub mChoreographer;
    /**
     * Last divisor passed to the choreographer; setVsyncRate compares against it to drop repeats.
     */
    private int mCurrentCount;
    /**
     * Display refresh rate in Hz that setVsyncRate divides; initialize and onDisplayChanged keep
     * it current.
     */
    private float mCurrentRefreshRate;
    private boolean mEnabled;
    /**
     * Built with Handler's no-argument constructor, so it binds to the Looper of the thread that
     * constructs the controller, and that thread must have one.
     */
    final VsyncRateControllerHandler mHandler;
    private String mBasePackageName;
    private long mLastUserInputTime = SystemClock.uptimeMillis();
    private String DecorViewLogTag = DecorView.class.getSimpleName();
    /**
     * True between a successful setVsyncRate and the next resetVsyncRate. It gates duplicate
     * checks, the reset that a display change posts, and reset.
     */
    private boolean mVsyncSet = false;
    /**
     * True from scheduleSetVsyncRateOnIdle until cancelSetVsyncRate runs; set and reset check it
     * so a pending idle message is dropped first.
     */
    private boolean mVsyncScheduled = false;

    public VsyncRateControllerStubImpl() {
        this.mEnabled = false;
        this.mCurrentCount = 0;
        this.mHandler = new VsyncRateControllerHandler();
    }

    /**
     * Stores the choreographer, the package name and the display's current refresh rate, then
     * enables the controller; earlier setVsyncRate calls have no effect.
     */
    public void initialize(ViewRootImpl viewRoot, VsyncRateControllerStub.ChoreographerStub choreographer) {
        this.mChoreographer = choreographer;
        this.mBasePackageName = viewRoot.mBasePackageName;
        this.mCurrentRefreshRate = viewRoot.mDisplay.getRefreshRate();
        if (!this.mEnabled) {
            this.mEnabled = true;
        }
    }

    public boolean isEnabled() {
        return this.mEnabled;
    }

    public void onDisplayChanged(float refreshRate) {
        // The new refresh rate is always stored, so the next setVsyncRate divides by it. The reset
        // is only posted while a divisor is applied.
        if (isEnabled() && refreshRate != this.mCurrentRefreshRate) {
            if (DBG) {
                Log.d(TAG, this.mBasePackageName + ": setVsyncRate onDisplayChanged. currentRefreshRate = " + refreshRate);
            }
            this.mCurrentRefreshRate = refreshRate;
            if (this.mVsyncSet) {
                this.mHandler.sendMessage(this.mHandler.obtainMessage(MSG_RESET_VSYNC_RATE));
            }
        }
    }

    public void onInputEvent(InputEvent event, View decorView, boolean isTouchScene) {
    }

    /**
     * Only transitions count: entering mode 5 posts a default-rate request, and leaving mode 5
     * posts a reset. An unchanged mode, or a change between two other modes, posts nothing.
     */
    public void onWindowModeChanged(int oldWindowMode, int newWindowMode) {
        if (newWindowMode != oldWindowMode) {
            if (newWindowMode == 5) {
                this.mHandler.sendMessage(this.mHandler.obtainMessage(MSG_SET_VSYNC_RATE_DEFAULT));
                if (DBG) {
                    Log.d(this.DecorViewLogTag, this.mBasePackageName + ": setVsyncRate  windowmode is " + newWindowMode + "; oldwindowmode is " + oldWindowMode);
                }
            } else if (oldWindowMode == 5) {
                this.mHandler.sendMessage(this.mHandler.obtainMessage(MSG_RESET_VSYNC_RATE));
                if (DBG) {
                    Log.d(this.DecorViewLogTag, this.mBasePackageName + ": resetVsyncRate  windowmode is " + newWindowMode + "; oldwindowmode is " + oldWindowMode);
                }
            }
        }
    }

    public void onWindowFocusChanged(View decorView, boolean hasWindowFocus, boolean inTouchMode) {
    }

    /**
     * Turns a target frame rate into a whole divisor of the display rate: on a 120 Hz display a
     * target of 60 gives round(120 / 60) = 2, and at 60 Hz it gives 1. Any pending idle message is
     * cancelled first so it cannot overwrite this result later.
     */
    public void setVsyncRate(float rate) {
        if (!isEnabled()) {
            return;
        }
        if (this.mVsyncScheduled) {
            cancelSetVsyncRate();
        }
        int count = FastMath.round(this.mCurrentRefreshRate / rate);
        if (count < 0) {
            Log.e(TAG, this.mBasePackageName + ": setVsyncRate: Invalid value, rate = " + count);
            return;
        }
        // A repeat is skipped only while a divisor is applied; after a reset the same count is
        // sent again because mVsyncSet is false.
        if (this.mVsyncSet && count == this.mCurrentCount) {
            if (DBG) {
                Log.d(TAG, this.mBasePackageName + ": setVsyncRate: Ignore duplicate value, rate =" + count + ", current rate = " + this.mCurrentCount);
                return;
            }
            return;
        }
        this.mChoreographer.setVsyncRate(count);
        this.mVsyncSet = true;
        this.mCurrentCount = count;
        if (DBG) {
            Log.d(TAG, this.mBasePackageName + ": setVsyncRate: rate =" + count);
        }
    }

    /**
     * Writes divisor 0 and clears mVsyncSet before calling requestVsyncRate, so the next
     * setVsyncRate is never treated as a duplicate.
     */
    public void resetVsyncRate() {
        if (!this.mVsyncSet) {
            return;
        }
        if (this.mVsyncScheduled) {
            cancelSetVsyncRate();
        }
        this.mChoreographer.setVsyncRate(0);
        this.mVsyncSet = false;
        if (DBG) {
            Log.d(TAG, this.mBasePackageName + ": resetVsyncRate: rate =0");
        }
        this.mChoreographer.requestVsyncRate();
    }

    public void cancelSetVsyncRate() {
        this.mHandler.removeMessages(MSG_SET_VSYNC_RATE_IDLE);
        this.mVsyncScheduled = false;
    }

    /**
     * The argument goes to sendMessageAtTime, so it is an absolute uptimeMillis time, not a delay.
     * The asynchronous flag lets the message pass synchronization barriers. When it fires,
     * setVsyncRate sees mVsyncScheduled and clears it before applying the default.
     */
    public void scheduleSetVsyncRateOnIdle(long idleTimerDelayTime) {
        Message msg = this.mHandler.obtainMessage(MSG_SET_VSYNC_RATE_IDLE);
        msg.setAsynchronous(true);
        this.mHandler.sendMessageAtTime(msg, idleTimerDelayTime);
        this.mVsyncScheduled = true;
    }

    /**
     * Targets 60 frames per second, so the divisor depends on mCurrentRefreshRate at the moment
     * the message is handled.
     */
    public void setVsyncRateDefault() {
        setVsyncRate(DEFAULT_TARGET_FRAMERATE);
    }

    final class VsyncRateControllerHandler extends Handler {
        final VsyncRateControllerStubImpl mOuter;

        VsyncRateControllerHandler() {
            super();
            this.mOuter = VsyncRateControllerStubImpl.this;
        }

        /**
         * Names this controller's three message codes for logging; any other code falls back to
         * the Handler default.
         */
        public String getMessageName(Message message) {
            switch (message.what) {
                case VsyncRateControllerStubImpl.MSG_SET_VSYNC_RATE_DEFAULT /* 2000 */:
                    return "MSG_SET_VSYNC_RATE_DEFAULT";
                case VsyncRateControllerStubImpl.MSG_RESET_VSYNC_RATE /* 2001 */:
                    return "MSG_RESET_VSYNC_RATE";
                case VsyncRateControllerStubImpl.MSG_SET_VSYNC_RATE_IDLE /* 2002 */:
                    return "MSG_SET_VSYNC_RATE_IDLE";
                default:
                    return super.getMessageName(message);
            }
        }

        @Override // android.os.Handler
        public void handleMessage(Message msg) {
            // The default-rate request and the idle timeout both lead to setVsyncRateDefault and
            // differ only in origin.
            switch (msg.what) {
                case VsyncRateControllerStubImpl.MSG_SET_VSYNC_RATE_DEFAULT /* 2000 */:
                case VsyncRateControllerStubImpl.MSG_SET_VSYNC_RATE_IDLE /* 2002 */:
                    this.mOuter.setVsyncRateDefault();
                    return;
                case VsyncRateControllerStubImpl.MSG_RESET_VSYNC_RATE /* 2001 */:
                    this.mOuter.resetVsyncRate();
                    return;
                default:
                    super.handleMessage(msg);
                    return;
            }
        }
    }
}
