/*
 * Defines the binder contract between a client and a service whose calls cover drag and drop, drag
 * shadow bitmaps, URI permission grants, listener and delegate registration, and a mouse-share
 * flag, and it contains both ends of each call. A caller turns an IBinder into an IMirrorService
 * with Stub.asInterface. In the service's own process that returns the local object; elsewhere it
 * returns a Proxy. Each Proxy method writes the interface token and its arguments into a parcel
 * and sends them under a numbered transaction code. The service subclasses Stub, whose onTransact
 * checks the token, reads the same arguments in the same order and calls the matching abstract
 * method; for two-way calls it also writes the exception header and any result. Calls sent with
 * FLAG_ONEWAY return at once and carry no reply.
 */
package com.xiaomi.mirror;

import android.content.ClipData;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.IWindow;

import java.util.List;

/**
 * Every method declares RemoteException because a call through a Proxy can fail in the binder
 * transport, not only in the service's code.
 */
public interface IMirrorService extends IInterface {
    /**
     * Interface token. The writeInterfaceToken, enforceInterface, attachInterface and
     * queryLocalInterface calls below each repeat this string as a literal, so all copies must
     * stay equal or every proxied call fails the token check.
     */
    String DESCRIPTOR = "com.xiaomi.mirror.IMirrorService";

    /**
     * Service-side base: a Binder that also implements IMirrorService. A subclass supplies only
     * the abstract methods, and onTransact decodes incoming parcels and routes them to those
     * methods.
     */
    public static abstract class Stub extends Binder implements IMirrorService {
        /**
         * Client-side implementation that forwards every call over mRemote. It keeps no state
         * besides that binder, so each call stands on its own.
         */
        private static class Proxy implements IMirrorService {
            /**
             * Binder of the remote Stub, set once by the constructor; every Parcel.obtain and
             * every transact in this class goes through it.
             */
            private IBinder mRemote;

