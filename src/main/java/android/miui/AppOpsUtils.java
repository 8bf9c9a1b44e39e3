package android.miui;

import android.os.SystemProperties;
import android.text.TextUtils;

import java.util.Arrays;

/**
 * Switches of the permission policy: whether the maker's optimization is off (as for CTS), and
 * which packages a test policy exempts from the maker's permission handling.
 */
public class AppOpsUtils {

    /** True when the maker's optimization is off; it is on unless ro.miui.cts is "1" or the persist value says otherwise. */
    public static boolean isXOptMode() {
        return !SystemProperties.getBoolean("persist.sys.miui_optimization", !"1".equals(SystemProperties.get("ro.miui.cts")));
    }

    /** Whether the package is in the comma-separated exemption list of the test policy. */
    public static boolean isExceptionByTestPolicy(String packageName) {
        String exceptions = SystemProperties.get("persist.sys.test_policy.exceptions", "");
        return !TextUtils.isEmpty(packageName) && Arrays.asList(exceptions.split(",")).contains(packageName);
    }
}
