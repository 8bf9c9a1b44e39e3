/*
 * Declares a Binder interface of four remote calls, each keyed by an int, in which results come
 * back as caller-supplied string lists and, for two calls, a boolean. On the client side, Proxy
 * writes the interface token and arguments, sends the call, then reads the reply into the caller's
 * lists. On the service side, Stub.onTransact unpacks each call code, passes fresh empty lists to
 * the implementation, and writes the outcome back. The write order in onTransact and the read
 * order in Proxy must match field by field, or values land in the wrong lists. asInterface hands
 * back the local object when one is registered, and a Proxy otherwise.
 */
package miui.nativehang;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public interface INativehang extends IInterface {
    /**
     * Written as the interface token by Proxy and checked by enforceInterface in onTransact; it is
     * also the key for queryLocalInterface, so both ends must use the same string.
     */
    String DESCRIPTOR = "miui.nativehang.INativehang";

    /**
     * The list parameters act as outputs: the caller passes lists, and Proxy fills them from the
     * reply rather than sending their contents.
     */
    boolean getAsyncTransaction(int value, int pending, List<String> oneway, List<String> code, List<String> buffersize) throws RemoteException;

    void getThreadFullInfo(int value, List<String> pid, List<String> threads, List<String> states) throws RemoteException;

    boolean getTransaction(int value, List<String> async, List<String> oneway, List<String> to, List<String> code, List<String> flags, List<String> buffersize) throws RemoteException;

    void printfProcBinderInfo(int value, String file) throws RemoteException;

    /**
     * No-op implementation: both boolean calls return false, the void calls do nothing, no list is
     * touched, and asBinder is null.
     */
    public static class Default implements INativehang {
        @Override // miui.nativehang.INativehang
        public boolean getTransaction(int value, List<String> async, List<String> oneway, List<String> to, List<String> code, List<String> flags, List<String> buffersize) throws RemoteException {
            return false;
        }

        @Override // miui.nativehang.INativehang
        public boolean getAsyncTransaction(int value, int pending, List<String> oneway, List<String> code, List<String> buffersize) throws RemoteException {
            return false;
        }

        @Override // miui.nativehang.INativehang
        public void getThreadFullInfo(int value, List<String> pid, List<String> threads, List<String> states) throws RemoteException {
        }

        @Override // miui.nativehang.INativehang
        public void printfProcBinderInfo(int value, String file) throws RemoteException {
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }
    }

    public static abstract class Stub extends Binder implements INativehang {
        /**
         * Call codes shared by Proxy and onTransact; getTransaction is 1, getAsyncTransaction 2,
         * getThreadFullInfo 3 and printfProcBinderInfo 4.
         */
        static final int TRANSACTION_getAsyncTransaction = 2;
        static final int TRANSACTION_getThreadFullInfo = 3;
        static final int TRANSACTION_getTransaction = 1;
        static final int TRANSACTION_printfProcBinderInfo = 4;

        /**
         * Registering under DESCRIPTOR lets queryLocalInterface return this object, so in-process
         * callers of asInterface skip the Proxy.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null, a local INativehang is cast and returned directly, and
         * anything else is wrapped in a new Proxy.
         */
        public static INativehang asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof check keeps an object registered under the same descriptor but of
            // another type from being cast; it gets a Proxy instead.
            if (iin == null || !(iin instanceof INativehang)) {
                return new Proxy(obj);
            }
            return (INativehang) iin;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        public String getTransactionName(int transactionCode) {
            return getDefaultTransactionName(transactionCode);
        }

        public int getMaxTransactionId() {
            return 3;
        }

        /**
         * Maps each call code to its method name; any other code, such as 5, gives null.
         */
        public static String getDefaultTransactionName(int transactionCode) {
            if (transactionCode == TRANSACTION_getTransaction) {
                return "getTransaction";
            }
            if (transactionCode == TRANSACTION_getAsyncTransaction) {
                return "getAsyncTransaction";
            }
            if (transactionCode == TRANSACTION_getThreadFullInfo) {
                return "getThreadFullInfo";
            }
            if (transactionCode != TRANSACTION_printfProcBinderInfo) {
                return null;
            }
            return "printfProcBinderInfo";
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only user call codes carry a token to check, so system codes such as
            // INTERFACE_TRANSACTION pass without one; a mismatched token rejects the call.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            // Answers a descriptor query by writing DESCRIPTOR into the reply.
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            } else if (code == TRANSACTION_getTransaction) {
                int _arg0 = data.readInt();
                // Proxy sends only the int, so the six output lists are created here empty for the
                // implementation to fill.
                List<String> _arg1 = new ArrayList<>();
                List<String> _arg2 = new ArrayList<>();
                List<String> _arg3 = new ArrayList<>();
                List<String> _arg4 = new ArrayList<>();
                List<String> _arg5 = new ArrayList<>();
                List<String> _arg6 = new ArrayList<>();
                // Fails the call if the parcel still holds data after the arguments have been
                // read.
                data.enforceNoDataAvail();
                boolean _result = getTransaction(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6);
                // The no-exception header must come first, because Proxy calls readException
                // before reading the boolean and then the lists in parameter order.
                reply.writeNoException();
                reply.writeBoolean(_result);
                reply.writeStringList(_arg1);
                reply.writeStringList(_arg2);
                reply.writeStringList(_arg3);
                reply.writeStringList(_arg4);
                reply.writeStringList(_arg5);
                reply.writeStringList(_arg6);
                return true;
            } else if (code == TRANSACTION_getAsyncTransaction) {
                // Reads value and then pending, matching the order in which Proxy writes them.
                int _arg02 = data.readInt();
                int _arg12 = data.readInt();
                List<String> _arg22 = new ArrayList<>();
                List<String> _arg32 = new ArrayList<>();
                List<String> _arg42 = new ArrayList<>();
                data.enforceNoDataAvail();
                boolean _result2 = getAsyncTransaction(_arg02, _arg12, _arg22, _arg32, _arg42);
                reply.writeNoException();
                reply.writeBoolean(_result2);
                reply.writeStringList(_arg22);
                reply.writeStringList(_arg32);
                reply.writeStringList(_arg42);
                return true;
            } else if (code == TRANSACTION_getThreadFullInfo) {
                int _arg03 = data.readInt();
                List<String> _arg13 = new ArrayList<>();
                List<String> _arg23 = new ArrayList<>();
                List<String> _arg33 = new ArrayList<>();
                data.enforceNoDataAvail();
                getThreadFullInfo(_arg03, _arg13, _arg23, _arg33);
                reply.writeNoException();
                reply.writeStringList(_arg13);
                reply.writeStringList(_arg23);
                reply.writeStringList(_arg33);
                return true;
            } else if (code != TRANSACTION_printfProcBinderInfo) {
                return super.onTransact(code, data, reply, flags);
            } else {
                // Reads an int and then a string; the reply carries only the no-exception header.
                int _arg04 = data.readInt();
                String _arg14 = data.readString();
                data.enforceNoDataAvail();
                printfProcBinderInfo(_arg04, _arg14);
                reply.writeNoException();
                return true;
            }
        }

        private static class Proxy implements INativehang {
            /**
             * The remote binder that every call is sent through and that asBinder returns.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            @Override // miui.nativehang.INativehang
            public boolean getTransaction(int value, List<String> async, List<String> oneway, List<String> to, List<String> code, List<String> flags, List<String> buffersize) throws RemoteException {
                // Both parcels are released in the finally block, so they are recycled even when
                // transact or readException throws.
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(value);
                    // Flags 0 makes a blocking call that waits for the reply parcel to be filled.
                    this.mRemote.transact(TRANSACTION_getTransaction, _data, _reply, 0);
                    // Rethrows any exception the service wrote into the reply before any result is
                    // read.
                    _reply.readException();
                    boolean _result = _reply.readBoolean();
                    // Each readStringList fills the caller's list; the six reads follow the six
                    // writes in onTransact one for one, async first and buffersize last.
                    _reply.readStringList(async);
                    _reply.readStringList(oneway);
                    _reply.readStringList(to);
                    _reply.readStringList(code);
                    _reply.readStringList(flags);
                    _reply.readStringList(buffersize);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // miui.nativehang.INativehang
            public boolean getAsyncTransaction(int value, int pending, List<String> oneway, List<String> code, List<String> buffersize) throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(value);
                    _data.writeInt(pending);
                    // Sends value and pending, in the same order that onTransact reads them.
                    this.mRemote.transact(TRANSACTION_getAsyncTransaction, _data, _reply, 0);
                    _reply.readException();
                    // The boolean is read first, then oneway, code and buffersize, mirroring the
                    // service's writes.
                    boolean _result = _reply.readBoolean();
                    _reply.readStringList(oneway);
                    _reply.readStringList(code);
                    _reply.readStringList(buffersize);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // miui.nativehang.INativehang
            public void getThreadFullInfo(int value, List<String> pid, List<String> threads, List<String> states) throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(value);
                    // Only value is sent; the three lists are filled from the reply after the
                    // exception check.
                    this.mRemote.transact(TRANSACTION_getThreadFullInfo, _data, _reply, 0);
                    _reply.readException();
                    // The reads follow the write order pid, threads, states; changing one side
                    // without the other would misplace the data.
                    _reply.readStringList(pid);
                    _reply.readStringList(threads);
                    _reply.readStringList(states);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // miui.nativehang.INativehang
            public void printfProcBinderInfo(int value, String file) throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(value);
                    // The string follows the int, matching readInt then readString in onTransact.
                    _data.writeString(file);
                    this.mRemote.transact(TRANSACTION_printfProcBinderInfo, _data, _reply, 0);
                    // Nothing but a possible remote exception comes back, so readException is the
                    // only read.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
