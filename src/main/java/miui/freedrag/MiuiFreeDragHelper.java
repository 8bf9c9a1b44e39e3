/*
 * Turns free drag on per process. initialize enables it only for an allowed package on a fold
 * device or tablet outside international builds. dispatchTouchEvent forwards touches to the shared
 * MiuiFreeDragImpl only after that.
 */
package miui.freedrag;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import miui.os.Build;

public class MiuiFreeDragHelper {
    private static final IMiuiFreeDragInterface sInstance = new MiuiFreeDragImpl();
    /**
     * Volatile, so a value set during initialize is seen by touch dispatch on other threads; no
     * shown code sets it back to false.
     */
    private static volatile boolean sEnableMiuiFreeDrag = false;

    private MiuiFreeDragHelper() {
    }

    public static void dispatchTouchEvent(MotionEvent motionEvent, View view) {
        if (sEnableMiuiFreeDrag) {
            sInstance.dispatchTouchEvent(motionEvent, view);
        }
    }

    public static void initialize(Context context) {
        if (MiuiFreeDragConstants.ALLOW_PACKAGE_LIST.contains(context.getPackageName()) && (MiuiFreeDragConstants.IS_FOLD || Build.IS_TABLET) && !Build.IS_INTERNATIONAL_BUILD) {
            // The implementation is initialized before the flag turns on, so no touch can reach it
            // first.
            sInstance.initialize(context);
            sEnableMiuiFreeDrag = true;
        }
    }
}
