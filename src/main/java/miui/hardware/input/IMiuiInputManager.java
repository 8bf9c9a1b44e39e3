/*
 * Carries calls between MiuiInputManager's process and the input service. The Proxy packs each
 * call into a parcel with the interface token and sends it under one of seven transaction codes,
 * and the Stub's onTransact unpacks it and calls the service's implementation. Each Proxy method
 * starts the parcel with start and sends it through call, which checks the reply for a remote
 * exception; the method then reads its result from the reply. Both sides write and read the
 * arguments in the same order, and each code must have the same value on both ends. Every call
 * waits for a reply, unlike the one-way listener callbacks that the two register methods hand
 * over.
 */
package miui.hardware.input;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the input service that MiuiInputManager is the client of: handwriting,
 * low-latency touch, fling reports and per-app scroller configs.
 */
public interface IMiuiInputManager extends IInterface {
    String DESCRIPTOR = "miui.hardware.input.IMiuiInputManager";

    String[] getAppScrollerOptimizationConfig(String packageName) throws RemoteException;

    String getHandwritingAppConfig() throws RemoteException;

    boolean getLowLatencyTouchEnable(String packageName) throws RemoteException;

    boolean isHandwritingEnabled() throws RemoteException;

    void registerAppScrollerOptimizationConfigListener(String packageName,
            IAppScrollerOptimizationConfigListener listener) throws RemoteException;

    void registerLowLatencyChangedListener(String packageName, ILowLatencyChangedListener listener)
            throws RemoteException;

    void reportFlingEvent(String packageName, int type0Count, int type1Count) throws RemoteException;

    public static abstract class Stub extends Binder implements IMiuiInputManager {
        /**
         * Codes run consecutively from FIRST_CALL_TRANSACTION; onTransact's range test relies on
         * that, so a new code must come after reportFlingEvent's or the range test must change
         * with it.
         */
        static final int TRANSACTION_getAppScrollerOptimizationConfig = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_getHandwritingAppConfig = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getLowLatencyTouchEnable = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_isHandwritingEnabled = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_registerAppScrollerOptimizationConfigListener = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_registerLowLatencyChangedListener = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_reportFlingEvent = IBinder.FIRST_CALL_TRANSACTION + 6;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IMiuiInputManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IMiuiInputManager ? (IMiuiInputManager) iin : new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Example: FIRST_CALL_TRANSACTION + 7 falls outside the range and goes to Binder's
            // default handling; any code inside the range is one of the seven cases below.
            if (code < TRANSACTION_getAppScrollerOptimizationConfig || code > TRANSACTION_reportFlingEvent) {
                return super.onTransact(code, data, reply, flags);
            }
            // enforceInterface throws when the token written by start does not match, before any
            // argument is read.
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_getAppScrollerOptimizationConfig: {
                    String[] result = getAppScrollerOptimizationConfig(data.readString());
                    // The status goes first so that the Proxy's readException finds it ahead of
                    // the result.
                    reply.writeNoException();
                    reply.writeStringArray(result);
                    return true;
                }
                case TRANSACTION_getHandwritingAppConfig: {
                    String result = getHandwritingAppConfig();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getLowLatencyTouchEnable: {
                    boolean result = getLowLatencyTouchEnable(data.readString());
                    reply.writeNoException();
                    reply.writeBoolean(result);
                    return true;
                }
                case TRANSACTION_isHandwritingEnabled: {
                    boolean result = isHandwritingEnabled();
                    reply.writeNoException();
                    reply.writeBoolean(result);
                    return true;
                }
                // The two registers and reportFlingEvent return nothing; they break out of the
                // switch and share the status write after it.
                case TRANSACTION_registerAppScrollerOptimizationConfigListener:
                    registerAppScrollerOptimizationConfigListener(data.readString(),
                            IAppScrollerOptimizationConfigListener.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_registerLowLatencyChangedListener:
                    registerLowLatencyChangedListener(data.readString(),
                            ILowLatencyChangedListener.Stub.asInterface(data.readStrongBinder()));
                    break;
                // The range test has already let only the seven codes through, so default stands
                // for TRANSACTION_reportFlingEvent alone.
                default:
                    // The two counts are read in the order the Proxy wrote them, type0Count first.
                    reportFlingEvent(data.readString(), data.readInt(), data.readInt());
                    break;
            }
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements IMiuiInputManager {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /** Sends the call and returns the reply, ready to read; the caller recycles it. */
            private Parcel call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    // Flags 0 make this a two-way call: transact blocks until the service has
                    // written the reply.
                    mRemote.transact(code, data, reply, 0);
                    // readException throws any exception the service wrote into the reply, so the
                    // caller sees it as a local exception; on a clean status the reply is left
                    // positioned at the result.
                    reply.readException();
                    return reply;
                } catch (RemoteException | RuntimeException e) {
                    // On failure the reply is recycled here because the caller never receives it;
                    // on success the caller owns it.
                    reply.recycle();
                    throw e;
                } finally {
                    // The data parcel is recycled here whether the call succeeds or throws, so
                    // callers must not touch it after call.
                    data.recycle();
                }
            }

            private static Parcel start() {
                Parcel data = Parcel.obtain();
                // Every request starts with the token that onTransact's enforceInterface checks.
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            @Override
            public String[] getAppScrollerOptimizationConfig(String packageName) throws RemoteException {
                Parcel data = start();
                data.writeString(packageName);
                Parcel reply = call(TRANSACTION_getAppScrollerOptimizationConfig, data);
                try {
                    return reply.createStringArray();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public String getHandwritingAppConfig() throws RemoteException {
                // Methods without arguments pass start's parcel straight to call, which recycles
                // it.
                Parcel reply = call(TRANSACTION_getHandwritingAppConfig, start());
                try {
                    return reply.readString();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public boolean getLowLatencyTouchEnable(String packageName) throws RemoteException {
                Parcel data = start();
                data.writeString(packageName);
                Parcel reply = call(TRANSACTION_getLowLatencyTouchEnable, data);
                try {
                    return reply.readBoolean();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public boolean isHandwritingEnabled() throws RemoteException {
                Parcel reply = call(TRANSACTION_isHandwritingEnabled, start());
                try {
                    return reply.readBoolean();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public void registerAppScrollerOptimizationConfigListener(String packageName,
                    IAppScrollerOptimizationConfigListener listener) throws RemoteException {
                Parcel data = start();
                data.writeString(packageName);
                data.writeStrongInterface(listener);
                // The reply holds only the status, so it is recycled right after call has checked
                // it.
                call(TRANSACTION_registerAppScrollerOptimizationConfigListener, data).recycle();
            }

            @Override
            public void registerLowLatencyChangedListener(String packageName,
                    ILowLatencyChangedListener listener) throws RemoteException {
                Parcel data = start();
                data.writeString(packageName);
                data.writeStrongInterface(listener);
                call(TRANSACTION_registerLowLatencyChangedListener, data).recycle();
            }

            @Override
            public void reportFlingEvent(String packageName, int type0Count, int type1Count)
                    throws RemoteException {
                Parcel data = start();
                data.writeString(packageName);
                // This order must match the two readInt calls in onTransact.
                data.writeInt(type0Count);
                data.writeInt(type1Count);
                call(TRANSACTION_reportFlingEvent, data).recycle();
            }
        }
    }
}
