package miui.telephony;

import android.os.SystemProperties;

/**
 * Telephony device facts of the phone process.
 */
public class TelephonyManager {
    private TelephonyManager() {
    }

    /**
     * A device whose modem serves several SIMs but which is configured for one ("ssss").
     */
    public static boolean isCustSingleSimDevice() {
        return android.telephony.TelephonyManager.getDefault().getSupportedModemCount() > 1
                && "ssss".equals(SystemProperties.get("persist.radio.multisim.config", ""));
    }
}
