/*
 * Reads and writes mirror-drag fields on View.AttachInfo through reflection, using Field handles
 * that the static block looks up once. A field that is not found leaves its handle null. Later
 * access then throws inside the try blocks, is logged, and gives null, 0 or no change instead of
 * an exception. Each method expects an AttachInfo passed as Object.
 */
package android.view;

import android.graphics.Point;
import android.os.IBinder;
import android.util.Slog;

import java.lang.reflect.Field;

public class ViewVisitor {
    private static final Field AttachInfo_mLastMirrorShadowX;
    private static final Field AttachInfo_mLastMirrorShadowY;
    private static final Field AttachInfo_mMirrorDragToken;
    private static final String TAG = "ViewVisitor";

    static {
        // Locals let each final field be assigned exactly once, even when a lookup fails.
        Field mMirrorDragToken = null;
        Field mLastMirrorShadowX = null;
        Field mLastMirrorShadowY = null;
        try {
            mMirrorDragToken = View.AttachInfo.class.getDeclaredField("mMirrorDragToken");
        } catch (NoSuchFieldException e) {
            Slog.w(TAG, "mMirrorDragToken not found");
        }
        try {
            mLastMirrorShadowX = View.AttachInfo.class.getDeclaredField("mLastMirrorShadowX");
        } catch (NoSuchFieldException e) {
            Slog.w(TAG, "mLastMirrorShadowX not found");
        }
        try {
            mLastMirrorShadowY = View.AttachInfo.class.getDeclaredField("mLastMirrorShadowY");
        } catch (NoSuchFieldException e) {
            Slog.w(TAG, "mLastMirrorShadowY not found");
        }
        AttachInfo_mMirrorDragToken = mMirrorDragToken;
        AttachInfo_mLastMirrorShadowX = mLastMirrorShadowX;
        AttachInfo_mLastMirrorShadowY = mLastMirrorShadowY;
    }

    public static IWindow getWindow(Object attachInfo) {
        // Direct access without reflection. A non-AttachInfo argument throws ClassCastException,
        // which is not caught.
        return ((View.AttachInfo) attachInfo).mWindow;
    }

    public static IBinder getDragToken(Object attachInfo) {
        try {
            return (IBinder) AttachInfo_mMirrorDragToken.get(attachInfo);
        } catch (Exception e) {
            Slog.w(TAG, "get mMirrorDragToken failed");
            return null;
        }
    }

    /**
     * Each reflective write is guarded on its own, so one failure does not stop the rest.
     * setLocalDragState is not guarded: if it throws, the shadow coordinates are never written.
     */
    public static void setMirrorDragState(Object attachInfo, IBinder token, Object dragState, Point shadowTouchPoint) {
        View.AttachInfo attach = (View.AttachInfo) attachInfo;
        try {
            AttachInfo_mMirrorDragToken.set(attach, token);
        } catch (Exception e) {
            Slog.w(TAG, "set mMirrorDragToken failed");
        }
        attach.mViewRootImpl.setLocalDragState(dragState);
        try {
            AttachInfo_mLastMirrorShadowX.setInt(attach, shadowTouchPoint.x);
        } catch (Exception e) {
            Slog.w(TAG, "set mLastMirrorShadowX failed");
        }
        try {
            AttachInfo_mLastMirrorShadowY.setInt(attach, shadowTouchPoint.y);
        } catch (Exception e) {
            Slog.w(TAG, "set mLastMirrorShadowY failed");
        }
    }

    public static void cleanDragToken(Object attachInfo) {
        try {
            AttachInfo_mMirrorDragToken.set(attachInfo, null);
        } catch (Exception e) {
            Slog.w(TAG, "clean mMirrorDragToken failed");
        }
    }

    public static int getLastMirrorShadowX(Object attachInfo) {
        try {
            // A failure returns 0, which cannot be told apart from a stored coordinate of 0.
            return ((Integer) AttachInfo_mLastMirrorShadowX.get(attachInfo)).intValue();
        } catch (Exception e) {
            Slog.w(TAG, "get mLastMirrorShadowX failed");
            return 0;
        }
    }

    public static int getLastMirrorShadowY(Object attachInfo) {
        try {
            return ((Integer) AttachInfo_mLastMirrorShadowY.get(attachInfo)).intValue();
        } catch (Exception e) {
            Slog.w(TAG, "get mLastMirrorShadowY failed");
            return 0;
        }
    }
}
