/*
 * Turns camera hook events into commands that run on one dedicated "virtual-camera-command"
 * thread, which drives a virtual camera. The constructor starts that thread and builds a
 * CameraEventHandler on its looper. handleEvent, called from hook threads, either enqueues an
 * event or posts it and blocks until the handler thread stores a Boolean in a pooled
 * HookEventArgs. callback converts remote-camera message types into extended event codes. The
 * handler thread dispatches events to abstract on* methods and handles setup (47806) and release
 * (57005, 51950) itself, resetting mActiveStreamId and nulling mCameraEventHandler, both of which
 * calling threads read.
 */
package com.xiaomi.camera.companion.impl;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.os.SystemProperties;
import android.util.Log;
import android.view.Surface;

import com.xiaomi.camera.companion.AppEntityInfo;
import com.xiaomi.camera.companion.CameraHook;
import com.xiaomi.camera.companion.CameraProxy;
import com.xiaomi.camera.companion.VirtualCameraProxy;
import com.xiaomi.camera.companion.util.UsageStats;

import java.util.concurrent.CountDownLatch;

public abstract class AbstractHookEventHandler implements CameraHook.HookEventHandler, VirtualCameraProxy.Listener {

    private static final String TAG = "AbstractHookEventHandler";

    protected static final boolean IS_DEBUGGABLE = CameraHook.IS_DEBUGGABLE;

    protected static final int REMOTE_STREAM_READY_TIMED_OUT_MS = 3000;

    /**
     * These extended codes share the Message.what space with the hook event numbers handled below
     * (1 to 20, 47806, 51950, 57005), so a new code must not collide with any of them.
     */
    protected static final int CAMERA_HOOK_EVENT_EXT_CAMERA_MSG_ERROR             = 65262;
    protected static final int CAMERA_HOOK_EVENT_EXT_CAMERA_MSG_SHUTTER           = 65263;
    protected static final int CAMERA_HOOK_EVENT_EXT_CAMERA_MSG_FOCUS             = 65265;
    protected static final int CAMERA_HOOK_EVENT_EXT_CAMERA_MSG_PREVIEW_FRAME     = 65277;
    protected static final int CAMERA_HOOK_EVENT_EXT_CAMERA_MSG_COMPRESSED_IMAGE  = 65517;
    protected static final int CAMERA_HOOK_EVENT_EXT_CAMERA_MSG_CHANGE_STREAM     = 81646;
    protected static final int CAMERA_HOOK_EVENT_EXT_CAMERA_MSG_POST_SETUP        = 81647;

    protected final int mCameraId;
    /**
     * Read once from the persist.camera.companion.async_mode property, default true; when false,
     * events outside the enqueue-only set sent from other threads are always handled
     * synchronously.
     */
    protected final boolean mAsyncModeEnabled;
    /**
     * 0 means no stream is active; a start preview may run during pending setup only while it is
     * 0, and release writes a usage record only when it is 1.
     */
    protected int mActiveStreamId = 0;
    protected CameraProxy mCameraProxy = null;
    protected VirtualCameraProxy mVirtualCameraProxy = null;

    protected HandlerThread mCameraHandlerThread = null;
    protected CameraEventHandler mCameraEventHandler = null;
    /**
     * One-count latch created by a successful initialize and counted down by a stream-change
     * notification with ext 1; null before that.
     */
    protected CountDownLatch mRemoteStreamReadySignal = null;
    protected boolean mIsCameraSwitchingInSameApp = false;

    public AbstractHookEventHandler(int cameraId) {
        mCameraId = cameraId;
        mAsyncModeEnabled = SystemProperties.getBoolean("persist.camera.companion.async_mode", true);
        // start a working thread
        mCameraHandlerThread = new HandlerThread("virtual-camera-command");
        // start() must come before getLooper(), which returns null for a thread that was never
        // started.
        mCameraHandlerThread.start();
        // newCameraEventHandler is overridable and runs inside this constructor, so a subclass
        // override sees its own fields still uninitialized.
        mCameraEventHandler = newCameraEventHandler(mCameraHandlerThread.getLooper());
    }

