/*
 * Stand-in for the device's scene service registered as "miui_multi_sence" (host code), its
 * IFloatingWindow part: it keeps, per package, the floating window that the app last reported,
 * with the reporting threads, its bounds and whether it is being moved.
 */
package android.view;

import android.graphics.Rect;

import java.util.HashMap;
import java.util.Map;

public class FloatingWindowSceneService extends IFloatingWindow.Stub {
    /** A package's floating window as last reported. */
    public static final class FloatingWindow {
        public int[] tids;
        public Rect bounds;
        public boolean moving;
    }

    private final Map<String, FloatingWindow> mWindows = new HashMap<>();

    /** The package's shown floating window, or null. */
    public synchronized FloatingWindow getFloatingWindow(String packageName) {
        return mWindows.get(packageName);
    }

    @Override
    public synchronized void floatingWindowShow(int[] tids, String packageName, Rect bounds) {
        FloatingWindow window = new FloatingWindow();
        window.tids = tids;
        window.bounds = bounds;
        mWindows.put(packageName, window);
    }

    @Override
    public synchronized void floatingWindowClose(int[] tids, String packageName) {
        mWindows.remove(packageName);
    }

    @Override
    public synchronized void floatingWindowMoveStart(int[] tids, String packageName) {
        FloatingWindow window = mWindows.get(packageName);
        if (window != null) {
            window.moving = true;
        }
    }

    /** Ends the move; a move without a new position keeps the last bounds. */
    @Override
    public synchronized void floatingWindowMoveEnd(int[] tids, String packageName, Rect bounds) {
        FloatingWindow window = mWindows.get(packageName);
        if (window != null) {
            window.moving = false;
            if (bounds != null) {
                window.bounds = bounds;
            }
        }
    }
}
