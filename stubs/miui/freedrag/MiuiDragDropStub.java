/*
 * Stand-in for the device framework's free-drag hook (host code): stock View, ViewRootImpl and
 * DecorView code calls it on touches, drags and drops.
 */
package miui.freedrag;

import android.app.Activity;
import android.content.Context;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;

public abstract class MiuiDragDropStub {
    public abstract boolean checkDropViewClass(View view);

    public abstract void dispatchTouchEventToFreeDrag(View view, MotionEvent motionEvent);

    public abstract void initMiuiFreeDrag(Context context);

    public abstract void miuiFreeDragEventConsumerAccept(DragEvent dragEvent);

    public abstract void miuiViewDropLog(View view);

    public abstract void miuiViewRootImplDropLog(int action, Context context, View view);

    public abstract void onDragStart(View view);

    public abstract void requestDragAndDropPermissionsIfNeeded(DragEvent dragEvent, Activity activity, View view);
}
