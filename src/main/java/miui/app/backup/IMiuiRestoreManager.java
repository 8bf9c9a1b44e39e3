/*
 * Defines a binder interface for moving, transferring, listing and backing up app data, and
 * connects callers to a service across process boundaries. A client gets an instance from
 * Stub.asInterface. In the same process that instance is the service object itself; otherwise it
 * is a Proxy that writes each call's arguments into a Parcel and sends them through the remote
 * IBinder. On the service side, Stub.onTransact reads the arguments back in the same order and
 * calls the subclass's implementation. It then writes a success marker and the result into the
 * reply. Callback and listener arguments are passed as binder references, so the service can call
 * back into the caller's process.
 */
package miui.app.backup;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

/**
 * Every method declares RemoteException because a call may be sent to another process and fail in
 * transit. The interface token check and the exception marker in the reply surface such failures
 * as exceptions rather than wrong results.
 */
public interface IMiuiRestoreManager extends IInterface {
    /**
     * Proxy writes this token at the head of every call, onTransact checks it, and it is returned
     * for interface queries, so the client and service must use the identical string.
     */
    public static final String DESCRIPTOR = "miui.app.backup.IMiuiRestoreManager";

    int backupAppData(String pkg, String[] dataFiles, String[] fileNum, String[] excludeFileNum, String[] backupedFileNum, ParcelFileDescriptor fd, int flags, ITaskCommonCallback callback) throws RemoteException;

    boolean getDataFileInfo(String taskId, IGetFileInfoCallback callback) throws RemoteException;

    boolean listDataDir(String taskId, long offset, int count, IListDirCallback callback) throws RemoteException;

    boolean moveData(String pkgName, String srcFilePath, String dstFilePath, int uid, boolean isMiui, int flags) throws RemoteException;

    void registerRestoreListener(IRestoreListener listener) throws RemoteException;

    boolean transferData(String srcPkg, String dstPkg, String srcFilePath, String dstFilePath, int uid, boolean isMiui, int taskId, boolean isCancelled, ITransferDataCallback callback) throws RemoteException;

    void unregisterRestoreListener(IRestoreListener listener) throws RemoteException;

    /**
     * A do-nothing implementation: the boolean methods return false, backupAppData returns 0 and
     * the listener methods ignore their argument.
     */
    public static class Default implements IMiuiRestoreManager {
        @Override // miui.app.backup.IMiuiRestoreManager
        public boolean moveData(String pkgName, String srcFilePath, String dstFilePath, int uid, boolean isMiui, int flags) throws RemoteException {
            return false;
        }

        @Override // miui.app.backup.IMiuiRestoreManager
        public void registerRestoreListener(IRestoreListener listener) throws RemoteException {
        }

        @Override // miui.app.backup.IMiuiRestoreManager
        public void unregisterRestoreListener(IRestoreListener listener) throws RemoteException {
        }

        @Override // miui.app.backup.IMiuiRestoreManager
        public boolean transferData(String srcPkg, String dstPkg, String srcFilePath, String dstFilePath, int uid, boolean isMiui, int taskId, boolean isCancelled, ITransferDataCallback callback) throws RemoteException {
            return false;
        }

        @Override // miui.app.backup.IMiuiRestoreManager
        public boolean getDataFileInfo(String taskId, IGetFileInfoCallback callback) throws RemoteException {
            return false;
        }

        @Override // miui.app.backup.IMiuiRestoreManager
        public boolean listDataDir(String taskId, long offset, int count, IListDirCallback callback) throws RemoteException {
            return false;
        }

        @Override // miui.app.backup.IMiuiRestoreManager
        public int backupAppData(String pkg, String[] dataFiles, String[] fileNum, String[] excludeFileNum, String[] backupedFileNum, ParcelFileDescriptor fd, int flags, ITaskCommonCallback callback) throws RemoteException {
            return 0;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            // Because this returns null, a Default instance has no binder behind it and cannot be
            // passed to another process.
            return null;
        }
    }

