/*
 * Scales a scroll friction value by a factor read from a system property, and caches the result
 * after the first call.
 */
package android.view;

import android.os.SystemProperties;
import android.util.Slog;

public class ViewScrollStubImpl implements ViewScrollStub {
    public static final String TAG = "ViewScrollStubImpl";
    /**
     * Read once, when the class loads. Changing the property later has no effect in this process.
     */
    private static final String SCROLL_FRICTION_FACTOR = SystemProperties.get("persist.sys.view.ScrollFrictionFactor", "1.0");
    private float mScrollFrictionRes = 0;
    private boolean mScrollFlag = false;

    /**
     * Only the first successful call uses its argument. For example, factor "1.5" and friction
     * 0.015 give 0.0225, and every later call returns 0.0225 whatever it is passed. A non-numeric
     * property throws before the flag is set, so the next call tries again.
     */
    public float scrollFrictionInit(float scrollFriction) {
        if (!mScrollFlag) {
            mScrollFrictionRes = Float.parseFloat(SCROLL_FRICTION_FACTOR) * scrollFriction;
            Slog.d(TAG, "the value of mScrollFrictionRes is: " + mScrollFrictionRes);
            mScrollFlag = true;
        }
        return mScrollFrictionRes;
    }
}
