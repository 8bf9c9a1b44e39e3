package android.app;

import android.view.MotionEvent;
import android.view.View;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Per-activity hooks for the content catcher: views report whether they show web content, and
 * touches are offered to the catcher. The catcher itself is a service of the device that this
 * project doesn't hold, so touches stop here.
 */
public class ActivityImpl implements ActivityStub {
    private final Set<View> mWebViews = Collections.newSetFromMap(new WeakHashMap<>());

    @Override
    public void dispatchTouchEventForCatcher(MotionEvent event, View view, Activity activity) {
    }

    @Override
    public void notifyWebView(View view, boolean isWebView) {
        synchronized (mWebViews) {
            if (isWebView) {
                mWebViews.add(view);
            } else {
                mWebViews.remove(view);
            }
        }
    }
}
