package miui.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.VibrationAttributes;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;

/**
 * Touch feedback played by the device's linear vibration motor. A haptic flag of the device's own
 * (bit 28 set, such as 268435456) carries a predefined effect id of VibrationEffect in its low
 * bits; other flags play a click.
 */
public class HapticFeedbackUtil {
    private static final int MIUI_HAPTIC_BASE = 0x10000000;

    private final Context mContext;
    private final boolean mDoNotForceSystemApp;

    /**
     * System apps vibrate even while the user has touch feedback off, unless doNotForceSystemApp
     * is true.
     */
    public HapticFeedbackUtil(Context context, boolean doNotForceSystemApp) {
        mContext = context;
        mDoNotForceSystemApp = doNotForceSystemApp;
    }

    /** The device has a linear motor that plays the fine effects. */
    public static boolean isSupportLinearMotorVibrate() {
        return FeatureParser.getBoolean("support_linear_motor_vibrate", false);
    }

    /** The linear motor plays the effect of this haptic flag (one of the device's own flags). */
    public static boolean isSupportLinearMotorVibrate(int vibrationScene) {
        return isSupportLinearMotorVibrate() && (vibrationScene & MIUI_HAPTIC_BASE) != 0;
    }

    /** Plays the effect of the flag; false when nothing vibrated. */
    public boolean performHapticFeedback(int hapticEventFlag, boolean bypassVibrationIntensitySetting) {
        Vibrator vibrator = mContext.getSystemService(Vibrator.class);
        if (vibrator == null || !vibrator.hasVibrator()) {
            return false;
        }
        boolean forced = !mDoNotForceSystemApp
                && (mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        if (!forced && Settings.System.getInt(mContext.getContentResolver(),
                Settings.System.HAPTIC_FEEDBACK_ENABLED, 1) == 0) {
            return false;
        }
        int effectId = (hapticEventFlag & MIUI_HAPTIC_BASE) != 0
                ? hapticEventFlag & ~MIUI_HAPTIC_BASE : VibrationEffect.EFFECT_CLICK;
        VibrationAttributes.Builder attributes =
                new VibrationAttributes.Builder().setUsage(VibrationAttributes.USAGE_TOUCH);
        if (bypassVibrationIntensitySetting) {
            attributes.setFlags(VibrationAttributes.FLAG_BYPASS_USER_VIBRATION_INTENSITY_SCALE);
        }
        vibrator.vibrate(VibrationEffect.get(effectId), attributes.build());
        return true;
    }
}
