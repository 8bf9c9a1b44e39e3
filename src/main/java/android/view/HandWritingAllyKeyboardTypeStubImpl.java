/*
 * Maps the accessibility gesture type carried in a Bundle to a handwriting keyboard type on the
 * given ViewRootImpl.
 */
package android.view;

import android.os.Bundle;
import android.util.Log;

public class HandWritingAllyKeyboardTypeStubImpl implements HandWritingAllyKeyboardTypeStub {
    private static final String TAG = HandWritingAllyKeyboardTypeStubImpl.class.getSimpleName();

    public void recordHandWritingKeyboardType(ViewRootImpl viewRootImpl, Bundle args) {
        if (args == null) {
            Log.i(TAG, "isInterceptPerformAccessibilityActionUiThread: arguments == null");
            return;
        }
        // A missing key reads as 0; gesture 1 sets type 2, gestures 2 and 3 set type 1, and any
        // other value leaves the type unchanged.
        int gestureType = args.getInt("GESTURE_TYPE_ACCESSIBILITY_TYPE", 0);
        Log.i(TAG, "isInterceptPerformAccessibilityActionUiThread gesture type: " + gestureType);
        if (gestureType == 1) {
            viewRootImpl.setHandWritingCurrentKeyboardType(2);
            return;
        }
        if (gestureType == 2
                || gestureType == 3) {
            viewRootImpl.setHandWritingCurrentKeyboardType(1);
        }
    }
}
