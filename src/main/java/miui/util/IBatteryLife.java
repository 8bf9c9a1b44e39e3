/*
 * Queries a HIDL battery-life service over HwBinder for three values: whether the feature is
 * supported, a lifetime status, and a charge-full status. Each public method looks up the service
 * again, writes the interface token into a request parcel, sends one numbered transaction, checks
 * the reply status and reads one 32-bit integer. Nothing is cached between calls, and the lazily
 * created singleton carries no fields of its own. A missing service or a failed call is logged and
 * turned into a fallback value instead of being thrown.
 */
package miui.util;

import android.os.HwBinder;
import android.os.HwParcel;
import android.os.IHwBinder;
import android.util.Slog;

public class IBatteryLife {
    /**
     * Fallback from getBatteryLifeValue when the service is absent, the call throws, or the reply
     * falls outside 1..100; it equals the top of the valid range.
     */
    public static final int BATTERYLIFE_STATUS_UNKNOWN = 100;
    /**
     * Fallback from getBatteryChargeFullValue when the service is missing or the call throws.
     */
    public static final int CHARGE_FULL_STATUS_UNKNOWN = 0;
    private static final String DEFAULT = "default";
    /**
     * Transaction codes passed to transact, on which the remote side dispatches to the matching
     * method.
     */
    private static final int GET_BATTERYLIFE_STATUS = 2;
    private static final int GET_CHARGE_FULL_STATUS = 3;
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile IBatteryLife INSTANCE = null;
    private static final String INTERFACE_DESCRIPTOR = "vendor.xiaomi.hardware.batterylife@1.0::IBatteryLife";
    private static final int IS_BATTERYLIFE_SUPPORTED = 1;
    /**
     * Looked up together with the "default" instance name; the same string is written as the
     * interface token.
     */
    private static final String SERVICE_NAME = "vendor.xiaomi.hardware.batterylife@1.0::IBatteryLife";
    private static final String TAG = "IBatteryLife";

    public static IBatteryLife getInstance() {
        if (INSTANCE == null) {
            synchronized (IBatteryLife.class) {
                // This second check under the lock stops two threads that both saw null from each
                // creating an instance.
                if (INSTANCE == null) {
                    INSTANCE = new IBatteryLife();
                }
            }
        }
        return INSTANCE;
    }

    public boolean isBatteryLifeFunctionSupported() {
        boolean isBatteryLifeSupported = false;
        HwParcel _hidl_reply = new HwParcel();
        try {
            IHwBinder hwService = HwBinder.getService(SERVICE_NAME, DEFAULT);
            // A null service is logged and leaves the result false; any exception from lookup or
            // transact is caught below and also yields false.
            if (hwService != null) {
                HwParcel _hidl_request = new HwParcel();
                _hidl_request.writeInterfaceToken(INTERFACE_DESCRIPTOR);
                hwService.transact(IS_BATTERYLIFE_SUPPORTED, _hidl_request, _hidl_reply, 0);
                // verifySuccess throws if the reply carries an error status, so the int is read
                // only from a successful reply.
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();
                int isSupported = _hidl_reply.readInt32();
                // Any nonzero int counts as supported: a reply of 1 or -1 both give true.
                if (isSupported != 0) {
                    Slog.e(TAG, "Batterylife function is supported!");
                    isBatteryLifeSupported = true;
                } else {
                    Slog.e(TAG, "Batterylife function not supported!");
                }
            } else {
                Slog.e(TAG, "Failed calling isBatteryLifeFunctionSupported!");
            }
        } catch (Exception e) {
            Slog.e(TAG, "isBatteryLifeFunctionSupported transact failed. " + e);
        } finally {
            // The reply parcel is released on every path, including after a caught exception.
            _hidl_reply.release();
        }
        return isBatteryLifeSupported;
    }

    public int getBatteryLifeValue() {
        int validLifetime = BATTERYLIFE_STATUS_UNKNOWN;
        HwParcel _hidl_reply = new HwParcel();
        try {
            IHwBinder hwService = HwBinder.getService(SERVICE_NAME, DEFAULT);
            if (hwService != null) {
                HwParcel _hidl_request = new HwParcel();
                _hidl_request.writeInterfaceToken(INTERFACE_DESCRIPTOR);
                hwService.transact(GET_BATTERYLIFE_STATUS, _hidl_request, _hidl_reply, 0);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();
                validLifetime = _hidl_reply.readInt32();
                // Only 1..100 is accepted: a reply of 0 or 150 is logged and replaced by 100.
                if (validLifetime > 0 && validLifetime <= 100) {
                    Slog.e(TAG, "valid batterylife status = " + validLifetime);
                } else {
                    Slog.e(TAG, "Invalid batterylife status = " + validLifetime);
                    validLifetime = BATTERYLIFE_STATUS_UNKNOWN;
                }
            } else {
                Slog.e(TAG, "Failed calling getBatteryLifeValue!");
            }
            // The reply is released separately on each exit: normal return, caught Exception, and
            // rethrown Throwable.
            _hidl_reply.release();
            return validLifetime;
        } catch (Exception e) {
            Slog.e(TAG, "getBatteryLifeValue transact failed. " + e);
            _hidl_reply.release();
            return BATTERYLIFE_STATUS_UNKNOWN;
        } catch (Throwable th) {
            _hidl_reply.release();
            throw th;
        }
    }

    public int getBatteryChargeFullValue() {
        int chargeFullStatus = CHARGE_FULL_STATUS_UNKNOWN;
        HwParcel _hidl_reply = new HwParcel();
        try {
            IHwBinder hwService = HwBinder.getService(SERVICE_NAME, DEFAULT);
            if (hwService != null) {
                HwParcel _hidl_request = new HwParcel();
                _hidl_request.writeInterfaceToken(INTERFACE_DESCRIPTOR);
                hwService.transact(GET_CHARGE_FULL_STATUS, _hidl_request, _hidl_reply, 0);
                _hidl_reply.verifySuccess();
                _hidl_request.releaseTemporaryStorage();
                // Unlike the lifetime value, this status is returned without any range check,
                // whatever int the service sends.
                chargeFullStatus = _hidl_reply.readInt32();
                Slog.e(TAG, "valid chargefull status = " + chargeFullStatus);
            } else {
                Slog.e(TAG, "Failed calling getBatteryChargeFullValue!");
            }
            _hidl_reply.release();
            return chargeFullStatus;
        } catch (Exception e) {
            Slog.e(TAG, "getBatteryChargeFullValue transact failed. " + e);
            _hidl_reply.release();
            // An exception yields 0, the same as an absent service.
            return CHARGE_FULL_STATUS_UNKNOWN;
        } catch (Throwable th) {
            _hidl_reply.release();
            throw th;
        }
    }
}
