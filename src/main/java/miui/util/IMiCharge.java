/*
 * Wraps a vendor charging service behind one object and reaches it over either of two binder
 * transports. The constructor records in a shared static flag whether the stable (AIDL) service is
 * declared, and every public method checks that flag to pick the AIDL helper with the AIDL
 * transaction code or the HIDL helper with the HIDL code. The helpers each fetch the service
 * afresh, send one synchronous transaction carrying the interface token and any arguments, and
 * turn the reply into a string, an int or a success flag. Failures are logged and become null, -1,
 * 0 or false rather than exceptions. The TypeC, charge and battery common-info calls work only
 * over AIDL.
 */
package miui.util;

import android.os.HwBinder;
import android.os.HwParcel;
import android.os.IBinder;
import android.os.IHwBinder;
import android.os.Parcel;
import android.os.ServiceManager;
import android.util.Slog;

import java.util.NoSuchElementException;

/**
 * Getters return the service's reply unchanged, as text; setters take their argument as text and
 * report success only when the service replies with status 0.
 */
public class IMiCharge {
    /**
     * Returned by setWirelessChargingEnabled when the underlying set call reports success; any
     * other outcome gives -1.
     */
    public static final int STATUS_SUCCESS = 0;
    private static final String TAG = "IMiCharge";
    /**
     * getWirelessChargingStatus returns this when the service reports "0".
     */
    public static final int WIRELESS_DISABLED = 1;
    /**
     * getWirelessChargingStatus returns this when the service reports "1", so callers must compare
     * against these constants and not against the raw service value.
     */
    public static final int WIRELESS_ENABLED = 0;
    /**
     * Volatile so the unlocked first check in getInstance never sees a partly built object.
     */
    private static volatile IMiCharge INSTANCE = null;
    /**
     * Static and shared by all instances; each constructor call overwrites it, and every public
     * method reads it to pick AIDL or HIDL.
     */
    private static boolean mAidlEnable = false;

    /**
     * Fully qualified HIDL name, used both to look up the service and as the interface token, so
     * the two constants must stay equal.
     */
    private static final String SERVICE_NAME = "vendor.xiaomi.hardware.micharge@1.0::IMiCharge";
    /**
     * Written first into every HIDL request; the service checks it before it reads the arguments.
     */
    private static final String INTERFACE_DESCRIPTOR = "vendor.xiaomi.hardware.micharge@1.0::IMiCharge";
    /**
     * Instance name checked in the constructor and passed to ServiceManager.getService on every
     * AIDL call.
     */
    private static final String MICHAGRE_AIDL_SERVICE = "vendor.xiaomi.hardware.micharge.IMiCharge/default";
    /**
     * Written by writeInterfaceToken at the head of every AIDL request so the stub accepts the
     * transaction.
     */
    private static final String MICHAGRE_AIDL_INTERFACE_DESCRIPTOR = "vendor.xiaomi.hardware.micharge.IMiCharge";
    /**
     * Instance name passed to HwBinder.getService together with the HIDL package name.
     */
    private static final String DEFAULT = "default";

    // aidl
    private static final int AIDL_GET_BATT_AUTHENTIC                 = 1;
    /**
     * AIDL transaction codes, passed straight to IBinder.transact; each must equal the code the
     * service dispatches on for that method, and they share no numbering with the HIDL codes
     * below.
     */
    private static final int AIDL_GET_BATT_CAPACITY                  = 2;
    private static final int AIDL_GET_BATT_CHARGE_FULL               = 3;
    private static final int AIDL_GET_BATT_CHARGE_TYPE               = 4;

    private static final int AIDL_GET_BATT_CYCLE_COUNT               = 5;
    private static final int AIDL_GET_BATT_IBAT                      = 6;
    private static final int AIDL_GET_BATT_RESISTANCE                = 7;
    private static final int AIDL_GET_BATT_SOH                       = 8;
    private static final int AIDL_GET_BATT_TBAT                      = 9;
    private static final int AIDL_GET_BATT_THERMAL_LEVEL             = 10;
    private static final int AIDL_GET_BATT_VBAT                      = 11;
    private static final int AIDL_GET_BT_TRANSFER_START_STATE        = 12;
    private static final int AIDL_GET_CAR_CHG_TYPE                   = 13;
    private static final int AIDL_GET_CHG_POWER_MAX                  = 14;
    private static final int AIDL_GET_COOL_MODE_STATE                = 15;
    private static final int AIDL_GET_FAST_CHARGE_MODE_STATUS        = 16;

    private static final int AIDL_GET_INPUT_SUSPEND_STATE            = 17;
    private static final int AIDL_GET_MI_CHARGE_COMMON               = 18;
    private static final int AIDL_GET_NIGHT_CHARGING_STATE           = 19;
    private static final int AIDL_GET_PS_VALUE                       = 20;
    private static final int AIDL_GET_PD_APDO_MAX                    = 21;
    private static final int AIDL_GET_PD_AUTHENTICATION              = 22;
    private static final int AIDL_GET_QUICK_CHARGE_TYPE              = 23;
    private static final int AIDL_GET_SB_STATE                       = 24;
    private static final int AIDL_GET_SOC_DECIMAL                    = 25;
    private static final int AIDL_GET_SOC_DECIMAL_RATE               = 26;

    private static final int AIDL_GET_TX_ADAPTER                     = 27;
    private static final int AIDL_GET_USB_CURRENT                    = 28;
    private static final int AIDL_GET_USB_VOLTAGE                    = 29;
    private static final int AIDL_GET_WIRELESS_REVERSE_STATE         = 30;
    private static final int AIDL_GET_WLS_FW_STATUS                  = 31;
    private static final int AIDL_GET_WIRELESS_REVERSE_CHARGE_STATUS = 32;
    private static final int AIDL_IS_BATTERYLIFE_SUPPORTED           = 33;
    private static final int AIDL_IS_DP_CONNECTED                    = 34;
    private static final int AIDL_IS_FUNCTION_SUPPORTED              = 35;
    private static final int AIDL_IS_USB32                           = 36;