            public void addMirrorStateListener(IMirrorStateListener listener)
                    throws RemoteException {
                // One-way pattern: only a data parcel is obtained, the reply argument is null, and
                // FLAG_ONEWAY lets transact return without waiting. Exceptions the service throws
                // therefore never reach this caller, and onTransact writes nothing to reply for
                // this code.
                Parcel _data = Parcel.obtain(asBinder());
                try {
                    // The token must be the first thing written, because onTransact's
                    // enforceInterface reads it before any argument and rejects the call if it
                    // differs.
                    _data.writeInterfaceToken("com.xiaomi.mirror.IMirrorService");
                    // Sends the listener as its binder, or a null binder when listener is null;
                    // the stub rebuilds an IMirrorStateListener from it with asInterface.
                    _data.writeStrongInterface(listener);
                    this.mRemote.transact(TRANSACTION_addMirrorStateListener, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // Recycling in finally returns the parcel to the pool even when transact
                    // throws.
                    _data.recycle();
                }
            }

            /**
             * Returns the remote binder, so handing this Proxy to another binder call sends the
             * original remote object.
             */
            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Two-way pattern: a data parcel and a reply parcel, flag 0 so transact blocks until
             * the service has run the method and filled the reply.
             */
            public boolean cancelCurrentDrag() throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();

                boolean _result;
                try {
                    _data.writeInterfaceToken("com.xiaomi.mirror.IMirrorService");
                    this.mRemote.transact(TRANSACTION_cancelCurrentDrag, _data, _reply, 0);
                    // Reads the header written by writeNoException or writeException on the
                    // service side. If the service reported an exception it is rethrown here,
                    // before any result is read.
                    _reply.readException();
                    // The result follows the header in the reply, so it can only be read after
                    // readException has passed.
                    _result = _reply.readBoolean();
                } finally {
                    // The reply is recycled before the data parcel, whether or not the call threw;
                    // _result is returned only after both are released.
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public void cancelDragAndDrop(IBinder dragToken) throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.xiaomi.mirror.IMirrorService");
                    // Sent as a raw binder with no interface wrapping; onTransact reads it back
                    // with readStrongBinder, so the service gets a reference to the same binder
                    // object.
                    _data.writeStrongBinder(dragToken);
                    this.mRemote.transact(TRANSACTION_cancelDragAndDrop, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public String getInterfaceDescriptor() {
                return "com.xiaomi.mirror.IMirrorService";
            }

            public void grantUriPermissionsToPackage(List<Uri> uriList, int targetUserId,
                                              String targetPkg, int permission, int sourceUserId)
                    throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.xiaomi.mirror.IMirrorService");
                    // Write order is list, target user, package, permission, source user, and
                    // onTransact reads them back in exactly this order; swapping any two shifts
                    // every later value. With flag 0, writeTypedList writes the count and then
                    // each Uri, and a null list is written as -1, which createTypedArrayList turns
                    // back into null.
                    _data.writeTypedList(uriList, 0);
                    _data.writeInt(targetUserId);
                    _data.writeString(targetPkg);
                    _data.writeInt(permission);
                    _data.writeInt(sourceUserId);
                    this.mRemote.transact(TRANSACTION_grantUriPermissionsToPackage, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Example: injectDragEvent(a, s, 12.5f, 40f) writes the token, two ints and the two
             * floats under code 8. onTransact case 8 reads int, int, float, float, gets back the
             * same 12.5f and 40f, calls the method and writes the no-exception header that
             * readException then consumes.
             */
            public void injectDragEvent(int eventAction, int eventSource,
                                        float localX, float localY) throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.xiaomi.mirror.IMirrorService");
                    _data.writeInt(eventAction);
                    _data.writeInt(eventSource);
                    _data.writeFloat(localX);
                    _data.writeFloat(localY);
                    this.mRemote.transact(TRANSACTION_injectDragEvent, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public boolean isInMouseShareMode() throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();

                boolean _result;
                try {
                    _data.writeInterfaceToken("com.xiaomi.mirror.IMirrorService");
                    this.mRemote.transact(TRANSACTION_isInMouseShareMode, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readBoolean();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * One-way, so the service sees the new flag some time after this returns, and it
             * cannot report back whether it applied it.
             */
            public void notifyMouseShareModeState(boolean enabled) throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                try {
                    _data.writeInterfaceToken("com.xiaomi.mirror.IMirrorService");
                    _data.writeBoolean(enabled);
                    this.mRemote.transact(TRANSACTION_notifyMouseShareModeState, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void notifyShadowImage(Bitmap bitmap) throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                try {
                    _data.writeInterfaceToken("com.xiaomi.mirror.IMirrorService");
                    // writeTypedObject writes a presence marker before the bitmap, so a null
                    // bitmap is allowed and arrives as null from readTypedObject.
                    _data.writeTypedObject(bitmap, 0);
                    this.mRemote.transact(TRANSACTION_notifyShadowImage, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * One-way; the menu must be a Parcelable whose CREATOR the stub uses to rebuild it,
             * followed by the session id.
             */
            public void onRemoteMenuActionCall(MirrorMenu menu, int sessionId)
                    throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                try {
                    _data.writeInterfaceToken("com.xiaomi.mirror.IMirrorService");
                    // A null menu is written as the absent marker and comes back as null on the
                    // service side.
                    _data.writeTypedObject(menu, 0);
                    _data.writeInt(sessionId);
                    this.mRemote.transact(TRANSACTION_onRemoteMenuActionCall, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Two-way call that returns a binder chosen by the service. It is null if the service
             * returns null, as Default does.
             */
            public IBinder performDrag(IWindow window, int flags,
                                       int touchSource, ClipData data, Bitmap bitmap)
                    throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.xiaomi.mirror.IMirrorService");
                    // Argument order here (window, flags, touch source, clip data, bitmap) is the
                    // order case TRANSACTION_performDrag reads them.
                    _data.writeStrongInterface(window);
                    _data.writeInt(flags);
                    _data.writeInt(touchSource);
                    _data.writeTypedObject(data, 0);
                    _data.writeTypedObject(bitmap, 0);

                    this.mRemote.transact(TRANSACTION_performDrag, _data, _reply, 0);
                    _reply.readException();
                    // The return inside try still runs the finally block, so both parcels are
                    // recycled only after the binder has been read.
                    return _reply.readStrongBinder();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Two-way, unlike the mirror state listener calls, so the caller waits until the
             * service has handled the registration and sees any exception it reports.
             */
            public void registerCursorPositionChangedListener(
                    ICursorPositionChangedListener listener)
                    throws RemoteException {

                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.xiaomi.mirror.IMirrorService");
                    _data.writeStrongInterface(listener);
                    this.mRemote.transact(TRANSACTION_registerCursorPositionChangedListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Two-way. The string follows the delegate binder, and writeString accepts null, which
             * the stub reads back as null.
             */
            public void registerDelegate(IMirrorDelegate delegate, String entryActivityName)
                    throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.xiaomi.mirror.IMirrorService");
                    _data.writeStrongInterface(delegate);
                    _data.writeString(entryActivityName);
                    this.mRemote.transact(TRANSACTION_registerDelegate, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Two-way registration; a later unregisterDragListener call must pass the same
             * listener binder for the service to match it.
             */
            public void registerDragListener(IDragListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.xiaomi.mirror.IMirrorService");
                    _data.writeStrongInterface(listener);
                    this.mRemote.transact(TRANSACTION_registerDragListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * One-way, so the caller cannot know whether the removal has taken effect when this
             * returns.
             */
            public void removeMirrorStateListener(IMirrorStateListener listener)
                    throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                try {
                    _data.writeInterfaceToken("com.xiaomi.mirror.IMirrorService");
                    _data.writeStrongInterface(listener);
                    this.mRemote.transact(TRANSACTION_removeMirrorStateListener, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Two-way; the window binder comes first and the boolean second, the order the stub
             * reads them in.
             */
            public void reportDropResult(IWindow targetWindow, boolean result)
                    throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.xiaomi.mirror.IMirrorService");
                    _data.writeStrongInterface(targetWindow);
                    _data.writeBoolean(result);
                    this.mRemote.transact(TRANSACTION_reportDropResult, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * One-way: the clip data is sent with a presence marker and is followed by the user
             * id, and nothing comes back.
             */
            public void revokePermissions(ClipData data, int userId) throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                try {
                    _data.writeInterfaceToken("com.xiaomi.mirror.IMirrorService");
                    _data.writeTypedObject(data, 0);
                    _data.writeInt(userId);
                    this.mRemote.transact(TRANSACTION_revokePermissions, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * One-way; the boolean is the only argument after the token.
             */
            public void setDragAcceptable(boolean result) throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                try {
                    _data.writeInterfaceToken("com.xiaomi.mirror.IMirrorService");
                    _data.writeBoolean(result);
                    this.mRemote.transact(TRANSACTION_setDragAcceptable, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Two-way; sends the requested visibility and returns the boolean the service reports,
             * read after the exception header.
             */
            public boolean setDragSurfaceVisible(boolean visible) throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();

                boolean _result;
                try {
                    _data.writeInterfaceToken("com.xiaomi.mirror.IMirrorService");
                    _data.writeBoolean(visible);
                    this.mRemote.transact(TRANSACTION_setDragSurfaceVisible, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readBoolean();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * One-way; the service receives the flag later and gives no acknowledgement.
             */
            public void setFinishAnimatorNeeded(boolean enable) throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                try {
                    _data.writeInterfaceToken("com.xiaomi.mirror.IMirrorService");
                    _data.writeBoolean(enable);
                    this.mRemote.transact(TRANSACTION_setFinishAnimatorNeeded, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Two-way, matching registerCursorPositionChangedListener, so unregistration has
             * finished in the service when this returns without an exception.
             */
            public void unregisterCursorPositionChangedListener(
                    ICursorPositionChangedListener listener)
                    throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.xiaomi.mirror.IMirrorService");
                    _data.writeStrongInterface(listener);
                    this.mRemote.transact(TRANSACTION_unregisterCursorPositionChangedListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * One-way even though registerDelegate is two-way, so this call returns before the
             * service has handled it.
             */
            public void unregisterDelegate(IMirrorDelegate delegate) throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                try {
                    _data.writeInterfaceToken("com.xiaomi.mirror.IMirrorService");
                    _data.writeStrongInterface(delegate);
                    this.mRemote.transact(TRANSACTION_unregisterDelegate, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Two-way counterpart of registerDragListener.
             */
            public void unregisterDragListener(IDragListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.xiaomi.mirror.IMirrorService");
                    _data.writeStrongInterface(listener);
                    this.mRemote.transact(TRANSACTION_unregisterDragListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * One-way; sends the same typed-bitmap encoding as notifyShadowImage but under its own
             * transaction code, so the service dispatches it to updateShadow.
             */
            public void updateShadow(Bitmap bitmap) throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                try {
                    _data.writeInterfaceToken("com.xiaomi.mirror.IMirrorService");
                    _data.writeTypedObject(bitmap, 0);
                    this.mRemote.transact(TRANSACTION_updateShadow, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Only asInterface creates a Proxy, and only with a non-null binder, because
             * asInterface returns null for a null binder before reaching here.
             */
            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }
        }

        /**
         * Transaction codes. Both processes must share the same numbering, or calls get dispatched
         * to the wrong method.
         */
        static final int TRANSACTION_addMirrorStateListener = 1;

        /**
         * Codes are unique and run from 1 to 23 without gaps; a new method needs an unused code, a
         * Proxy method, an onTransact case and a getDefaultTransactionName entry.
         */
        static final int TRANSACTION_cancelCurrentDrag = 19;

        static final int TRANSACTION_cancelDragAndDrop = 10;

        static final int TRANSACTION_grantUriPermissionsToPackage = 5;

        static final int TRANSACTION_injectDragEvent = 8;

        static final int TRANSACTION_isInMouseShareMode = 23;

        static final int TRANSACTION_notifyMouseShareModeState = 22;

        static final int TRANSACTION_notifyShadowImage = 21;

        static final int TRANSACTION_onRemoteMenuActionCall = 13;

        static final int TRANSACTION_performDrag = 7;

        static final int TRANSACTION_registerCursorPositionChangedListener = 14;

        static final int TRANSACTION_registerDelegate = 3;

        static final int TRANSACTION_registerDragListener = 16;

        static final int TRANSACTION_removeMirrorStateListener = 2;

        static final int TRANSACTION_reportDropResult = 9;

        static final int TRANSACTION_revokePermissions = 6;

        static final int TRANSACTION_setDragAcceptable = 12;

        static final int TRANSACTION_setDragSurfaceVisible = 18;

        static final int TRANSACTION_setFinishAnimatorNeeded = 20;

        static final int TRANSACTION_unregisterCursorPositionChangedListener = 15;

        static final int TRANSACTION_unregisterDelegate = 4;

        static final int TRANSACTION_unregisterDragListener = 17;

        static final int TRANSACTION_updateShadow = 11;

        /**
         * Registers this object under the token so that queryLocalInterface in asInterface finds
         * it when the caller is in the same process.
         */
        public Stub() {
            attachInterface(this, "com.xiaomi.mirror.IMirrorService");
        }

        /**
         * Returns null for null, the local object when the binder belongs to this process, and
         * otherwise a Proxy that marshals every call.
         */
        public static IMirrorService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A non-null result means the binder is a local Stub, so calls go straight to its
            // methods without any parcels.
            IInterface iin = obj.queryLocalInterface("com.xiaomi.mirror.IMirrorService");
            // The instanceof test keeps a different interface registered under the same string
            // from being cast here.
            if (iin != null && iin instanceof IMirrorService) {
                return (IMirrorService) iin;
            }
            // A new Proxy is created on each call for a remote binder; the wrappers share nothing
            // except the binder they wrap.
            return new Proxy(obj);
        }

        /**
         * Maps each of the 23 codes to its method name and returns null for any other code,
         * including the framework's own codes.
         */
        public static String getDefaultTransactionName(int transactionCode) {
            switch (transactionCode) {
                case TRANSACTION_addMirrorStateListener:
                    return "addMirrorStateListener";
                case TRANSACTION_removeMirrorStateListener:
                    return "removeMirrorStateListener";
                case TRANSACTION_registerDelegate:
                    return "registerDelegate";
                case TRANSACTION_unregisterDelegate:
                    return "unregisterDelegate";
                case TRANSACTION_grantUriPermissionsToPackage:
                    return "grantUriPermissionsToPackage";
                case TRANSACTION_revokePermissions:
                    return "revokePermissions";
                case TRANSACTION_performDrag:
                    return "performDrag";
                case TRANSACTION_injectDragEvent:
                    return "injectDragEvent";
                case TRANSACTION_reportDropResult:
                    return "reportDropResult";
                case TRANSACTION_cancelDragAndDrop:
                    return "cancelDragAndDrop";
                case TRANSACTION_updateShadow:
                    return "updateShadow";
                case TRANSACTION_setDragAcceptable:
                    return "setDragAcceptable";
                case TRANSACTION_onRemoteMenuActionCall:
                    return "onRemoteMenuActionCall";
                case TRANSACTION_registerCursorPositionChangedListener:
                    return "registerCursorPositionChangedListener";
                case TRANSACTION_unregisterCursorPositionChangedListener:
                    return "unregisterCursorPositionChangedListener";
                case TRANSACTION_registerDragListener:
                    return "registerDragListener";
                case TRANSACTION_unregisterDragListener:
                    return "unregisterDragListener";
                case TRANSACTION_setDragSurfaceVisible:
                    return "setDragSurfaceVisible";
                case TRANSACTION_cancelCurrentDrag:
                    return "cancelCurrentDrag";
                case TRANSACTION_setFinishAnimatorNeeded:
                    return "setFinishAnimatorNeeded";
                case TRANSACTION_notifyShadowImage:
                    return "notifyShadowImage";
                case TRANSACTION_notifyMouseShareModeState:
                    return "notifyMouseShareModeState";
                case TRANSACTION_isInMouseShareMode:
                    return "isInMouseShareMode";
            }
            return null;
        }

        /**
         * The Stub is itself the binder, so passing it to another process sends this object.
         */
        public IBinder asBinder() {
            return this;
        }

        public int getMaxTransactionId() {
            return 22;
        }

        /**
         * Delegates to the static table, so names for a code are the same whether asked through an
         * instance or statically.
         */
        public String getTransactionName(int transactionCode) {
            return getDefaultTransactionName(transactionCode);
        }

        /**
         * Decodes one incoming call: token check, argument reads in the proxy's write order, a
         * trailing-data check, then the method call and, for two-way codes, the reply.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            // The token is checked for every code in the call range before dispatch, including
            // codes the switch below does not handle; codes outside the range skip the check.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface("com.xiaomi.mirror.IMirrorService");
            }
            // Descriptor queries lie outside the call range, so they reach this point without a
            // token check and are answered with the token alone.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString("com.xiaomi.mirror.IMirrorService");
                return true;
            }
            switch (code) {
                // Like the other cases for one-way calls (removeMirrorStateListener,
                // unregisterDelegate, revokePermissions, updateShadow, setDragAcceptable,
                // onRemoteMenuActionCall, setFinishAnimatorNeeded, notifyShadowImage,
                // notifyMouseShareModeState), this case writes nothing to reply because the proxy
                // passes no reply parcel.
                case TRANSACTION_addMirrorStateListener:
                    IMirrorStateListener addedListener =
                            IMirrorStateListener.Stub.asInterface(data.readStrongBinder());
                    // Throws if unread bytes remain, so a caller that sent more arguments than
                    // this side reads is rejected before the method runs.
                    data.enforceNoDataAvail();
                    addMirrorStateListener(addedListener);
                    break;
                case TRANSACTION_removeMirrorStateListener:
                    IMirrorStateListener removedListener =
                            IMirrorStateListener.Stub.asInterface(data.readStrongBinder());
                    data.enforceNoDataAvail();
                    removeMirrorStateListener(removedListener);
                    break;
                case TRANSACTION_registerDelegate:
                    IMirrorDelegate delegate =
                            IMirrorDelegate.Stub.asInterface(data.readStrongBinder());
                    String entryActivityName = data.readString();
                    data.enforceNoDataAvail();
                    registerDelegate(delegate, entryActivityName);
                    // Written only after registerDelegate returns; if the method throws, this line
                    // is skipped and the exception leaves onTransact.
                    reply.writeNoException();
                    break;
                case TRANSACTION_unregisterDelegate:
                    IMirrorDelegate removedDelegate =
                            IMirrorDelegate.Stub.asInterface(data.readStrongBinder());
                    data.enforceNoDataAvail();
                    unregisterDelegate(removedDelegate);
                    break;
                case TRANSACTION_grantUriPermissionsToPackage:
                    // Returns null when the proxy wrote a null list, so the implementation must
                    // accept a null uriList.
                    List<Uri> uriList = data.createTypedArrayList(Uri.CREATOR);
                    int targetUserId = data.readInt();
                    String targetPkg = data.readString();
                    int permission = data.readInt();
                    int sourceUserId = data.readInt();
                    // All five values must be read before this check, or the leftover bytes make
                    // it throw.
                    data.enforceNoDataAvail();
                    grantUriPermissionsToPackage(uriList, targetUserId, targetPkg, permission, sourceUserId);
                    reply.writeNoException();
                    break;
                case TRANSACTION_revokePermissions:
                    // A null clip data from the proxy comes back as null here.
                    ClipData clipData = data.readTypedObject(ClipData.CREATOR);
                    int revokeUserId = data.readInt();
                    data.enforceNoDataAvail();
                    revokePermissions(clipData, revokeUserId);
                    break;
                case TRANSACTION_performDrag:
                    IWindow window = IWindow.Stub.asInterface(data.readStrongBinder());
                    int dragFlags = data.readInt();
                    int touchSource = data.readInt();
                    // Locals carry suffixes such as clipData2 and result2 because every case
                    // shares the one scope of the switch.
                    ClipData clipData2 = data.readTypedObject(ClipData.CREATOR);
                    Bitmap shadowBitmap = data.readTypedObject(Bitmap.CREATOR);
                    data.enforceNoDataAvail();
                    IBinder _result = performDrag(window, dragFlags, touchSource, clipData2,
                            shadowBitmap);
                    // The exception header has to precede the binder, because the proxy calls
                    // readException before readStrongBinder.
                    reply.writeNoException();
                    reply.writeStrongBinder(_result);
                    break;
                case TRANSACTION_injectDragEvent:
                    int eventAction = data.readInt();
                    int eventSource = data.readInt();
                    float localX = data.readFloat();
                    float localY = data.readFloat();
                    data.enforceNoDataAvail();
                    injectDragEvent(eventAction, eventSource, localX, localY);
                    reply.writeNoException();
                    break;
                case TRANSACTION_reportDropResult:
                    IWindow targetWindow = IWindow.Stub.asInterface(data.readStrongBinder());
                    // Read after the window binder, matching the proxy's write order.
                    boolean result = data.readBoolean();
                    data.enforceNoDataAvail();
                    reportDropResult(targetWindow, result);
                    reply.writeNoException();
                    break;
                case TRANSACTION_cancelDragAndDrop:
                    // Read as a plain binder, not through an asInterface wrapper, because the
                    // proxy wrote it with writeStrongBinder.
                    IBinder dragToken = data.readStrongBinder();
                    data.enforceNoDataAvail();
                    cancelDragAndDrop(dragToken);
                    reply.writeNoException();
                    break;
                case TRANSACTION_updateShadow:
                    // A null bitmap sent by the proxy comes back as null, so updateShadow must
                    // accept null.
                    Bitmap bitmap = data.readTypedObject(Bitmap.CREATOR);
                    data.enforceNoDataAvail();
                    updateShadow(bitmap);
                    break;
                case TRANSACTION_setDragAcceptable:
                    boolean result2 = data.readBoolean();
                    data.enforceNoDataAvail();
                    setDragAcceptable(result2);
                    break;
                case TRANSACTION_onRemoteMenuActionCall:
                    // MirrorMenu.CREATOR rebuilds the menu; the session id follows it in the
                    // parcel.
                    MirrorMenu menu = data.readTypedObject(MirrorMenu.CREATOR);
                    int sessionId = data.readInt();
                    data.enforceNoDataAvail();
                    onRemoteMenuActionCall(menu, sessionId);
                    break;
                case TRANSACTION_registerCursorPositionChangedListener:
                    ICursorPositionChangedListener cursorListener =
                            ICursorPositionChangedListener.Stub.asInterface(data.readStrongBinder());
                    data.enforceNoDataAvail();
                    registerCursorPositionChangedListener(cursorListener);
                    reply.writeNoException();
                    break;
                case TRANSACTION_unregisterCursorPositionChangedListener:
                    ICursorPositionChangedListener listener =
                            ICursorPositionChangedListener.Stub.asInterface(data.readStrongBinder());
                    data.enforceNoDataAvail();
                    unregisterCursorPositionChangedListener(listener);
                    reply.writeNoException();
                    break;
                case TRANSACTION_registerDragListener:
                    IDragListener iDragListener =
                            IDragListener.Stub.asInterface(data.readStrongBinder());
                    data.enforceNoDataAvail();
                    registerDragListener(iDragListener);
                    reply.writeNoException();
                    break;
                case TRANSACTION_unregisterDragListener:
                    IDragListener iDragListener1 =
                            IDragListener.Stub.asInterface(data.readStrongBinder());
                    data.enforceNoDataAvail();
                    unregisterDragListener(iDragListener1);
                    reply.writeNoException();
                    break;
                case TRANSACTION_setDragSurfaceVisible:
                    boolean visible = data.readBoolean();
                    data.enforceNoDataAvail();
                    // The result is written after the no-exception header, the order in which the
                    // proxy reads them back.
                    boolean result3 = setDragSurfaceVisible(visible);
                    reply.writeNoException();
                    reply.writeBoolean(result3);
                    break;
                case TRANSACTION_cancelCurrentDrag:
                    // No arguments are read. The result follows the no-exception header, matching
                    // the proxy's readException then readBoolean.
                    boolean result4 = cancelCurrentDrag();
                    reply.writeNoException();
                    reply.writeBoolean(result4);
                    break;
                case TRANSACTION_setFinishAnimatorNeeded:
                    boolean enable = data.readBoolean();
                    data.enforceNoDataAvail();
                    setFinishAnimatorNeeded(enable);
                    break;
                case TRANSACTION_notifyShadowImage:
                    Bitmap bitmap2 = data.readTypedObject(Bitmap.CREATOR);
                    data.enforceNoDataAvail();
                    notifyShadowImage(bitmap2);
                    break;
                case TRANSACTION_notifyMouseShareModeState:
                    boolean enabled = data.readBoolean();
                    data.enforceNoDataAvail();
                    notifyMouseShareModeState(enabled);
                    break;
                case TRANSACTION_isInMouseShareMode:
                    // Same reply layout as cancelCurrentDrag: a header and then one boolean.
                    boolean result5 = isInMouseShareMode();
                    reply.writeNoException();
                    reply.writeBoolean(result5);
                    break;
                default:
                    // Unknown codes, and framework codes other than INTERFACE_TRANSACTION, go to
                    // Binder.onTransact, which handles the framework's own codes and returns false
                    // for the rest.
                    return super.onTransact(code, data, reply, flags);
            }
            // Reached by every handled case, marking the code as consumed.
            return true;
        }
    }

    /**
     * One-way on the wire: the call returns before the service runs it, and exceptions from the
     * service are not reported.
     */
    void addMirrorStateListener(IMirrorStateListener listener) throws RemoteException;

    /**
     * Two-way. Returns whatever the service's implementation returns, or false from Default.
     */
    boolean cancelCurrentDrag() throws RemoteException;

    /**
     * The token is passed through unchanged as a binder reference.
     */
    void cancelDragAndDrop(IBinder dragToken) throws RemoteException;

    /**
     * Two-way, so the caller waits until the service's implementation has returned or thrown.
     */
    void grantUriPermissionsToPackage(List<Uri> uriList, int targetUserId, String targetPkg, int permission, int sourceUserId) throws RemoteException;

    void injectDragEvent(int eventAction, int eventSource, float localX, float localY) throws RemoteException;

    boolean isInMouseShareMode() throws RemoteException;

    void notifyMouseShareModeState(boolean enabled) throws RemoteException;

    void notifyShadowImage(Bitmap bitmap) throws RemoteException;

    void onRemoteMenuActionCall(MirrorMenu menu, int sessionId) throws RemoteException;

    /**
     * The returned binder can be null, and the proxy passes that through to the caller.
     */
    IBinder performDrag(IWindow window, int flags, int touchSource, ClipData data, Bitmap shadowBitmap) throws RemoteException;

    void registerCursorPositionChangedListener(ICursorPositionChangedListener listener) throws RemoteException;

    void registerDelegate(IMirrorDelegate delegate, String entryActivityName) throws RemoteException;

    void registerDragListener(IDragListener iDragListener) throws RemoteException;

    void removeMirrorStateListener(IMirrorStateListener listener) throws RemoteException;

    void reportDropResult(IWindow targetWindow, boolean result) throws RemoteException;

    /**
     * One-way; the stub passes the clip data and user id in the order the proxy wrote them.
     */
    void revokePermissions(ClipData data, int sourceUserId) throws RemoteException;

    void setDragAcceptable(boolean result) throws RemoteException;

    /**
     * Two-way; the boolean returned is the service's answer, not a copy of the argument.
     */
    boolean setDragSurfaceVisible(boolean visible) throws RemoteException;

    void setFinishAnimatorNeeded(boolean enable) throws RemoteException;

    void unregisterCursorPositionChangedListener(ICursorPositionChangedListener listener) throws RemoteException;

    void unregisterDelegate(IMirrorDelegate delegate) throws RemoteException;

    void unregisterDragListener(IDragListener iDragListener) throws RemoteException;

    void updateShadow(Bitmap bitmap) throws RemoteException;

    /**
     * No-op implementation: void methods do nothing, boolean methods return false, performDrag
     * returns null, and asBinder returns null, so it has no binder to send to another process.
     */
    public static class Default implements IMirrorService {
        public void addMirrorStateListener(IMirrorStateListener listener) throws RemoteException {
        }

        public void removeMirrorStateListener(IMirrorStateListener listener)
                throws RemoteException {
        }

        public void registerDelegate(IMirrorDelegate delegate, String entryActivityName)
                throws RemoteException {
        }

        public void unregisterDelegate(IMirrorDelegate delegate)
                throws RemoteException {
        }

        public IBinder performDrag(IWindow window, int flags, int touchSource,
                                   ClipData data, Bitmap shadowBitmap) throws RemoteException {
            // Callers of a Default instance get a null drag token.
            return null;
        }

        public void updateShadow(Bitmap bitmap) throws RemoteException {
        }

        public void reportDropResult(IWindow targetWindow, boolean result)
                throws RemoteException {
        }

        public void onRemoteMenuActionCall(MirrorMenu menu, int sessionId)
                throws RemoteException {
        }

        public void injectDragEvent(int eventAction, int eventSource, float localX, float localY)
                throws RemoteException {
        }

        public void cancelDragAndDrop(IBinder dragToken) throws RemoteException {
        }

        public void setDragAcceptable(boolean result) throws RemoteException {
        }

        public void grantUriPermissionsToPackage(List<Uri> uriList, int targetUserId,
                                                 String targetPkg, int permission, int sourceUserId)
                throws RemoteException {
        }

        public void revokePermissions(ClipData data, int sourceUserId) throws RemoteException {
        }

        public void registerCursorPositionChangedListener(
                ICursorPositionChangedListener listener)
                throws RemoteException {
        }

        public void unregisterCursorPositionChangedListener(
                ICursorPositionChangedListener listener)
                throws RemoteException {
        }

        public void registerDragListener(IDragListener iDragListener)
                throws RemoteException {
        }

        public void unregisterDragListener(IDragListener iDragListener)
                throws RemoteException {
        }

        public boolean setDragSurfaceVisible(boolean visible)
                throws RemoteException {
            // Reports false whatever visibility is requested.
            return false;
        }

        public boolean cancelCurrentDrag() throws RemoteException {
            return false;
        }

        public void setFinishAnimatorNeeded(boolean enable)
                throws RemoteException {
        }

        public void notifyShadowImage(Bitmap bitmap) throws RemoteException {
        }

        public void notifyMouseShareModeState(boolean enabled) throws RemoteException {
        }

        public boolean isInMouseShareMode() throws RemoteException {
            return false;
        }

        /**
         * With no binder behind it, this object cannot be handed to another process through a
         * binder call.
         */
        public IBinder asBinder() {
            return null;
        }
    }
}
