/*
 * Forwards text cursor positions, converted to screen coordinates, together with the view's input
 * type to a mirror stub when that stub reports model support.
 */
package android.widget;

import android.util.Log;

import com.xiaomi.mirror.MiuiMirrorStub;

public class TextViewImpl extends TextViewStub {
    private static final String TAG = "TextViewImpl";
    private int mLastX = -1;
    private int mLastY = -1;
    private boolean mModelSupport = false;
    private MiuiMirrorStub mStub = null;

    public void sendCursorInfo(int x, int y, TextView view) {
        // The stub and its support flag are fetched once, on the first call, and cached.
        if (this.mStub == null) {
            this.mStub = MiuiMirrorStub.getInstance();
            this.mModelSupport = this.mStub.isModelSupport();
            Log.v(TAG, "sendCursorInfo support:" + this.mModelSupport);
        }
        if (this.mModelSupport && (this.mLastX != x || this.mLastY != y)) {
            int inputType = view.getInputType();
            int[] point = new int[2];
            // Example: a view at screen (100, 200) with the cursor at (10, 20) reports (110, 220).
            // A position equal to the last one is not resent.
            view.getLocationOnScreen(point);
            this.mLastX = x;
            this.mLastY = y;
            this.mStub.notifyInputTypeAndPos(inputType, point[0] + x, point[1] + y);
        }
    }
}
