/*
 * Stand-in for the device framework's hook class (host code) through which stock ViewRootImpl
 * reports its traversals.
 */
package android.os.perfdebug;

import android.view.Surface;
import android.view.ViewRootImpl;

public abstract class ViewRootMonitor {
    public abstract void monitorTraversalsBegin();

    public abstract void monitorTraversalsEnd();

    public abstract void monitorPerformMeasureBegin();

    public abstract void monitorPerformMeasureEnd();

    public abstract void monitorPerformLayoutBegin();

    public abstract void monitorPerformLayoutEnd();

    public abstract void monitorPerformDrawBegin();

    public abstract void monitorPerformDrawEnd();

    public abstract void monitorGlobalLayoutBegin();

    public abstract void monitorGlobalLayoutEnd();

    public abstract void monitorViewTreePreDrawBegin();

    public abstract void monitorViewTreePreDrawEnd();

    public abstract void monitorViewTreeDrawBegin();

    public abstract void monitorViewTreeDrawEnd();

    public abstract void monitorViewDrawBegin();

    public abstract void monitorViewDrawEnd();

    public abstract void setDrawMode(int mode);

    public abstract void onAppVisibilityChanged(boolean visible);

    public abstract void onSurfaceCreate();

    public abstract void onSurfaceDestroy(Surface surface);

    public abstract void onWindowStoped(ViewRootImpl impl, boolean is_stoped);
}
