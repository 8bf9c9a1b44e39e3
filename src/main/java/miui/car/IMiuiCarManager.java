/*
 * Carries calls across processes through both ends of a binder interface: Stub, which a service
 * extends to receive calls, and its private Proxy, which asInterface returns for a binder from
 * another process. A Proxy call writes the interface token and its arguments into a data parcel,
 * transacts with the method's fixed code and reads an exception header and any result from the
 * reply. Stub.onTransact checks the token, reads the arguments in that order, calls the
 * implementation and writes the reply as the Proxy reads it. The sides share only codes,
 * descriptor and each call's parcel layout, so a change to one must be made to the other.
 */
package miui.car;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.ParcelUuid;
import android.os.RemoteException;
import android.view.InputEvent;

import java.util.List;

/**
 * Binder interface of the car link service ("MiuiCarService") behind MiuiCarManager: casting state,
 * the virtual camera, Bluetooth LE configuration, input injection and system properties.
 */
public interface IMiuiCarManager extends IInterface {
    /**
     * Identifies the interface on both sides: every Proxy call writes it as the first item of the
     * data parcel, onTransact refuses call codes whose token differs, and attachInterface and
     * queryLocalInterface use it as the key for finding a local implementation.
     */
    String DESCRIPTOR = "miui.car.IMiuiCarManager";

    /**
     * The UUID is sent as a typed object with a presence marker, so a null uuid reaches the
     * service as null rather than failing to parcel.
     */
    void addBleCustomConfig(String appName, ParcelUuid uuid) throws RemoteException;

    /**
     * The list is sent with writeStringList and rebuilt with createStringArrayList, so the service
     * receives a new list; a null list arrives as null.
     */
    void addThirdCastAppSet(List<String> packageNameList) throws RemoteException;

    void cleanThirdCastAppSet() throws RemoteException;

    void clearBleCustomConfig() throws RemoteException;

    boolean connectVirtualCamera() throws RemoteException;

    boolean disconnectVirtualCamera() throws RemoteException;

    /**
     * Both ints are passed through unchanged; this interface gives no meaning to either value.
     */
    boolean doBooleanCommand(int cmd, int param) throws RemoteException;

    int doIntCommand(int cmd, int param) throws RemoteException;

    void enableImsForDisplayId(int displayId, boolean wifiEnabled) throws RemoteException;

    Bundle getAppWindowCastWhiteList() throws RemoteException;

    int getCastingState() throws RemoteException;

    String getSystemProperty(String key, String def) throws RemoteException;

    /**
     * The service side rebuilds the event with InputEvent.CREATOR, so its concrete key or motion
     * type survives the call; displayId and policyFlags follow it as plain ints.
     */
    boolean injectInputEvent(InputEvent event, int displayId, int policyFlags) throws RemoteException;

    boolean isVirtualCameraServiceReady() throws RemoteException;

    boolean isWifiApEnabled() throws RemoteException;

    /**
     * The whole frame is copied into the transaction parcel on each call, so its size counts
     * against the binder transaction buffer.
     */
    boolean onFrameData(byte[] frameData, int sampleSize) throws RemoteException;

    /**
     * The listener crosses the call as its binder and is rebuilt on the service side by
     * ISecureChangedCallback.Stub.asInterface.
     */
    void registerSecureChangedListener(ISecureChangedCallback listener) throws RemoteException;

    void setAppWindowCastWhiteList(Bundle bundle) throws RemoteException;

    void setCastingState(int state) throws RemoteException;

    void setRotationMonitorEnabled(boolean isOpen) throws RemoteException;

    int setSystemProperty(String key, String val) throws RemoteException;

    boolean setVirtualCameraConfig(int outputWidth, int outputHeight, double dualCameraOutputRatio) throws RemoteException;

    void setVirtualDisplayId(int id) throws RemoteException;

    void startVirtualCameraService() throws RemoteException;

    void stopVirtualCameraService() throws RemoteException;

    void unRegisterSecureChangedListener(ISecureChangedCallback listener) throws RemoteException;

