/*
 * Stand-in for the device framework's settings additions (host code, android.provider.MiuiSettings):
 * only the members the project calls. The sets of settings shared with the XSpace user are device
 * configuration and start empty here.
 */
package android.provider;

import java.util.HashSet;
import java.util.Set;

import miui.securityspace.XSpaceUserHandle;

public final class MiuiSettings {
    /** System settings that the XSpace user reads from the owner. */
    public static final Set<String> CROSS_PROFILE_SETTINGS = new HashSet<>();

    private MiuiSettings() {
    }

    public static final class System {
        private System() {
        }

        public static boolean belongToCrossXSpaceSettings(String key, int userId) {
            return XSpaceUserHandle.isXSpaceUserId(userId) && CROSS_PROFILE_SETTINGS.contains(key);
        }
    }

    public static final class XSpace {
        /** Secure settings that the XSpace user reads from the owner. */
        public static final Set<String> CROSS_PROFILE_SECURE_SETTINGS = new HashSet<>();

        private XSpace() {
        }

        public static boolean belongToCrossXSpaceSecureSettings(String key, int userId) {
            return XSpaceUserHandle.isXSpaceUserId(userId) && CROSS_PROFILE_SECURE_SETTINGS.contains(key);
        }
    }
}
