/*
 * Stand-in for the device framework's extra configuration (host code), which carries the theme's
 * changes. Without the theme engine no extra field asks for a relaunch or new resources.
 */
package android.content.res;

import android.os.Bundle;

public class MiuiConfiguration {
    /** Values that ride along with a configuration change, such as the font weights and scale. */
    public Bundle extraData;

    /** The config-change bits that a change of the named extra field stands for. */
    public static int relunchFlag(String field) {
        return 0;
    }

    public static boolean needNewResources(int configChanges) {
        return false;
    }
}
