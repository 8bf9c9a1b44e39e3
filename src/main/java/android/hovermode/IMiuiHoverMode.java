/*
 * Defines a Binder interface for looking up which packages and components have hover-mode
 * settings, attaching and removing named surface layers tied to a window token, and signaling
 * hover notification start, finish and animation reset. A caller turns an IBinder into this
 * interface with Stub.asInterface: in the same process it gets the local Stub object, otherwise a
 * Proxy that packs arguments into a Parcel, sends them under a numbered transaction code and
 * unpacks the reply. On the serving side Stub.onTransact reads the same arguments in the same
 * order, calls the method a subclass implements, and writes the result back. Default answers every
 * call with null, false or nothing.
 */
package android.hovermode;

import android.content.ComponentName;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.view.SurfaceControl;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.IntStream;

public interface IMiuiHoverMode extends IInterface {
    /**
     * Written as the interface token at the start of every proxy call and checked by onTransact;
     * both ends must use this exact string.
     */
    String DESCRIPTOR = "android.hovermode.IMiuiHoverMode";

    boolean addHoverContentLayer(IBinder windowToken, SurfaceControl sc, String name) throws RemoteException;

    void finishHoverNotify() throws RemoteException;

    /**
     * May return null; the wire format keeps a null map distinct from an empty one.
     */
    Map<String, HoverModeInfo> getMiuiHoverModeApps() throws RemoteException;

    HoverModeInfo getMiuiHoverModeForPackage(String packageName) throws RemoteException;

    boolean inMiuiHoverEnableList(ComponentName component) throws RemoteException;

    boolean removeHoverContentLayer(IBinder windowToken, String name, boolean immediate) throws RemoteException;

    void resetAnimMode() throws RemoteException;

    void startHoverNotify(boolean finished) throws RemoteException;

    /**
     * Every method returns null or false or does nothing, and asBinder returns null, so no Binder
     * stands behind this object.
     */
    public static class Default implements IMiuiHoverMode {
        @Override // android.hovermode.IMiuiHoverMode
        public Map<String, HoverModeInfo> getMiuiHoverModeApps() throws RemoteException {
            return null;
        }

        @Override // android.hovermode.IMiuiHoverMode
        public HoverModeInfo getMiuiHoverModeForPackage(String packageName) throws RemoteException {
            return null;
        }

        @Override // android.hovermode.IMiuiHoverMode
        public boolean inMiuiHoverEnableList(ComponentName component) throws RemoteException {
            return false;
        }

        @Override // android.hovermode.IMiuiHoverMode
        public boolean addHoverContentLayer(IBinder windowToken, SurfaceControl sc, String name) throws RemoteException {
            return false;
        }

        @Override // android.hovermode.IMiuiHoverMode
        public boolean removeHoverContentLayer(IBinder windowToken, String name, boolean immediate) throws RemoteException {
            return false;
        }

        @Override // android.hovermode.IMiuiHoverMode
        public void resetAnimMode() throws RemoteException {
        }

        @Override // android.hovermode.IMiuiHoverMode
        public void finishHoverNotify() throws RemoteException {
        }

        @Override // android.hovermode.IMiuiHoverMode
        public void startHoverNotify(boolean finished) throws RemoteException {
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }
    }

    /**
     * Server-side base class: a subclass implements the interface methods, and incoming
     * transactions reach them through onTransact.
     */
    public static abstract class Stub extends Binder implements IMiuiHoverMode {
        /**
         * Codes 1 to 8 are shared by Stub and Proxy and must agree on both ends; they lie between
         * FIRST_CALL_TRANSACTION and LAST_CALL_TRANSACTION, so onTransact checks the interface
         * token for each.
         */
        static final int TRANSACTION_addHoverContentLayer = 4;
        static final int TRANSACTION_finishHoverNotify = 7;
        static final int TRANSACTION_getMiuiHoverModeApps = 1;
        static final int TRANSACTION_getMiuiHoverModeForPackage = 2;
        static final int TRANSACTION_inMiuiHoverEnableList = 3;
        static final int TRANSACTION_removeHoverContentLayer = 5;
        static final int TRANSACTION_resetAnimMode = 6;
        static final int TRANSACTION_startHoverNotify = 8;

        /**
         * Registers this object under DESCRIPTOR so queryLocalInterface in the same process
         * returns it directly.
         */
        public Stub() {
            attachInterface(this, IMiuiHoverMode.DESCRIPTOR);
        }

        /**
         * A null binder gives null. A local object that implements IMiuiHoverMode is returned as
         * is, so calls become plain method calls; any other binder is wrapped in a new Proxy that
         * marshals each call.
         */
        public static IMiuiHoverMode asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(IMiuiHoverMode.DESCRIPTOR);
            if (iin == null || !(iin instanceof IMiuiHoverMode)) {
                return new Proxy(obj);
            }
            return (IMiuiHoverMode) iin;
        }