    /**
     * Base class for the service-side implementation: a Binder that dispatches incoming
     * transactions to the abstract interface methods, and also the home of the factory that gives
     * clients a usable IMiuiCarManager for any binder.
     */
    public static abstract class Stub extends Binder implements IMiuiCarManager {
        /**
         * Codes start at FIRST_CALL_TRANSACTION, which is 1, and follow the methods in order, so
         * addBleCustomConfig is 1 and unRegisterSecureChangedListener is 26. Stub and Proxy both
         * use these constants; inserting one in the middle shifts every later code, and a peer
         * that numbered differently would run the wrong method with misread arguments.
         */
        static final int TRANSACTION_addBleCustomConfig = FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_addThirdCastAppSet = FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_cleanThirdCastAppSet = FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_clearBleCustomConfig = FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_connectVirtualCamera = FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_disconnectVirtualCamera = FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_doBooleanCommand = FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_doIntCommand = FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_enableImsForDisplayId = FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_getAppWindowCastWhiteList = FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_getCastingState = FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_getSystemProperty = FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_injectInputEvent = FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_isVirtualCameraServiceReady = FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_isWifiApEnabled = FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_onFrameData = FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_registerSecureChangedListener = FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_setAppWindowCastWhiteList = FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_setCastingState = FIRST_CALL_TRANSACTION + 18;
        static final int TRANSACTION_setRotationMonitorEnabled = FIRST_CALL_TRANSACTION + 19;
        static final int TRANSACTION_setSystemProperty = FIRST_CALL_TRANSACTION + 20;
        static final int TRANSACTION_setVirtualCameraConfig = FIRST_CALL_TRANSACTION + 21;
        static final int TRANSACTION_setVirtualDisplayId = FIRST_CALL_TRANSACTION + 22;
        static final int TRANSACTION_startVirtualCameraService = FIRST_CALL_TRANSACTION + 23;
        static final int TRANSACTION_stopVirtualCameraService = FIRST_CALL_TRANSACTION + 24;
        /**
         * 26 lies well below LAST_CALL_TRANSACTION, so every code here gets the interface-token
         * check in onTransact.
         */
        static final int TRANSACTION_unRegisterSecureChangedListener = FIRST_CALL_TRANSACTION + 25;

