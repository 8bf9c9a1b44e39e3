/*
 * Defers a back-invoked callback until the window regains focus, and drops it after five seconds.
 * setOnBackInvokedCallbackIfUnFocused posts the callback at once when focused; otherwise it stores
 * it, posts a timeout on the given handler and remembers that handler. After attach registers this
 * object as a focus listener, onWindowFocusChanged(true) cancels the timeout and posts the stored
 * callback. detach unregisters the listener, removes the timeout and clears the stored state.
 */
package android.view;

import android.os.Handler;
import android.util.Log;

public class BackFocusKeeperStubImpl implements BackFocusKeeperStub {
    private static final String TAG = "MIUIInput";
    static final int BACK_FOCUS_TIMEOUT = 5000;
    private Runnable mOnBackInvokedCallback;
    private boolean mHasWindowFocus;
    /**
     * Handler that the timeout was posted on; it is used later to cancel that timeout and to post
     * the deferred callback.
     */
    private Handler mHander;
    private Runnable mBackFocusTimeOutCallback =
            () -> {
                Log.e(TAG, "back focus timeout");
                handleBackFocusTimeout();
            };

    public BackFocusKeeperStubImpl() {

    }

    private Runnable getBackFocusTimeOutCallbck() {
        return mBackFocusTimeOutCallback;
    }

    /**
     * Clears only the callback; the handler reference stays, but with no timeout pending, a later
     * focus gain finds nothing to run.
     */
    private void handleBackFocusTimeout() {
        mOnBackInvokedCallback = null;
    }

    private boolean hasWindowFocus() {
        return mHasWindowFocus;
    }

    /**
     * Runs the callback at most once, then clears both the callback and the handler.
     */
    private void performOnBackInvokedCallback() {
        if (mOnBackInvokedCallback != null) {
            mOnBackInvokedCallback.run();
            mOnBackInvokedCallback = null;
            mHander = null;
        }
    }

    private void performOnBackInvokedCallbackIfFocused() {
        if(!hasWindowFocus() || mHander == null) {
            return;
        }
        // A pending timeout means a callback is still waiting; once the timeout has fired, gaining
        // focus does nothing.
        if (mHander.hasCallbacks(getBackFocusTimeOutCallbck())) {
            mHander.removeCallbacks(getBackFocusTimeOutCallbck());
            Log.d(TAG, "focus entering. performOnBackInvokedCallback");
            mHander.post(() -> {
                performOnBackInvokedCallback();
            });
        }
    }

    private void setOnBackInvokedCallback(Runnable callback) {
        mOnBackInvokedCallback = callback;
    }

    public void attach(ViewTreeObserver viewTreeObserver) {
        viewTreeObserver.addOnWindowFocusChangeListener(this);
    }

    public void detach(ViewTreeObserver viewTreeObserver) {
        if (viewTreeObserver != null) {
            viewTreeObserver.removeOnWindowFocusChangeListener(this);
        }
        // A timeout that is already posted is removed, so it cannot clear a later callback.
        if (mHander != null) {
            mHander.removeCallbacks(getBackFocusTimeOutCallbck());
        }
        mOnBackInvokedCallback = null;
        mHander = null;
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        mHasWindowFocus = hasFocus;
        performOnBackInvokedCallbackIfFocused();
    }

    public void setOnBackInvokedCallbackIfUnFocused(Handler handler, Runnable callback) {
        if (hasWindowFocus()) {
            handler.post(() -> {
                InputEventManagerStub.getInstance().logMIUIInputMajorOrDetailMessage("onBackInvokedCallback invoked: " + callback);
                callback.run();
            });
            return;
        }
        Log.w(TAG, "focus waiting. will wait for " + BACK_FOCUS_TIMEOUT + " ms");
        setOnBackInvokedCallback(callback);
        // A second unfocused call replaces the stored callback but keeps the first timeout, so
        // calls at 0 and 3000 ms both expire at 5000 ms.
        if (!handler.hasCallbacks(getBackFocusTimeOutCallbck())) {
            handler.postDelayed(getBackFocusTimeOutCallbck(), BACK_FOCUS_TIMEOUT);
        }
        mHander = handler;
    }
}