    /**
     * Used only for logging; extended codes get local names and anything else falls through to
     * CameraHook.getEventName.
     */
    private static String nameOfEvent(int event) {
        switch (event) {
            case CAMERA_HOOK_EVENT_EXT_CAMERA_MSG_ERROR:
                return "CAMERA_MSG_ERROR";
            case CAMERA_HOOK_EVENT_EXT_CAMERA_MSG_SHUTTER:
                return "CAMERA_MSG_SHUTTER";
            case CAMERA_HOOK_EVENT_EXT_CAMERA_MSG_FOCUS:
                return "CAMERA_MSG_FOCUS";
            case CAMERA_HOOK_EVENT_EXT_CAMERA_MSG_PREVIEW_FRAME:
                return "CAMERA_MSG_PREVIEW_FRAME";
            case CAMERA_HOOK_EVENT_EXT_CAMERA_MSG_COMPRESSED_IMAGE:
                return "CAMERA_MSG_COMPRESSED_IMAGE";
            case CAMERA_HOOK_EVENT_EXT_CAMERA_MSG_CHANGE_STREAM:
                return "CAMERA_MSG_CHANGE_STREAM";
            case CAMERA_HOOK_EVENT_EXT_CAMERA_MSG_POST_SETUP:
                return "CAMERA_MSG_POST_SETUP";
        }
        return CameraHook.getEventName(event);
    }

    @Override
    public void callback(int msgType, int ext, int ext2, Bundle payload) {
        switch (msgType) {
            case 1:
                handleEvent(CAMERA_HOOK_EVENT_EXT_CAMERA_MSG_ERROR, ext, ext2, payload);
                break;
            case 2:
                handleEvent(CAMERA_HOOK_EVENT_EXT_CAMERA_MSG_SHUTTER, ext, ext2, payload);
                break;
            case 4:
                handleEvent(CAMERA_HOOK_EVENT_EXT_CAMERA_MSG_FOCUS, ext, ext2, payload);
                break;
            case 16385: // stream change notification
                // The latch is touched only after initialize has created it and only for ext 1;
                // further countDown calls on an open latch do nothing.
                if (ext == 1 && mRemoteStreamReadySignal != null) {
                    mRemoteStreamReadySignal.countDown();
                }
                handleEvent(CAMERA_HOOK_EVENT_EXT_CAMERA_MSG_CHANGE_STREAM, ext, ext2, payload);
                break;
            default:
                Log.w(TAG, "Unknown msgType: " + msgType);
                break;
        }
    }