    private static final int AIDL_IS_WIRELESS_REVERSE_SUPPORTED      = 37;
    private static final int AIDL_IS_WLS_FW_UPDATE_SUPPORTED         = 38;
    private static final int AIDL_SET_BT_STATE                       = 39;
    private static final int AIDL_SET_BT_TRANSFER_START_STATE        = 40;
    private static final int AIDL_SET_COOL_MODE_STATE                = 41;
    private static final int AIDL_SET_INPUT_SUSPEND_STATE            = 42;
    private static final int AIDL_SET_MI_CHARGE_COMMON               = 43;
    private static final int AIDL_SET_NIGHT_CHARGING_STATE           = 44;
    private static final int AIDL_SET_RXCX_STATE                     = 45;
    private static final int AIDL_SET_SB_STATE                       = 46;

    private static final int AIDL_SET_SM_COUNT_RESET                 = 47;
    private static final int AIDL_SET_UPDATE_WLS_FW                  = 48;
    private static final int AIDL_SET_WIRELESS_REVERSE_ENABLED       = 49;
    private static final int AIDL_SET_WLS_TX_SPEED                   = 50;
    private static final int AIDL_GET_TYPEC_COMMON_INFO              = 51;
    private static final int AIDL_SET_TYPEC_COMMON_INFO              = 52;
    private static final int AIDL_GET_CHARGE_COMMON_INFO             = 53;
    private static final int AIDL_SET_CHARGE_COMMON_INFO             = 54;
    private static final int AIDL_GET_BATTERY_COMMON_INFO            = 55;
    private static final int AIDL_SET_BATTERY_COMMON_INFO            = 56;
    // hidl
    private static final int GET_BATT_CYCLE_COUNT = 1;
    /**
     * HIDL transaction codes for the same operations; their numbering differs from the AIDL list,
     * so a public method must pair the AIDL_ code with the matching plain code.
     */
    private static final int GET_BATT_SOH = 2;
    private static final int GET_BATT_CHARGE_FULL = 3;
    private static final int GET_BATT_CHARGE_TYPE = 4;
    private static final int GET_USB_VOLTAGE = 5;
    private static final int GET_USB_CURRENT = 6;
    private static final int GET_TX_ADAPTER = 7;
    private static final int GET_BATT_AUTHENTIC = 31;
    private static final int GET_BT_TRANSFER_START_STATE = 34;
    private static final int GET_PD_AUTHENTICATION = 8;
    private static final int GET_PD_APDO_MAX = 9;
    private static final int GET_BATT_VBAT = 10;
    private static final int GET_BATT_CAPACITY = 11;
    private static final int GET_BATT_IBAT = 12;
    private static final int GET_BATT_TBAT = 13;
    private static final int GET_BATT_RESISTANCE = 14;
    private static final int GET_BATT_THERMAL_LEVEL = 15;
    private static final int GET_QUICK_CHARGE_TYPE = 16;
    private static final int GET_WIRELESS_REVERSE_CHARGE_STATUS = 17;
    private static final int GET_INPUT_SUSPEND_STATE = 19;
    private static final int IS_WIRELESS_REVERSE_SUPPORTED = 21;
    private static final int GET_WIRELESS_REVERSE_STATE = 23;
    private static final int SET_INPUT_SUSPEND_STATE = 20;
    private static final int SET_WIRELESS_REVERSE_ENABLED = 22;
    private static final int SET_BT_TRANSFER_START_STATE = 35;
    private static final int SET_WLS_TX_SPEED = 37;
    private static final int SET_SM_COUNT_RESET = 45;
    private static final int SET_SB_STATE = 43;
    private static final int GET_SB_STATE = 42;
    private static final int GET_CHG_POWER_MAX = 36;
    private static final int GET_CAR_CHG_TYPE = 38;
    private static final int GET_COOL_MODE_STATE = 29;
    private static final int SET_COOL_MODE_STATE = 30;
    private static final int GET_NIGHT_CHARGING_STATE = 32;
    private static final int SET_NIGHT_CHARGING_STATE = 33;
    private static final int IS_DP_CONNECTED = 50;
    private static final int IS_USB32 = 49;
    private static final int GET_SOC_DECIMAL = 27;
    private static final int GET_SOC_DECIMAL_RATE = 28;
    private static final int GET_FAST_CHARGE_MODE_STATUS = 26;
    private static final int SET_RXCX_STATE = 25;
    private static final int SET_BT_STATE = 24;
    private static final int SET_UPDATE_WLS_FW = 41;
    private static final int GET_WLS_FW_STATUS = 40;
    private static final int IS_WLS_FW_UPDATE_SUPPORTED = 39;
    private static final int GET_PS_VALUE = 44;
    private static final int SET_MI_CHARGE_COMMON = 46;
    private static final int GET_MI_CHARGE_COMMON = 47;
    private static final int IS_FUNCTION_SUPPORTED = 48;
    private static final int IS_BATTERYLIFE_SUPPORTED = 18;

    /**
     * Public, so callers can bypass getInstance; any new instance re-evaluates the shared flag for
     * all instances.
     */
    public IMiCharge() {
        try {
            // isDeclared asks whether the AIDL instance is listed in the device manifest, without
            // waiting for the service to start; true routes all later calls through
            // ServiceManager.
            mAidlEnable = ServiceManager.isDeclared(MICHAGRE_AIDL_SERVICE);
        } catch (NoSuchElementException | SecurityException e) {
            // A lookup that throws is treated as no AIDL declaration, so every method falls back
            // to HIDL.
            mAidlEnable = false;
        }
    }

