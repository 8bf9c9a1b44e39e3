/*
 * Defines a Binder call interface for a duplicate-file service. A Proxy on the client side packs
 * each call into a Parcel, and a Stub on the server side unpacks it and dispatches to the abstract
 * methods that a service implements. A caller gets an IDfcService from an IBinder through
 * Stub.asInterface, which returns the local object in the same process or a Proxy otherwise. Four
 * of the seven calls (scan, compress, get duplicates, set rules) are one-way and report results
 * only through the callback interfaces passed in; the other three block and return a value. Both
 * sides rely on the same transaction codes, descriptor string and argument order.
 */
package miui.dfc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDfcService extends IInterface {

    public static abstract class Stub extends Binder implements IDfcService {
        /**
         * These codes name each method on the wire: the Proxy sends them and onTransact switches
         * on them. A value changed on one side only would route a call to the wrong method; for
         * example, a sent 4 reaches scanDuplicateFiles.
         */
        static final int TRANSACTION_compressDuplicateFiles = 5;
        static final int TRANSACTION_getDFCVersion = 1;
        static final int TRANSACTION_getDuplicateFiles = 7;
        static final int TRANSACTION_isSupportDFC = 2;
        static final int TRANSACTION_restoreDuplicateFiles = 3;
        static final int TRANSACTION_scanDuplicateFiles = 4;
        static final int TRANSACTION_setDFCExceptRules = 6;

        /**
         * Client-side implementation used when the service lives in another process; each method
         * writes the descriptor, then its arguments, and hands the Parcel to mRemote.
         */
        private static class Proxy implements IDfcService {
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public void compressDuplicateFiles(String packageName, IDupCompressCallback cb) throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                try {
                    _data.writeInterfaceToken(IDfcService.DESCRIPTOR);
                    _data.writeString(packageName);
                    _data.writeStrongInterface(cb);
                    // FLAG_ONEWAY with a null reply makes transact return without waiting for the
                    // service, so nothing comes back here and any exception thrown by the service
                    // is not reported to the caller; the outcome arrives later through cb.
                    this.mRemote.transact(TRANSACTION_compressDuplicateFiles, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // Recycling in finally returns the Parcel to its pool even when transact
                    // throws, for example with a DeadObjectException if the service process has
                    // died.
                    _data.recycle();
                }
            }

            public int getDFCVersion() throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IDfcService.DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_getDFCVersion, _data, _reply, 0);
                    // This must come before readInt: it consumes the status the Stub wrote with
                    // writeNoException, or rethrows the exception the service reported.
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void getDuplicateFiles(String packageName, IGetDuplicateFilesCallback cb) throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                try {
                    _data.writeInterfaceToken(IDfcService.DESCRIPTOR);
                    _data.writeString(packageName);
                    _data.writeStrongInterface(cb);
                    this.mRemote.transact(TRANSACTION_getDuplicateFiles, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public String getInterfaceDescriptor() {
                return IDfcService.DESCRIPTOR;
            }

            public boolean isSupportDFC() throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IDfcService.DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_isSupportDFC, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readBoolean();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends only the package name and blocks for a long result, which is read after the
             * exception status, mirroring the restore case in onTransact.
             */
            public long restoreDuplicateFiles(String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IDfcService.DESCRIPTOR);
                    _data.writeString(packageName);
                    this.mRemote.transact(TRANSACTION_restoreDuplicateFiles, _data, _reply, 0);
                    _reply.readException();
                    long _result = _reply.readLong();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void scanDuplicateFiles(String packageName, IDuplicateFileScanCallback cb, int maxDepth) throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                try {
                    _data.writeInterfaceToken(IDfcService.DESCRIPTOR);
                    _data.writeString(packageName);
                    _data.writeStrongInterface(cb);
                    // Arguments go string, callback binder, int, and onTransact reads them back in
                    // exactly this order, so reordering either side alone would misread the
                    // Parcel.
                    _data.writeInt(maxDepth);
                    this.mRemote.transact(TRANSACTION_scanDuplicateFiles, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void setDFCExceptRules(String rules) throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                try {
                    _data.writeInterfaceToken(IDfcService.DESCRIPTOR);
                    _data.writeString(rules);
                    this.mRemote.transact(TRANSACTION_setDFCExceptRules, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }

        /**
         * attachInterface records this object under the descriptor, so asInterface in the same
         * process finds it through queryLocalInterface and skips parceling.
         */
        public Stub() {
            attachInterface(this, IDfcService.DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the binder's own local object when it is an IDfcService,
         * or else a new Proxy that forwards calls across processes.
         */
        public static IDfcService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iIn = iBinder.queryLocalInterface(IDfcService.DESCRIPTOR);
            if (iIn == null || !(iIn instanceof IDfcService)) {
                return new Proxy(iBinder);
            }
            return (IDfcService) iIn;
        }

        /**
         * Maps a transaction code to its method name; for example, 5 gives compressDuplicateFiles,
         * and any code outside 1 to 7, such as 8, yields null.
         */
        public static String getDefaultTransactionName(int transactionCode) {
            switch (transactionCode) {
                case TRANSACTION_getDFCVersion:
                    return "getDFCVersion";
                case TRANSACTION_isSupportDFC:
                    return "isSupportDFC";
                case TRANSACTION_restoreDuplicateFiles:
                    return "restoreDuplicateFiles";
                case TRANSACTION_scanDuplicateFiles:
                    return "scanDuplicateFiles";
                case TRANSACTION_compressDuplicateFiles:
                    return "compressDuplicateFiles";
                case TRANSACTION_setDFCExceptRules:
                    return "setDFCExceptRules";
                case TRANSACTION_getDuplicateFiles:
                    return "getDuplicateFiles";
                default:
                    return null;
            }
        }

        public IBinder asBinder() {
            return this;
        }

        public int getMaxTransactionId() {
            return 6;
        }

        public String getTransactionName(int transactionCode) {
            return getDefaultTransactionName(transactionCode);
        }

        /**
         * Runs on the service side for each incoming call. It checks the descriptor, reads
         * arguments in the order the Proxy wrote them and calls the matching method. For the
         * blocking calls only, it then writes an exception status and the result into reply.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            IDuplicateFileScanCallback _arg1;
            int _arg2;
            // The descriptor token is checked only for user call codes; INTERFACE_TRANSACTION lies
            // outside this range, so a descriptor query is answered without one. A mismatched
            // token makes enforceInterface throw instead of dispatching.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(IDfcService.DESCRIPTOR);
            }
            switch (code) {
                case TRANSACTION_getDFCVersion:
                    int _result = getDFCVersion();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                case TRANSACTION_isSupportDFC:
                    boolean isSupportDFC = isSupportDFC();
                    reply.writeNoException();
                    reply.writeBoolean(isSupportDFC);
                    return true;
                case TRANSACTION_restoreDuplicateFiles:
                    String _arg0 = data.readString();
                    // enforceNoDataAvail throws if bytes remain after the expected arguments,
                    // rejecting a Parcel written for a different argument list.
                    data.enforceNoDataAvail();
                    long _result2 = restoreDuplicateFiles(_arg0);
                    reply.writeNoException();
                    reply.writeLong(_result2);
                    return true;
                case TRANSACTION_scanDuplicateFiles:
                    String _arg02 = data.readString();
                    // A null binder in the Parcel, as written when the caller passed a null cb,
                    // reaches scanDuplicateFiles as a null callback because asInterface returns
                    // null for it.
                    _arg1 = IDuplicateFileScanCallback.Stub.asInterface(data.readStrongBinder());
                    _arg2 = data.readInt();
                    data.enforceNoDataAvail();
                    scanDuplicateFiles(_arg02, _arg1, _arg2);
                    // Nothing is written to reply for the one-way calls, matching the Proxy, which
                    // sent no reply Parcel.
                    return true;
                case TRANSACTION_compressDuplicateFiles:
                    String _arg03 = data.readString();
                    IDupCompressCallback _arg12 = IDupCompressCallback.Stub.asInterface(data.readStrongBinder());
                    data.enforceNoDataAvail();
                    compressDuplicateFiles(_arg03, _arg12);
                    return true;
                case TRANSACTION_setDFCExceptRules:
                    String _arg04 = data.readString();
                    data.enforceNoDataAvail();
                    setDFCExceptRules(_arg04);
                    return true;
                case TRANSACTION_getDuplicateFiles:
                    String _arg05 = data.readString();
                    IGetDuplicateFilesCallback _arg13 = IGetDuplicateFilesCallback.Stub.asInterface(data.readStrongBinder());
                    data.enforceNoDataAvail();
                    getDuplicateFiles(_arg05, _arg13);
                    return true;
                case IBinder.INTERFACE_TRANSACTION /*1598968902*/:
                    reply.writeString(IDfcService.DESCRIPTOR);
                    return true;
                default:
                    // Codes not handled here go to Binder.onTransact, which covers the framework's
                    // built-in transactions and returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    /**
     * No-op implementation: the one-way methods do nothing and the blocking ones return 0 or
     * false. asBinder returns null, so there is no binder to pass to another process.
     */
    public static class Default implements IDfcService {
        public IBinder asBinder() {
            return null;
        }

        public void compressDuplicateFiles(String packageName, IDupCompressCallback iDupCompressCallback) throws RemoteException {
        }

        public int getDFCVersion() throws RemoteException {
            return 0;
        }

        public void getDuplicateFiles(String packageName, IGetDuplicateFilesCallback iGetDuplicateFilesCallback) throws RemoteException {
        }

        public boolean isSupportDFC() throws RemoteException {
            return false;
        }

        public long restoreDuplicateFiles(String packageName) throws RemoteException {
            return 0;
        }

        public void scanDuplicateFiles(String packageName, IDuplicateFileScanCallback iDuplicateFileScanCallback, int maxDepth) throws RemoteException {
        }

        public void setDFCExceptRules(String rules) throws RemoteException {
        }
    }

    /**
     * Interface token written by every Proxy call and checked by onTransact; client and service
     * must use the identical string.
     */
    static final String DESCRIPTOR = "miui.dfc.IDfcService";

    void compressDuplicateFiles(String packageName, IDupCompressCallback iDupCompressCallback) throws RemoteException;

    int getDFCVersion() throws RemoteException;

    void getDuplicateFiles(String packageName, IGetDuplicateFilesCallback iGetDuplicateFilesCallback) throws RemoteException;

    boolean isSupportDFC() throws RemoteException;

    long restoreDuplicateFiles(String packageName) throws RemoteException;

    void scanDuplicateFiles(String packageName, IDuplicateFileScanCallback iDuplicateFileScanCallback, int maxDepth) throws RemoteException;

    void setDFCExceptRules(String rules) throws RemoteException;
}
