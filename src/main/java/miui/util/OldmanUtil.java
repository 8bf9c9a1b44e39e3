/*
 * Reads the user-mode property once at class load; true only when it equals 1.
 */
package miui.util;

import android.os.SystemProperties;

public class OldmanUtil {
    public static final boolean IS_ELDER_MODE = SystemProperties.getInt("persist.sys.user_mode", 0) == 1;
}
