/*
 * Stand-in for the device framework's settings additions (host code): the settings names it
 * treats specially, and helpers on stock Settings. The maker's extra configuration that the
 * device reads from settings has no counterpart in stock Configuration, so nothing is read into
 * it here.
 */
package android.provider;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import java.util.Set;

import miui.securityspace.XSpaceUserHandle;

public final class MiuiSettings {
    /** The refresh-rate settings whose changes are kept in the settings history. */
    public static final Set<String> REFRESH_RATE_SETTING = Set.of(
            Settings.System.PEAK_REFRESH_RATE, Settings.System.MIN_REFRESH_RATE, "user_refresh_rate");

    /** The system settings that the XSpace user shares with its owner. */
    public static final Set<String> CROSS_PROFILE_SETTINGS = Set.of(
            Settings.System.TIME_12_24, Settings.System.FONT_SCALE);

    public static void getConfigurationForUser(ContentResolver resolver, Configuration config, int userId) {
    }

    public static final class System {
        /** The maker's system settings that any app may read; none on this host. */
        private static final Set<String> PUBLIC_SETTINGS = Set.of();

        public static boolean isMiuiPublicSettings(PackageInfo info, String name) {
            return PUBLIC_SETTINGS.contains(name);
        }

        public static boolean belongToCrossXSpaceSettings(String key, int userId) {
            return XSpaceUserHandle.isXSpaceUserId(userId) && CROSS_PROFILE_SETTINGS.contains(key);
        }
    }

    public static final class Global {
        public static boolean getBoolean(ContentResolver resolver, String name) {
            return Settings.Global.getInt(resolver, name, 0) != 0;
        }
    }

    public static final class Key {
        private static final String TSM_CLIENT_PACKAGE = "com.miui.tsmclient";

        /** The settings that hold the function of a key or gesture shortcut. */
        private static final Set<String> SHORTCUTS = Set.of("double_knock", "knock_vertical_slid",
                "knock_slide_shape", "knock_long_press_horizontal_slid", "knock_gesture_v",
                "fingerprint_double_tap", "back_double_tap", "back_triple_tap", "double_click_volume_down",
                "long_press_home_key", "long_press_power_key", "long_press_menu_key", "long_press_back_key");

        public static boolean isMiuiShortcut(String name) {
            return SHORTCUTS.contains(name);
        }

        public static boolean isTSMClientInstalled(Context context) {
            try {
                context.getPackageManager().getPackageInfo(TSM_CLIENT_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
    }

    public static final class XSpace {
        /** The secure settings that the XSpace user shares with its owner. */
        public static final Set<String> CROSS_PROFILE_SECURE_SETTINGS = Set.of(
                Settings.Secure.DEFAULT_INPUT_METHOD, Settings.Secure.ENABLED_INPUT_METHODS);

        public static boolean belongToCrossXSpaceSecureSettings(String key, int userId) {
            return XSpaceUserHandle.isXSpaceUserId(userId) && CROSS_PROFILE_SECURE_SETTINGS.contains(key);
        }
    }
}
