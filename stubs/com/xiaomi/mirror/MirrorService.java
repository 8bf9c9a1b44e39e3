/*
 * Stand-in for the device's mirror system service (cross-device drag and mouse share; the system
 * server side of IMirrorService). It tells its state listeners when a mirror app registers or drops
 * its delegate (the service then delegates) and when the mouse-share mode changes, hands out a
 * token for each drag that the mirror's pointer starts, keeps what apps report about that drag, and
 * passes the remote device's cursor moves and drags on to the registered listeners.
 */
package com.xiaomi.mirror;

import android.content.ClipData;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.IWindow;

import java.util.ArrayList;
import java.util.List;

public class MirrorService extends IMirrorService.Stub {
    public static final String NAME = "MirrorService";

    private final List<IMirrorStateListener> mStateListeners = new ArrayList<>();
    private final List<ICursorPositionChangedListener> mCursorListeners = new ArrayList<>();
    private final List<IDragListener> mDragListeners = new ArrayList<>();
    private IMirrorDelegate mDelegate;
    private boolean mInMouseShareMode;
    /** The running mirror drag: its token, data and latest shadow, and what the target reported. */
    public IBinder dragToken;
    public ClipData dragData;
    public Bitmap shadow;
    public Boolean dragAcceptable;
    public Boolean dropResult;

    @Override
    public synchronized void addMirrorStateListener(IMirrorStateListener listener) {
        mStateListeners.add(listener);
    }

    @Override
    public synchronized void removeMirrorStateListener(IMirrorStateListener listener) {
        mStateListeners.removeIf(l -> l.asBinder() == listener.asBinder());
    }

    @Override
    public synchronized void registerDelegate(IMirrorDelegate delegate, String entryActivityName) throws RemoteException {
        mDelegate = delegate;
        for (IMirrorStateListener listener : mStateListeners) {
            listener.onDelegateStateChanged(true);
        }
    }

    @Override
    public synchronized void unregisterDelegate(IMirrorDelegate delegate) throws RemoteException {
        if (mDelegate != null && mDelegate.asBinder() == delegate.asBinder()) {
            mDelegate = null;
            for (IMirrorStateListener listener : mStateListeners) {
                listener.onDelegateStateChanged(false);
            }
        }
    }

    @Override
    public synchronized boolean isInMouseShareMode() {
        return mInMouseShareMode;
    }

    @Override
    public synchronized void notifyMouseShareModeState(boolean enabled) throws RemoteException {
        mInMouseShareMode = enabled;
        for (IMirrorStateListener listener : mStateListeners) {
            listener.onMouseShareModeStateChanged(enabled);
        }
    }

    @Override
    public synchronized IBinder performDrag(IWindow window, int flags, int touchSource, ClipData data, Bitmap shadowBitmap) {
        dragToken = new Binder();
        dragData = data;
        shadow = shadowBitmap;
        dragAcceptable = null;
        dropResult = null;
        return dragToken;
    }

    @Override
    public synchronized void updateShadow(Bitmap bitmap) {
        shadow = bitmap;
    }

    @Override
    public synchronized void notifyShadowImage(Bitmap bitmap) {
        shadow = bitmap;
    }

    @Override
    public synchronized void setDragAcceptable(boolean result) {
        dragAcceptable = result;
    }

    @Override
    public synchronized void reportDropResult(IWindow targetWindow, boolean result) {
        dropResult = result;
        dragToken = null;
    }

    @Override
    public synchronized void cancelDragAndDrop(IBinder token) {
        if (token == dragToken) {
            dragToken = null;
        }
    }

    @Override
    public synchronized boolean cancelCurrentDrag() {
        boolean running = dragToken != null;
        dragToken = null;
        return running;
    }

    @Override
    public synchronized void registerCursorPositionChangedListener(ICursorPositionChangedListener listener) {
        mCursorListeners.add(listener);
    }

    @Override
    public synchronized void unregisterCursorPositionChangedListener(ICursorPositionChangedListener listener) {
        mCursorListeners.removeIf(l -> l.asBinder() == listener.asBinder());
    }

    @Override
    public synchronized void registerDragListener(IDragListener listener) {
        mDragListeners.add(listener);
    }

    @Override
    public synchronized void unregisterDragListener(IDragListener listener) {
        mDragListeners.removeIf(l -> l.asBinder() == listener.asBinder());
    }

    /** The remote device's cursor moved. */
    public synchronized void moveCursor(int value, float x, float y) throws RemoteException {
        for (ICursorPositionChangedListener listener : mCursorListeners) {
            listener.onCursorPositionChanged(value, x, y);
        }
    }

    /** A drag from the remote device started here, then ended. */
    public synchronized void remoteDrag(ClipData data, int x, int y, int extra, Bitmap shadowBitmap, String name,
            boolean result) throws RemoteException {
        for (IDragListener listener : mDragListeners) {
            listener.onDragStart(data, x, y, extra, shadowBitmap);
        }
        for (IDragListener listener : mDragListeners) {
            listener.onDragFinish(name, result);
        }
    }

    @Override
    public void grantUriPermissionsToPackage(List<Uri> uriList, int targetUserId, String targetPkg, int permission,
            int sourceUserId) {
    }

    @Override
    public void injectDragEvent(int eventAction, int eventSource, float localX, float localY) {
    }

    @Override
    public void onRemoteMenuActionCall(MirrorMenu menu, int sessionId) {
    }

    @Override
    public void revokePermissions(ClipData data, int sourceUserId) {
    }

    @Override
    public boolean setDragSurfaceVisible(boolean visible) {
        return false;
    }

    @Override
    public void setFinishAnimatorNeeded(boolean enable) {
    }
}
