package miui.telephony;

import android.os.ServiceManager;
import android.telephony.MiuiSignalStrengthImpl;

/**
 * The phone process's extra telephony answers: device features and the vendor phone service.
 */
public class TelephonyManagerEx {
    /** The name the vendor phone service is registered under. */
    public static final String SERVICE_NAME = "miui.phone";

    private static final TelephonyManagerEx sDefault = new TelephonyManagerEx();

    private TelephonyManagerEx() {
    }

    public static TelephonyManagerEx getDefault() {
        return sDefault;
    }

    /** The vendor phone service, or null while it is not running. */
    public IMiuiTelephony getMiuiTelephony() {
        return IMiuiTelephony.Stub.asInterface(ServiceManager.getService(SERVICE_NAME));
    }

    public boolean isDsdaSupported() {
        return FeatureConfiguration.isFeatureSupported(FeatureConfiguration.FeatureType.FEATURE_DSDA);
    }

    public boolean isSignalOptimizationSupported() {
        return MiuiSignalStrengthImpl.shouldOptimizeSignalStrength();
    }
}
