/*
 * Stand-in for the device framework's hook class (host code) through which stock input dispatch
 * reports its steps to the performance monitor.
 */
package android.os.perfdebug;

import android.view.InputEvent;
import android.view.InputEventReceiver;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

public abstract class InputEventMonitor {
    public abstract void markViewInterceptTouchEventBegin(View view);

    public abstract void markViewInterceptTouchEventEnd();

    public abstract void markViewTouchEventBegin(View view);

    public abstract void markViewTouchEventEnd();

    public abstract void monitorDispatchInputEvent(InputEvent event);

    public abstract void monitorDispatchKeyEventBegin(KeyEvent event);

    public abstract void monitorDispatchKeyEventEnd(KeyEvent event, String activityName);

    public abstract void monitorDispatchKeyEventPreImeBegin(KeyEvent event);

    public abstract void monitorDispatchKeyEventPreImeEnd(KeyEvent event, String activityName);

    public abstract void monitorDispatchPointerEventBegin(MotionEvent event);

    public abstract void monitorDispatchPointerEventEnd(MotionEvent event, String activityName);

    public abstract void monitorFinishInputEvent(InputEvent event, InputEventReceiver receiver);
}
