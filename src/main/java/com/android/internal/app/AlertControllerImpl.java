/*
 * Plays button haptic feedback only on devices that report linear motor support. The feedback
 * constant it uses is held per instance.
 */
package com.android.internal.app;

import android.view.View;

import miui.util.HapticFeedbackUtil;

public class AlertControllerImpl implements AlertControllerStub {
    private int mHapticFeedbackConstants = 268435457;

    public void performButtonHaptic(View v) {
        if(HapticFeedbackUtil.isSupportLinearMotorVibrate()){
            v.performHapticFeedback(mHapticFeedbackConstants);
        }
    }

    public void positiveClick() {
        // The new constant stays for every later performButtonHaptic call on this instance,
        // because nothing here sets it back.
        mHapticFeedbackConstants = 268435456;
    }
}
