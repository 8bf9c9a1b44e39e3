/*
 * Stand-in for the device framework's mirror (cross-device drag and mouse share) hook (host code):
 * stock View, ViewRootImpl and TextView code calls it. getInstance() asks the registry.
 */
package com.xiaomi.mirror;

import android.content.ClipData;
import android.content.Context;
import android.graphics.Point;
import android.os.IBinder;
import android.view.IWindow;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewRootImpl;

import com.miui.base.MiuiStubRegistry;

/**
 * An abstract hook whose getInstance() returns whatever the registry gives for this class; every
 * other member is abstract, so a subclass supplies all of its behaviour.
 */
public abstract class MiuiMirrorStub {
    public static MiuiMirrorStub getInstance() {
        return MiuiStubRegistry.get(MiuiMirrorStub.class);
    }

    public abstract void cancelDragAndDrop(Object objView);

    public abstract boolean checkInMirrorAndSetPress(MotionEvent event, View view, int prevXYSource);

    public abstract void cleanDragToken(Object objView);

    public abstract boolean delegateMirrorDrag(Object objView, ViewRootImpl viewRoot, int touchX, int touchY, View.DragShadowBuilder shadow, Point point, ClipData clipData, Object objDragInfo);

    public abstract boolean dispatchPointerEvent(View view, MotionEvent event);

    public abstract boolean isEnabled();

    public abstract boolean isHandled(boolean result, View view, MotionEvent event);

    public abstract boolean isModelSupport();

    public abstract void notifyInputTypeAndPos(int inputType, int x, int y);

    public abstract void notifyMoveTaskToBack(IBinder token, boolean toFront);

    public abstract void notifyShadow(View.DragShadowBuilder shadow, Point point);

    public abstract boolean performMirrorMenuQuery(View view, MotionEvent event, boolean isInContextButtonPress, boolean hasPerformedLongPress, int prevXYSource);

    public abstract void reportDragResult(int eventAction, IWindow window, boolean result);

    public abstract boolean tryToTriggerSend(Context context, KeyEvent keyEvent);

    public abstract void updateShadow(View.DragShadowBuilder shadow, Object objInfo);
}
