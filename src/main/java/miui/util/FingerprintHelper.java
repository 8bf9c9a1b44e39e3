/*
 * Reports whether fingerprint hardware is present, treating a missing fingerprint system service
 * as no hardware.
 */
package miui.util;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;

public class FingerprintHelper {
    public static boolean isFingerprintHardwareDetected(Context context) {
        FingerprintManager fingerprintManager = (FingerprintManager) context.getSystemService("fingerprint");
        if (fingerprintManager == null) {
            return false;
        }
        return fingerprintManager.isHardwareDetected();
    }
}
