package miui.freedrag;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * The free-drag engine as MiuiFreeDragHelper drives it.
 */
public interface IMiuiFreeDragInterface {
    void dispatchTouchEvent(MotionEvent event, View rootView);

    void initialize(Context context);
}