    /**
     * Returns the Boolean computed on the handler thread for synchronous events, and false
     * whenever the event is dropped or only enqueued.
     */
    public boolean handleEvent(int event, int arg1, int arg2, Object obj) {
        if (IS_DEBUGGABLE) Log.d(TAG, nameOfEvent(event) + " E");
        // Local copy, because release on the handler thread can set the field to null while this
        // runs.
        CameraEventHandler handler = mCameraEventHandler;
        if (handler == null) {
            if (IS_DEBUGGABLE) Log.d(TAG, nameOfEvent(event) + " X: event is ignored as the looper already stopped");
            return false;
        }
        // A queued 57005 message means teardown is already pending, so nothing new is accepted
        // behind it.
        if (handler.hasMessages(57005)) {
            if (IS_DEBUGGABLE) Log.d(TAG, nameOfEvent(event) + " X: event is ignored as release already requested");
            return false;
        }
        // On the handler thread a blocking wait would never return, so events 1 to 4, 19 and 20
        // are dropped and any other event is queued instead.
        if (Looper.myLooper() == handler.getLooper()) {
            switch (event) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 19:
                case 20:
                    Log.d(TAG, nameOfEvent(event) + " X: event is ignored as it's sent by the handler itself");
                    break;
                default:
                    Log.w(TAG, nameOfEvent(event) + " X: event is enqueued as it's sent by the handler itself");
                    handler.sendMessage(event, arg1, arg2, obj);
                    break;
            }
            return false;
        }
        // Events 6, 10 and 51950 are always queued without waiting, so their callers get false.
        switch (event) {
            case 6:
            case 10:
            case 51950:
                if (IS_DEBUGGABLE) Log.d(TAG, nameOfEvent(event) + " X: event is enqueued as it's not synchronizable");
                handler.sendMessage(event, arg1, arg2, obj);
                break;
            default:
                if (mAsyncModeEnabled) {
                    // In async mode, setup stores the proxy and enables hooks on the caller's
                    // thread at once, leaving initialize to run later on the handler thread.
                    if (event == 47806) {
                        Log.d(TAG, nameOfEvent(event) + " X: event is enqueued as async mode is enabled");
                        setCameraProxy((CameraProxy) obj);
                        mCameraProxy.setHooksEnabled(true); // enable hooks immediately
                        handler.sendMessage(event, arg1, arg2, obj);
                        // send a message to remember the initialization time
                        handler.sendMessage(CAMERA_HOOK_EVENT_EXT_CAMERA_MSG_POST_SETUP, 0, 0, SystemClock.elapsedRealtime());
                        break;
                    }
                    // if the remote setup is still pending
                    if (handler.hasMessages(CAMERA_HOOK_EVENT_EXT_CAMERA_MSG_POST_SETUP)) {
                        // Filled by getCallingAppInfo, where a nonzero return counts as failure.
                        AppEntityInfo info = new AppEntityInfo();
                        // only a start preview during quick camera switching in the same app
                        // is handled synchronously while the setup is still pending
                        if (event != 3 // not start preview event
                                || mActiveStreamId != 0    // a stream is already active
                                || VirtualCameraProxy.getCallingAppInfo(info) != 0 // failed to get calling app info
                                // not a quick switching in same camera app
                                || !UsageStats.getInstance().isCameraSwitchingInSameApp(mCameraId, info)) {
                            if (IS_DEBUGGABLE) Log.d(TAG, nameOfEvent(event) + " X: event is enqueued as setup not completed");
                            handler.sendMessage(event, arg1, arg2, obj);
                            return false;
                        }
                        Log.d(TAG, "camera switching in same app detected!");
                    }
                }
                // Blocks until the handler thread finishes; the queue is first in, first out, so a
                // start preview waited on during pending setup still runs after the queued setup
                // and POST_SETUP messages.
                HookEventArgs result = handler.sendMessageAndWait(event, arg1, arg2, obj);
                // obj is read before recycle, which clears it; sendMessageAndWait has already
                // reset the wait state to WAIT_NONE, so recycle can pool the instance.
                Object retObj = result.obj;
                result.recycle();
                if (retObj instanceof Boolean) {
                    boolean ret = Boolean.TRUE.equals(retObj);
                    if (IS_DEBUGGABLE) Log.d(TAG, nameOfEvent(event) + " X: " + ret);
                    return ret;
                }
                // Anything but a Boolean, for example from an overriding handleEvent, raises
                // IllegalArgumentException instead of returning.
                throw new IllegalArgumentException("Illegal type of value returned for " + nameOfEvent(event) + ": " + retObj);
        }
        // Reached only from the enqueue-only branch for events 6, 10 and 51950.
        return false;
    }

    /**
     * Called from the constructor; override it to install a CameraEventHandler subclass.
     */
    protected CameraEventHandler newCameraEventHandler(Looper looper) {
        return new CameraEventHandler(looper);
    }

    protected void setCameraProxy(CameraProxy cameraProxy) {
        mCameraProxy = cameraProxy;
    }

    /**
     * Reached from event 47806 on the handler thread; it returns true only when
     * VirtualCameraProxy.init() returns 0, and only then registers the listener, creates the
     * stream-ready latch and records whether this is a camera switch within the same app.
     */
    public boolean initialize(Camera.Parameters params) {
        resetState();
        mVirtualCameraProxy = new VirtualCameraProxy(mCameraId);
        if (mVirtualCameraProxy.init() == 0) {
            mVirtualCameraProxy.setListener(this);
            mRemoteStreamReadySignal = new CountDownLatch(1);
            mIsCameraSwitchingInSameApp = UsageStats.getInstance().isCameraSwitchingInSameApp(mCameraId, mVirtualCameraProxy.getAppInfo());
            return true;
        }
        return false;
    }

    /**
     * Frees the virtual camera, then quits the looper with quitSafely so the message being handled
     * can finish. Nulling mCameraEventHandler makes later handleEvent calls return false, and the
     * null checks make a second call only reset state.
     */
    public void release() {
        resetState();
        if (mVirtualCameraProxy != null) {
            mVirtualCameraProxy.stopRepeating();
            mVirtualCameraProxy.release();
            mVirtualCameraProxy = null;
        }
        if (mCameraHandlerThread != null) {
            mCameraHandlerThread.quitSafely();
            mCameraHandlerThread = null;
            mCameraEventHandler = null;
        }
    }

    /**
     * Runs first in both initialize and release; an override that skips super leaves
     * mActiveStreamId and the switching flag unreset.
     */
    protected void resetState() {
        mActiveStreamId = 0;
        mIsCameraSwitchingInSameApp = false;
    }

    /**
     * Invoked by CameraEventHandler on the handler thread; each boolean result below is the value
     * handleEvent returns to the waiting caller.
     */
    protected abstract void onChangeCameraStream(int activeStreamId);
    protected abstract void onVirtualCameraServerDied(int statusCode);

    protected abstract void onShutterCallback();
    protected abstract void onAutoFocusCallback(int status);

    protected abstract boolean onSetPreviewSurface(Surface surface);
    protected abstract boolean onSetPreviewTexture(SurfaceTexture surfaceTexture);
    protected abstract boolean onSetPreviewCallbackFlags(int callbackFlags);
    protected abstract boolean onSetParameters(Camera.Parameters params);
    protected abstract boolean onGetParameters(Camera.Parameters params);
    protected abstract boolean onStartPreview();
    protected abstract boolean onStopPreview();
    protected abstract boolean onTakePicture(int msgType);
    protected abstract boolean onAutoFocus();
    protected abstract boolean onCancelAutoFocus();
    protected abstract boolean onSetDisplayOrientation(int degrees);
    protected abstract boolean onSetShutterSoundEnabled(int enabled);
    protected abstract boolean onStartFaceDetection();
    protected abstract boolean onStopFaceDetection();

    /**
     * Runs every hook event on the virtual-camera-command looper and hands results back through
     * HookEventArgs.obj.
     */
    protected class CameraEventHandler extends Handler {

        private static final String TAG = "CameraEventHandler";

        final AbstractHookEventHandler owner = AbstractHookEventHandler.this;

        protected CameraEventHandler(Looper looper) {
            super(looper);
        }

        /**
         * Each case stores its result in args.obj: extended events, setup and release report
         * Boolean.FALSE, while the numbered camera-call events return their on* result.
         */
        protected void handleEvent(int event, int arg1, int arg2, HookEventArgs args) {
            if (IS_DEBUGGABLE) Log.d(TAG, nameOfEvent(event) + " E: [" + arg1 + ", " + arg2 + ", " + args.obj + "]");
            switch (event) {
                case CAMERA_HOOK_EVENT_EXT_CAMERA_MSG_ERROR:
                    Log.e(TAG, "virtual camera error occurred: " + arg1);
                    // Only a server-died error reaches onVirtualCameraServerDied; other error
                    // codes are just logged.
                    if (arg1 == Camera.CAMERA_ERROR_SERVER_DIED) {
                        owner.onVirtualCameraServerDied(arg1);
                    }
                    args.obj = Boolean.FALSE;
                    break;
                case 47806:
                    owner.setCameraProxy((CameraProxy) args.obj);
                    Camera.Parameters p = owner.mCameraProxy.getCamera().getParameters();
                    // Hooks stay enabled only when parameters are available and initialize
                    // succeeds; in async mode the caller already enabled them, so a failure here
                    // turns them back off.
                    if (p == null || !owner.initialize(p)) { // initialize failed, disable hooks as is
                        owner.mCameraProxy.setHooksEnabled(false);
                    } else {
                        owner.mCameraProxy.setHooksEnabled(true);
                    }
                    args.obj = Boolean.FALSE;
                    break;
                case 51950:
                    Log.e(TAG, "Release virtual camera due to error: " + arg1);
                    owner.release();
                    args.obj = Boolean.FALSE;
                    break;
                case 57005:
                    // record the usage only if a stream was active
                    if (owner.mVirtualCameraProxy != null && owner.mActiveStreamId == 1) {
                        UsageStats.getInstance().addUsageRecord(owner.mVirtualCameraProxy.getCameraId(),
                                owner.mVirtualCameraProxy.getAppInfo());
                    }
                    owner.release();
                    args.obj = Boolean.FALSE;
                    break;
                case CAMERA_HOOK_EVENT_EXT_CAMERA_MSG_CHANGE_STREAM:
                    owner.onChangeCameraStream(arg1);
                    args.obj = Boolean.FALSE;
                    break;
                case CAMERA_HOOK_EVENT_EXT_CAMERA_MSG_SHUTTER:
                    owner.onShutterCallback();
                    args.obj = Boolean.FALSE;
                    break;
                case CAMERA_HOOK_EVENT_EXT_CAMERA_MSG_FOCUS:
                    owner.onAutoFocusCallback(arg1);
                    args.obj = Boolean.FALSE;
                    break;
                case CAMERA_HOOK_EVENT_EXT_CAMERA_MSG_POST_SETUP:
                    // args.obj holds the Long timestamp from handleEvent; posted at 5000 and
                    // handled at 5420, the log shows 420ms.
                    Log.d(TAG, "Remote camera setup completed, and it cost about "
                            + (SystemClock.elapsedRealtime() - ((long) args.obj)) + "ms");
                    args.obj = Boolean.FALSE;
                    break;
                case 1:
                    args.obj = owner.onSetPreviewSurface((Surface) args.obj);
                    break;
                case 2:
                    args.obj = owner.onSetPreviewTexture((SurfaceTexture) args.obj);
                    break;
                case 3:
                    args.obj = owner.onStartPreview();
                    break;
                case 4:
                    args.obj = owner.onStopPreview();
                    break;
                case 6:
                    args.obj = owner.onSetPreviewCallbackFlags(arg1);
                    break;
                case 19:
                    args.obj = owner.onSetParameters((Camera.Parameters) args.obj);
                    break;
                case 20:
                    args.obj = owner.onGetParameters((Camera.Parameters) args.obj);
                    break;
                case 11:
                    args.obj = owner.onAutoFocus();
                    break;
                case 12:
                    args.obj = owner.onCancelAutoFocus();
                    break;
                case 18:
                    args.obj = owner.onTakePicture(arg1);
                    break;
                case 5:
                    args.obj = owner.onSetDisplayOrientation(arg1);
                    break;
                case 17:
                    args.obj = owner.onSetShutterSoundEnabled(arg1);
                    break;
                case 14:
                    args.obj = owner.onStartFaceDetection();
                    break;
                case 15:
                    args.obj = owner.onStopFaceDetection();
                    break;
                // Unlisted numbers such as 7 to 10, 13 and 16 fall here and report false.
                default:
                    if (IS_DEBUGGABLE) Log.d(TAG, "Bypass hook event: " + nameOfEvent(event));
                    args.obj = Boolean.FALSE;
                    break;
            }
            if (IS_DEBUGGABLE) Log.d(TAG, nameOfEvent(event) + " X: [" + arg1 + ", " + arg2 + ", " + args.obj + "]");
        }

        @Override
        public void handleMessage(Message msg) {
            // Catching exceptions keeps a waiting caller from blocking forever, since the result
            // becomes false and the finally block still signals it. Waiting instances are
            // completed and left for the caller to recycle; fire-and-forget ones are recycled
            // here.
            HookEventArgs d = (HookEventArgs) msg.obj;
            try {
                handleEvent(msg.what, msg.arg1, msg.arg2, d);
            } catch (Exception e) {
                d.obj = Boolean.FALSE;
                Log.e(TAG, "Received exception on command thread", e);
            } finally {
                if (d.mWaitState != HookEventArgs.WAIT_WAITING) {
                    d.recycle();
                } else {
                    d.complete();
                }
            }
        }

        /**
         * handleMessage recycles the instance after processing, so callers must not keep using the
         * returned HookEventArgs.
         */
        protected HookEventArgs sendMessage(int event, int arg1, int arg2, Object obj) {
            HookEventArgs args = HookEventArgs.obtain();
            args.obj = obj;
            sendMessage(obtainMessage(event, arg1, arg2, args));
            return args;
        }

        /**
         * Must be called from another thread; the loop rechecks the state to survive spurious
         * wakeups, and an interrupt sets the result to false but keeps waiting for complete().
         */
        protected HookEventArgs sendMessageAndWait(int event, int arg1, int arg2, Object obj) {
            if (Looper.myLooper() != getLooper()) {
                HookEventArgs args = HookEventArgs.obtain();
                args.obj = obj;
                args.mWaitState = HookEventArgs.WAIT_WAITING;
                Message msg = obtainMessage(event, arg1, arg2, args);
                // sendMessage returns false when the looper is quitting; nothing would then
                // complete the args, so no wait happens.
                if (sendMessage(msg)) {
                    synchronized (args) {
                        while (args.mWaitState == HookEventArgs.WAIT_WAITING) {
                            try {
                                args.wait();
                            } catch (InterruptedException e) {
                                args.obj = Boolean.FALSE;
                                Log.e(TAG, "waiting interrupted: " + nameOfEvent(event));
                            }
                        }
                    }
                } else {
                    args.obj = Boolean.FALSE; // send message failure
                }
                // Resetting to WAIT_NONE lets the caller's recycle() put the instance back in the
                // pool.
                args.mWaitState = HookEventArgs.WAIT_NONE;
                return args;
            }
            throw new IllegalStateException("Can't wait on same thread as looper");
        }

    }

}
