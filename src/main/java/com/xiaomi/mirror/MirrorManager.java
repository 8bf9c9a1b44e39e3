package com.xiaomi.mirror;

import android.content.ClipData;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;
import android.view.IWindow;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewRootImpl;

import java.util.ArrayList;

/**
 * The app side of the mirror service (cross-device drag and mouse share). It follows the service's
 * delegation and mouse-share state, hands drags started by the mirror's pointer to the service,
 * and passes the service's cursor and drag callbacks on to registered listeners. It tells the mirror
 * app's service where a text field's cursor is and which tasks move to the back.
 */
public class MirrorManager {
    private static final String TAG = "MirrorManager";
    private static final String SERVICE_NAME = "MirrorService";
    private static final String APP_SERVICE_NAME = "MirrorAppService";
    private static MirrorManager sInstance;

    private final ArrayList<CursorPositionListenerDelegate> mCursorPositionListeners = new ArrayList<>();
    private final CursorPositionChangedListener mCursorPositionChangedListener = new CursorPositionChangedListener();
    private final IBinder.DeathRecipient mDeathRecipient = new MirrorManager$$ExternalSyntheticLambda2(this);
    private volatile boolean mDelegating;
    private final ArrayList<DragListenerDelegate> mDragListeners = new ArrayList<>();
    private final DragStateListener mDragStateListener = new DragStateListener();
    private volatile boolean mInMouseShareMode;
    private IMirrorService mService;
    private IMirrorAppService mAppService;
    private final IMirrorStateListener mStateListener = new MirrorManager$3(this);
    /** The mirror's pointer event being dispatched, a copy, or null outside such a dispatch. */
    private MotionEvent mTrackingEvent;

    /** Told where the cursor of a mirrored device is. */
    public interface CursorPositionListener {
        void onCursorPositionChanged(int value, float x, float y);
    }

    /** Told when a drag through the mirror starts and ends. */
    public interface DragListener {
        void onDragStart(ClipData clipData, Bitmap shadow, int x, int y, int extra);

        void onDragFinish(String name, boolean result);
    }

    static final class CursorPositionListenerDelegate {
        final CursorPositionListener mListener;
        final Handler mHandler;

        CursorPositionListenerDelegate(CursorPositionListener listener, Handler handler) {
            mListener = listener;
            mHandler = handler;
        }

        void onCursorPositionChanged(int value, float x, float y) {
            mHandler.post(() -> mListener.onCursorPositionChanged(value, x, y));
        }
    }

    static final class DragListenerDelegate {
        final DragListener mListener;
        final Handler mHandler;

        DragListenerDelegate(DragListener listener, Handler handler) {
            mListener = listener;
            mHandler = handler;
        }

        void onDragStart(ClipData clipData, Bitmap shadow, int x, int y, int extra) {
            mHandler.post(() -> mListener.onDragStart(clipData, shadow, x, y, extra));
        }

        void onDragFinish(String name, boolean result) {
            mHandler.post(() -> mListener.onDragFinish(name, result));
        }
    }

    /** The one cursor callback registered with the service while any listener is. */
    private final class CursorPositionChangedListener extends ICursorPositionChangedListener.Stub {
        @Override // com.xiaomi.mirror.ICursorPositionChangedListener
        public void onCursorPositionChanged(int value, float x, float y) {
            deliverCursorPositionChanged(value, x, y);
        }
    }

    /** The one drag callback registered with the service while any listener is. */
    private final class DragStateListener extends IDragListener.Stub {
        @Override // com.xiaomi.mirror.IDragListener
        public void onDragStart(ClipData clipData, int x, int y, int extra, Bitmap shadow) {
            deliverDragStart(clipData, shadow, x, y, extra);
        }

        @Override // com.xiaomi.mirror.IDragListener
        public void onDragFinish(String name, boolean result) {
            deliverDragFinish(name, result);
        }
    }

    private MirrorManager() {
    }

    public static synchronized MirrorManager get() {
        if (sInstance == null) {
            sInstance = new MirrorManager();
        }
        return sInstance;
    }

    static void _$$Nest$fputmDelegating(MirrorManager manager, boolean delegating) {
        manager.mDelegating = delegating;
    }

    static void _$$Nest$fputmInMouseShareMode(MirrorManager manager, boolean inMouseShareMode) {
        manager.mInMouseShareMode = inMouseShareMode;
    }

    static void $r8$lambda$21Hd_eUYcUeykBxcRb3_dAS7NCQ(MirrorManager manager) {
        manager.onServiceDied();
    }

    static void _lambda$deliverCursorPositionChanged$0(int value, float x, float y, CursorPositionListenerDelegate delegate) {
        delegate.onCursorPositionChanged(value, x, y);
    }

    static void _lambda$deliverDragStart$1(ClipData clipData, Bitmap shadow, int x, int y, int extra, DragListenerDelegate delegate) {
        delegate.onDragStart(clipData, shadow, x, y, extra);
    }