        @Override // android.os.IInterface, android.os.Binder
        public IBinder asBinder() {
            return this;
        }

        public int getMaxTransactionId() {
            return 7;
        }

        /**
         * Maps a code to its method name through getDefaultTransactionName, giving null for
         * unknown codes.
         */
        public String getTransactionName(int transactionCode) {
            return getDefaultTransactionName(transactionCode);
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // enforceInterface throws when the caller wrote a different token, so no method runs
            // on a request meant for another interface.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(IMiuiHoverMode.DESCRIPTOR);
            }
            // A descriptor query is answered with DESCRIPTOR alone, without calling any interface
            // method.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(IMiuiHoverMode.DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_getMiuiHoverModeApps:
                    Map<String, HoverModeInfo> _result = getMiuiHoverModeApps();
                    reply.writeNoException();
                    // Map wire format: -1 for a null map, otherwise the entry count followed by
                    // key and HoverModeInfo pairs. A map with two packages writes 2, key1, info1,
                    // key2, info2, and Proxy.getMiuiHoverModeApps reads it back in that order.
                    if (_result == null) {
                        reply.writeInt(-1);
                    } else {
                        reply.writeInt(_result.size());
                        _result.forEach((key, value) -> {
                            reply.writeString(key);
                            // writeTypedObject writes a presence marker before the object, so a
                            // null value in the map reads back as null.
                            reply.writeTypedObject(value, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                        });
                    }
                    return true;
                case TRANSACTION_getMiuiHoverModeForPackage: {
                    String packageName = data.readString();
                    // Throws if the caller sent more data than this method reads, rejecting
                    // requests whose argument list does not match.
                    data.enforceNoDataAvail();
                    HoverModeInfo _result2 = getMiuiHoverModeForPackage(packageName);
                    reply.writeNoException();
                    reply.writeTypedObject(_result2, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_inMiuiHoverEnableList: {
                    // The component arrives as a typed object, so a null written by the proxy
                    // reads back as null.
                    ComponentName component = (ComponentName) data.readTypedObject(ComponentName.CREATOR);
                    data.enforceNoDataAvail();
                    boolean inMiuiHoverEnableList = inMiuiHoverEnableList(component);
                    reply.writeNoException();
                    reply.writeBoolean(inMiuiHoverEnableList);
                    return true;
                }
                case TRANSACTION_addHoverContentLayer: {
                    // Arguments are read in the order Proxy.addHoverContentLayer writes them:
                    // token, surface, name.
                    IBinder windowToken = data.readStrongBinder();
                    SurfaceControl sc = (SurfaceControl) data.readTypedObject(SurfaceControl.CREATOR);
                    String name = data.readString();
                    data.enforceNoDataAvail();
                    boolean addHoverContentLayer = addHoverContentLayer(windowToken, sc, name);
                    reply.writeNoException();
                    reply.writeBoolean(addHoverContentLayer);
                    return true;
                }
                case TRANSACTION_removeHoverContentLayer: {
                    // Read order token, name, flag matches Proxy.removeHoverContentLayer.
                    IBinder windowToken = data.readStrongBinder();
                    String name = data.readString();
                    boolean immediate = data.readBoolean();
                    data.enforceNoDataAvail();
                    boolean removeHoverContentLayer = removeHoverContentLayer(windowToken, name, immediate);
                    reply.writeNoException();
                    reply.writeBoolean(removeHoverContentLayer);
                    return true;
                }
                // These two calls take no arguments; the reply carries only the no-exception
                // marker.
                case TRANSACTION_resetAnimMode:
                    resetAnimMode();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_finishHoverNotify:
                    finishHoverNotify();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_startHoverNotify: {
                    // The flag comes through readBoolean, matching the proxy's writeBoolean.
                    boolean finished = data.readBoolean();
                    data.enforceNoDataAvail();
                    startHoverNotify(finished);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Unknown codes go to Binder.onTransact, which handles the system codes and
                    // returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Returns null for any code outside 1 to 8.
         */
        public static String getDefaultTransactionName(int transactionCode) {
            switch (transactionCode) {
                case TRANSACTION_getMiuiHoverModeApps:
                    return "getMiuiHoverModeApps";
                case TRANSACTION_getMiuiHoverModeForPackage:
                    return "getMiuiHoverModeForPackage";
                case TRANSACTION_inMiuiHoverEnableList:
                    return "inMiuiHoverEnableList";
                case TRANSACTION_addHoverContentLayer:
                    return "addHoverContentLayer";
                case TRANSACTION_removeHoverContentLayer:
                    return "removeHoverContentLayer";
                case TRANSACTION_resetAnimMode:
                    return "resetAnimMode";
                case TRANSACTION_finishHoverNotify:
                    return "finishHoverNotify";
                case TRANSACTION_startHoverNotify:
                    return "startHoverNotify";
                default:
                    return null;
            }
        }

        /**
         * Client side: each method obtains a data and a reply Parcel, writes the token and
         * arguments, calls transact with flags 0 so it waits for the reply, rethrows any remote
         * exception through readException, reads the result, and recycles both Parcels in finally.
         */
        static class Proxy implements IMiuiHoverMode {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return IMiuiHoverMode.DESCRIPTOR;
            }

            @Override // android.hovermode.IMiuiHoverMode
            public Map<String, HoverModeInfo> getMiuiHoverModeApps() throws RemoteException {
                Map<String, HoverModeInfo> _result;
                // Parcel.obtain with a binder takes a pooled Parcel meant for use with that remote
                // binder.
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IMiuiHoverMode.DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_getMiuiHoverModeApps, _data, _reply, 0);
                    // Rethrows an exception the server reported in the reply before any result is
                    // read.
                    _reply.readException();
                    int _size = _reply.readInt();
                    // A negative count means the server sent a null map; IntStream.range(0, -1) is
                    // empty, so nothing is read and null is returned. A count of 2 reads two key
                    // and HoverModeInfo pairs into a new HashMap.
                    if (_size < 0) {
                        _result = null;
                    } else {
                        _result = new HashMap<>();
                    }
                    IntStream.range(0, _size).forEach(i ->
                            _result.put(_reply.readString(), (HoverModeInfo) _reply.readTypedObject(HoverModeInfo.CREATOR)));
                    return _result;
                } finally {
                    // Recycling in finally returns both Parcels to the pool even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // android.hovermode.IMiuiHoverMode
            public HoverModeInfo getMiuiHoverModeForPackage(String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IMiuiHoverMode.DESCRIPTOR);
                    _data.writeString(packageName);
                    this.mRemote.transact(Stub.TRANSACTION_getMiuiHoverModeForPackage, _data, _reply, 0);
                    _reply.readException();
                    // readTypedObject returns null when the server wrote a null result.
                    return (HoverModeInfo) _reply.readTypedObject(HoverModeInfo.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // android.hovermode.IMiuiHoverMode
            public boolean inMiuiHoverEnableList(ComponentName component) throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IMiuiHoverMode.DESCRIPTOR);
                    // Flag 0 writes the component as an ordinary argument rather than a return
                    // value.
                    _data.writeTypedObject(component, 0);
                    this.mRemote.transact(Stub.TRANSACTION_inMiuiHoverEnableList, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readBoolean();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // android.hovermode.IMiuiHoverMode
            public boolean addHoverContentLayer(IBinder windowToken, SurfaceControl sc, String name) throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IMiuiHoverMode.DESCRIPTOR);
                    _data.writeStrongBinder(windowToken);
                    // Write order token, surface, name must match what onTransact reads for this
                    // code.
                    _data.writeTypedObject(sc, 0);
                    _data.writeString(name);
                    this.mRemote.transact(Stub.TRANSACTION_addHoverContentLayer, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readBoolean();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // android.hovermode.IMiuiHoverMode
            public boolean removeHoverContentLayer(IBinder windowToken, String name, boolean immediate) throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IMiuiHoverMode.DESCRIPTOR);
                    _data.writeStrongBinder(windowToken);
                    _data.writeString(name);
                    // Write order token, name, flag must match the read order in onTransact.
                    _data.writeBoolean(immediate);
                    this.mRemote.transact(Stub.TRANSACTION_removeHoverContentLayer, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readBoolean();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // android.hovermode.IMiuiHoverMode
            public void resetAnimMode() throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IMiuiHoverMode.DESCRIPTOR);
                    // transact still waits for the reply, so exceptions thrown by the server
                    // surface here through readException.
                    this.mRemote.transact(Stub.TRANSACTION_resetAnimMode, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // android.hovermode.IMiuiHoverMode
            public void finishHoverNotify() throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IMiuiHoverMode.DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_finishHoverNotify, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // android.hovermode.IMiuiHoverMode
            public void startHoverNotify(boolean finished) throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IMiuiHoverMode.DESCRIPTOR);
                    // The flag is the only argument and is read back with readBoolean on the
                    // serving side.
                    _data.writeBoolean(finished);
                    this.mRemote.transact(Stub.TRANSACTION_startHoverNotify, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