    /**
     * The service implements the seven interface methods in a subclass of Stub. Binder then hands
     * incoming calls to onTransact, which unpacks them and calls those methods.
     */
    public static abstract class Stub extends Binder implements IMiuiRestoreManager {
        /**
         * Proxy sends these codes and onTransact switches on them, so both sides must agree on
         * each value. If one side had moveData and transferData swapped, a call to one would be
         * decoded as the other.
         */
        static final int TRANSACTION_backupAppData = 7;
        static final int TRANSACTION_getDataFileInfo = 5;
        static final int TRANSACTION_listDataDir = 6;
        static final int TRANSACTION_moveData = 1;
        static final int TRANSACTION_registerRestoreListener = 2;
        static final int TRANSACTION_transferData = 4;
        static final int TRANSACTION_unregisterRestoreListener = 3;

        public Stub() {
            // Registering this object under the descriptor lets queryLocalInterface in asInterface
            // find it when the caller is in the same process.
            attachInterface(this, IMiuiRestoreManager.DESCRIPTOR);
        }

        /**
         * Null input gives null. A local Stub is returned as is, so calls become direct Java calls
         * with no Parcel. Any other binder is wrapped in a new Proxy.
         */
        public static IMiuiRestoreManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(IMiuiRestoreManager.DESCRIPTOR);
            // The type check keeps a local object registered under the same descriptor but of
            // another type from being cast wrongly; such an object falls through to a Proxy.
            if (iin != null && (iin instanceof IMiuiRestoreManager)) {
                return (IMiuiRestoreManager) iin;
            }
            return new Proxy(obj);
        }

