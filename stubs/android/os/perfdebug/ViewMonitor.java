/*
 * Stand-in for the device framework's hook class (host code) that marks view draw, layout and
 * measure for tracing.
 */
package android.os.perfdebug;

import android.view.View;

public abstract class ViewMonitor {
    public abstract void markDrawBegin(View view);

    public abstract void markDrawEnd();

    public abstract void markLayoutBegin(View view);

    public abstract void markLayoutEnd();

    public abstract void markMeasureBegin(View view);

    public abstract void markMeasureEnd();

    public abstract void markOnDrawBegin(View view);

    public abstract void markOnDrawEnd();
}
