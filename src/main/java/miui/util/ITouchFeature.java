/*
 * Wraps the vendor touch-feature service behind one process-wide object and sends each request
 * over whichever of three transports the device exposes: an AIDL service (version 3) or one of two
 * HIDL services (versions 2 and 1). getSupportTouchFeatureVersion probes them in that order. Each
 * public method that takes a touch id switches on the probe result, builds a parcel holding an
 * interface token and then its arguments, transacts with a fixed code, and turns the reply into a
 * value or a fallback such as -1, false, "NULL" or a zero-filled four-int array. Change listeners
 * work only over AIDL: they are grouped per client name into callback delegates, registered with
 * the service, kept in a shared map under that map's lock, and registered again by a death
 * recipient when the service restarts. A read-only system property bitfield answers the has/should
 * feature queries without any transaction.
 */
package miui.util;

import android.os.HwBinder;
import android.os.HwParcel;
import android.os.IBinder;
import android.os.IHwBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.SystemProperties;
import android.util.Slog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.stream.Collectors;

/**
 * Instances come only from getInstance, because the constructor is private, so every caller in the
 * process shares one cached version, one callback map and one death link.
 */
public class ITouchFeature {
    /**
     * Transport codes returned by getSupportTouchFeatureVersion and switched on by every versioned
     * method. V3 means the AIDL service was found, V2 and V1 mean the matching HIDL service. NONE
     * (0) also marks mServiceVersion as "not yet known", which makes the probe run again.
     */
    public static final int SERVICE_VERSION_CODE_NONE = 0;
    public static final int SERVICE_VERSION_CODE_V1 = 1;
    public static final int SERVICE_VERSION_CODE_V2 = 2;
    public static final int SERVICE_VERSION_CODE_V3 = 3;
    /**
     * HIDL v1 descriptor. It is used both as the lookup name and as the interface token by the
     * single-argument overloads, whose requests carry no touch id.
     */
    private static final String SERVICE_NAME_V1 = "vendor.xiaomi.hardware.touchfeature@1.0::ITouchFeature";
    /**
     * HIDL v2 descriptor. It serves as lookup name and interface token on every version 2 path,
     * where the touch id is always the first int32 after the token.
     */
    private static final String SERVICE_NAME_V2 = "vendor.xiaomi.hw.touchfeature@1.0::ITouchFeature";
    /**
     * Interface token written at the head of every AIDL request. The service checks the token, so
     * it must stay identical to the descriptor the service declares.
     */
    private static final String AIDL_NAME_V1 = "vendor.xiaomi.hw.touchfeature.ITouchFeature";
    /**
     * Instance name passed to ServiceManager. Its presence alone makes
     * getSupportTouchFeatureVersion report version 3.
     */
    private static final String SERVICE_AIDL_NAME_V1 = "vendor.xiaomi.hw.touchfeature.ITouchFeature/default";
    /**
     * AIDL transaction codes. Their numbering differs from the HIDL table below (current value is
     * 1 here but 2 over HIDL), so the two sets must never be mixed on one transport.
     */
    private static final int AIDL_V1_GET_MODE_CUR_VALUE = 1;
    private static final int AIDL_V1_GET_MODE_DEF_VALUE = 2;
    private static final int AIDL_V1_GET_MODE_MAX_VALUE = 3;
    private static final int AIDL_V1_GET_MODE_MIN_VALUE = 4;
    private static final int AIDL_V1_GET_MODE_VALUES = 5;
    private static final int AIDL_V1_GET_TOUCH_EVENT = 6;
    private static final int AIDL_V1_MODE_RESET = 7;
    private static final int AIDL_V1_SET_MODE_EDGE_VALUE = 8;
    private static final int AIDL_V1_SET_MODE_VALUE = 9;
    private static final int AIDL_V1_GET_MODE_CUR_VALUE_STRING = 10;
    private static final int AIDL_V1_GETMODEWHITELIST = 11;
    private static final int AIDL_V1_REGISTER = 12;
    private static final int AIDL_V1_UNREGISTER = 13;
    private static final int AIDL_V1_SET_MODE_PACKAGENAME = 14;
    /**
     * HIDL transaction codes, shared by the v1 and v2 services. Only the argument layout after the
     * token differs between them, because v2 inserts the touch id.
     */
    private static final int GET_MODE_CUR_VALUE = 2;
    private static final int GET_MODE_DEF_VALUE = 5;
    private static final int GET_MODE_MAX_VALUE = 3;
    private static final int GET_MODE_MIN_VALUE = 4;
    private static final int GET_MODE_VALUES = 7;
    private static final int MODE_RESET = 6;
    private static final int SET_MODE_EDGE_VALUE = 8;
    private static final int SET_MODE_VALUE = 1;
    private static final int GET_TOUCH_EVENT = 9;
    private static final int GET_MODE_WHITELIST = 10;
    private static final int REGISTER = 11;
    private static final int UNREGISTER = 12;
    private static final int SET_MODE_PACKAGENAME = 13;
    /**
     * Bit masks tested against mTouchFeatureProperties by the has/should queries. For example, a
     * property value of 5 sets bits 1 and 4, so double-tap and edge-mode support read true and the
     * others false.
     */
    private static final int TOUCHFEATURE_DOUBLE_TAP = 1;
    private static final int TOUCHFEATURE_EDGE_MODE = 4;
    private static final int TOUCHFEATURE_DRIVER_DEBUGLEVEL = 8;
    private static final int TOUCHFEATURE_GLOBAL_TOUCH_DIRECTION = 2;
    private static final int TOUCHFEATURE_REMOVE_EDGE_SETTINGS = 64;
    private static final String TAG = "ITouchFeature";
    /**
     * Public mode identifiers. This class never interprets them and forwards whatever config or
     * mode int a caller passes straight into the request parcel.
     */
    public static final int TOUCH_ACTIVE_MODE = 1;
    public static final int TOUCH_TOLERANCE = 3;
    public static final int TOUCH_MODE_DIRECTION = 8;
    public static final int TOUCH_GAME_MODE = 0;
    public static final int TOUCH_EDGE_FILTER = 7;
    public static final int TOUCH_UP_THRESHOLD = 2;
    public static final int TOUCH_DOUBLETAP_MODE = 14;
    public static final int TOUCH_EDGE_MODE = 15;
    public static final int TOUCH_PERFORMANCE_MODE = 21;
    public static final int TOUCH_STYLUS_MODE = 20;
    public static final int TOUCH_STYLUS_HOPPING_MODE = 22;
    public static final int TOUCH_PASSIVE_PEN_MODE = 23;
    public static final int TOUCH_STYLUS_QUICK_NOTE_MODE = 24;
    public static final int TOUCH_TP_EDGE_MODE = 25;
    public static final int TOUCH_STYLUS_SLEEP_STATE = 29;
    public static final int TOUCH_DISPLAY_ID_STATE = 30;
    public static final int TOUCH_DEBUG_LEVEL = 18;
    public static final int TOUCH_WGH_MIN = 4;
    public static final int TOUCH_WGH_MAX = 5;
    public static final int TOUCH_WGH_STEP = 6;
    /**
     * Values for the touchId parameter, which the v2 and AIDL paths write as the first int after
     * the interface token.
     */
    public static final int TOUCH_ID_PRIMARY = 0;
    public static final int TOUCH_ID_SECONDARY = 1;
    public static final int TOUCH_GAMETUROTOOL_ALL = 10000;
    public static final int TOUCH_GAMETUROTOOL_FOLLOW_UP = 10001;
    public static final int TOUCH_GAMETUROTOOL_RESPONSE = 10002;
    public static final int TOUCH_GAMETUROTOOL_SHAKING = 10003;
    public static final int TOUCH_GAMETUROTOOL_MISTOUCH = 10004;
    public static final int Touch_GAMETURBOTOOL_PACKAGE = 10100;
    /**
     * Instance name passed to HwBinder.getService for both HIDL descriptors.
     */
    private static final String DEFAULT = "default";
    /**
     * Volatile so that the unlocked first check in getInstance sees a fully constructed object
     * once another thread has published it.
     */
    private static volatile ITouchFeature INSTANCE = null;
    /**
     * AIDL binder that carries the death link for listener callbacks. registerListener sets it for
     * the first client, binderDied replaces it, and unregisterListener clears it when the last
     * client goes. registerCallbackDelegate and unregisterCallbackDelegate prefer it over a fresh
     * lookup.
     */
    private IBinder mCallbackBinder;
    /**
     * Death recipient linked to mCallbackBinder whenever at least one client is registered. It is
     * created in the constructor so the same object can be linked and unlinked later.
     */
    private IBinder.DeathRecipient mBinderDeathHandler;
    /**
     * Cached transport version. It stays 0 if no service was found at construction, and
     * getSupportTouchFeatureVersion then probes again on every call.
     */
    private int mServiceVersion = 0;
    /**
     * Client name to callback delegate. All reads and writes synchronize on the map object itself,
     * including those made from the death recipient on a binder thread.
     */
    private Map<String, ITouchFeatureCallbackDelegate> mCallbackDelegateMap;
    /**
     * Bitfield read once from a system property. With the default of 0 every feature query answers
     * false.
     */
    private int mTouchFeatureProperties;

