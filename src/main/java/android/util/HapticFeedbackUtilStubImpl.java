/*
 * Forwards haptic feedback requests and linear motor support checks to
 * miui.util.HapticFeedbackUtil.
 */
package android.util;

import android.content.Context;

import miui.util.HapticFeedbackUtil;

public class HapticFeedbackUtilStubImpl implements HapticFeedbackUtilStub {

    /**
     * Protected, so instances come from the same-package Provider.
     */
    protected HapticFeedbackUtilStubImpl() {
    }

    public boolean performHapticFeedback(Context context, boolean doNotForceSystemApp, int hapticEventFlag, boolean bypassVibrationIntensitySetting) {
        // A fresh HapticFeedbackUtil is built for each call from the given context and flag; no
        // instance is kept.
        return new HapticFeedbackUtil(context, doNotForceSystemApp).performHapticFeedback(hapticEventFlag, bypassVibrationIntensitySetting);
    }

    public boolean isSupportLinearMotorVibrate(int vibrationScene) {
        return HapticFeedbackUtil.isSupportLinearMotorVibrate(vibrationScene);
    }

}
