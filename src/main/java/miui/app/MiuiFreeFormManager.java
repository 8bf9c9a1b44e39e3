package miui.app;

import android.app.WindowConfiguration;
import android.graphics.Rect;
import android.view.View;

/**
 * Facts about freeform (floating) windows.
 */
public class MiuiFreeFormManager {
    /** A freeform window's bounds on screen and the scale it is shown at. */
    public static class MiuiFreeFormStackInfo {
        public Rect bounds;
        public float freeFormScale = 1.0f;
    }

    /**
     * The freeform window that shows the view, or null when the view's window is not freeform.
     */
    public static MiuiFreeFormStackInfo getFreeFormStackInfoByView(View view) {
        WindowConfiguration config = view.getResources().getConfiguration().windowConfiguration;
        if (config.getWindowingMode() != WindowConfiguration.WINDOWING_MODE_FREEFORM) {
            return null;
        }
        MiuiFreeFormStackInfo info = new MiuiFreeFormStackInfo();
        info.bounds = new Rect(config.getBounds());
        return info;
    }
}