    /**
     * Builds the callback map and death handler before probing, then reads the feature property
     * and probes the transport exactly once for the cached version.
     */
    private ITouchFeature() {
        this.mCallbackDelegateMap = new HashMap<>();
        this.mCallbackBinder = null;
        // Re-registers every callback delegate once the AIDL service is back.
        this.mBinderDeathHandler = new IBinder.DeathRecipient() {
            @Override
            public void binderDied() {
                // Keeps the binder that died so that, if no replacement appears, the recipient can
                // still be unlinked from it.
                IBinder deadBinder = mCallbackBinder;
                // waitForService blocks until the service is registered again, so this recovery
                // runs on the binder thread that delivered the death notice. The field is assigned
                // before the loop because registerCallbackDelegate reads mCallbackBinder, which
                // sends every re-registration to the new service.
                mCallbackBinder = ServiceManager.waitForService(SERVICE_AIDL_NAME_V1);
                if (mCallbackBinder != null) {
                    // Held while iterating so that registerListener and unregisterListener cannot
                    // change the map during re-registration.
                    synchronized (mCallbackDelegateMap) {
                        for (String clientName : mCallbackDelegateMap.keySet()) {
                            ITouchFeatureCallbackDelegate callbackDelegate = mCallbackDelegateMap.get(clientName);
                            // Re-registers with touch id 0 because the map stores only client name
                            // and delegate, not the touch id used at first registration. A failure
                            // here is logged inside registerCallbackDelegate and the loop
                            // continues.
                            registerCallbackDelegate(0, callbackDelegate, clientName);
                        }
                        try {
                            // Links the new binder only while clients remain, matching
                            // registerListener, which links only when the first client is added.
                            if (mCallbackDelegateMap.size() > 0) {
                                mCallbackBinder.linkToDeath(mBinderDeathHandler, 0);
                            } else {
                                Slog.w(TAG, "[JAVA] mCallbackDelegateMap is empty");
                            }
                        } catch (RemoteException e) {
                            Slog.e(TAG, "[JAVA] linkToDeath failed ." + e);
                        }
                    }
                } else {
                    Slog.e(TAG, "wait binder failed");
                    // The recovery failed, so the recipient is detached from the old binder and
                    // all client state is dropped. A later registerListener then starts from an
                    // empty map, looks the service up again and links afresh.
                    if (deadBinder != null) {
                        deadBinder.unlinkToDeath(this, 0);
                    }
                    mCallbackBinder = null;
                    synchronized (mCallbackDelegateMap) {
                        mCallbackDelegateMap.clear();
                    }
                }
            }
        };
        // Feature bitfield from a read-only system property, defaulting to 0 when unset.
        this.mTouchFeatureProperties = SystemProperties.getInt("ro.vendor.touchfeature.type", 0);
        // mServiceVersion is still 0 here, so the getter below skips its cache and actually probes
        // the services.
        this.mServiceVersion = this.getSupportTouchFeatureVersion();
    }

    /**
     * Double-checked locking on the class object. Only the first caller pays for construction,
     * which includes the service probe.
     */
    public static ITouchFeature getInstance() {
        if (INSTANCE == null) {
            synchronized (ITouchFeature.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ITouchFeature();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Sends a REGISTER transaction that attaches the delegate's binder to clientName on the AIDL
     * service. It returns 0 on success, -1 for a null delegate, and -3 when the service cannot be
     * found or the transaction throws RemoteException.
     */
    private int registerCallbackDelegate(int touchId, ITouchFeatureCallbackDelegate callbackDelegate, String clientName) {
        if (callbackDelegate == null) {
            Slog.e(TAG, "callbackDelegate: is null");
            return -1;
        }

        IBinder binder;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // Uses the binder held for the death link when there is one. Otherwise it looks the
            // service up without caching the result, and registerListener caches it itself
            // afterwards.
            binder = mCallbackBinder;
            if (binder == null) {
                binder = ServiceManager.getService(SERVICE_AIDL_NAME_V1);
            }
            if (binder == null) {
                Slog.e(TAG, "[JAVA] can't get " + SERVICE_AIDL_NAME_V1 + " service!");
                return -3;
            }
            Slog.i(TAG, "REGISTER: ClientName = " + clientName);
            // Wire order is token, touch id, callback binder, client name. The service reads the
            // fields in this order, so any change must match its side.
            data.writeInterfaceToken(AIDL_NAME_V1);
            data.writeInt(touchId);
            // The delegate is an AIDL stub, and its binder is what the service keeps to call back
            // into this process.
            data.writeStrongBinder(((IInterface) (Object) callbackDelegate).asBinder());
            data.writeString(clientName);
            binder.transact(AIDL_V1_REGISTER, data, reply, 0);
            // readException rethrows an exception reported by the service as a runtime exception.
            // Such an exception bypasses the RemoteException handler, but the finally block still
            // recycles both parcels.
            reply.readException();
        } catch (RemoteException e) {
            Slog.e(TAG, "[JAVA] transact failed. " + e);
            Slog.e(TAG, "[JAVA] registerCallback failed.");
            return -3;
        } finally {
            // Parcels come from a pool and go back on every exit path, including the early -3
            // return inside the try.
            data.recycle();
            reply.recycle();
        }
        return 0;
    }

    /**
     * Mirror of registerCallbackDelegate with the UNREGISTER code. It uses the same wire layout
     * and the same return codes, so the service can match the pair by client name and binder.
     */
    private int unregisterCallbackDelegate(int touchId, ITouchFeatureCallbackDelegate callbackDelegate, String clientName) {
        if (callbackDelegate == null) {
            Slog.e(TAG, "callbackDelegate: is null");
            return -1;
        }

        IBinder binder;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            binder = mCallbackBinder;
            if (binder == null) {
                binder = ServiceManager.getService(SERVICE_AIDL_NAME_V1);
            }
            if (binder == null) {
                Slog.e(TAG, "[JAVA] can't get " + SERVICE_AIDL_NAME_V1 + " service!");
                return -3;
            }
            Slog.i(TAG, "UNREGISTER: ClientName = " + clientName);
            data.writeInterfaceToken(AIDL_NAME_V1);
            data.writeInt(touchId);
            data.writeStrongBinder(((IInterface) (Object) callbackDelegate).asBinder());
            data.writeString(clientName);
            binder.transact(AIDL_V1_UNREGISTER, data, reply, 0);
            reply.readException();
        } catch (RemoteException e) {
            Slog.e(TAG, "[JAVA] transact failed. " + e);
            Slog.e(TAG, "[JAVA] unregisterCallback failed.");
            return -3;
        } finally {
            data.recycle();
            reply.recycle();
        }
        return 0;
    }

    /**
     * Only the AIDL service offers a string form of the current value. Every other version gets
     * the literal "NULL", and so does any AIDL lookup or transaction failure.
     */
    public String getModeCurValueString(int touchId, int motionEventMode) {
        switch (this.getSupportTouchFeatureVersion()) {
            case SERVICE_VERSION_CODE_NONE: {
                return "NULL";
            }
            case SERVICE_VERSION_CODE_V1: {
                return "NULL";
            }
            case SERVICE_VERSION_CODE_V2: {
                return "NULL";
            }
            case SERVICE_VERSION_CODE_V3: {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    IBinder binder = ServiceManager.getService(SERVICE_AIDL_NAME_V1);
                    if (binder == null) {
                        Slog.e(TAG, "[JAVA] can't get " + SERVICE_AIDL_NAME_V1 + " service!");
                        return "NULL";
                    }
                    data.writeInterfaceToken(AIDL_NAME_V1);
                    data.writeInt(touchId);
                    data.writeInt(motionEventMode);
                    // The touch id and mode are written in that order, and the reply holds one
                    // string after the exception header.
                    binder.transact(AIDL_V1_GET_MODE_CUR_VALUE_STRING, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } catch (RemoteException e) {
                    Slog.e(TAG, "[JAVA] transact failed. " + e);
                } finally {
                    data.recycle();
                    reply.recycle();
                }
                // Reached only after a RemoteException, because the success path returns from
                // inside the try.
                Slog.e(TAG, "[JAVA] getModeCurValueString failed.");
                return "NULL";
            }
        }
        return "NULL";
    }

    /**
     * Returns the value set for a mode. Without a service, or on failure, it returns a zero-filled
     * array of length four, so callers cannot tell a failure from real zero values.
     */
    public int[] getModeValues(int touchId, int motionEventMode) {
        switch (this.getSupportTouchFeatureVersion()) {
            case SERVICE_VERSION_CODE_NONE: {
                return new int[4];
            }
            case SERVICE_VERSION_CODE_V1: {
                // HIDL v1 has no touch id, so the id is dropped and only the mode is forwarded to
                // the single-argument overload.
                return this.getModeValues(motionEventMode);
            }
            case SERVICE_VERSION_CODE_V2: {
                HwParcel fakeData = new HwParcel();
                try {
                    IHwBinder service = HwBinder.getService(SERVICE_NAME_V2, DEFAULT);
                    if (service != null) {
                        HwParcel data = new HwParcel();
                        data.writeInterfaceToken(SERVICE_NAME_V2);
                        data.writeInt32(touchId);
                        data.writeInt32(motionEventMode);
                        // HIDL v2 request: token, touch id, mode. The reply holds an int32 vector
                        // of any length.
                        service.transact(GET_MODE_VALUES, data, fakeData, 0);
                        fakeData.verifySuccess();
                        data.releaseTemporaryStorage();
                        // Unboxes the reply vector element by element, so the returned array has
                        // exactly the vector's length. An empty vector gives an empty array, not
                        // the four-zero fallback.
                        ArrayList<Integer> ints = fakeData.readInt32Vector();
                        int[] intsArray = new int[ints.size()];
                        for (int i = 0; i < intsArray.length; ++i) {
                            intsArray[i] = ints.get(i);
                        }
                        return intsArray;
                    }
                } catch (RemoteException e) {
                    Slog.e(TAG, "transact failed. " + e);
                } catch (NoSuchElementException ne) {
                    Slog.e(TAG, ne.toString());
                } finally {
                    // Releases the reply on every path, including exceptions and a null service.
                    // The null-service case falls through to the failure log below.
                    fakeData.release();
                }
                Slog.e(TAG, "getModeValues failed.");
                return new int[4];
            }
            case SERVICE_VERSION_CODE_V3: {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    IBinder binder = ServiceManager.getService(SERVICE_AIDL_NAME_V1);
                    if (binder == null) {
                        Slog.e(TAG, "[JAVA] can't get " + SERVICE_AIDL_NAME_V1 + " service!");
                        return new int[4];
                    }
                    data.writeInterfaceToken(AIDL_NAME_V1);
                    data.writeInt(touchId);
                    data.writeInt(motionEventMode);
                    binder.transact(AIDL_V1_GET_MODE_VALUES, data, reply, 0);
                    reply.readException();
                    // readIntArray fills a preallocated array, so the AIDL reply is expected to
                    // carry exactly four ints. This path always returns length four, whereas the
                    // HIDL v2 path returns whatever length the service sent.
                    int[] values = new int[4];
                    reply.readIntArray(values);
                    return values;
                } catch (RemoteException e) {
                    Slog.e(TAG, "[JAVA] transact failed. " + e);
                } finally {
                    data.recycle();
                    reply.recycle();
                }
                Slog.e(TAG, "[JAVA] getModeValues failed.");
                return new int[4];
            }
        }
        return new int[4];
    }

