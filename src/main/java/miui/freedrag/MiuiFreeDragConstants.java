/*
 * Holds the free drag settings that the other classes read: the packages allowed to enable it, the
 * fold-device flag, the long-press time and the drag image MIME type.
 */
package miui.freedrag;

import android.os.SystemProperties;
import android.view.ViewConfiguration;

import java.util.HashSet;

public class MiuiFreeDragConstants {
    public static final HashSet<String> ALLOW_PACKAGE_LIST = new HashSet<>();
    public static final boolean DEBUG = true;
    public static final boolean DEBUG_INPUT = false;
    public static final long DEL_FILE_DELAY_MILLIS = 5000;
    public static final int DRAG_SHADOW_ALPHA = 153;
    /**
     * True only when the system property equals 2; it is read once, when the class loads.
     */
    public static final boolean IS_FOLD = (SystemProperties.getInt("persist.sys.muiltdisplay_type", 0) == 2);
    private static final int LONG_PRESS_DELAY_MILLIS = 200;
    /**
     * Example: with a 400 ms system long-press timeout, this is 600 ms.
     */
    public static final int LONG_PRESS_MILLIS = (ViewConfiguration.getLongPressTimeout() + LONG_PRESS_DELAY_MILLIS);
    public static final String MIME_TYPE = "image/png";
    public static float TOUCH_SLOP = 1.0f;

    static {
        ALLOW_PACKAGE_LIST.add("com.jingdong.app.mall");
        ALLOW_PACKAGE_LIST.add("com.taobao.taobao");
        ALLOW_PACKAGE_LIST.add("com.sina.weibo");
    }

    private MiuiFreeDragConstants() {
    }
}
