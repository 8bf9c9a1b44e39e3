/*
 * Defines a Binder interface for one remote service and the glue that carries its nine calls
 * across a process boundary. A client passes an IBinder to Stub.asInterface and gets either the
 * service object itself, when it lives in the same process, or a Proxy that packs each call's
 * arguments into a Parcel and sends them with a numbered transaction. On the service side,
 * Stub.onTransact checks the interface token, unpacks the arguments in the same order, calls the
 * concrete method and writes the result back. Proxy and onTransact must agree on each call's
 * number and argument order, and Default gives a do-nothing implementation.
 */
package com.xiaomi.devauth;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Each method is one synchronous round trip when called through Proxy, and any method may throw
 * RemoteException if the Binder call fails.
 */
public interface IMiDevAuthInterface extends IInterface {
    /**
     * The same text also appears as string literals in asInterface, the Stub constructor,
     * onTransact and every Proxy method, so changing the descriptor means changing all of those
     * places together.
     */
    String DESCRIPTOR = "com.xiaomi.devauth.IMiDevAuthInterface";

    String GetUidList() throws RemoteException;

    int UCarVerifyStart(String first, String second) throws RemoteException;

    int UcarCleanAllPublicKeyAndSalt() throws RemoteException;

    byte[] chooseKey(byte[] first, byte[] second, byte[] third) throws RemoteException;

    int cleanAllOnlineKeyAndUidData() throws RemoteException;

    byte[] getChallenge(int type) throws RemoteException;

    byte[] newKeyBlobGet(int type, byte[] first, byte[] second, byte[] third) throws RemoteException;

    byte[] tokenGet(int type, byte[] first, byte[] second, byte[] third) throws RemoteException;

    int tokenVerify(int type, byte[] first, byte[] second, byte[] third, byte[] fourth) throws RemoteException;

    /**
     * Service implementations extend this class and supply the nine methods, while Binder delivers
     * incoming calls to onTransact on its own threads.
     */
    public static abstract class Stub extends Binder implements IMiDevAuthInterface {
        /**
         * These numbers are the wire identity of each call and do not follow declaration order.
         * The switch in onTransact and the Proxy methods use the same numbers as literals, so
         * renumbering one side without the other would route calls to the wrong method.
         */
        static final int TRANSACTION_GetUidList = 7;
        static final int TRANSACTION_UCarVerifyStart = 8;
        static final int TRANSACTION_UcarCleanAllPublicKeyAndSalt = 9;
        static final int TRANSACTION_chooseKey = 2;
        static final int TRANSACTION_cleanAllOnlineKeyAndUidData = 6;
        static final int TRANSACTION_getChallenge = 1;
        static final int TRANSACTION_newKeyBlobGet = 5;
        static final int TRANSACTION_tokenGet = 4;
        static final int TRANSACTION_tokenVerify = 3;

        /**
         * Returns null for a null binder, the local Stub when the binder was created in this
         * process (so calls skip marshalling entirely), and otherwise a new Proxy that marshals
         * every call.
         */
        public static IMiDevAuthInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface("com.xiaomi.devauth.IMiDevAuthInterface");
            // queryLocalInterface only finds an object registered by the Stub constructor's
            // attachInterface under this descriptor; the instanceof test makes sure a mismatched
            // registration is still wrapped in a Proxy rather than cast.
            if (localInterface == null || !(localInterface instanceof IMiDevAuthInterface)) {
                return new Proxy(binder);
            }
            return (IMiDevAuthInterface) localInterface;
        }

        public IBinder asBinder() {
            return this;
        }

        public int getMaxTransactionId() {
            return 8;
        }

        /**
         * Registering this object under the descriptor is what lets asInterface in the same
         * process hand back the object directly.
         */
        public Stub() {
            attachInterface(this, "com.xiaomi.devauth.IMiDevAuthInterface");
        }

        /**
         * Maps codes 1 to 9 to method names for tracing and debugging; any other code, including 0
         * or the interface transaction, gives null.
         */
        public static String getDefaultTransactionName(int code) {
            switch (code) {
                case 1:
                    return "getChallenge";
                case 2:
                    return "chooseKey";
                case 3:
                    return "tokenVerify";
                case 4:
                    return "tokenGet";
                case 5:
                    return "newKeyBlobGet";
                case 6:
                    return "cleanAllOnlineKeyAndUidData";
                case 7:
                    return "GetUidList";
                case 8:
                    return "UCarVerifyStart";
                case 9:
                    return "UcarCleanAllPublicKeyAndSalt";
                default:
                    return null;
            }
        }

        public String getTransactionName(int code) {
            return getDefaultTransactionName(code);
        }