    /**
     * Asks the service for a whitelist string for a set of modes. It is available over HIDL v2 and
     * AIDL only, and "NULL" is the answer for other versions and for failures.
     */
    public String getModeWhitelist(int touchId, int[] modes) {
        switch (this.getSupportTouchFeatureVersion()) {
            case SERVICE_VERSION_CODE_NONE: {
                return "NULL";
            }
            case SERVICE_VERSION_CODE_V1: {
                return "NULL";
            }
            case SERVICE_VERSION_CODE_V2: {
                HwParcel fakeData = new HwParcel();
                try {
                    IHwBinder service = HwBinder.getService(SERVICE_NAME_V2, DEFAULT);
                    if (service != null) {
                        HwParcel data = new HwParcel();
                        data.writeInterfaceToken(SERVICE_NAME_V2);
                        data.writeInt32(touchId);
                        // HIDL vectors take boxed Integers, so the int array is boxed into an
                        // ArrayList in its original order before writing.
                        data.writeInt32Vector(Arrays.stream(modes).boxed().collect(Collectors.toCollection(ArrayList::new)));
                        service.transact(GET_MODE_WHITELIST, data, fakeData, 0);
                        fakeData.verifySuccess();
                        data.releaseTemporaryStorage();
                        String result = fakeData.readString();
                        return result;
                    }
                } catch (RemoteException e) {
                    Slog.e(TAG, "transact failed. " + e);
                } catch (NoSuchElementException ne) {
                    Slog.e(TAG, ne.toString());
                } finally {
                    fakeData.release();
                }
                Slog.e(TAG, "getModeWhitelist failed.");
                return "NULL";
            }
            case SERVICE_VERSION_CODE_V3: {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    IBinder binder = ServiceManager.getService(SERVICE_AIDL_NAME_V1);
                    if (binder == null) {
                        Slog.e(TAG, "[JAVA] can't get " + SERVICE_AIDL_NAME_V1 + " service!");
                        return "NULL";
                    }
                    data.writeInterfaceToken(AIDL_NAME_V1);
                    data.writeInt(touchId);
                    // The AIDL form writes the array with its length prefix, so the service
                    // receives the count and the elements from one call.
                    data.writeIntArray(modes);
                    binder.transact(AIDL_V1_GETMODEWHITELIST, data, reply, 0);
                    reply.readException();
                    String result = reply.readString();
                    return result;
                } catch (RemoteException e) {
                    Slog.e(TAG, "[JAVA] transact failed. " + e);
                } finally {
                    data.recycle();
                    reply.recycle();
                }
                Slog.e(TAG, "[JAVA] getModeWhitelist failed.");
                return "NULL";
            }
        }
        return "NULL";
    }

    /**
     * Returns the cached version when it is nonzero. Otherwise it probes AIDL, then HIDL v2, then
     * HIDL v1 and returns the first one found, without storing the result. Only the constructor
     * stores it, so a device with no service at startup probes on each call.
     */
    public int getSupportTouchFeatureVersion() {
        if (this.mServiceVersion != 0) {
            Slog.i(TAG, "current device and process support version:" + this.mServiceVersion);
            // Logs on every cached call, and every versioned method calls this first, so each
            // request produces one log line here.
            return this.mServiceVersion;
        }
        // The AIDL service takes precedence: when present it is reported as version 3 even if HIDL
        // services also exist.
        IBinder binder = ServiceManager.getService(SERVICE_AIDL_NAME_V1);
        if (binder != null) {
            Slog.i(TAG, "current device and process support AIDL v1 service");
            return SERVICE_VERSION_CODE_V3;
        }
        // HwBinder.getService signals a missing service by throwing NoSuchElementException, so
        // each HIDL probe catches it and moves on to the next candidate.
        try {
            IHwBinder service = HwBinder.getService(SERVICE_NAME_V2, DEFAULT);
            if (service != null) {
                Slog.i(TAG, "current device and process support v2 service");
                return SERVICE_VERSION_CODE_V2;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (NoSuchElementException ne) {
            Slog.e(TAG, ne.toString());
        }
        try {
            IHwBinder service = HwBinder.getService(SERVICE_NAME_V1, DEFAULT);
            if (service != null) {
                Slog.i(TAG, "current device and process support v1 service");
                return SERVICE_VERSION_CODE_V1;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (NoSuchElementException ne) {
            Slog.e(TAG, ne.toString());
        }
        Slog.e(TAG, "current device and process not support, v1/v2 HIDL service and v1 AIDL service not found");
        // No transport was found. Every versioned method then returns its fallback without sending
        // anything.
        return SERVICE_VERSION_CODE_NONE;
    }

    /**
     * Returns the current value of a setting, or -1. Over v2 and AIDL the touch id is sent before
     * the config, and v1 drops the id and calls the single-argument overload.
     */
    public int getTouchModeCurValue(int touchId, int config) {
        switch (this.getSupportTouchFeatureVersion()) {
            case SERVICE_VERSION_CODE_NONE: {
                return -1;
            }
            case SERVICE_VERSION_CODE_V1: {
                return this.getTouchModeCurValue(config);
            }
            case SERVICE_VERSION_CODE_V2: {
                HwParcel fakeData = new HwParcel();
                try {
                    IHwBinder service = HwBinder.getService(SERVICE_NAME_V2, DEFAULT);
                    if (service != null) {
                        HwParcel data = new HwParcel();
                        data.writeInterfaceToken(SERVICE_NAME_V2);
                        data.writeInt32(touchId);
                        data.writeInt32(config);
                        service.transact(GET_MODE_CUR_VALUE, data, fakeData, 0);
                        fakeData.verifySuccess();
                        data.releaseTemporaryStorage();
                        int ret = fakeData.readInt32();
                        // Any negative reply is collapsed to -1 after logging it. A service result
                        // of -22, for example, reaches the caller as -1, so only the sign of the
                        // result carries meaning.
                        if (ret < 0) {
                            Slog.e(TAG, "getTouchModeCurValue failed. ret = " + ret);
                            return -1;
                        }
                        return ret;
                    }
                } catch (RemoteException e) {
                    Slog.e(TAG, "transact failed. " + e);
                } catch (NoSuchElementException ne) {
                    Slog.e(TAG, ne.toString());
                } finally {
                    fakeData.release();
                }
                // Reached when the HIDL v2 service is null or a lookup or transaction exception
                // was caught, since the success path returns inside the try.
                Slog.e(TAG, "getTouchModeCurValue failed.");
                return -1;
            }
            case SERVICE_VERSION_CODE_V3: {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    IBinder binder = ServiceManager.getService(SERVICE_AIDL_NAME_V1);
                    if (binder == null) {
                        Slog.e(TAG, "[JAVA] can't get " + SERVICE_AIDL_NAME_V1 + " service!");
                        return -1;
                    }
                    data.writeInterfaceToken(AIDL_NAME_V1);
                    data.writeInt(touchId);
                    data.writeInt(config);
                    binder.transact(AIDL_V1_GET_MODE_CUR_VALUE, data, reply, 0);
                    reply.readException();
                    int ret = reply.readInt();
                    // Same sign rule on the AIDL path: a nonnegative reply is returned as is, and
                    // any negative one becomes -1.
                    if (ret < 0) {
                        Slog.e(TAG, "[JAVA] getTouchModeCurValue failed. ret = " + ret);
                        return -1;
                    }
                    return ret;
                } catch (RemoteException e) {
                    Slog.e(TAG, "[JAVA] transact failed. " + e);
                } finally {
                    data.recycle();
                    reply.recycle();
                }
                Slog.e(TAG, "[JAVA] getTouchModeCurValue failed.");
                return -1;
            }
        }
        return -1;
    }

    /**
     * Same dispatch and sign rule as getTouchModeCurValue, using the default-value codes (5 over
     * HIDL, 2 over AIDL).
     */
    public int getTouchModeDefValue(int touchId, int config) {
        switch (this.getSupportTouchFeatureVersion()) {
            case SERVICE_VERSION_CODE_NONE: {
                return -1;
            }
            case SERVICE_VERSION_CODE_V1: {
                return this.getTouchModeDefValue(config);
            }
            case SERVICE_VERSION_CODE_V2: {
                HwParcel fakeData = new HwParcel();
                try {
                    IHwBinder service = HwBinder.getService(SERVICE_NAME_V2, DEFAULT);
                    if (service != null) {
                        HwParcel data = new HwParcel();
                        data.writeInterfaceToken(SERVICE_NAME_V2);
                        data.writeInt32(touchId);
                        data.writeInt32(config);
                        service.transact(GET_MODE_DEF_VALUE, data, fakeData, 0);
                        fakeData.verifySuccess();
                        data.releaseTemporaryStorage();
                        int ret = fakeData.readInt32();
                        if (ret < 0) {
                            Slog.e(TAG, "getTouchModeDefValue failed. ret = " + ret);
                            return -1;
                        }
                        return ret;
                    }
                } catch (RemoteException e) {
                    Slog.e(TAG, "transact failed. " + e);
                } catch (NoSuchElementException ne) {
                    Slog.e(TAG, ne.toString());
                } finally {
                    fakeData.release();
                }
                Slog.e(TAG, "getTouchModeDefValue failed.");
                return -1;
            }
            case SERVICE_VERSION_CODE_V3: {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    IBinder binder = ServiceManager.getService(SERVICE_AIDL_NAME_V1);
                    if (binder == null) {
                        Slog.e(TAG, "[JAVA] can't get " + SERVICE_AIDL_NAME_V1 + " service!");
                        return -1;
                    }
                    data.writeInterfaceToken(AIDL_NAME_V1);
                    data.writeInt(touchId);
                    data.writeInt(config);
                    binder.transact(AIDL_V1_GET_MODE_DEF_VALUE, data, reply, 0);
                    reply.readException();
                    int ret = reply.readInt();
                    if (ret < 0) {
                        Slog.e(TAG, "[JAVA] getTouchModeDefValue failed. ret = " + ret);
                        return -1;
                    }
                    return ret;
                } catch (RemoteException e) {
                    Slog.e(TAG, "[JAVA] transact failed. " + e);
                } finally {
                    data.recycle();
                    reply.recycle();
                }
                Slog.e(TAG, "[JAVA] getTouchModeDefValue failed.");
                return -1;
            }
        }
        return -1;
    }

    /**
     * Same dispatch and sign rule as getTouchModeCurValue, using the maximum-value codes (3 over
     * HIDL, 3 over AIDL).
     */
    public int getTouchModeMaxValue(int touchId, int config) {
        switch (this.getSupportTouchFeatureVersion()) {
            case SERVICE_VERSION_CODE_NONE: {
                return -1;
            }
            case SERVICE_VERSION_CODE_V1: {
                return this.getTouchModeMaxValue(config);
            }
            case SERVICE_VERSION_CODE_V2: {
                HwParcel fakeData = new HwParcel();
                try {
                    IHwBinder service = HwBinder.getService(SERVICE_NAME_V2, DEFAULT);
                    if (service != null) {
                        HwParcel data = new HwParcel();
                        data.writeInterfaceToken(SERVICE_NAME_V2);
                        data.writeInt32(touchId);
                        data.writeInt32(config);
                        service.transact(GET_MODE_MAX_VALUE, data, fakeData, 0);
                        fakeData.verifySuccess();
                        data.releaseTemporaryStorage();
                        int ret = fakeData.readInt32();
                        if (ret < 0) {
                            Slog.e(TAG, "getTouchModeMaxValue failed. ret = " + ret);
                            return -1;
                        }
                        return ret;
                    }
                } catch (RemoteException e) {
                    Slog.e(TAG, "transact failed. " + e);
                } catch (NoSuchElementException ne) {
                    Slog.e(TAG, ne.toString());
                } finally {
                    fakeData.release();
                }
                Slog.e(TAG, "getTouchModeMaxValue failed.");
                return -1;
            }
            case SERVICE_VERSION_CODE_V3: {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    IBinder binder = ServiceManager.getService(SERVICE_AIDL_NAME_V1);
                    if (binder == null) {
                        Slog.e(TAG, "[JAVA] can't get " + SERVICE_AIDL_NAME_V1 + " service!");
                        return -1;
                    }
                    data.writeInterfaceToken(AIDL_NAME_V1);
                    data.writeInt(touchId);
                    data.writeInt(config);
                    binder.transact(AIDL_V1_GET_MODE_MAX_VALUE, data, reply, 0);
                    reply.readException();
                    int ret = reply.readInt();
                    if (ret < 0) {
                        Slog.e(TAG, "[JAVA] getTouchModeMaxValue failed. ret = " + ret);
                        return -1;
                    }
                    return ret;
                } catch (RemoteException e) {
                    Slog.e(TAG, "[JAVA] transact failed. " + e);
                } finally {
                    data.recycle();
                    reply.recycle();
                }
                Slog.e(TAG, "[JAVA] getTouchModeMaxValue failed.");
                return -1;
            }
        }
        return -1;
    }

    /**
     * Same dispatch and sign rule as getTouchModeCurValue, using the minimum-value codes (4 over
     * HIDL, 4 over AIDL).
     */
    public int getTouchModeMinValue(int touchId, int config) {
        switch (this.getSupportTouchFeatureVersion()) {
            case SERVICE_VERSION_CODE_NONE: {
                return -1;
            }
            case SERVICE_VERSION_CODE_V1: {
                return this.getTouchModeMinValue(config);
            }
            case SERVICE_VERSION_CODE_V2: {
                HwParcel fakeData = new HwParcel();
                try {
                    IHwBinder service = HwBinder.getService(SERVICE_NAME_V2, DEFAULT);
                    if (service != null) {
                        HwParcel data = new HwParcel();
                        data.writeInterfaceToken(SERVICE_NAME_V2);
                        data.writeInt32(touchId);
                        data.writeInt32(config);
                        service.transact(GET_MODE_MIN_VALUE, data, fakeData, 0);
                        fakeData.verifySuccess();
                        data.releaseTemporaryStorage();
                        int ret = fakeData.readInt32();
                        if (ret < 0) {
                            Slog.e(TAG, "getTouchModeMinValue failed. ret = " + ret);
                            return -1;
                        }
                        return ret;
                    }
                } catch (RemoteException e) {
                    Slog.e(TAG, "transact failed. " + e);
                } catch (NoSuchElementException ne) {
                    Slog.e(TAG, ne.toString());
                } finally {
                    fakeData.release();
                }
                Slog.e(TAG, "getTouchModeMinValue failed.");
                return -1;
            }
            case SERVICE_VERSION_CODE_V3: {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    IBinder binder = ServiceManager.getService(SERVICE_AIDL_NAME_V1);
                    if (binder == null) {
                        Slog.e(TAG, "[JAVA] can't get " + SERVICE_AIDL_NAME_V1 + " service!");
                        return -1;
                    }
                    data.writeInterfaceToken(AIDL_NAME_V1);
                    data.writeInt(touchId);
                    data.writeInt(config);
                    binder.transact(AIDL_V1_GET_MODE_MIN_VALUE, data, reply, 0);
                    reply.readException();
                    int ret = reply.readInt();
                    if (ret < 0) {
                        Slog.e(TAG, "[JAVA] getTouchModeMinValue failed. ret = " + ret);
                        return -1;
                    }
                    return ret;
                } catch (RemoteException e) {
                    Slog.e(TAG, "[JAVA] transact failed. " + e);
                } finally {
                    data.recycle();
                    reply.recycle();
                }
                Slog.e(TAG, "[JAVA] getTouchModeMinValue failed.");
                return -1;
            }
        }
        return -1;
    }

    /**
     * Reads bit 1 of the property bitfield captured at construction, so a property change after
     * startup is not seen.
     */
    public boolean hasDoubleTapWakeUpSupport() {
        return (this.mTouchFeatureProperties & TOUCHFEATURE_DOUBLE_TAP) != 0;
    }

    /**
     * Reads bit 8 of the property bitfield. A value of 9, for instance, sets bits 1 and 8 and
     * answers true here.
     */
    public boolean hasDriverDebugLevelSupport() {
        return (this.mTouchFeatureProperties & TOUCHFEATURE_DRIVER_DEBUGLEVEL) != 0;
    }

    /**
     * Reads bit 4 of the property bitfield.
     */
    public boolean hasSupportEdgeMode() {
        return (this.mTouchFeatureProperties & TOUCHFEATURE_EDGE_MODE) != 0;
    }

    /**
     * Reads bit 2 of the property bitfield. A value of 6 sets bits 2 and 4, so this and
     * hasSupportEdgeMode both answer true.
     */
    public boolean hasSupportGlobalTouchDirection() {
        return (this.mTouchFeatureProperties & TOUCHFEATURE_GLOBAL_TOUCH_DIRECTION) != 0;
    }

    /**
     * Adds a listener under a client name. It returns -1 for a null listener, -2 when the
     * transport is not AIDL, a negative code from registration or linking on failure, and 0
     * otherwise. Each client name maps to one delegate and one service registration, however many
     * listeners share it.
     */
    public int registerListener(int touchId, TouchModeListener listener, String clientName) {
        if (listener == null) {
            Slog.e(TAG, "listener: is null");
            return -1;
        }
        switch (this.getSupportTouchFeatureVersion()) {
            case SERVICE_VERSION_CODE_NONE: {
                return -2;
            }
            case SERVICE_VERSION_CODE_V1: {
                return -2;
            }
            case SERVICE_VERSION_CODE_V2: {
                return -2;
            }
            case SERVICE_VERSION_CODE_V3: {
                Slog.i(TAG, "registerListener SERVICE_VERSION_CODE_V3 " + clientName);
                synchronized (this.mCallbackDelegateMap) {
                    // A client name seen for the first time gets a new delegate that already holds
                    // the listener, and the delegate is registered with the service before it
                    // enters the map.
                    if (this.mCallbackDelegateMap.get(clientName) == null) {
                        ITouchFeatureCallbackDelegate callbackDelegate = new ITouchFeatureCallbackDelegate(listener);
                        int ret = this.registerCallbackDelegate(touchId, callbackDelegate, clientName);
                        // On a failed registration nothing is stored, so a retry with the same
                        // client name takes this branch again.
                        if (ret < 0) {
                            return ret;
                        }
                        try {
                            // Only the first client links the death recipient. Later clients rely
                            // on that single link, and binderDied re-registers them all.
                            if (this.mCallbackDelegateMap.size() == 0) {
                                IBinder binder = this.mCallbackBinder;
                                if (binder == null) {
                                    binder = ServiceManager.getService(SERVICE_AIDL_NAME_V1);
                                    // Caches the binder so that the death link, later
                                    // registrations and unregisterListener all use the same
                                    // object.
                                    this.mCallbackBinder = binder;
                                }
                                if (binder == null) {
                                    Slog.e(TAG, "[JAVA] can't get " + SERVICE_AIDL_NAME_V1 + " service!");
                                    return -3;
                                }
                                this.mCallbackBinder.linkToDeath(this.mBinderDeathHandler, 0);
                            }
                            // The map entry is added only after registration and, for the first
                            // client, after linking succeed.
                            this.mCallbackDelegateMap.put(clientName, callbackDelegate);
                        } catch (RemoteException e) {
                            Slog.e(TAG, "[JAVA] linkToDeath failed ." + e);
                            return -3;
                        }
                    } else {
                        // An existing client gets no new transaction: the listener joins that
                        // client's delegate, so this touchId is not sent and the delegate's
                        // original registration stays in force.
                        ITouchFeatureCallbackDelegate callbackDelegate = this.mCallbackDelegateMap.get(clientName);
                        callbackDelegate.add(listener);
                    }
                }
                return 0;
            }
        }
        return -1;
    }

    /**
     * Asks the service to reset a setting. It returns true only when the service replies 0; any
     * other reply, a missing service or a caught exception gives false.
     */
    public boolean resetTouchMode(int touchId, int config) {
        switch (this.getSupportTouchFeatureVersion()) {
            case SERVICE_VERSION_CODE_NONE: {
                return false;
            }
            case SERVICE_VERSION_CODE_V1: {
                return this.resetTouchMode(config);
            }
            case SERVICE_VERSION_CODE_V2: {
                HwParcel fakeData = new HwParcel();
                try {
                    IHwBinder service = HwBinder.getService(SERVICE_NAME_V2, DEFAULT);
                    if (service != null) {
                        HwParcel data = new HwParcel();
                        data.writeInterfaceToken(SERVICE_NAME_V2);
                        data.writeInt32(touchId);
                        data.writeInt32(config);
                        // HIDL v2 request: token, touch id, config. The reply holds one int32
                        // status, where 0 means success.
                        service.transact(MODE_RESET, data, fakeData, 0);
                        fakeData.verifySuccess();
                        data.releaseTemporaryStorage();
                        int ret = fakeData.readInt32();
                        if (ret == 0) {
                            return true;
                        }
                        Slog.e(TAG, "resetTouchMode failed. ret = " + ret);
                        return false;
                    }
                } catch (RemoteException e) {
                    Slog.e(TAG, "transact failed. " + e);
                } catch (NoSuchElementException ne) {
                    Slog.e(TAG, ne.toString());
                } finally {
                    fakeData.release();
                }
                Slog.e(TAG, "resetTouchMode failed.");
                return false;
            }
            case SERVICE_VERSION_CODE_V3: {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    IBinder binder = ServiceManager.getService(SERVICE_AIDL_NAME_V1);
                    if (binder == null) {
                        Slog.e(TAG, "[JAVA] can't get " + SERVICE_AIDL_NAME_V1 + " service!");
                        return false;
                    }
                    data.writeInterfaceToken(AIDL_NAME_V1);
                    data.writeInt(touchId);
                    data.writeInt(config);
                    // AIDL form of the reset. A service-side exception surfaces from readException
                    // instead of turning into false.
                    binder.transact(AIDL_V1_MODE_RESET, data, reply, 0);
                    reply.readException();
                    int ret = reply.readInt();
                    if (ret == 0) {
                        return true;
                    }
                    Slog.e(TAG, "[JAVA] resetTouchMode failed.");
                    return false;
                } catch (RemoteException e) {
                    Slog.e(TAG, "[JAVA] transact failed. " + e);
                } finally {
                    data.recycle();
                    reply.recycle();
                }
                Slog.e(TAG, "[JAVA] resetTouchMode failed.");
                return false;
            }
        }
        return false;
    }

    /**
     * Sends edge settings for one mode. It returns true only on a 0 status reply. HIDL v1 drops
     * the touch id and uses the single-argument form.
     */
    public boolean setEdgeMode(int touchId, int mode, ArrayList<Integer> data, int length) {
        switch (this.getSupportTouchFeatureVersion()) {
            case SERVICE_VERSION_CODE_NONE: {
                return false;
            }
            case SERVICE_VERSION_CODE_V1: {
                return this.setEdgeMode(mode, data, length);
            }
            case SERVICE_VERSION_CODE_V2: {
                HwParcel fakeData = new HwParcel();
                try {
                    IHwBinder service = HwBinder.getService(SERVICE_NAME_V2, DEFAULT);
                    if (service != null) {
                        HwParcel hwData = new HwParcel();
                        hwData.writeInterfaceToken(SERVICE_NAME_V2);
                        hwData.writeInt32(touchId);
                        hwData.writeInt32(mode);
                        // The length is written separately and before the values, and nothing here
                        // checks it against data.size(). For data [10, 20, 30] with length 3 the
                        // request reads: token, touch id, mode, 3, then the three-element vector.
                        hwData.writeInt32(length);
                        hwData.writeInt32Vector(data);
                        service.transact(SET_MODE_EDGE_VALUE, hwData, fakeData, 0);
                        fakeData.verifySuccess();
                        hwData.releaseTemporaryStorage();
                        int ret = fakeData.readInt32();
                        if (ret == 0) {
                            return true;
                        }
                        Slog.e(TAG, "setEdgeMode failed. ret = " + ret);
                        return false;
                    }
                } catch (RemoteException e) {
                    Slog.e(TAG, "transact failed. " + e);
                } catch (NoSuchElementException ne) {
                    Slog.e(TAG, ne.toString());
                } finally {
                    fakeData.release();
                }
                Slog.e(TAG, "setEdgeMode failed.");
                return false;
            }
            case SERVICE_VERSION_CODE_V3: {
                Parcel aidlData = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    IBinder binder = ServiceManager.getService(SERVICE_AIDL_NAME_V1);
                    if (binder == null) {
                        Slog.e(TAG, "[JAVA] can't get " + SERVICE_AIDL_NAME_V1 + " service!");
                        return false;
                    }
                    aidlData.writeInterfaceToken(AIDL_NAME_V1);
                    aidlData.writeInt(touchId);
                    aidlData.writeInt(mode);
                    aidlData.writeInt(length);
                    // AIDL has no Integer vector, so the list is unboxed into an int array in
                    // order. The array is written with its own length prefix after the explicit
                    // length field.
                    aidlData.writeIntArray(data.stream().mapToInt(Integer::intValue).toArray());
                    binder.transact(AIDL_V1_SET_MODE_EDGE_VALUE, aidlData, reply, 0);
                    reply.readException();
                    int ret = reply.readInt();
                    if (ret == 0) {
                        return true;
                    }
                    Slog.e(TAG, "[JAVA] setEdgeMode failed.");
                    return false;
                } catch (RemoteException e) {
                    Slog.e(TAG, "[JAVA] transact failed. " + e);
                } finally {
                    aidlData.recycle();
                    reply.recycle();
                }
                Slog.e(TAG, "[JAVA] setEdgeMode failed.");
                return false;
            }
        }
        return false;
    }

    /**
     * Tells the service which package a mode applies to. A null package name is rejected before
     * any lookup. Nothing is returned, so callers learn of failures only from the log.
     */
    public void setModePackageName(int touchId, int mode, String packageName) {
        if (packageName == null) {
            Slog.e(TAG, "setModePackageName: packagename is null");
            return;
        }

        // Only HIDL v2 and AIDL have a case here. For NONE and v1 the switch matches nothing and
        // the method returns without sending anything.
        switch (this.getSupportTouchFeatureVersion()) {
            case SERVICE_VERSION_CODE_V2: {
                HwParcel fakeData = new HwParcel();
                try {
                    IHwBinder service = HwBinder.getService(SERVICE_NAME_V2, DEFAULT);
                    if (service != null) {
                        HwParcel data = new HwParcel();
                        data.writeInterfaceToken(SERVICE_NAME_V2);
                        data.writeInt32(touchId);
                        data.writeInt32(mode);
                        data.writeString(packageName);
                        Slog.i(TAG, "setModePackageName: packagename = " + packageName);
                        service.transact(SET_MODE_PACKAGENAME, data, fakeData, 0);
                        fakeData.verifySuccess();
                        data.releaseTemporaryStorage();
                        // A successful HIDL v2 call reads no reply payload. verifySuccess is the
                        // only check on the result.
                        return;
                    }
                } catch (RemoteException e) {
                    Slog.e(TAG, "transact failed. " + e);
                } catch (NoSuchElementException ne) {
                    Slog.e(TAG, ne.toString());
                } finally {
                    fakeData.release();
                }
                Slog.e(TAG, "setModePackageName failed.");
                return;
            }
            case SERVICE_VERSION_CODE_V3: {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    IBinder binder = ServiceManager.getService(SERVICE_AIDL_NAME_V1);
                    if (binder == null) {
                        Slog.e(TAG, "[JAVA] can't get " + SERVICE_AIDL_NAME_V1 + " service!");
                        return;
                    }
                    data.writeInterfaceToken(AIDL_NAME_V1);
                    data.writeInt(touchId);
                    data.writeInt(mode);
                    Slog.i(TAG, "setModePackageName: packagename = " + packageName);
                    data.writeString(packageName);
                    // Over AIDL, the reply is checked only for a service exception. No status int
                    // is read.
                    binder.transact(AIDL_V1_SET_MODE_PACKAGENAME, data, reply, 0);
                    reply.readException();
                    return;
                } catch (RemoteException e) {
                    Slog.e(TAG, "[JAVA] transact failed. " + e);
                } finally {
                    data.recycle();
                    reply.recycle();
                }
                Slog.e(TAG, "[JAVA] setModePackageName failed.");
            }
        }
    }

    /**
     * HIDL v1 setter with no touch id: token, config, mode. It returns true only on a 0 status.
     * The versioned overload delegates here when only the v1 service exists.
     */
    public boolean setTouchMode(int config, int mode) {
        HwParcel fakeData = new HwParcel();
        try {
            IHwBinder service = HwBinder.getService(SERVICE_NAME_V1, DEFAULT);
            if (service != null) {
                HwParcel data = new HwParcel();
                data.writeInterfaceToken(SERVICE_NAME_V1);
                data.writeInt32(config);
                data.writeInt32(mode);
                service.transact(SET_MODE_VALUE, data, fakeData, 0);
                fakeData.verifySuccess();
                data.releaseTemporaryStorage();
                int ret = fakeData.readInt32();
                if (ret == 0) {
                    return true;
                }
                Slog.e(TAG, "setTouchMode failed. ret = " + ret);
                return false;
            }
        } catch (RemoteException e) {
            Slog.e(TAG, "transact failed. " + e);
        } catch (NoSuchElementException ne) {
            Slog.e(TAG, ne.toString());
        } finally {
            fakeData.release();
        }
        Slog.e(TAG, "setTouchMode failed.");
        return false;
    }

    /**
     * Sets a mode value on the detected transport. Over v2 and AIDL the request is token, touch
     * id, config, mode, and the result is true only on a 0 status reply.
     */
    public boolean setTouchMode(int touchId, int config, int mode) {
        switch (this.getSupportTouchFeatureVersion()) {
            case SERVICE_VERSION_CODE_NONE: {
                return false;
            }
            case SERVICE_VERSION_CODE_V1: {
                return this.setTouchMode(config, mode);
            }
            case SERVICE_VERSION_CODE_V2: {
                HwParcel fakeData = new HwParcel();
                try {
                    IHwBinder service = HwBinder.getService(SERVICE_NAME_V2, DEFAULT);
                    if (service != null) {
                        HwParcel data = new HwParcel();
                        data.writeInterfaceToken(SERVICE_NAME_V2);
                        data.writeInt32(touchId);
                        data.writeInt32(config);
                        data.writeInt32(mode);
                        service.transact(SET_MODE_VALUE, data, fakeData, 0);
                        fakeData.verifySuccess();
                        data.releaseTemporaryStorage();
                        int ret = fakeData.readInt32();
                        if (ret == 0) {
                            return true;
                        }
                        Slog.e(TAG, "setTouchMode failed. ret = " + ret);
                        return false;
                    }
                } catch (RemoteException e) {
                    Slog.e(TAG, "transact failed. " + e);
                } catch (NoSuchElementException ne) {
                    Slog.e(TAG, ne.toString());
                } finally {
                    fakeData.release();
                }
                Slog.e(TAG, "setTouchMode failed.");
                return false;
            }
            case SERVICE_VERSION_CODE_V3: {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    IBinder binder = ServiceManager.getService(SERVICE_AIDL_NAME_V1);
                    if (binder == null) {
                        Slog.e(TAG, "[JAVA] can't get " + SERVICE_AIDL_NAME_V1 + " service!");
                        return false;
                    }
                    data.writeInterfaceToken(AIDL_NAME_V1);
                    data.writeInt(touchId);
                    data.writeInt(config);
                    data.writeInt(mode);
                    binder.transact(AIDL_V1_SET_MODE_VALUE, data, reply, 0);
                    reply.readException();
                    int ret = reply.readInt();
                    if (ret == 0) {
                        return true;
                    }
                    Slog.e(TAG, "[JAVA] setTouchMode failed. ret = " + ret);
                    return false;
                } catch (RemoteException e) {
                    Slog.e(TAG, "[JAVA] transact failed. " + e);
                } finally {
                    data.recycle();
                    reply.recycle();
                }
                Slog.e(TAG, "[JAVA] setTouchMode failed.");
                return false;
            }
        }
        return false;
    }

    /**
     * Reads bit 64 of the property bitfield, for example a property value of 68 sets bits 64 and 4
     * and answers true here and in hasSupportEdgeMode.
     */
    public boolean shouldRemoveEdgeSettings() {
        return (this.mTouchFeatureProperties & TOUCHFEATURE_REMOVE_EDGE_SETTINGS) != 0;
    }

    /**
     * Removes a listener from a client's delegate. When the delegate empties, it unregisters the
     * delegate from the service and drops the client. When no clients remain at all, it detaches
     * the death link. It uses the same -1/-2/-3 codes as registerListener and returns 0 when the
     * listener or client was not known.
     */
    public int unregisterListener(int touchId, TouchModeListener listener, String clientName) {
        if (listener == null) {
            Slog.e(TAG, "listener: is null");
            return -1;
        }
        switch (this.getSupportTouchFeatureVersion()) {
            case SERVICE_VERSION_CODE_NONE: {
                return -2;
            }
            case SERVICE_VERSION_CODE_V1: {
                return -2;
            }
            case SERVICE_VERSION_CODE_V2: {
                return -2;
            }
            case SERVICE_VERSION_CODE_V3: {
                Slog.i(TAG, "unregisterListener SERVICE_VERSION_CODE_V3 " + clientName);
                synchronized (this.mCallbackDelegateMap) {
                    if (this.mCallbackDelegateMap.get(clientName) != null) {
                        ITouchFeatureCallbackDelegate callbackDelegate = this.mCallbackDelegateMap.get(clientName);
                        // Removing a listener that the delegate does not hold changes nothing, and
                        // the delegate's size decides the next step.
                        callbackDelegate.remove(listener);
                        if (this.mCallbackDelegateMap.get(clientName).size() == 0) {
                            // The client leaves the map only after the service confirms
                            // UNREGISTER. If that call fails the empty delegate stays in the map,
                            // and binderDied would still re-register it.
                            int ret = this.unregisterCallbackDelegate(touchId, this.mCallbackDelegateMap.get(clientName), clientName);
                            if (ret < 0) {
                                return ret;
                            }
                            this.mCallbackDelegateMap.remove(clientName);
                        }
                    }
                    // Runs even when the client name was unknown. With an empty map and no held
                    // binder, that call returns -3.
                    if (this.mCallbackDelegateMap.size() == 0) {
                        if (this.mCallbackBinder == null) {
                            Slog.e(TAG, "[JAVA] can't get mCallbackBinder!");
                            return -3;
                        }
                        // The recipient is unlinked and the binder forgotten, so the next first
                        // client in registerListener looks the service up and links again.
                        this.mCallbackBinder.unlinkToDeath(this.mBinderDeathHandler, 0);
                        this.mCallbackBinder = null;
                    }
                }
                return 0;
            }
        }
        return -1;
    }

    /**
     * HIDL v1 request carrying only the mode. The returned array has the length of the reply
     * vector, and the four-zero array is returned only on failure.
     */
    public int[] getModeValues(int mode) {
        HwParcel fakeData = new HwParcel();
        try {
            IHwBinder service = HwBinder.getService(SERVICE_NAME_V1, DEFAULT);
            if (service != null) {
                HwParcel data = new HwParcel();
                data.writeInterfaceToken(SERVICE_NAME_V1);
                data.writeInt32(mode);
                service.transact(GET_MODE_VALUES, data, fakeData, 0);
                fakeData.verifySuccess();
                data.releaseTemporaryStorage();
                ArrayList<Integer> ints = fakeData.readInt32Vector();
                int[] intsArray = new int[ints.size()];
                for (int i = 0; i < intsArray.length; ++i) {
                    intsArray[i] = ints.get(i);
                }
                return intsArray;
            }
        } catch (RemoteException e) {
            Slog.e(TAG, "transact failed. " + e);
        } catch (NoSuchElementException ne) {
            Slog.e(TAG, ne.toString());
        } finally {
            fakeData.release();
        }
        Slog.e(TAG, "getModeValues failed.");
        return new int[4];
    }

    /**
     * HIDL v1 getter: token then config, with the same negative-to-minus-one rule as the versioned
     * methods. For example, a reply of 7 returns 7 and a reply of -5 returns -1.
     */
    public int getTouchModeCurValue(int config) {
        HwParcel fakeData = new HwParcel();
        try {
            IHwBinder service = HwBinder.getService(SERVICE_NAME_V1, DEFAULT);
            if (service != null) {
                HwParcel data = new HwParcel();
                data.writeInterfaceToken(SERVICE_NAME_V1);
                data.writeInt32(config);
                service.transact(GET_MODE_CUR_VALUE, data, fakeData, 0);
                fakeData.verifySuccess();
                data.releaseTemporaryStorage();
                int ret = fakeData.readInt32();
                if (ret < 0) {
                    Slog.e(TAG, "getTouchModeCurValue failed. ret = " + ret);
                    return -1;
                }
                return ret;
            }
        } catch (RemoteException e) {
            Slog.e(TAG, "transact failed. " + e);
        } catch (NoSuchElementException ne) {
            Slog.e(TAG, ne.toString());
        } finally {
            fakeData.release();
        }
        Slog.e(TAG, "getTouchModeCurValue failed.");
        return -1;
    }

    /**
     * HIDL v1 default-value getter using code 5. Its layout and error handling match the
     * current-value getter above.
     */
    public int getTouchModeDefValue(int config) {
        HwParcel fakeData = new HwParcel();
        try {
            IHwBinder service = HwBinder.getService(SERVICE_NAME_V1, DEFAULT);
            if (service != null) {
                HwParcel data = new HwParcel();
                data.writeInterfaceToken(SERVICE_NAME_V1);
                data.writeInt32(config);
                service.transact(GET_MODE_DEF_VALUE, data, fakeData, 0);
                fakeData.verifySuccess();
                data.releaseTemporaryStorage();
                int ret = fakeData.readInt32();
                if (ret < 0) {
                    Slog.e(TAG, "getTouchModeDefValue failed. ret = " + ret);
                    return -1;
                }
                return ret;
            }
        } catch (RemoteException e) {
            Slog.e(TAG, "transact failed. " + e);
        } catch (NoSuchElementException ne) {
            Slog.e(TAG, ne.toString());
        } finally {
            fakeData.release();
        }
        Slog.e(TAG, "getTouchModeDefValue failed.");
        return -1;
    }

    /**
     * HIDL v1 maximum-value getter using code 3. Its layout and error handling match the
     * current-value getter above.
     */
    public int getTouchModeMaxValue(int config) {
        HwParcel fakeData = new HwParcel();
        try {
            IHwBinder service = HwBinder.getService(SERVICE_NAME_V1, DEFAULT);
            if (service != null) {
                HwParcel data = new HwParcel();
                data.writeInterfaceToken(SERVICE_NAME_V1);
                data.writeInt32(config);
                service.transact(GET_MODE_MAX_VALUE, data, fakeData, 0);
                fakeData.verifySuccess();
                data.releaseTemporaryStorage();
                int ret = fakeData.readInt32();
                if (ret < 0) {
                    Slog.e(TAG, "getTouchModeMaxValue failed. ret = " + ret);
                    return -1;
                }
                return ret;
            }
        } catch (RemoteException e) {
            Slog.e(TAG, "transact failed. " + e);
        } catch (NoSuchElementException ne) {
            Slog.e(TAG, ne.toString());
        } finally {
            fakeData.release();
        }
        Slog.e(TAG, "getTouchModeMaxValue failed.");
        return -1;
    }

    /**
     * HIDL v1 minimum-value getter using code 4. Its layout and error handling match the
     * current-value getter above.
     */
    public int getTouchModeMinValue(int config) {
        HwParcel fakeData = new HwParcel();
        try {
            IHwBinder service = HwBinder.getService(SERVICE_NAME_V1, DEFAULT);
            if (service != null) {
                HwParcel data = new HwParcel();
                data.writeInterfaceToken(SERVICE_NAME_V1);
                data.writeInt32(config);
                service.transact(GET_MODE_MIN_VALUE, data, fakeData, 0);
                fakeData.verifySuccess();
                data.releaseTemporaryStorage();
                int ret = fakeData.readInt32();
                if (ret < 0) {
                    Slog.e(TAG, "getTouchModeMinValue failed. ret = " + ret);
                    return -1;
                }
                return ret;
            }
        } catch (RemoteException e) {
            Slog.e(TAG, "transact failed. " + e);
        } catch (NoSuchElementException ne) {
            Slog.e(TAG, ne.toString());
        } finally {
            fakeData.release();
        }
        Slog.e(TAG, "getTouchModeMinValue failed.");
        return -1;
    }

    /**
     * HIDL v1 reset using code 6 with only the config. It returns true only on a 0 status.
     */
    public boolean resetTouchMode(int config) {
        HwParcel fakeData = new HwParcel();
        try {
            IHwBinder service = HwBinder.getService(SERVICE_NAME_V1, DEFAULT);
            if (service != null) {
                HwParcel data = new HwParcel();
                data.writeInterfaceToken(SERVICE_NAME_V1);
                data.writeInt32(config);
                service.transact(MODE_RESET, data, fakeData, 0);
                fakeData.verifySuccess();
                data.releaseTemporaryStorage();
                int ret = fakeData.readInt32();
                if (ret == 0) {
                    return true;
                }
                Slog.e(TAG, "resetTouchMode failed. ret = " + ret);
                return false;
            }
        } catch (RemoteException e) {
            Slog.e(TAG, "transact failed. " + e);
        } catch (NoSuchElementException ne) {
            Slog.e(TAG, ne.toString());
        } finally {
            fakeData.release();
        }
        Slog.e(TAG, "resetTouchMode failed.");
        return false;
    }

    /**
     * HIDL v1 edge setter: token, mode, length, value vector, with no touch id. It returns true
     * only on a 0 status.
     */
    public boolean setEdgeMode(int mode, ArrayList<Integer> data, int length) {
        HwParcel fakeData = new HwParcel();
        try {
            IHwBinder service = HwBinder.getService(SERVICE_NAME_V1, DEFAULT);
            if (service != null) {
                HwParcel hwData = new HwParcel();
                hwData.writeInterfaceToken(SERVICE_NAME_V1);
                hwData.writeInt32(mode);
                hwData.writeInt32(length);
                hwData.writeInt32Vector(data);
                service.transact(SET_MODE_EDGE_VALUE, hwData, fakeData, 0);
                fakeData.verifySuccess();
                hwData.releaseTemporaryStorage();
                int ret = fakeData.readInt32();
                if (ret == 0) {
                    return true;
                }
                Slog.e(TAG, "setEdgeMode failed. ret = " + ret);
                return false;
            }
        } catch (RemoteException e) {
            Slog.e(TAG, "transact failed. " + e);
        } catch (NoSuchElementException ne) {
            Slog.e(TAG, ne.toString());
        } finally {
            fakeData.release();
        }
        Slog.e(TAG, "setEdgeMode failed.");
        return false;
    }

    /**
     * Callback interface for clients. The delegate passes each service notification's arguments
     * unchanged and ignores the returned int.
     */
    public interface TouchModeListener {
        int onTouchModeChanged(int touchType, int modeId, int status, int[] valueArray, String[] msgArray);
    }

    /**
     * AIDL callback stub shared by all listeners of one client name. The service sees one binder
     * per client, and this object fans each notification out to its listeners.
     */
    private static final class ITouchFeatureCallbackDelegate
            extends ITouchFeatureCallback.Stub {
        /**
         * Listener list guarded by the delegate's own monitor. add, remove, size and callback all
         * synchronize on this.
         */
        private List<TouchModeListener> mListenerList = new ArrayList<>();

        /**
         * Creates a delegate with no listeners. registerListener uses the one-listener constructor
         * instead.
         */
        public ITouchFeatureCallbackDelegate() {
        }

        /**
         * Starts with one listener, so a fresh delegate has size 1 when registerListener registers
         * it.
         */
        public ITouchFeatureCallbackDelegate(TouchModeListener listener) {
            this.add(listener);
        }

        /**
         * Skips a listener already present by equals, so adding the same listener twice leaves one
         * entry and one notification per event.
         */
        public void add(TouchModeListener listener) {
            synchronized (this) {
                if (!this.mListenerList.contains(listener)) {
                    this.mListenerList.add(listener);
                }
                Slog.i(TAG, "[JAVA] callback add success");
            }
        }

        /**
         * Runs on a binder thread when the service reports a change. Each listener is called in
         * insertion order while the delegate's lock is held, so add and remove from other threads
         * wait until every listener has returned.
         */
        @Override
        public int callback(int touchType, int modeId, int status, int[] valueArray, String[] msgArray) throws RemoteException {
            synchronized (this) {
                // The count is taken once before the loop, so it fixes how many listeners this
                // notification reaches.
                int number = this.mListenerList.size();
                Slog.i(TAG, "[JAVA][ModeChanged]mode " + modeId + ", value " + status);
                int i = 0;
                while (i < number) {
                    this.mListenerList.get(i).onTouchModeChanged(touchType, modeId, status, valueArray, msgArray);
                    ++i;
                }
            }
            // Always reports 0 to the service, whatever the listeners return.
            return 0;
        }

        /**
         * Returns whether the listener was present, and unregisterListener then checks the
         * resulting size.
         */
        public boolean remove(TouchModeListener listener) {
            synchronized (this) {
                return this.mListenerList.remove(listener);
            }
        }

        /**
         * Read by unregisterListener to decide when a client has no listeners left and must be
         * unregistered from the service.
         */
        public int size() {
            synchronized (this) {
                return this.mListenerList.size();
            }
        }
    }
}
