/*
 * Stand-in for the device framework's hook interface android.app.ActivityStub (host code): the type
 * of Activity.mActivityStub, with the members that the project's code calls.
 */
package android.app;

import android.view.MotionEvent;
import android.view.View;

public interface ActivityStub {
    void dispatchTouchEventForCatcher(MotionEvent event, View view, Activity activity);

    void notifyWebView(View view, boolean isWebView);
}
