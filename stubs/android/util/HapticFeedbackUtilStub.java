/*
 * Stand-in for the device framework's hook interface android.util.HapticFeedbackUtilStub (host
 * code): the members that HapticFeedbackUtilStubImpl implements.
 */
package android.util;

import android.content.Context;

public interface HapticFeedbackUtilStub {
    boolean isSupportLinearMotorVibrate(int vibrationScene);

    boolean performHapticFeedback(Context context, boolean doNotForceSystemApp, int hapticEventFlag,
            boolean bypassVibrationIntensitySetting);
}
