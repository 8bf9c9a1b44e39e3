/*
 * Detects a long press from raw touch events and reports it through DragModeCallback. The delayed
 * message is handled on MiuiFreeDragThread, so the callback runs off the thread that delivers
 * touches. mDecorViewForLongClick is volatile because it is written here and read there.
 * cancelEvent clears the pending message, the down point and that view together, so a message that
 * is handled after a cancel finds a null view and does nothing.
 */
package miui.freedrag;

import android.app.Activity;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * ACTION_DOWN schedules a delayed long-press message. UP, CANCEL, a move beyond TOUCH_SLOP or
 * an event from another root view removes it before it fires.
 */
public class MiuiFreeDragInputListener {
    private static final String TAG = "MiuiFreeDragInputListener";

    private final DragModeCallback mDragModeCallback;

    private static final int MSG_DRAG_LONG_PRESS = 1;
    private final LongPressHandler mHandler;

    private PointF mPoint = null;
    private volatile View mDecorViewForLongClick;
    private WeakReference<View> mDecorViewRef;

    public interface DragModeCallback {
        void onDragLongPress(PointF pointF, View decorView);
    }

    public MiuiFreeDragInputListener(DragModeCallback cb) {
        mDragModeCallback = cb;
        mHandler = new LongPressHandler();
    }

    private void cancelEvent() {
        mHandler.removeMessages(MSG_DRAG_LONG_PRESS);
        mDecorViewForLongClick = null;
        mPoint = null;
    }

    public void dispatchTouchEvent(MotionEvent event, View rootView) {
        // A new root view cancels the pending press and drops the old down point, so moves are
        // never measured against another window's touch. The root is held weakly.
        if (mDecorViewRef == null || rootView != mDecorViewRef.get()) {
            mDecorViewRef = new WeakReference<>(rootView);
            cancelEvent();
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // A down outside an activity's own decor view schedules nothing and leaves mPoint
                // null, so later moves are ignored.
                Activity attachedActivity = rootView.mIViewStub.getAttachedActivityInstance();
                if (attachedActivity == null
                        || rootView != attachedActivity.getWindow().getDecorView()) {
                    return;
                }
                mPoint = new PointF(event.getX(), event.getY());
                mDecorViewForLongClick = mDecorViewRef.get();
                Message msg = Message.obtain();
                // The point travels with the message, so the callback gets this press's
                // coordinates even if mPoint is later replaced.
                msg.obj = mPoint;
                msg.what = MSG_DRAG_LONG_PRESS;
                mHandler.sendMessageDelayed(msg, MiuiFreeDragConstants.LONG_PRESS_MILLIS);
                break;
            }
            case MotionEvent.ACTION_UP:
                cancelEvent();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mPoint == null) return;
                // Straight-line distance from the down point. A move of (3, 4) pixels gives 5,
                // which cancels only if TOUCH_SLOP is below 5.
                float dist = (float) Math.hypot(event.getX() - mPoint.x, event.getY() - mPoint.y);
                if (dist > MiuiFreeDragConstants.TOUCH_SLOP) {
                    cancelEvent();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelEvent();
                break;
            default:
                break;
        }
    }

    private final class LongPressHandler extends Handler {
        public LongPressHandler() {
            super(MiuiFreeDragThread.getInstance().getLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DRAG_LONG_PRESS: {
                    try {
                        // Read once into a local so that a concurrent cancelEvent cannot null it
                        // between the check and the call.
                        View decorView = mDecorViewForLongClick;
                        if (decorView != null) {
                            PointF pointF = (PointF) msg.obj;
                            mDragModeCallback.onDragLongPress(pointF, decorView);
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "MSG_DRAG_LONG_PRESS-Exception", e);
                    }
                    break;
                }
            }
        }
    }
}