    /**
     * Sends opt with one string key and reads a string back; it only works over AIDL, and when the
     * flag is false it logs and returns null without any transaction.
     */
    private String getAidlCommenValue(int opt, String prop) {
        if (mAidlEnable) {
            String result = null;
            // Parcels come from a shared pool and must go back through recycle; the finally block
            // does that on every path, including early failures.
            Parcel dataParcel = Parcel.obtain();
            Parcel resultParcel = Parcel.obtain();
            try {
                // getService returns null when the service is not running, which leaves result
                // null and skips the transaction.
                IBinder miCharge = ServiceManager.getService(MICHAGRE_AIDL_SERVICE);
                if (miCharge != null) {
                    // The token must precede the key, because the stub checks it before it reads
                    // any argument.
                    dataParcel.writeInterfaceToken(MICHAGRE_AIDL_INTERFACE_DESCRIPTOR);
                    dataParcel.writeString(prop);
                    // Flag 0 makes the call synchronous, so resultParcel holds the reply once
                    // transact returns.
                    miCharge.transact(opt, dataParcel, resultParcel, 0);
                    // Rethrows any exception the service wrote into the reply; the catch below
                    // logs it and the method returns null.
                    resultParcel.readException();
                    result = resultParcel.readString();
                    Slog.d(TAG, "MiCharge get common method : " + prop + " result : " + result);
                }
            } catch (Exception e) {
                // Any failure, a remote exception included, is logged at debug level and leaves
                // result at null.
                Slog.d(TAG, "get common method : " + prop + " faild.excption : " + e);
            } finally {
                // The reply is recycled before the request; the order matters only in that both
                // must run on every exit.
                resultParcel.recycle();
                dataParcel.recycle();
            }
            return result;
        } else {
            Slog.e(TAG, "only support aidl interface");
            return null;
        }
    }

    /**
     * Common getter path over AIDL: a request with only the token, reply read as a string; returns
     * null when the service is absent or the call fails.
     */
    private String getAidlValue(int opt) {
        String result = null;
        Parcel dataParcel = Parcel.obtain();
        Parcel resultParcel = Parcel.obtain();
        try {
            IBinder miCharge = ServiceManager.getService(MICHAGRE_AIDL_SERVICE);
            if (miCharge != null) {
                dataParcel.writeInterfaceToken(MICHAGRE_AIDL_INTERFACE_DESCRIPTOR);
                miCharge.transact(opt, dataParcel, resultParcel, 0);
                resultParcel.readException();
                // An empty or missing string in the reply comes back as is; callers such as
                // getWirelessChargingStatus test for both null and empty.
                result = resultParcel.readString();
                Slog.e(TAG, "MiCharge method " + opt + " val = " + result);
            }
        } catch (Exception e) {
            Slog.e(TAG, "MiCharge transact failed. " + e);
        } finally {
            resultParcel.recycle();
            dataParcel.recycle();
        }
        return result;
    }

    /**
     * Like getAidlValue but reads an int; -1 is returned when the service is missing or the call
     * throws.
     */
    private int getAidlValueInt(int opt) {
        int result = -1;
        Parcel dataParcel = Parcel.obtain();
        Parcel resultParcel = Parcel.obtain();
        try {
            IBinder miCharge = ServiceManager.getService(MICHAGRE_AIDL_SERVICE);
            if (miCharge != null) {
                dataParcel.writeInterfaceToken(MICHAGRE_AIDL_INTERFACE_DESCRIPTOR);
                miCharge.transact(opt, dataParcel, resultParcel, 0);
                resultParcel.readException();
                // readInt follows readException because the reply starts with the exception
                // header.
                result = resultParcel.readInt();
                Slog.e(TAG, "MiCharge method " + opt + " val = " + result);
            }
        } catch (Exception e) {
            Slog.e(TAG, "MiCharge transact failed. " + e);
        } finally {
            resultParcel.recycle();
            dataParcel.recycle();
        }
        return result;
    }

    /**
     * HIDL counterpart of getAidlValue: fetches the service by name and instance, sends only the
     * token, and reads a string; null on any failure.
     */
    private String getHidlValue(int c) {
        String result = null;
        // Only the reply parcel is released in finally, since it exists before any call that can
        // throw.
        HwParcel reply = new HwParcel();
        try {
            // HwBinder.getService can throw NoSuchElementException when the service is not
            // registered; the catch turns that into a null result.
            IHwBinder miCharge = HwBinder.getService(SERVICE_NAME, DEFAULT);
            if (miCharge != null) {
                HwParcel data = new HwParcel();
                data.writeInterfaceToken(INTERFACE_DESCRIPTOR);
                miCharge.transact(c, data, reply, 0);
                // Throws when the transport status is not OK, so readString is reached only after
                // a successful call.
                reply.verifySuccess();
                data.releaseTemporaryStorage();

                result = reply.readString();
            }
        } catch (Exception e) {
            Slog.e(TAG, "MiCharge transact failed. " + e);
        } finally {
            // Frees the native storage of the reply on every path.
            reply.release();
        }
        return result;
    }

    /**
     * HIDL int getter; unlike getAidlValueInt, failure gives 0 here, which the is-methods read as
     * false.
     */
    private int getHidlValueInt(int c) {
        int result = 0;
        HwParcel reply = new HwParcel();
        try {
            IHwBinder miCharge = HwBinder.getService(SERVICE_NAME, DEFAULT);
            if (miCharge != null) {
                HwParcel data = new HwParcel();
                data.writeInterfaceToken(INTERFACE_DESCRIPTOR);
                miCharge.transact(c, data, reply, 0);
                reply.verifySuccess();
                data.releaseTemporaryStorage();

                // readInt32 reads the 32-bit value the service put after the status.
                result = reply.readInt32();
            }
        } catch (Exception e) {
            Slog.e(TAG, "MiCharge transact failed. " + e);
        } finally {
            reply.release();
        }
        return result;
    }

