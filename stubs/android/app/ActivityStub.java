/*
 * Stand-in for the device framework's per-activity hook interface (host code); the host keeps one
 * in Activity.mActivityStub.
 */
package android.app;

import android.view.MotionEvent;
import android.view.View;

public interface ActivityStub {
    void dispatchTouchEventForCatcher(MotionEvent event, View view, Activity activity);

    void notifyWebView(View view, boolean isWebView);
}