        /**
         * Each case reads the arguments in exactly the order the matching Proxy method wrote them,
         * runs the concrete method, then writes a no-exception header followed by the result.
         * Returning true tells Binder the code was handled.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The token check covers the whole range of user-defined call codes, so a Parcel
            // written for another interface, or without a token, is refused before any argument is
            // read.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface("com.xiaomi.devauth.IMiDevAuthInterface");
            }
            // INTERFACE_TRANSACTION: reply with the descriptor
            if (code == 1598968902) {
                reply.writeString("com.xiaomi.devauth.IMiDevAuthInterface");
                return true;
            }
            switch (code) {
                case 1: {
                    // For code 1, the reply is the no-exception header and then the array from
                    // getChallenge.
                    int type = data.readInt();
                    // Throws if unread bytes remain after the expected arguments, so a caller that
                    // sends extra or misordered fields is rejected instead of having them ignored.
                    data.enforceNoDataAvail();
                    byte[] challenge = getChallenge(type);
                    // The header has to come before the payload because Proxy reads it with
                    // readException before it reads the result.
                    reply.writeNoException();
                    reply.writeByteArray(challenge);
                    return true;
                }
                case 2: {
                    // createByteArray reads back a null for an array that was written as null, so
                    // implementations may receive null for any byte-array argument.
                    byte[] first = data.createByteArray();
                    byte[] second = data.createByteArray();
                    byte[] third = data.createByteArray();
                    data.enforceNoDataAvail();
                    byte[] chooseKey = chooseKey(first, second, third);
                    reply.writeNoException();
                    reply.writeByteArray(chooseKey);
                    return true;
                }
                case 3: {
                    int type = data.readInt();
                    byte[] first = data.createByteArray();
                    byte[] second = data.createByteArray();
                    byte[] third = data.createByteArray();
                    byte[] fourth = data.createByteArray();
                    data.enforceNoDataAvail();
                    // Code 3 is the only one with five arguments: an int, then four arrays in
                    // order, matching tokenVerify in Proxy.
                    int tokenVerify = tokenVerify(type, first, second, third, fourth);
                    reply.writeNoException();
                    reply.writeInt(tokenVerify);
                    return true;
                }
                case 4: {
                    int type = data.readInt();
                    byte[] first = data.createByteArray();
                    byte[] second = data.createByteArray();
                    byte[] third = data.createByteArray();
                    data.enforceNoDataAvail();
                    byte[] tokenGet = tokenGet(type, first, second, third);
                    reply.writeNoException();
                    reply.writeByteArray(tokenGet);
                    return true;
                }
                case 5: {
                    int type = data.readInt();
                    byte[] first = data.createByteArray();
                    byte[] second = data.createByteArray();
                    byte[] third = data.createByteArray();
                    data.enforceNoDataAvail();
                    byte[] newKeyBlobGet = newKeyBlobGet(type, first, second, third);
                    reply.writeNoException();
                    reply.writeByteArray(newKeyBlobGet);
                    return true;
                }
                // Codes 6, 7 and 9 take no arguments beyond the interface token already checked
                // above.
                case 6:
                    int cleanAllOnlineKeyAndUidData = cleanAllOnlineKeyAndUidData();
                    reply.writeNoException();
                    reply.writeInt(cleanAllOnlineKeyAndUidData);
                    return true;
                case 7:
                    String GetUidList = GetUidList();
                    reply.writeNoException();
                    reply.writeString(GetUidList);
                    return true;
                case 8:
                    // Both strings may arrive as null if the caller passed null.
                    String firstString = data.readString();
                    String secondString = data.readString();
                    data.enforceNoDataAvail();
                    int UCarVerifyStart = UCarVerifyStart(firstString, secondString);
                    reply.writeNoException();
                    reply.writeInt(UCarVerifyStart);
                    return true;
                case 9:
                    int UcarCleanAllPublicKeyAndSalt = UcarCleanAllPublicKeyAndSalt();
                    reply.writeNoException();
                    reply.writeInt(UcarCleanAllPublicKeyAndSalt);
                    return true;
                default:
                    // Codes outside 1 to 9, such as the platform's own ping or dump codes, go to
                    // Binder's default handling, which returns false for codes it does not know.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IMiDevAuthInterface {
            private IBinder mRemote;

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.xiaomi.devauth.IMiDevAuthInterface";
            }

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public byte[] getChallenge(int type) throws RemoteException {
                // The request Parcel is obtained against the target binder, and the reply Parcel
                // is left empty for the remote side to fill.
                Parcel data = Parcel.obtain(asBinder());
                Parcel reply = Parcel.obtain();
                try {
                    // The token written first is what enforceInterface checks on the service side.
                    data.writeInterfaceToken("com.xiaomi.devauth.IMiDevAuthInterface");
                    data.writeInt(type);
                    // Flags 0 makes this a two-way call, so transact blocks until the service has
                    // written the reply.
                    this.mRemote.transact(1, data, reply, 0);
                    // Rethrows an exception the service side recorded in the reply; only when the
                    // no-exception header is present does the result below get read.
                    reply.readException();
                    return reply.createByteArray();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public byte[] chooseKey(byte[] first, byte[] second, byte[] third) throws RemoteException {
                Parcel data = Parcel.obtain(asBinder());
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.xiaomi.devauth.IMiDevAuthInterface");
                    // The three arrays are written in argument order, which case 2 in onTransact
                    // reads back in the same order.
                    data.writeByteArray(first);
                    data.writeByteArray(second);
                    data.writeByteArray(third);
                    this.mRemote.transact(2, data, reply, 0);
                    reply.readException();
                    return reply.createByteArray();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int tokenVerify(int type, byte[] first, byte[] second, byte[] third, byte[] fourth) throws RemoteException {
                Parcel data = Parcel.obtain(asBinder());
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.xiaomi.devauth.IMiDevAuthInterface");
                    // The int goes first, then the four arrays, because case 3 reads them in that
                    // exact sequence.
                    data.writeInt(type);
                    data.writeByteArray(first);
                    data.writeByteArray(second);
                    data.writeByteArray(third);
                    data.writeByteArray(fourth);
                    this.mRemote.transact(3, data, reply, 0);
                    reply.readException();
                    // The result is a single int, read right after the exception header.
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public byte[] tokenGet(int type, byte[] first, byte[] second, byte[] third) throws RemoteException {
                Parcel data = Parcel.obtain(asBinder());
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.xiaomi.devauth.IMiDevAuthInterface");
                    data.writeInt(type);
                    data.writeByteArray(first);
                    data.writeByteArray(second);
                    data.writeByteArray(third);
                    this.mRemote.transact(4, data, reply, 0);
                    reply.readException();
                    return reply.createByteArray();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public byte[] newKeyBlobGet(int type, byte[] first, byte[] second, byte[] third) throws RemoteException {
                Parcel data = Parcel.obtain(asBinder());
                Parcel reply = Parcel.obtain();
                try {
                    // tokenGet and newKeyBlobGet send the same shape of request and differ only in
                    // transaction number, 4 versus 5.
                    data.writeInterfaceToken("com.xiaomi.devauth.IMiDevAuthInterface");
                    data.writeInt(type);
                    data.writeByteArray(first);
                    data.writeByteArray(second);
                    data.writeByteArray(third);
                    this.mRemote.transact(5, data, reply, 0);
                    reply.readException();
                    return reply.createByteArray();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int cleanAllOnlineKeyAndUidData() throws RemoteException {
                Parcel data = Parcel.obtain(asBinder());
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.xiaomi.devauth.IMiDevAuthInterface");
                    // Sends only the interface token, since this call has no arguments.
                    this.mRemote.transact(6, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public String GetUidList() throws RemoteException {
                Parcel data = Parcel.obtain(asBinder());
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.xiaomi.devauth.IMiDevAuthInterface");
                    this.mRemote.transact(7, data, reply, 0);
                    reply.readException();
                    // The service may send a null string, which readString returns as null.
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int UCarVerifyStart(String first, String second) throws RemoteException {
                Parcel data = Parcel.obtain(asBinder());
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.xiaomi.devauth.IMiDevAuthInterface");
                    // Strings go in the same order that case 8 reads them.
                    data.writeString(first);
                    data.writeString(second);
                    this.mRemote.transact(8, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int UcarCleanAllPublicKeyAndSalt() throws RemoteException {
                Parcel data = Parcel.obtain(asBinder());
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.xiaomi.devauth.IMiDevAuthInterface");
                    this.mRemote.transact(9, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * Every method returns null or 0 without doing anything, and asBinder returns null, so this
     * object cannot be passed across processes.
     */
    public static class Default implements IMiDevAuthInterface {
        public String GetUidList() throws RemoteException {
            return null;
        }

        public int UCarVerifyStart(String first, String second) throws RemoteException {
            return 0;
        }

        public int UcarCleanAllPublicKeyAndSalt() throws RemoteException {
            return 0;
        }

        /**
         * A null binder here means callers that need a binder from this object get nothing to
         * send.
         */
        public IBinder asBinder() {
            return null;
        }

        public byte[] chooseKey(byte[] first, byte[] second, byte[] third) throws RemoteException {
            return null;
        }

        public int cleanAllOnlineKeyAndUidData() throws RemoteException {
            return 0;
        }

        public byte[] getChallenge(int type) throws RemoteException {
            return null;
        }

        public byte[] newKeyBlobGet(int type, byte[] first, byte[] second, byte[] third) throws RemoteException {
            return null;
        }

        public byte[] tokenGet(int type, byte[] first, byte[] second, byte[] third) throws RemoteException {
            return null;
        }

        public int tokenVerify(int type, byte[] first, byte[] second, byte[] third, byte[] fourth) throws RemoteException {
            return 0;
        }
    }
}