    /**
     * Double-checked lazy singleton: the first check skips the lock once the instance exists, and
     * the second, under the class lock, stops two threads from both constructing it.
     */
    public static IMiCharge getInstance() {
        if (INSTANCE == null) {
            synchronized (IMiCharge.class) {
                if (INSTANCE == null) {
                    // Construction also sets the shared transport flag, so the first getInstance
                    // call decides AIDL versus HIDL for later calls.
                    INSTANCE = new IMiCharge();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Sends one boolean over AIDL and reads an int status: 0 gives true, any other value is logged
     * and gives false.
     */
    private boolean setAidlBooleanValue(int c, boolean b) {
        Parcel dataParcel = Parcel.obtain();
        Parcel resultParcel = Parcel.obtain();
        try {
            IBinder miCharge = ServiceManager.getService(MICHAGRE_AIDL_SERVICE);
            if (miCharge != null) {
                dataParcel.writeInterfaceToken(MICHAGRE_AIDL_INTERFACE_DESCRIPTOR);
                // writeBoolean puts the flag after the token, the only argument of the request.
                dataParcel.writeBoolean(b);
                miCharge.transact(c, dataParcel, resultParcel, 0);
                resultParcel.readException();
                int val = resultParcel.readInt();
                // A nonzero status is the service's error code; for example a reply of 5 logs "err
                // = 5" and returns false.
                if (val != 0) {
                    Slog.e(TAG, "set " + c + " failed, err = " + val);
                    return false;
                } else {
                    Slog.d(TAG, c + " to " + b + " successfully val = " + val);
                    return true;
                }
            }
        } catch (Exception e) {
            Slog.e(TAG, c + "transact failed. " + e);
        } finally {
            resultParcel.recycle();
            dataParcel.recycle();
        }
        // Reached only when the service was null or the call threw; both results are reported as
        // false.
        Slog.e(TAG, "Failed calling " + c);
        return false;
    }

    /**
     * Sends a key and a value over AIDL and returns true only when the service replies with status
     * 0; when AIDL is not declared it logs and returns false without calling anything.
     */
    private boolean setAidlCommenValue(int opt, String prop, String val) {
        if (mAidlEnable) {
            Parcel dataParcel = Parcel.obtain();
            Parcel resultParcel = Parcel.obtain();
            try {
                IBinder miCharge = ServiceManager.getService(MICHAGRE_AIDL_SERVICE);
                if (miCharge != null) {
                    dataParcel.writeInterfaceToken(MICHAGRE_AIDL_INTERFACE_DESCRIPTOR);
                    // The key is written before the value, and the service reads them in that
                    // order.
                    dataParcel.writeString(prop);
                    dataParcel.writeString(val);
                    miCharge.transact(opt, dataParcel, resultParcel, 0);
                    resultParcel.readException();
                    int result = resultParcel.readInt();
                    // Any nonzero status is logged with the key and returned as false.
                    if (result != 0) {
                        Slog.e(TAG, "set commen method : " + prop + " faild, err = " + result);
                        return false;
                    }
                    Slog.d(TAG, "MiCharge set common method : " + prop + " to : " + val + " successfully");
                    return true;
                }
            } catch (Exception e) {
                // A thrown failure falls through to the shared false return after the finally
                // block recycles both parcels.
                Slog.d(TAG, "common method : " + opt + " faild.excption : " + e);
            } finally {
                resultParcel.recycle();
                dataParcel.recycle();
            }
        } else {
            Slog.e(TAG, "only support aidl interface");
        }
        return false;
    }

    /**
     * Sends one string over AIDL and reports status 0 as true; the int-taking setters reach this
     * with their number as decimal text.
     */
    private boolean setAidlValue(int c, String s) {
        Parcel dataParcel = Parcel.obtain();
        Parcel resultParcel = Parcel.obtain();
        try {
            IBinder miCharge = ServiceManager.getService(MICHAGRE_AIDL_SERVICE);
            if (miCharge != null) {
                dataParcel.writeInterfaceToken(MICHAGRE_AIDL_INTERFACE_DESCRIPTOR);
                dataParcel.writeString(s);
                miCharge.transact(c, dataParcel, resultParcel, 0);
                resultParcel.readException();
                // readInt reads the status the service returns after a clean exception header.
                int val = resultParcel.readInt();
                if (val != 0) {
                    Slog.e(TAG, "set " + c + " failed, err = " + val);
                    return false;
                } else {
                    Slog.d(TAG, c + " to " + s + " successfully val = " + val);
                    return true;
                }
            }
        } catch (Exception e) {
            Slog.e(TAG, c + "transact failed. " + e);
        } finally {
            resultParcel.recycle();
            dataParcel.recycle();
        }
        // Reached only when the service lookup returned null or an exception was caught.
        Slog.e(TAG, "Failed calling " + c);
        return false;
    }

    /**
     * HIDL counterpart of setAidlBooleanValue: token, then a bool, then the int32 status, where 0
     * means success.
     */
    private boolean setHidlBooleanValue(int c, boolean b) {
        HwParcel reply = new HwParcel();
        try {
            IHwBinder miCharge = HwBinder.getService(SERVICE_NAME,
                    DEFAULT);
            if (miCharge != null) {
                HwParcel data = new HwParcel();
                data.writeInterfaceToken(INTERFACE_DESCRIPTOR);
                // writeBool is the HIDL parcel's boolean writer; it must match the type the
                // service expects for this code.
                data.writeBool(b);
                miCharge.transact(c, data, reply, 0);
                reply.verifySuccess();
                data.releaseTemporaryStorage();

                // Read only after verifySuccess, so a transport error never reaches this status
                // check.
                int result = reply.readInt32();
                if (result != 0) {
                    Slog.e(TAG, "set " + c + " failed, err = " + result);
                    return false;
                } else {
                    Slog.d(TAG, c + " to " + b + " successfully.");
                    return true;
                }
            }
        } catch (Exception e) {
            Slog.e(TAG, c + "transact failed. " + e);
        } finally {
            reply.release();
        }
        Slog.e(TAG, "Failed calling " + c);
        return false;
    }

    /**
     * HIDL string setter; the same status rule applies, with 0 as true and anything else, a
     * missing service or an exception as false.
     */
    private boolean setHidlValue(int c, String s) {
        HwParcel reply = new HwParcel();
        try {
            IHwBinder miCharge = HwBinder.getService(SERVICE_NAME,
                    DEFAULT);
            if (miCharge != null) {
                HwParcel data = new HwParcel();
                data.writeInterfaceToken(INTERFACE_DESCRIPTOR);
                // The one argument follows the token; for the int-taking setters it is text such
                // as "1".
                data.writeString(s);
                miCharge.transact(c, data, reply, 0);
                reply.verifySuccess();
                data.releaseTemporaryStorage();

                // Nonzero status is logged with the transaction code and returned as false.
                int result = reply.readInt32();
                if (result != 0) {
                    Slog.e(TAG, "set " + c + " failed, err = " + result);
                    return false;
                } else {
                    Slog.d(TAG, c + " to " + s + " successfully.");
                    return true;
                }
            }
        } catch (Exception e) {
            Slog.e(TAG, c + "transact failed. " + e);
        } finally {
            reply.release();
        }
        Slog.e(TAG, "Failed calling " + c);
        return false;
    }

    /**
     * Getters from here on follow one pattern: pick the AIDL or HIDL code by the shared flag, then
     * return the service's string reply, or null on failure.
     */
    public String getBatteryAuthentic() {
        if (mAidlEnable) {
            return getAidlValue(AIDL_GET_BATT_AUTHENTIC);
        } else {
            return getHidlValue(GET_BATT_AUTHENTIC);
        }
    }

    /**
     * The reply is not parsed here; callers get the service's own text.
     */
    public String getBatteryCapacity() {
        if (mAidlEnable) {
            return getAidlValue(AIDL_GET_BATT_CAPACITY);
        } else {
            return getHidlValue(GET_BATT_CAPACITY);
        }
    }

    public String getBatteryChargeFull() {
        if (mAidlEnable) {
            return getAidlValue(AIDL_GET_BATT_CHARGE_FULL);
        } else {
            return getHidlValue(GET_BATT_CHARGE_FULL);
        }
    }

    public String getBatteryChargeType() {
        if (mAidlEnable) {
            return getAidlValue(AIDL_GET_BATT_CHARGE_TYPE);
        } else {
            return getHidlValue(GET_BATT_CHARGE_TYPE);
        }
    }

    /**
     * Over AIDL this uses code 5, over HIDL code 1; the two codes are unrelated, so changing one
     * transport does not affect the other.
     */
    public String getBatteryCycleCount() {
        if (mAidlEnable) {
            return getAidlValue(AIDL_GET_BATT_CYCLE_COUNT);
        } else {
            return getHidlValue(GET_BATT_CYCLE_COUNT);
        }
    }

    public String getBatteryIbat() {
        if (mAidlEnable) {
            return getAidlValue(AIDL_GET_BATT_IBAT);
        } else {
            return getHidlValue(GET_BATT_IBAT);
        }
    }

    public String getBatteryResistance() {
        if (mAidlEnable) {
            return getAidlValue(AIDL_GET_BATT_RESISTANCE);
        } else {
            return getHidlValue(GET_BATT_RESISTANCE);
        }
    }

    public String getBatterySoh() {
        if (mAidlEnable) {
            return getAidlValue(AIDL_GET_BATT_SOH);
        } else {
            return getHidlValue(GET_BATT_SOH);
        }
    }

    /**
     * Returned as text; any unit or scaling is whatever the service uses, since nothing is
     * converted here.
     */
    public String getBatteryTbat() {
        if (mAidlEnable) {
            return getAidlValue(AIDL_GET_BATT_TBAT);
        } else {
            return getHidlValue(GET_BATT_TBAT);
        }
    }

    public String getBatteryThermaLevel() {
        if (mAidlEnable) {
            return getAidlValue(AIDL_GET_BATT_THERMAL_LEVEL);
        } else {
            return getHidlValue(GET_BATT_THERMAL_LEVEL);
        }
    }

    public String getBatteryVbat() {
        if (mAidlEnable) {
            return getAidlValue(AIDL_GET_BATT_VBAT);
        } else {
            return getHidlValue(GET_BATT_VBAT);
        }
    }

    /**
     * Paired with setBtTransferStartState, which writes the same state as decimal text.
     */
    public String getBtTransferStartState() {
        if (mAidlEnable) {
            return getAidlValue(AIDL_GET_BT_TRANSFER_START_STATE);
        } else {
            return getHidlValue(GET_BT_TRANSFER_START_STATE);
        }
    }

    public String getCarChargingType() {
        if (mAidlEnable) {
            return getAidlValue(AIDL_GET_CAR_CHG_TYPE);
        } else {
            return getHidlValue(GET_CAR_CHG_TYPE);
        }
    }

    public String getChargingPowerMax() {
        if (mAidlEnable) {
            return getAidlValue(AIDL_GET_CHG_POWER_MAX);
        } else {
            return getHidlValue(GET_CHG_POWER_MAX);
        }
    }

    /**
     * Paired with setCoolModeState; the getter returns the service's text without mapping it.
     */
    public String getCoolModeState() {
        if (mAidlEnable) {
            return getAidlValue(AIDL_GET_COOL_MODE_STATE);
        } else {
            return getHidlValue(GET_COOL_MODE_STATE);
        }
    }

    public String getFastChargeModeStatus() {
        if (mAidlEnable) {
            return getAidlValue(AIDL_GET_FAST_CHARGE_MODE_STATUS);
        } else {
            return getHidlValue(GET_FAST_CHARGE_MODE_STATUS);
        }
    }

    /**
     * Paired with setInputSuspendState, whose argument is passed through as given.
     */
    public String getInputSuspendState() {
        if (mAidlEnable) {
            return getAidlValue(AIDL_GET_INPUT_SUSPEND_STATE);
        } else {
            return getHidlValue(GET_INPUT_SUSPEND_STATE);
        }
    }

    /**
     * Reads an arbitrary key through the generic get code on either transport, writing prop after
     * the token; null is returned when the service is missing or the call fails.
     */
    public String getMiChargePath(String prop) {
        String data = null;

        if (mAidlEnable) {
            Parcel dataParcel = Parcel.obtain();
            Parcel resultParcel = Parcel.obtain();
            try {
                IBinder miCharge = ServiceManager.getService(MICHAGRE_AIDL_SERVICE);
                if (miCharge != null) {
                    dataParcel.writeInterfaceToken(MICHAGRE_AIDL_INTERFACE_DESCRIPTOR);
                    dataParcel.writeString(prop);
                    miCharge.transact(AIDL_GET_MI_CHARGE_COMMON, dataParcel, resultParcel, 0);
                    resultParcel.readException();
                    // Only a reply that passed readException is read here, so a remote exception
                    // sends control to the catch.
                    data = resultParcel.readString();
                }
            } catch (Exception e) {
                Slog.e(TAG, "MiCharge transact failed. " + e);
                // The assignment resets data to null after a failed call, keeping the contract
                // that failure means null.
                data = null;
            } finally {
                resultParcel.recycle();
                dataParcel.recycle();
            }
        } else {
            // The HIDL branch builds the same request by hand, because getHidlValue has no key
            // argument.
            HwParcel resultParcel = new HwParcel();
            try {
                IHwBinder miCharge = HwBinder.getService(SERVICE_NAME,
                        DEFAULT);
                if (miCharge != null) {
                    HwParcel dataParcel = new HwParcel();
                    dataParcel.writeInterfaceToken(INTERFACE_DESCRIPTOR);
                    dataParcel.writeString(prop);
                    miCharge.transact(GET_MI_CHARGE_COMMON, dataParcel,
                            resultParcel, 0);
                    // verifySuccess throws on a failed transport status, so readString only runs
                    // on a good reply.
                    resultParcel.verifySuccess();
                    dataParcel.releaseTemporaryStorage();

                    data = resultParcel.readString();
                }
            } catch (Exception e) {
                Slog.e(TAG, "MiCharge transact failed. " + e);
                data = null;
            } finally {
                resultParcel.release();
            }
        }

        return data;
    }

    /**
     * Paired with setNightChargingState; over AIDL code 19, over HIDL code 32.
     */
    public String getNightChargingState() {
        if (mAidlEnable) {
            return getAidlValue(AIDL_GET_NIGHT_CHARGING_STATE);
        } else {
            return getHidlValue(GET_NIGHT_CHARGING_STATE);
        }
    }

    public String getPSValue() {
        if (mAidlEnable) {
            return getAidlValue(AIDL_GET_PS_VALUE);
        } else {
            return getHidlValue(GET_PS_VALUE);
        }
    }

    public String getPdApdoMax() {
        if (mAidlEnable) {
            return getAidlValue(AIDL_GET_PD_APDO_MAX);
        } else {
            return getHidlValue(GET_PD_APDO_MAX);
        }
    }

    public String getPdAuthentication() {
        if (mAidlEnable) {
            return getAidlValue(AIDL_GET_PD_AUTHENTICATION);
        } else {
            return getHidlValue(GET_PD_AUTHENTICATION);
        }
    }

    public String getQuickChargeType() {
        if (mAidlEnable) {
            return getAidlValue(AIDL_GET_QUICK_CHARGE_TYPE);
        } else {
            return getHidlValue(GET_QUICK_CHARGE_TYPE);
        }
    }

    /**
     * Paired with setSBState, which writes an int as decimal text under a different code.
     */
    public String getSBState() {
        if (mAidlEnable) {
            return getAidlValue(AIDL_GET_SB_STATE);
        } else {
            return getHidlValue(GET_SB_STATE);
        }
    }

    /**
     * Paired with getSocDecimalRate; both are plain string reads with no parsing.
     */
    public String getSocDecimal() {
        if (mAidlEnable) {
            return getAidlValue(AIDL_GET_SOC_DECIMAL);
        } else {
            return getHidlValue(GET_SOC_DECIMAL);
        }
    }

    public String getSocDecimalRate() {
        if (mAidlEnable) {
            return getAidlValue(AIDL_GET_SOC_DECIMAL_RATE);
        } else {
            return getHidlValue(GET_SOC_DECIMAL_RATE);
        }
    }

    public String getTxAdapt() {
        if (mAidlEnable) {
            return getAidlValue(AIDL_GET_TX_ADAPTER);
        } else {
            return getHidlValue(GET_TX_ADAPTER);
        }
    }

    public String getUsbCurrent() {
        if (mAidlEnable) {
            return getAidlValue(AIDL_GET_USB_CURRENT);
        } else {
            return getHidlValue(GET_USB_CURRENT);
        }
    }

    public String getUsbVoltage() {
        if (mAidlEnable) {
            return getAidlValue(AIDL_GET_USB_VOLTAGE);
        } else {
            return getHidlValue(GET_USB_VOLTAGE);
        }
    }

    /**
     * Maps the service's text to an int: "1" gives WIRELESS_ENABLED (0), "0" gives
     * WIRELESS_DISABLED (1), and a null, empty or other numeric reply gives -1.
     */
    public int getWirelessChargingStatus() {
        String ret = null;

        if (mAidlEnable) {
            ret = getAidlValue(AIDL_GET_WIRELESS_REVERSE_STATE);
        } else {
            ret = getHidlValue(GET_WIRELESS_REVERSE_STATE);
        }

        // Tests for null before length, so a failed call returns -1 without calling parseInt.
        if (ret == null || ret.length() <= 0) {
            return -1;
        }

        // parseInt needs plain decimal text; for example " 1" with a space throws
        // NumberFormatException, which is not caught here and reaches the caller.
        if (Integer.parseInt(ret) == 1) {
            return WIRELESS_ENABLED;
        } else if (Integer.parseInt(ret) == 0) {
            // A reply of "2" parses but matches neither branch, so it also ends at -1.
            return WIRELESS_DISABLED;
        } else {
            return -1;
        }
    }

    /**
     * Paired with setUpdateWirelessFw and isWiressFwUpdateSupported; the status is returned as
     * text.
     */
    public String getWirelessFwStatus() {
        if (mAidlEnable) {
            return getAidlValue(AIDL_GET_WLS_FW_STATUS);
        } else {
            return getHidlValue(GET_WLS_FW_STATUS);
        }
    }

    public String getWirelessReverseStatus() {
        if (mAidlEnable) {
            return getAidlValue(AIDL_GET_WIRELESS_REVERSE_CHARGE_STATUS);
        } else {
            return getHidlValue(GET_WIRELESS_REVERSE_CHARGE_STATUS);
        }
    }

    /**
     * Any nonzero int counts as supported; that includes -1, which getAidlValueInt returns on
     * failure, while getHidlValueInt's failure value 0 reads as unsupported.
     */
    public boolean isBatteryLifeFunctionSupported() {
        boolean data = false;
        int ret = -1;

        if (mAidlEnable) {
            ret = getAidlValueInt(AIDL_IS_BATTERYLIFE_SUPPORTED);
        } else {
            ret = getHidlValueInt(IS_BATTERYLIFE_SUPPORTED);
        }

        // Only an exact 0 gives false; for example a reply of 2 gives true.
        if (ret == 0) {
            data = false;
        } else {
            data = true;
        }

        return data;
    }

    /**
     * The same nonzero-is-true rule as isBatteryLifeFunctionSupported, using code 34 over AIDL and
     * 50 over HIDL.
     */
    public boolean isDPConnected() {
        int ret = -1;
        boolean data = false;

        if (mAidlEnable) {
            ret = getAidlValueInt(AIDL_IS_DP_CONNECTED);
        } else {
            ret = getHidlValueInt(IS_DP_CONNECTED);
        }

        if (ret == 0) {
            data = false;
        } else {
            data = true;
        }
        return data;
    }

    /**
     * Asks whether the service supports the named feature; the reply is a boolean, not an int, and
     * any failure gives false on either transport.
     */
    public boolean isFunctionSupported(String propName) {
        boolean data = false;

        if (mAidlEnable) {
            Parcel dataParcel = Parcel.obtain();
            Parcel resultParcel = Parcel.obtain();
            try {
                IBinder miCharge = ServiceManager.getService(MICHAGRE_AIDL_SERVICE);
                if (miCharge != null) {
                    dataParcel.writeInterfaceToken(MICHAGRE_AIDL_INTERFACE_DESCRIPTOR);
                    dataParcel.writeString(propName);
                    miCharge.transact(AIDL_IS_FUNCTION_SUPPORTED, dataParcel, resultParcel, 0);
                    resultParcel.readException();
                    // readBoolean reads the boolean the AIDL stub wrote after the exception
                    // header.
                    data = resultParcel.readBoolean();
                    Slog.d(TAG, "MiCharge transact function " + propName + " successfully. val = " + data);
                }
            } catch (Exception e) {
                Slog.e(TAG, "MiCharge transact failed. " + e);
                // Resets to false after a failure, so the result is true only when the service
                // said so.
                data = false;
            } finally {
                resultParcel.recycle();
                dataParcel.recycle();
            }
        } else {
            HwParcel resultParcel = new HwParcel();
            try {
                IHwBinder miCharge = HwBinder.getService(SERVICE_NAME, DEFAULT);
                if (miCharge != null) {
                    HwParcel dataParcel = new HwParcel();
                    dataParcel.writeInterfaceToken(INTERFACE_DESCRIPTOR);
                    dataParcel.writeString(propName);
                    miCharge.transact(IS_FUNCTION_SUPPORTED, dataParcel, resultParcel, 0);
                    resultParcel.verifySuccess();
                    dataParcel.releaseTemporaryStorage();
                    // readBool reads the HIDL boolean that follows a verified status.
                    data = resultParcel.readBool();
                    Slog.d(TAG, "MiCharge transact function " + propName + " successfully. val = " + data);
                }
            } catch (Exception e) {
                Slog.e(TAG, "MiCharge transact failed. " + e);
                data = false;
            } finally {
                resultParcel.release();
            }
        }

        return data;
    }

    /**
     * The nonzero-is-true rule again; a failed AIDL call returns -1 and reads as true.
     */
    public boolean isUSB32() {
        int ret = -1;
        boolean data = false;
        if (mAidlEnable) {
            ret = getAidlValueInt(AIDL_IS_USB32);
        } else {
            ret = getHidlValueInt(IS_USB32);
        }

        if (ret == 0) {
            data = false;
        } else {
            data = true;
        }
        return data;
    }

    /**
     * Despite the method's name, this sends the wireless-reverse-supported code on both transports
     * and applies the nonzero-is-true rule.
     */
    public boolean isWirelessChargingSupported() {
        int ret = -1;
        boolean data = false;

        if (mAidlEnable) {
            ret = getAidlValueInt(AIDL_IS_WIRELESS_REVERSE_SUPPORTED);
        } else {
            ret = getHidlValueInt(IS_WIRELESS_REVERSE_SUPPORTED);
        }

        if (ret == 0) {
            data = false;
        } else {
            data = true;
        }
        return data;
    }

    /**
     * Firmware-update support check; 0 means unsupported, any other int means supported.
     */
    public boolean isWiressFwUpdateSupported() {
        int ret = -1;
        boolean data = false;
        if (mAidlEnable) {
            ret = getAidlValueInt(AIDL_IS_WLS_FW_UPDATE_SUPPORTED);
        } else {
            ret = getHidlValueInt(IS_WLS_FW_UPDATE_SUPPORTED);
        }

        if (ret == 0) {
            data = false;
        } else {
            data = true;
        }
        return data;
    }

    /**
     * AIDL-only key read; when AIDL is not declared it returns null without any transaction.
     */
    public String getTypeCCommonInfo(String prop) {
        return getAidlCommenValue(AIDL_GET_TYPEC_COMMON_INFO, prop);
    }

    /**
     * AIDL-only key/value write; true only when the service returns status 0.
     */
    public boolean setTypeCCommonInfo(String prop, String val) {
        return setAidlCommenValue(AIDL_SET_TYPEC_COMMON_INFO, prop, val);
    }

    /**
     * Same as the TypeC getter but with the charge info code.
     */
    public String getChargeCommonInfo(String prop) {
        return getAidlCommenValue(AIDL_GET_CHARGE_COMMON_INFO, prop);
    }

    public boolean setChargeCommonInfo(String prop, String val) {
        return setAidlCommenValue(AIDL_SET_CHARGE_COMMON_INFO, prop, val);
    }

    /**
     * Battery variant; the key is passed to the service unchanged.
     */
    public String getBatteryCommonInfo(String prop) {
        return getAidlCommenValue(AIDL_GET_BATTERY_COMMON_INFO, prop);
    }

    /**
     * Returns false when AIDL is not declared, when the service is missing, on exception, or on a
     * nonzero status.
     */
    public boolean setBatteryCommonInfo(String prop, String val) {
        return setAidlCommenValue(AIDL_SET_BATTERY_COMMON_INFO, prop, val);
    }

    /**
     * Int setters convert val to decimal text by string concatenation, so 1 becomes "1" and -3
     * becomes "-3", then send it through the string setter of the active transport.
     */
    public boolean setBtState(int val) {
        if (mAidlEnable) {
            return setAidlValue(AIDL_SET_BT_STATE, val + "");
        } else {
            return setHidlValue(SET_BT_STATE, val + "");
        }
    }

    public boolean setBtTransferStartState(int val) {
        if (mAidlEnable) {
            return setAidlValue(AIDL_SET_BT_TRANSFER_START_STATE, val + "");
        } else {
            return setHidlValue(SET_BT_TRANSFER_START_STATE, val + "");
        }
    }

    public boolean setCoolModeState(int val) {
        if (mAidlEnable) {
            return setAidlValue(AIDL_SET_COOL_MODE_STATE, val + "");
        } else {
            return setHidlValue(SET_COOL_MODE_STATE, val + "");
        }
    }

    /**
     * Takes the text as given; a null val is written as a null string in the parcel.
     */
    public boolean setInputSuspendState(String val) {
        if (mAidlEnable) {
            return setAidlValue(AIDL_SET_INPUT_SUSPEND_STATE, val);
        } else {
            return setHidlValue(SET_INPUT_SUSPEND_STATE, val);
        }
    }

    /**
     * Writes path then value through the generic set code on either transport and returns true
     * only for status 0; this HIDL branch is written by hand because setHidlValue takes a single
     * string.
     */
    public boolean setMiChargePath(String path, String value) {
        boolean success = false;
        if (mAidlEnable) {
            Parcel dataParcel = Parcel.obtain();
            Parcel resultParcel = Parcel.obtain();
            try {
                IBinder miCharge = ServiceManager.getService(MICHAGRE_AIDL_SERVICE);
                if (miCharge != null) {
                    dataParcel.writeInterfaceToken(MICHAGRE_AIDL_INTERFACE_DESCRIPTOR);
                    dataParcel.writeString(path);
                    dataParcel.writeString(value);
                    miCharge.transact(AIDL_SET_MI_CHARGE_COMMON, dataParcel, resultParcel, 0);
                    resultParcel.readException();
                    int val = resultParcel.readInt();
                    if (val != 0) {
                        Slog.e(TAG, "set " + AIDL_SET_MI_CHARGE_COMMON + " failed, err = " + val);
                    } else {
                        Slog.d(TAG, AIDL_SET_MI_CHARGE_COMMON + " to " + value + " successfully.");
                        success = true;
                    }
                    // Returns from inside try; the finally block still recycles both parcels
                    // before the value reaches the caller.
                    return success;
                }
            } catch (Exception e) {
                Slog.e(TAG, AIDL_SET_MI_CHARGE_COMMON + "transact failed. " + e);
            } finally {
                resultParcel.recycle();
                dataParcel.recycle();
            }
        } else {
            HwParcel resultParcel = new HwParcel();
            try {
                IHwBinder miCharge = HwBinder.getService(SERVICE_NAME, DEFAULT);
                if (miCharge != null) {
                    HwParcel dataParcel = new HwParcel();
                    dataParcel.writeInterfaceToken(INTERFACE_DESCRIPTOR);
                    dataParcel.writeString(path);
                    dataParcel.writeString(value);
                    miCharge.transact(SET_MI_CHARGE_COMMON, dataParcel, resultParcel, 0);
                    resultParcel.verifySuccess();
                    // The request's temporary storage is released after the reply is verified and
                    // before the status is read.
                    dataParcel.releaseTemporaryStorage();
                    int val = resultParcel.readInt32();
                    if (val != 0) {
                        Slog.e(TAG, "set " + SET_MI_CHARGE_COMMON + " failed, err = " + val);
                    } else {
                        Slog.d(TAG, SET_MI_CHARGE_COMMON + " to " + value + " successfully.");
                        success = true;
                    }
                    return success;
                }
            } catch (Exception e) {
                Slog.e(TAG, SET_MI_CHARGE_COMMON + "transact failed. " + e);
            } finally {
                resultParcel.release();
            }
        }
        // Reached when the service lookup gave null or an exception was caught on either
        // transport.
        Slog.e(TAG, "Failed calling " + SET_MI_CHARGE_COMMON);
        return false;
    }

    public boolean setNightChargingState(int val) {
        if (mAidlEnable) {
            return setAidlValue(AIDL_SET_NIGHT_CHARGING_STATE, val + "");
        } else {
            return setHidlValue(SET_NIGHT_CHARGING_STATE, val + "");
        }
    }

    /**
     * Passes the text to the service unchanged, under code 45 over AIDL and 25 over HIDL.
     */
    public boolean setRxCr(String val) {
        if (mAidlEnable) {
            return setAidlValue(AIDL_SET_RXCX_STATE, val);
        } else {
            return setHidlValue(SET_RXCX_STATE, val);
        }
    }

    public boolean setSBState(int val) {
        if (mAidlEnable) {
            return setAidlValue(AIDL_SET_SB_STATE, val + "");
        } else {
            return setHidlValue(SET_SB_STATE, val + "");
        }
    }

    /**
     * Sends val as decimal text; whether the service checks its value is not handled here.
     */
    public boolean setSmCountReset(int val) {
        if (mAidlEnable) {
            return setAidlValue(AIDL_SET_SM_COUNT_RESET, val + "");
        } else {
            return setHidlValue(SET_SM_COUNT_RESET, val + "");
        }
    }

    /**
     * Starts a wireless firmware update request with val as text; progress can be read back
     * through getWirelessFwStatus.
     */
    public boolean setUpdateWirelessFw(int val) {
        if (mAidlEnable) {
            return setAidlValue(AIDL_SET_UPDATE_WLS_FW, val + "");
        } else {
            return setHidlValue(SET_UPDATE_WLS_FW, val + "");
        }
    }

    /**
     * Turns the boolean setter result into a status code: true gives STATUS_SUCCESS (0), false
     * gives -1.
     */
    public int setWirelessChargingEnabled(boolean b) {
        boolean ret = false;
        if (mAidlEnable) {
            ret = setAidlBooleanValue(AIDL_SET_WIRELESS_REVERSE_ENABLED, b);
        } else {
            ret = setHidlBooleanValue(SET_WIRELESS_REVERSE_ENABLED, b);
        }
        // A false result covers a missing service, an exception and a nonzero status alike, so the
        // caller cannot tell them apart from -1.
        if (ret == true) {
            return STATUS_SUCCESS;
        }
        return -1;
    }

    /**
     * Last int setter; val goes out as decimal text, for example 2 as "2", under code 50 over AIDL
     * and 37 over HIDL.
     */
    public boolean setWlsTxSpeed(int val) {
        if (mAidlEnable) {
            return setAidlValue(AIDL_SET_WLS_TX_SPEED, val + "");
        } else {
            return setHidlValue(SET_WLS_TX_SPEED, val + "");
        }
    }
}