        /**
         * Registers this object under DESCRIPTOR so that queryLocalInterface on it returns the
         * object itself, which lets asInterface skip parcelling within one process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Turns a binder from the service manager or from a parcel into an interface a caller can
         * use; a null binder gives null, so callers must check before calling.
         */
        public static IMiuiCarManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // queryLocalInterface returns the implementation only when the binder is a local Stub
            // registered with the same descriptor; for a remote binder it returns null and the
            // instanceof test fails.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IMiuiCarManager) {
                // Same process: calls go straight to the implementation as ordinary Java calls,
                // with no parcels and no transport RemoteException.
                return (IMiuiCarManager) iin;
            }
            // A new Proxy is made on every call; a Proxy holds no state besides the binder, so
            // several for the same binder behave alike.
            return new Proxy(obj);
        }

        /**
         * The Stub is itself the binder that is handed to other processes.
         */
        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        /**
         * Runs on a binder thread of the service process for each incoming call. Each case reads
         * the arguments in exactly the order the matching Proxy method wrote them, calls the
         * implementation, then writes writeNoException followed by any result; returning true
         * tells the binder layer the code was handled.
         */
        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only call codes are checked: enforceInterface reads the token the Proxy wrote and
            // throws SecurityException if it differs from DESCRIPTOR, which also moves the read
            // position past the token so argument reads start in the right place. System codes
            // such as INTERFACE_TRANSACTION carry no token and skip the check.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                // Answers a request for the interface name with the descriptor; this code is
                // outside the call range, so no token was read above.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_addBleCustomConfig: {
                    // Arguments are evaluated left to right, so the string is read before the
                    // typed UUID, mirroring writeString then writeTypedObject in the Proxy.
                    addBleCustomConfig(data.readString(), data.readTypedObject(ParcelUuid.CREATOR));
                    // The reply starts with the exception header; the Proxy's readException
                    // consumes it before reading anything else, so it has to come before any
                    // result.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_addThirdCastAppSet: {
                    // createStringArrayList returns null when the Proxy wrote a null list, so the
                    // implementation can be handed null.
                    addThirdCastAppSet(data.createStringArrayList());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_cleanThirdCastAppSet: {
                    cleanThirdCastAppSet();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_clearBleCustomConfig: {
                    clearBleCustomConfig();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_connectVirtualCamera: {
                    boolean result = connectVirtualCamera();
                    reply.writeNoException();
                    // A boolean result follows the exception header; Parcel writes it as an int, 1
                    // for true and 0 for false.
                    reply.writeBoolean(result);
                    return true;
                }
                case TRANSACTION_disconnectVirtualCamera: {
                    boolean result = disconnectVirtualCamera();
                    reply.writeNoException();
                    reply.writeBoolean(result);
                    return true;
                }
                case TRANSACTION_doBooleanCommand: {
                    // The first readInt is cmd and the second is param, because Java evaluates
                    // call arguments left to right; for a Proxy call doBooleanCommand(3, 7) the
                    // parcel holds the token, 3 and 7, and this line passes 3 then 7.
                    boolean result = doBooleanCommand(data.readInt(), data.readInt());
                    reply.writeNoException();
                    reply.writeBoolean(result);
                    return true;
                }
                case TRANSACTION_doIntCommand: {
                    int result = doIntCommand(data.readInt(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_enableImsForDisplayId: {
                    // The display id comes first and the flag second, as enableImsForDisplayId in
                    // the Proxy writes them.
                    enableImsForDisplayId(data.readInt(), data.readBoolean());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getAppWindowCastWhiteList: {
                    Bundle result = getAppWindowCastWhiteList();
                    reply.writeNoException();
                    // PARCELABLE_WRITE_RETURN_VALUE marks the Bundle as a return value; a null
                    // result is written as the absent marker and the Proxy reads it back as null.
                    reply.writeTypedObject(result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_getCastingState: {
                    int result = getCastingState();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getSystemProperty: {
                    // key is read before def, matching the Proxy; swapping the reads would
                    // silently exchange the two values, since both are plain strings.
                    String result = getSystemProperty(data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_injectInputEvent: {
                    // Reads the typed event, then displayId, then policyFlags; a null event from
                    // the Proxy arrives here as null.
                    boolean result = injectInputEvent(data.readTypedObject(InputEvent.CREATOR), data.readInt(), data.readInt());
                    reply.writeNoException();
                    reply.writeBoolean(result);
                    return true;
                }
                case TRANSACTION_isVirtualCameraServiceReady: {
                    boolean result = isVirtualCameraServiceReady();
                    reply.writeNoException();
                    reply.writeBoolean(result);
                    return true;
                }
                case TRANSACTION_isWifiApEnabled: {
                    boolean result = isWifiApEnabled();
                    reply.writeNoException();
                    reply.writeBoolean(result);
                    return true;
                }
                case TRANSACTION_onFrameData: {
                    // createByteArray builds a new array from the parcel, or null if the Proxy
                    // sent a null array; sampleSize is read after it.
                    boolean result = onFrameData(data.createByteArray(), data.readInt());
                    reply.writeNoException();
                    reply.writeBoolean(result);
                    return true;
                }
                case TRANSACTION_registerSecureChangedListener: {
                    // readStrongBinder returns the callback's binder, or null if the Proxy sent no
                    // listener; the interface wrapper is made from whatever it returns.
                    registerSecureChangedListener(ISecureChangedCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setAppWindowCastWhiteList: {
                    setAppWindowCastWhiteList(data.readTypedObject(Bundle.CREATOR));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setCastingState: {
                    setCastingState(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setRotationMonitorEnabled: {
                    setRotationMonitorEnabled(data.readBoolean());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setSystemProperty: {
                    int result = setSystemProperty(data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_setVirtualCameraConfig: {
                    // Width and height are read as ints and the ratio as a double, in the order
                    // and types the Proxy writes; reading the ratio with readInt would misalign
                    // every later read.
                    boolean result = setVirtualCameraConfig(data.readInt(), data.readInt(), data.readDouble());
                    reply.writeNoException();
                    reply.writeBoolean(result);
                    return true;
                }
                case TRANSACTION_setVirtualDisplayId: {
                    setVirtualDisplayId(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startVirtualCameraService: {
                    startVirtualCameraService();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stopVirtualCameraService: {
                    stopVirtualCameraService();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unRegisterSecureChangedListener: {
                    // Rebuilds the listener the same way registration does, from the binder the
                    // Proxy wrote.
                    unRegisterSecureChangedListener(ISecureChangedCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                // Codes not listed here, such as the dump code, go to Binder's own handling, which
                // returns false for codes it does not know.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client side used whenever the service lives in another process. Every method follows one
         * pattern: obtain two parcels, write the token and arguments, transact synchronously with
         * the method's code, rethrow any service exception, read the result and recycle both
         * parcels.
         */
        private static class Proxy implements IMiuiCarManager {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            /**
             * Returns the remote binder, so the Proxy can be written back into a parcel or used
             * with linkToDeath.
             */
            @Override // android.os.IInterface
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void addBleCustomConfig(String appName, ParcelUuid uuid) throws RemoteException {
                // Parcels come from a shared pool; each one obtained here goes back through
                // recycle in the finally block, whatever the outcome.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token must be the first item, because onTransact's enforceInterface
                    // reads it before any argument.
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(appName);
                    // Flag 0 writes the UUID as an ordinary parcelable; a null uuid is written as
                    // an absent marker that readTypedObject on the service side turns back into
                    // null.
                    data.writeTypedObject(uuid, 0);
                    // Flag 0 makes the call synchronous: the thread blocks until the service's
                    // onTransact returns and the reply is filled. A dead service makes transact
                    // throw a RemoteException such as DeadObjectException.
                    mRemote.transact(Stub.TRANSACTION_addBleCustomConfig, data, reply, 0);
                    // readException reads the header the service wrote; if it carries an
                    // exception, a matching exception is thrown in this process, otherwise reading
                    // continues at the result.
                    reply.readException();
                } finally {
                    // reply is recycled first and data second; both run even when transact or
                    // readException throws, so no pooled parcel is lost.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void addThirdCastAppSet(List<String> packageNameList) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // writeStringList writes the size, or -1 for null, then each string; the
                    // service's createStringArrayList reads the same layout.
                    data.writeStringList(packageNameList);
                    mRemote.transact(Stub.TRANSACTION_addThirdCastAppSet, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void cleanThirdCastAppSet() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // No arguments follow the token; the reply still carries the exception header,
                    // which readException must consume.
                    mRemote.transact(Stub.TRANSACTION_cleanThirdCastAppSet, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void clearBleCustomConfig() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_clearBleCustomConfig, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean connectVirtualCamera() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_connectVirtualCamera, data, reply, 0);
                    reply.readException();
                    // The boolean is read inside the try, so the return value exists before the
                    // finally block recycles the reply.
                    return reply.readBoolean();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean disconnectVirtualCamera() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_disconnectVirtualCamera, data, reply, 0);
                    reply.readException();
                    return reply.readBoolean();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean doBooleanCommand(int cmd, int param) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // cmd is written before param; the service reads two ints in that order, so
                    // swapping these lines would exchange them without any error.
                    data.writeInt(cmd);
                    data.writeInt(param);
                    mRemote.transact(Stub.TRANSACTION_doBooleanCommand, data, reply, 0);
                    reply.readException();
                    return reply.readBoolean();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int doIntCommand(int cmd, int param) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(cmd);
                    data.writeInt(param);
                    mRemote.transact(Stub.TRANSACTION_doIntCommand, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void enableImsForDisplayId(int displayId, boolean wifiEnabled) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(displayId);
                    data.writeBoolean(wifiEnabled);
                    mRemote.transact(Stub.TRANSACTION_enableImsForDisplayId, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public Bundle getAppWindowCastWhiteList() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getAppWindowCastWhiteList, data, reply, 0);
                    reply.readException();
                    // readTypedObject first reads the presence marker, so a null Bundle from the
                    // service is returned as null, not as an empty Bundle.
                    return reply.readTypedObject(Bundle.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getCastingState() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getCastingState, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getSystemProperty(String key, String def) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(key);
                    data.writeString(def);
                    mRemote.transact(Stub.TRANSACTION_getSystemProperty, data, reply, 0);
                    reply.readException();
                    // The returned string is null if the service returned null; writeString and
                    // readString keep null distinct from an empty string.
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean injectInputEvent(InputEvent event, int displayId, int policyFlags) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The event goes first, then the display id and policy flags, matching the
                    // three reads in onTransact.
                    data.writeTypedObject(event, 0);
                    data.writeInt(displayId);
                    data.writeInt(policyFlags);
                    mRemote.transact(Stub.TRANSACTION_injectInputEvent, data, reply, 0);
                    reply.readException();
                    return reply.readBoolean();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isVirtualCameraServiceReady() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isVirtualCameraServiceReady, data, reply, 0);
                    reply.readException();
                    return reply.readBoolean();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isWifiApEnabled() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isWifiApEnabled, data, reply, 0);
                    reply.readException();
                    return reply.readBoolean();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean onFrameData(byte[] frameData, int sampleSize) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // writeByteArray writes the length and then the bytes, or -1 for a null array;
                    // the copy happens here, so later changes to frameData do not reach the
                    // service.
                    data.writeByteArray(frameData);
                    data.writeInt(sampleSize);
                    mRemote.transact(Stub.TRANSACTION_onFrameData, data, reply, 0);
                    reply.readException();
                    return reply.readBoolean();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void registerSecureChangedListener(ISecureChangedCallback listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // writeStrongInterface writes listener.asBinder(), or a null binder when
                    // listener is null, so the service receives the callback's binder rather than
                    // a copy of the object.
                    data.writeStrongInterface(listener);
                    mRemote.transact(Stub.TRANSACTION_registerSecureChangedListener, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setAppWindowCastWhiteList(Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeTypedObject(bundle, 0);
                    mRemote.transact(Stub.TRANSACTION_setAppWindowCastWhiteList, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setCastingState(int state) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(state);
                    mRemote.transact(Stub.TRANSACTION_setCastingState, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setRotationMonitorEnabled(boolean isOpen) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeBoolean(isOpen);
                    mRemote.transact(Stub.TRANSACTION_setRotationMonitorEnabled, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int setSystemProperty(String key, String val) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(key);
                    data.writeString(val);
                    mRemote.transact(Stub.TRANSACTION_setSystemProperty, data, reply, 0);
                    reply.readException();
                    // The int status is read after the exception header; what its value means is
                    // left to the service.
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean setVirtualCameraConfig(int outputWidth, int outputHeight, double dualCameraOutputRatio) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(outputWidth);
                    data.writeInt(outputHeight);
                    // writeDouble writes eight bytes; the ratio comes last, after the two int
                    // dimensions.
                    data.writeDouble(dualCameraOutputRatio);
                    mRemote.transact(Stub.TRANSACTION_setVirtualCameraConfig, data, reply, 0);
                    reply.readException();
                    return reply.readBoolean();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setVirtualDisplayId(int id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(id);
                    mRemote.transact(Stub.TRANSACTION_setVirtualDisplayId, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void startVirtualCameraService() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_startVirtualCameraService, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void stopVirtualCameraService() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_stopVirtualCameraService, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void unRegisterSecureChangedListener(ISecureChangedCallback listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Writes the listener's binder exactly as registration does, so the same
                    // listener object yields the same binder on both calls.
                    data.writeStrongInterface(listener);
                    mRemote.transact(Stub.TRANSACTION_unRegisterSecureChangedListener, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
