/*
 * Defines a Binder interface for asking about per-process dmabuf usage, listing the top dmabuf
 * users and requesting deletion of a package's dexopt files. Proxy turns each call into a parcel
 * holding the interface token and arguments and sends it under a transaction code. Stub.onTransact
 * reads the same values in the same order, calls the service's implementation and writes a
 * no-exception marker and the result back. The codes and the order of values written and read must
 * stay in step on both sides. Default answers with fixed values.
 */
package miui.stability.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface IStabilitySdk extends IInterface {
    String DESCRIPTOR = "miui.stability.sdk.IStabilitySdk";

    void deletePackageDexoptFiles(String packageName) throws RemoteException;

    List<ProcessInfo> getTopProcessesByDmabufSize() throws RemoteException;

    long getUsedDmabufSize(int pid) throws RemoteException;

    boolean usedDmabufExceedThreshold(int pid) throws RemoteException;

    public static abstract class Stub extends Binder implements IStabilitySdk {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for null, the local object itself when the binder lives in this process,
         * and otherwise a Proxy that forwards over Binder.
         */
        public static IStabilitySdk asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IStabilitySdk) {
                return (IStabilitySdk) iin;
            }
            return new Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Codes start at 1, matching FIRST_CALL_TRANSACTION, and each names one method in both
         * onTransact and Proxy.
         */
        static final int TRANSACTION_getUsedDmabufSize = 1;
        static final int TRANSACTION_usedDmabufExceedThreshold = 2;
        static final int TRANSACTION_getTopProcessesByDmabufSize = 3;
        static final int TRANSACTION_deletePackageDexoptFiles = 4;

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            // For method codes the caller must have written DESCRIPTOR first; a different token
            // makes enforceInterface throw.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) data.enforceInterface(descriptor);
            // Answers with the descriptor so a client can check which interface it reached.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(descriptor);
                return true;
            }
            switch (code) {
                case TRANSACTION_getUsedDmabufSize: {
                    int _arg0 = data.readInt();
                    // Rejects a request that carries bytes beyond the pid argument.
                    data.enforceNoDataAvail();
                    long _result = getUsedDmabufSize(_arg0);
                    reply.writeNoException();
                    reply.writeLong(_result);
                    break;
                }
                case TRANSACTION_usedDmabufExceedThreshold: {
                    int _arg0 = data.readInt();
                    data.enforceNoDataAvail();
                    boolean _result = usedDmabufExceedThreshold(_arg0);
                    reply.writeNoException();
                    reply.writeBoolean(_result);
                    break;
                }
                case TRANSACTION_getTopProcessesByDmabufSize: {
                    List<ProcessInfo> _result = getTopProcessesByDmabufSize();
                    reply.writeNoException();
                    // The flag marks the list as a return value for each ProcessInfo's
                    // writeToParcel; Proxy reads it back with createTypedArrayList.
                    reply.writeTypedList(_result, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    break;
                }
                case TRANSACTION_deletePackageDexoptFiles: {
                    String _arg0 = data.readString();
                    data.enforceNoDataAvail();
                    // Nothing is written to reply, since Proxy sends this call one-way and passes
                    // no reply parcel.
                    deletePackageDexoptFiles(_arg0);
                    break;
                }
                default:
                    // Unknown codes fall through to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
            return true;
        }

        /**
         * Client side holding the remote binder; every call waits for the reply except
         * deletePackageDexoptFiles.
         */
        private static class Proxy implements IStabilitySdk {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public long getUsedDmabufSize(int pid) throws RemoteException {
                // The request parcel is bound to the remote binder; readException rethrows any
                // exception the remote side reported, and the finally block recycles both parcels
                // on every path.
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(pid);
                    mRemote.transact(TRANSACTION_getUsedDmabufSize, _data, _reply, 0);
                    _reply.readException();
                    long _result = _reply.readLong();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean usedDmabufExceedThreshold(int pid) throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(pid);
                    mRemote.transact(TRANSACTION_usedDmabufExceedThreshold, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readBoolean();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public List<ProcessInfo> getTopProcessesByDmabufSize() throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getTopProcessesByDmabufSize, _data, _reply, 0);
                    _reply.readException();
                    // Rebuilds the list with ProcessInfo.CREATOR; a null list written by Stub
                    // comes back as null.
                    List<ProcessInfo> _result = _reply.createTypedArrayList(ProcessInfo.CREATOR);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void deletePackageDexoptFiles(String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    // FLAG_ONEWAY returns once the request is sent, so the caller gets no result
                    // and no remote exception.
                    mRemote.transact(TRANSACTION_deletePackageDexoptFiles, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }

        public int getMaxTransactionId() {
            return 3;
        }

        public String getTransactionName(int transactionCode) {
            return getDefaultTransactionName(transactionCode);
        }

        /**
         * Maps a code to its method name, or null for any code not listed.
         */
        public static String getDefaultTransactionName(int transactionCode) {
            switch (transactionCode) {
                case TRANSACTION_getUsedDmabufSize:
                    return "getUsedDmabufSize";
                case TRANSACTION_usedDmabufExceedThreshold:
                    return "usedDmabufExceedThreshold";
                case TRANSACTION_getTopProcessesByDmabufSize:
                    return "getTopProcessesByDmabufSize";
                case TRANSACTION_deletePackageDexoptFiles:
                    return "deletePackageDexoptFiles";
                default:
                    return null;
            }
        }
    }

    /**
     * Answers every call with a fixed value: 0, false, a null list, no action, and a null binder.
     */
    class Default implements IStabilitySdk {
        @Override
        public long getUsedDmabufSize(int pid) throws RemoteException {
            return 0;
        }

        @Override
        public boolean usedDmabufExceedThreshold(int pid) throws RemoteException {
            return false;
        }

        @Override
        public List<ProcessInfo> getTopProcessesByDmabufSize() throws RemoteException {
            return null;
        }

        @Override
        public void deletePackageDexoptFiles(String packageName) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
