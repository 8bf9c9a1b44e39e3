/*
 * Hit test used by the view search. A view counts as touched only if it is visible, is larger than
 * 2 pixels on both sides, and its bounds in window coordinates contain the point.
 */
package miui.freedrag;

import android.graphics.Rect;
import android.view.View;

public class MiuiFreeDragViewUtils {
    private MiuiFreeDragViewUtils() {
    }

    private static boolean dragViewIsPerceptible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE && view.getWidth() > 2 && view.getHeight() > 2;
    }

    private static Rect getViewRectInWindow(View view) {
        if (view == null) {
            return null;
        }
        int[] location = new int[2];
        view.getLocationInWindow(location);

        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    public static boolean isTouchOnDragView(View view, int x, int y) {
        if (!dragViewIsPerceptible(view)) {
            return false;
        }
        final Rect rect = getViewRectInWindow(view);
        // Rect.contains includes the left and top edges but excludes the right and bottom, so x
        // equal to left plus width misses.
        return rect != null && rect.contains(x, y);
    }
}