        /**
         * Maps a transaction code to its method name: for example, 4 gives "transferData", while 0
         * or 8 give null because no case matches.
         */
        public static String getDefaultTransactionName(int transactionCode) {
            switch (transactionCode) {
                case TRANSACTION_moveData:
                    return "moveData";
                case TRANSACTION_registerRestoreListener:
                    return "registerRestoreListener";
                case TRANSACTION_unregisterRestoreListener:
                    return "unregisterRestoreListener";
                case TRANSACTION_transferData:
                    return "transferData";
                case TRANSACTION_getDataFileInfo:
                    return "getDataFileInfo";
                case TRANSACTION_listDataDir:
                    return "listDataDir";
                case TRANSACTION_backupAppData:
                    return "backupAppData";
                default:
                    return null;
            }
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        /**
         * The instance form simply delegates to the static table above, so both give the same name
         * for each code.
         */
        public String getTransactionName(int transactionCode) {
            return getDefaultTransactionName(transactionCode);
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The token is checked only for codes in the user call range. That means the interface
            // query below, whose code lies outside that range, is answered without a token.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(IMiuiRestoreManager.DESCRIPTOR);
            }
            switch (code) {
                case IBinder.INTERFACE_TRANSACTION /* 1598968902 */:
                    // Writing the descriptor lets a caller ask which interface this binder
                    // implements.
                    reply.writeString(IMiuiRestoreManager.DESCRIPTOR);
                    return true;
                default:
                    // Each case reads its arguments in exactly the order Proxy wrote them.
                    // enforceNoDataAvail then rejects a parcel with bytes left over, so a caller
                    // sending extra arguments fails instead of being half read. writeNoException
                    // comes before the result because Proxy calls readException before reading the
                    // value.
                    switch (code) {
                        case TRANSACTION_moveData:
                            String _arg0 = data.readString();
                            String _arg1 = data.readString();
                            String _arg2 = data.readString();
                            int _arg3 = data.readInt();
                            boolean _arg4 = data.readBoolean();
                            int _arg5 = data.readInt();
                            data.enforceNoDataAvail();
                            boolean _result = moveData(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                            reply.writeNoException();
                            reply.writeBoolean(_result);
                            return true;
                        case TRANSACTION_registerRestoreListener:
                            // The incoming binder becomes a listener through
                            // IRestoreListener.Stub.asInterface. A null binder therefore gives a
                            // null listener, and a binder from another process gives a proxy to
                            // it.
                            IRestoreListener _arg02 = IRestoreListener.Stub.asInterface(data.readStrongBinder());
                            data.enforceNoDataAvail();
                            registerRestoreListener(_arg02);
                            reply.writeNoException();
                            return true;
                        case TRANSACTION_unregisterRestoreListener:
                            IRestoreListener _arg03 = IRestoreListener.Stub.asInterface(data.readStrongBinder());
                            data.enforceNoDataAvail();
                            unregisterRestoreListener(_arg03);
                            reply.writeNoException();
                            return true;
                        case TRANSACTION_transferData:
                            // Nine values are read in order: four strings, an int, a boolean, an
                            // int, a boolean and a callback binder. Reading them in any other
                            // order would shift every later field.
                            String _arg04 = data.readString();
                            String _arg12 = data.readString();
                            String _arg22 = data.readString();
                            String _arg32 = data.readString();
                            int _arg45 = data.readInt();
                            boolean _arg53 = data.readBoolean();
                            int _arg6 = data.readInt();
                            boolean _arg7 = data.readBoolean();
                            ITransferDataCallback _arg8 = ITransferDataCallback.Stub.asInterface(data.readStrongBinder());
                            data.enforceNoDataAvail();
                            boolean _result2 = transferData(_arg04, _arg12, _arg22, _arg32, _arg45, _arg53, _arg6, _arg7, _arg8);
                            reply.writeNoException();
                            reply.writeBoolean(_result2);
                            return true;
                        case TRANSACTION_getDataFileInfo:
                            String _arg05 = data.readString();
                            IGetFileInfoCallback _arg13 = IGetFileInfoCallback.Stub.asInterface(data.readStrongBinder());
                            data.enforceNoDataAvail();
                            boolean _result3 = getDataFileInfo(_arg05, _arg13);
                            reply.writeNoException();
                            reply.writeBoolean(_result3);
                            return true;
                        case TRANSACTION_listDataDir:
                            String _arg06 = data.readString();
                            long _arg14 = data.readLong();
                            int _arg23 = data.readInt();
                            IListDirCallback _arg33 = IListDirCallback.Stub.asInterface(data.readStrongBinder());
                            data.enforceNoDataAvail();
                            boolean _result4 = listDataDir(_arg06, _arg14, _arg23, _arg33);
                            reply.writeNoException();
                            reply.writeBoolean(_result4);
                            return true;
                        case TRANSACTION_backupAppData:
                            String _arg07 = data.readString();
                            // createStringArray returns null when the sender wrote a null array,
                            // so each of these four arrays may arrive as null.
                            String[] _arg15 = data.createStringArray();
                            String[] _arg24 = data.createStringArray();
                            String[] _arg34 = data.createStringArray();
                            String[] _arg46 = data.createStringArray();
                            // readTypedObject first reads a presence marker, so a null descriptor
                            // sent by the client arrives here as null.
                            ParcelFileDescriptor _arg52 = data.readTypedObject(ParcelFileDescriptor.CREATOR);
                            int _arg62 = data.readInt();
                            ITaskCommonCallback _arg72 = ITaskCommonCallback.Stub.asInterface(data.readStrongBinder());
                            data.enforceNoDataAvail();
                            int _result5 = backupAppData(_arg07, _arg15, _arg24, _arg34, _arg46, _arg52, _arg62, _arg72);
                            reply.writeNoException();
                            reply.writeInt(_result5);
                            return true;
                        default:
                            // Codes outside the seven handled here go to Binder.onTransact, which
                            // handles the system codes and returns false for unrecognized ones.
                            return super.onTransact(code, data, reply, flags);
                    }
            }
        }

        /**
         * The client side of the interface. Each method obtains two parcels and writes the token
         * and then the arguments. It calls transact, checks the reply for an exception, reads the
         * result and recycles both parcels.
         */
        private static class Proxy implements IMiuiRestoreManager {
            /**
             * The remote binder that every call is sent through; it is fixed at construction.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Gives the same descriptor string that is written as the interface token on each
             * call.
             */
            public String getInterfaceDescriptor() {
                return IMiuiRestoreManager.DESCRIPTOR;
            }

            @Override // miui.app.backup.IMiuiRestoreManager
            public boolean moveData(String pkgName, String srcFilePath, String dstFilePath, int uid, boolean isMiui, int flags) throws RemoteException {
                boolean _result;
                // The data parcel is obtained for this binder, and the reply parcel is obtained
                // separately from the pool.
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IMiuiRestoreManager.DESCRIPTOR);
                    _data.writeString(pkgName);
                    _data.writeString(srcFilePath);
                    _data.writeString(dstFilePath);
                    _data.writeInt(uid);
                    _data.writeBoolean(isMiui);
                    _data.writeInt(flags);
                    // A flags value of 0 makes this a two-way call, so transact waits until the
                    // service has written its reply.
                    this.mRemote.transact(TRANSACTION_moveData, _data, _reply, 0);
                    // readException rethrows any exception the service recorded. It runs before
                    // readBoolean so that a result is never read from an error reply.
                    _reply.readException();
                    _result = _reply.readBoolean();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // miui.app.backup.IMiuiRestoreManager
            public void registerRestoreListener(IRestoreListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IMiuiRestoreManager.DESCRIPTOR);
                    // writeStrongInterface writes the listener's binder. A null listener goes out
                    // as a null binder and reaches registerRestoreListener as null.
                    _data.writeStrongInterface(listener);
                    this.mRemote.transact(TRANSACTION_registerRestoreListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // miui.app.backup.IMiuiRestoreManager
            public void unregisterRestoreListener(IRestoreListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IMiuiRestoreManager.DESCRIPTOR);
                    // The listener is written the same way as on registration, so the service
                    // receives the same binder for the same listener object.
                    _data.writeStrongInterface(listener);
                    this.mRemote.transact(TRANSACTION_unregisterRestoreListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // miui.app.backup.IMiuiRestoreManager
            public boolean transferData(String srcPkg, String dstPkg, String srcFilePath, String dstFilePath, int uid, boolean isMiui, int taskId, boolean isCancelled, ITransferDataCallback callback) throws RemoteException {
                boolean _result;
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IMiuiRestoreManager.DESCRIPTOR);
                    _data.writeString(srcPkg);
                    _data.writeString(dstPkg);
                    _data.writeString(srcFilePath);
                    _data.writeString(dstFilePath);
                    _data.writeInt(uid);
                    _data.writeBoolean(isMiui);
                    _data.writeInt(taskId);
                    _data.writeBoolean(isCancelled);
                    // The callback goes last, matching the last read in the transferData case of
                    // onTransact.
                    _data.writeStrongInterface(callback);
                    this.mRemote.transact(TRANSACTION_transferData, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readBoolean();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // miui.app.backup.IMiuiRestoreManager
            public boolean getDataFileInfo(String taskId, IGetFileInfoCallback callback) throws RemoteException {
                boolean _result;
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IMiuiRestoreManager.DESCRIPTOR);
                    _data.writeString(taskId);
                    _data.writeStrongInterface(callback);
                    this.mRemote.transact(TRANSACTION_getDataFileInfo, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readBoolean();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // miui.app.backup.IMiuiRestoreManager
            public boolean listDataDir(String taskId, long taskFlag, int count, IListDirCallback callback) throws RemoteException {
                boolean _result;
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IMiuiRestoreManager.DESCRIPTOR);
                    _data.writeString(taskId);
                    // This value must be written with writeLong because the service reads it with
                    // readLong. Writing it as an int would shift the count and the callback binder
                    // that follow.
                    _data.writeLong(taskFlag);
                    _data.writeInt(count);
                    _data.writeStrongInterface(callback);
                    this.mRemote.transact(TRANSACTION_listDataDir, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readBoolean();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // miui.app.backup.IMiuiRestoreManager
            public int backupAppData(String pkg, String[] dataFiles, String[] fileNum, String[] excludeFileNum, String[] backupedFileNum, ParcelFileDescriptor fd, int flags, ITaskCommonCallback callback) throws RemoteException {
                int _result;
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IMiuiRestoreManager.DESCRIPTOR);
                    _data.writeString(pkg);
                    // writeStringArray writes a length followed by the elements, and a null array
                    // is written so that createStringArray returns null on the other side.
                    _data.writeStringArray(dataFiles);
                    _data.writeStringArray(fileNum);
                    _data.writeStringArray(excludeFileNum);
                    _data.writeStringArray(backupedFileNum);
                    // writeTypedObject writes a marker before the object: 0 for a null descriptor,
                    // or 1 followed by the descriptor.
                    _data.writeTypedObject(fd, 0);
                    _data.writeInt(flags);
                    _data.writeStrongInterface(callback);
                    this.mRemote.transact(TRANSACTION_backupAppData, _data, _reply, 0);
                    _reply.readException();
                    // The int result is read only after readException succeeds, matching the
                    // writeInt that follows writeNoException in the backupAppData case.
                    _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        public int getMaxTransactionId() {
            return 6;
        }
    }
}