    static void _lambda$deliverDragFinish$2(String name, boolean result, DragListenerDelegate delegate) {
        delegate.onDragFinish(name, result);
    }

    /**
     * Connects on first use and again after the service died. On connecting it listens to the
     * service's state and reads the mouse-share mode.
     */
    private synchronized IMirrorService getService() {
        if (mService == null) {
            IBinder binder = ServiceManager.getService(SERVICE_NAME);
            if (binder == null) {
                return null;
            }
            try {
                binder.linkToDeath(mDeathRecipient, 0);
                IMirrorService service = IMirrorService.Stub.asInterface(binder);
                service.addMirrorStateListener(mStateListener);
                mInMouseShareMode = service.isInMouseShareMode();
                if (!mCursorPositionListeners.isEmpty()) {
                    service.registerCursorPositionChangedListener(mCursorPositionChangedListener);
                }
                if (!mDragListeners.isEmpty()) {
                    service.registerDragListener(mDragStateListener);
                }
                mService = service;
            } catch (RemoteException e) {
                Log.e(TAG, "connect to mirror service failed", e);
            }
        }
        return mService;
    }

    /** The mirror app's service, connected on first use and again after it died. */
    private synchronized IMirrorAppService getAppService() {
        if (mAppService == null) {
            IBinder binder = ServiceManager.getService(APP_SERVICE_NAME);
            if (binder == null) {
                return null;
            }
            try {
                binder.linkToDeath(this::onAppServiceDied, 0);
                mAppService = IMirrorAppService.Stub.asInterface(binder);
            } catch (RemoteException e) {
                Log.e(TAG, "connect to mirror app service failed", e);
            }
        }
        return mAppService;
    }

    private synchronized void onAppServiceDied() {
        mAppService = null;
    }

    /** Forgets the dead service and its state; the next call connects again. */
    private synchronized void onServiceDied() {
        Log.w(TAG, "mirror service died");
        mService = null;
        mDelegating = false;
        mInMouseShareMode = false;
    }

    private void deliverCursorPositionChanged(int value, float x, float y) {
        synchronized (mCursorPositionListeners) {
            mCursorPositionListeners.forEach(new MirrorManager$$ExternalSyntheticLambda0(value, x, y));
        }
    }

    private void deliverDragStart(ClipData clipData, Bitmap shadow, int x, int y, int extra) {
        synchronized (mDragListeners) {
            mDragListeners.forEach(new MirrorManager$$ExternalSyntheticLambda3(clipData, shadow, x, y, extra));
        }
    }

    private void deliverDragFinish(String name, boolean result) {
        synchronized (mDragListeners) {
            mDragListeners.forEach(new MirrorManager$$ExternalSyntheticLambda1(name, result));
        }
    }

    /** Calls back on the handler's thread; the first listener registers this app with the service. */
    public void registerCursorPositionListener(CursorPositionListener listener, Handler handler) {
        synchronized (mCursorPositionListeners) {
            IMirrorService service = getService();
            if (service == null) {
                return;
            }
            try {
                if (mCursorPositionListeners.isEmpty()) {
                    service.registerCursorPositionChangedListener(mCursorPositionChangedListener);
                }
                mCursorPositionListeners.add(new CursorPositionListenerDelegate(listener, handler));
            } catch (RemoteException e) {
                Log.e(TAG, "registerCursorPositionListener failed", e);
            }
        }
    }

    public void unregisterCursorPositionListener(CursorPositionListener listener) {
        synchronized (mCursorPositionListeners) {
            if (!mCursorPositionListeners.removeIf(delegate -> delegate.mListener == listener) || !mCursorPositionListeners.isEmpty()) {
                return;
            }
            IMirrorService service = getService();
            if (service != null) {
                try {
                    service.unregisterCursorPositionChangedListener(mCursorPositionChangedListener);
                } catch (RemoteException e) {
                    Log.e(TAG, "unregisterCursorPositionListener failed", e);
                }
            }
        }
    }

    /** Calls back on the handler's thread; the first listener registers this app with the service. */
    public void registerDragListener(DragListener listener, Handler handler) {
        synchronized (mDragListeners) {
            IMirrorService service = getService();
            if (service == null) {
                return;
            }
            try {
                if (mDragListeners.isEmpty()) {
                    service.registerDragListener(mDragStateListener);
                }
                mDragListeners.add(new DragListenerDelegate(listener, handler));
            } catch (RemoteException e) {
                Log.e(TAG, "registerDragListener failed", e);
            }
        }
    }

    public void unregisterDragListener(DragListener listener) {
        synchronized (mDragListeners) {
            if (!mDragListeners.removeIf(delegate -> delegate.mListener == listener) || !mDragListeners.isEmpty()) {
                return;
            }
            IMirrorService service = getService();
            if (service != null) {
                try {
                    service.unregisterDragListener(mDragStateListener);
                } catch (RemoteException e) {
                    Log.e(TAG, "unregisterDragListener failed", e);
                }
            }
        }
    }

    public boolean isMirrorDelegating() {
        getService();
        return mDelegating;
    }

