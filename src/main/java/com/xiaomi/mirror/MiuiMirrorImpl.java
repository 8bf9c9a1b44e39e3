/*
 * Bridges view-framework hooks to the object returned by MirrorManager.get(). Drag start, drag
 * results, cancel and shadow updates, pointer dispatch, input notifications, key-triggered send
 * and context-menu queries each forward there. Per-view drag state lives on the passed-in objects
 * through ViewVisitor: delegateMirrorDrag stores the token it gets back, updateShadow acts only
 * while a token exists, and cancelDragAndDrop passes the token on before clearing it. Button-press
 * fields and methods on a View are reached through ButtonPressProxy. Several entry points check
 * isMirrorDelegating or isInMouseShareMode before forwarding.
 */
package com.xiaomi.mirror;

import android.content.ClipData;
import android.content.Context;
import android.graphics.Point;
import android.os.IBinder;
import android.view.DragEvent;
import android.view.IWindow;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewRootImpl;
import android.view.ViewVisitor;

import com.miui.base.annotations.MiuiStubHead;

@MiuiStubHead(manifestName = "com.xiaomi.mirror.MiuiMirrorStub$$")
public class MiuiMirrorImpl extends MiuiMirrorStub {
    public boolean isEnabled() {
        return MirrorManager.get().isMirrorDelegating();
    }

    /**
     * A non-null token from the manager means the drag was taken over; the token, drag info and
     * point are then stored on the view, and true tells the caller not to continue its own drag. A
     * null token leaves the view untouched and returns false.
     */
    public boolean delegateMirrorDrag(Object objView, ViewRootImpl viewRoot, int touchX, int touchY, View.DragShadowBuilder shadow, Point point, ClipData clipData, Object objDragInfo) {
        IBinder dragToken = MirrorManager.get().delegateMirrorDrag(ViewVisitor.getWindow(objView), viewRoot, touchX, touchY, shadow, point, clipData);
        if (dragToken != null) {
            ViewVisitor.setMirrorDragState(objView, dragToken, objDragInfo, point);
            return true;
        }
        return false;
    }

    /**
     * Results are forwarded only while delegating. ACTION_DRAG_LOCATION updates whether the drag
     * is acceptable, ACTION_DROP reports the final drop, and every other action is ignored.
     */
    public void reportDragResult(int eventAction, IWindow window, boolean result) {
        MirrorManager manager = MirrorManager.get();
        if (manager.isMirrorDelegating()) {
            if (eventAction == DragEvent.ACTION_DRAG_LOCATION) {
                manager.setDragAcceptable(result);
            } else if (eventAction == DragEvent.ACTION_DROP) {
                manager.reportDropResult(window, result);
            }
        }
    }

    public void cancelDragAndDrop(Object objView) {
        // The token must be read before cleanDragToken runs; reversing the two calls would pass
        // the cleared token to the manager.
        MirrorManager.get().cancelDragAndDrop(ViewVisitor.getDragToken(objView));
        ViewVisitor.cleanDragToken(objView);
    }

    public void cleanDragToken(Object objView) {
        ViewVisitor.cleanDragToken(objView);
    }

    public void updateShadow(View.DragShadowBuilder shadow, Object objInfo) {
        // Without a stored drag token no mirror drag is in progress for this info object, so no
        // shadow update is sent.
        if (ViewVisitor.getDragToken(objInfo) == null) {
            return;
        }
        MirrorManager.get().updateShadow(shadow, ViewVisitor.getLastMirrorShadowX(objInfo), ViewVisitor.getLastMirrorShadowY(objInfo));
    }

    public boolean dispatchPointerEvent(View view, MotionEvent event) {
        MirrorManager manager = MirrorManager.get();
        // Tracking is started only for events the manager says came from the mirror. The finally
        // block ends it even if view dispatch throws, so every begin is paired with an end.
        boolean isMirrorDelegating = manager.isEventFromMirror(event);
        if (isMirrorDelegating) {
            manager.beginTrackingClickEvent(event);
        }
        try {
            return view.dispatchPointerEvent(event);
        } finally {
            if (isMirrorDelegating) {
                manager.endTrackingEvent();
            }
        }
    }

    /**
     * When result is already true the || short-circuits and no dispatch happens. Otherwise the
     * view gets the event, and while enabled it goes through dispatchPointerEvent so that
     * mirror-sourced events are tracked.
     */
    public boolean isHandled(boolean result, View view, MotionEvent event) {
        if (isEnabled()) {
            return result || dispatchPointerEvent(view, event);
        }
        return result || view.dispatchPointerEvent(event);
    }

    @Override // com.xiaomi.mirror.MiuiMirrorStub
    public boolean isModelSupport() {
        return MirrorManager.get().isModelSupport();
    }

    @Override // com.xiaomi.mirror.MiuiMirrorStub
    public void notifyInputTypeAndPos(int inputType, int x, int y) {
        MirrorManager.get().notifyInputTypeAndPos(inputType, x, y);
    }

    public void notifyShadow(View.DragShadowBuilder shadow, Point point) {
        // Shadows are reported only in mouse-share mode; outside it the call does nothing.
        if (!MirrorManager.get().isInMouseShareMode()) {
            return;
        }
        MirrorManager.get().notifyShadow(shadow, point);
    }

    public void notifyMoveTaskToBack(IBinder token, boolean toFront) {
        MirrorManager.get().notifyMoveTaskToBack(token, toFront);
    }

    public boolean checkInMirrorAndSetPress(MotionEvent event, View view, int prevXYSource) {
        // When enabled and the menu query succeeds, the view is marked as in a context button
        // press and set pressed at the event's x and y, then its tap and long-press callbacks are
        // removed before returning true.
        if (isEnabled() && performMirrorMenuQuery(view, event, ButtonPressProxy.mInContextButtonPress.get(view), ButtonPressProxy.mHasPerformedLongPress.get(view), prevXYSource)) {
            ButtonPressProxy.mInContextButtonPress.set(view, true);
            ButtonPressProxy.setPressed.invoke(view, true, Float.valueOf(event.getX()), Float.valueOf(event.getY()));
            ButtonPressProxy.removeTapCallback.invoke(view, new Object[0]);
            ButtonPressProxy.removeLongPressCallback.invoke(view, new Object[0]);
            return true;
        }
        return false;
    }

    public boolean tryToTriggerSend(Context context, KeyEvent keyEvent) {
        return MirrorManager.get().tryToTriggerSend(context, keyEvent);
    }

    public boolean performMirrorMenuQuery(View view, MotionEvent event, boolean isInContextButtonPress, boolean hasPerformedLongPress, int prevXYSource) {
        // Any existing context press or long press returns false, and so does any prevXYSource
        // other than 2 or 32; for example, prevXYSource 4 returns false without querying the
        // manager.
        if (isInContextButtonPress || hasPerformedLongPress || !(prevXYSource == 2 || prevXYSource == 32)) {
            return false;
        }
        return MirrorManager.get().performMirrorMenuQuery(view, event);
    }
}
