/*
 * Wraps one binder and its interface descriptor so callers can send raw transactions by code with
 * loosely typed arguments. Every public method goes through callTransact. It writes the descriptor
 * token, then marshals each argument by its runtime class and sends the transaction. After
 * checking the reply for a remote exception, it reads one value of the requested result type. The
 * int-returning helpers turn a null result into -1. Two parcels are obtained for each call and
 * recycled in finally.
 */
package android.os;

import android.content.pm.ParceledListSlice;
import android.util.Log;

import java.io.FileDescriptor;

/** @hide */
public final class MiuiBinderProxy {
    /**
     * May be null, in which case callTransact skips the transaction and returns null.
     */
    private IBinder mService;
    private String mDescriptor;
    private String TAG = "MiuiBinderProxy";

    public MiuiBinderProxy(IBinder service, String descriptor) {
        mService = service;
        mDescriptor = descriptor;
    }

    /**
     * Synchronous call that reads an Integer reply and returns -1 when no result was read, for
     * example when transact returns false or a RemoteException was logged.
     */
    public int callNonOneWayTransact(int code, Object ... args) {
        Object result = callTransact(code, 0, Integer.class, args);
        return result == null ? -1 : (int) result;
    }

    public Object callNonOneWayTransact(int code, Class<?> resultType, Object ... args) {
        return callTransact(code, 0, resultType, args);
    }

    /**
     * Same path as the synchronous int call, but transact is given Binder.FLAG_ONEWAY.
     */
    public int callOneWayTransact(int code, Object ... args) {
        Object result = callTransact(code, Binder.FLAG_ONEWAY, Integer.class, args);
        return result == null ? -1 : (int) result;
    }

    /**
     * Arguments are written in the order given, so the receiving side must read the same types in
     * the same order. A null argument throws NullPointerException at arg.getClass(), before
     * anything is sent.
     */
    public Object callTransact(int code, int flags, Class<?> resultType, Object ... args) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        Object result = null;
        try {
            data.writeInterfaceToken(mDescriptor);
            for (Object arg : args) {
               // Dispatch is on the exact class name, so subclasses and interface implementations
               // reach the default branch. For example, a StringBuilder is written there by
               // writeCharSequence because it is a CharSequence, and a Binder object is written by
               // writeStrongBinder.
               switch (arg.getClass().getName()) {
                case "java.lang.Integer":
                   // Each cast unboxes the wrapper to the primitive that the matching write method
                   // takes.
                   data.writeInt((int) arg);
                   break;
                case "java.lang.String":
                   data.writeString((String) arg);
                   break;
                case "java.lang.Boolean":
                   data.writeBoolean((boolean) arg);
                   break;
                case "java.lang.Long":
                   data.writeLong((long) arg);
                   break;
                case "java.lang.Float":
                   data.writeFloat((float) arg);
                   break;
                case "java.lang.Double":
                   data.writeDouble((double) arg);
                   break;
                case "java.lang.CharSequence":
                   data.writeCharSequence((CharSequence) arg);
                   break;
                case "java.io.FileDescriptor":
                   data.writeFileDescriptor((FileDescriptor) arg);
                   break;
                case "android.content.pm.ParceledListSlice":
                   if (arg != null) {
                       // The leading 1 tells the reader that a parcelable follows, and 0 would
                       // mean null.
                       data.writeInt(1);
                       ((ParceledListSlice) arg).writeToParcel(data, 0);
                   } else {
                       data.writeInt(0);
                   }
                   break;
                default:
                   // Any other type that is neither a binder nor a CharSequence is logged and
                   // nothing is written for it.
                   if (arg instanceof IBinder) {
                       data.writeStrongBinder((IBinder) arg);
                   } else if (arg instanceof CharSequence) {
                       data.writeCharSequence((CharSequence) arg);
                   } else {
                       Log.e(TAG, "callBinderTransact not support param type " + arg.getClass().getName());
                   }
                   break;
                }
            }
            // A false return from transact leaves result null.
            if (mService != null && mService.transact(code, data, reply, flags)) {
                // readException rethrows an exception recorded by the remote side. Only
                // RemoteException is caught below, so others reach the caller after finally has
                // recycled both parcels.
                reply.readException();
                if (resultType != null) {
                    // A null resultType reads nothing and returns null. The IBinder branch matches
                    // only when the caller passes IBinder.class itself, not an implementing class.
                    switch (resultType.getName()) {
                    case "java.lang.Integer":
                        result = reply.readInt();
                        break;
                    case "java.lang.String":
                        result = reply.readString();
                        break;
                    case "java.lang.Boolean":
                        result = reply.readBoolean();
                        break;
                    case "java.lang.Long":
                        result = reply.readLong();
                        break;
                    case "java.lang.Float":
                        result = reply.readFloat();
                        break;
                    case "java.lang.Double":
                        result = reply.readDouble();
                        break;
                    case "java.lang.CharSequence":
                        result = reply.readCharSequence();
                        break;
                    case "java.io.FileDescriptor":
                        result = reply.readFileDescriptor();
                        break;
                    case "android.os.IBinder":
                        result = reply.readStrongBinder();
                        break;
                    default:
                        Log.e(TAG, "callBinderTransact not support result type " + resultType.getName());
                        result = null;
                        break;
                    }
                }
            }
        } catch (RemoteException e) {
            // DeadObjectException and other RemoteExceptions end here, leaving result null.
            Log.e(TAG, "callBinderTransact " + mDescriptor + " " + code + " failed. " + e);
        } finally {
            // Both parcels go back to the pool on every path, so neither can be used after this
            // method returns.
            reply.recycle();
            data.recycle();
        }
        return result;
    }
}