    public boolean isInMouseShareMode() {
        getService();
        return mInMouseShareMode;
    }

    /** The device supports the mirror when it runs the mirror service. */
    public boolean isModelSupport() {
        return getService() != null;
    }

    /** Pointer events of the mirror reach the app as mouse events while it delegates. */
    public boolean isEventFromMirror(MotionEvent event) {
        return isMirrorDelegating() && event.isFromSource(InputDevice.SOURCE_MOUSE);
    }

    public synchronized void beginTrackingClickEvent(MotionEvent event) {
        endTrackingEvent();
        mTrackingEvent = MotionEvent.obtain(event);
    }

    public synchronized void endTrackingEvent() {
        if (mTrackingEvent != null) {
            mTrackingEvent.recycle();
            mTrackingEvent = null;
        }
    }

    /**
     * Hands a drag to the service when the mirror's pointer started it, and returns the service's
     * drag token; null leaves the drag to the window manager.
     */
    public synchronized IBinder delegateMirrorDrag(IWindow window, ViewRootImpl viewRoot, int touchX, int touchY,
            View.DragShadowBuilder shadow, Point point, ClipData clipData) {
        IMirrorService service = getService();
        if (service == null || !mDelegating || mTrackingEvent == null) {
            return null;
        }
        try {
            return service.performDrag(window, View.DRAG_FLAG_GLOBAL, mTrackingEvent.getSource(), clipData,
                    createShadowBitmap(shadow));
        } catch (RemoteException e) {
            Log.e(TAG, "performDrag failed", e);
            return null;
        }
    }

    public void setDragAcceptable(boolean result) {
        IMirrorService service = getService();
        if (service != null) {
            try {
                service.setDragAcceptable(result);
            } catch (RemoteException e) {
                Log.e(TAG, "setDragAcceptable failed", e);
            }
        }
    }

    public void reportDropResult(IWindow window, boolean result) {
        IMirrorService service = getService();
        if (service != null) {
            try {
                service.reportDropResult(window, result);
            } catch (RemoteException e) {
                Log.e(TAG, "reportDropResult failed", e);
            }
        }
    }

    /** A null token is no mirror drag, so nothing is cancelled. */
    public void cancelDragAndDrop(IBinder dragToken) {
        IMirrorService service = getService();
        if (service != null && dragToken != null) {
            try {
                service.cancelDragAndDrop(dragToken);
            } catch (RemoteException e) {
                Log.e(TAG, "cancelDragAndDrop failed", e);
            }
        }
    }

    /**
     * Sends the redrawn shadow of the mirror drag. The service keeps the touch point (x, y) of the
     * drag's start, so only the image goes.
     */
    public void updateShadow(View.DragShadowBuilder shadow, int x, int y) {
        IMirrorService service = getService();
        if (service != null) {
            try {
                service.updateShadow(createShadowBitmap(shadow));
            } catch (RemoteException e) {
                Log.e(TAG, "updateShadow failed", e);
            }
        }
    }

    /** Sends the shadow of a local drag to the device that shares the mouse. */
    public void notifyShadow(View.DragShadowBuilder shadow, Point point) {
        IMirrorService service = getService();
        if (service != null) {
            try {
                service.notifyShadowImage(createShadowBitmap(shadow));
            } catch (RemoteException e) {
                Log.e(TAG, "notifyShadowImage failed", e);
            }
        }
    }

    /** Tells the mirror app the input type of the text field and its cursor's point on screen. */
    public void notifyInputTypeAndPos(int inputType, int x, int y) {
        IMirrorAppService service = getAppService();
        if (service != null) {
            try {
                service.notifyInputTypeAndPos(inputType, x, y);
            } catch (RemoteException e) {
                Log.e(TAG, "notifyInputTypeAndPos failed", e);
            }
        }
    }

    /** Tells the mirror app that the task of the token moved to the back. */
    public void notifyMoveTaskToBack(IBinder token, boolean toFront) {
        IMirrorAppService service = getAppService();
        if (service != null) {
            try {
                service.notifyMoveTaskToBack(token, toFront);
            } catch (RemoteException e) {
                Log.e(TAG, "notifyMoveTaskToBack failed", e);
            }
        }
    }

    /** The mirror service offers no send action, so the key is left to the app. */
    public boolean tryToTriggerSend(Context context, KeyEvent keyEvent) {
        return false;
    }

    /** The mirror service offers no menu query, so the press is left to the view. */
    public boolean performMirrorMenuQuery(View view, MotionEvent event) {
        return false;
    }

    /** The shadow drawn at the size it asks for, or null when it asks for none. */
    private static Bitmap createShadowBitmap(View.DragShadowBuilder shadow) {
        Point size = new Point();
        shadow.onProvideShadowMetrics(size, new Point());
        if (size.x <= 0 || size.y <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(size.x, size.y, Bitmap.Config.ARGB_8888);
        shadow.onDrawShadow(new Canvas(bitmap));
        return bitmap;
    }
}
