package miui.content.res;

import java.io.File;

/**
 * The icons that the theme customizes. The customized icons are built from the theme's modified
 * icons; when those change, the customized ones built before are dropped.
 */
public class IconCustomizer {
    private static final File MOD_ICONS_DIR = new File("/data/system/theme/icons/");
    private static final File CUSTOMIZED_ICONS_DIR = new File("/data/system/theme/customized_icons/");
    private static long sModIconsTimestamp = -1;

    /** Drops the customized icons when the modified icons changed since the last check. */
    public static synchronized void checkModIconsTimestamp() {
        long timestamp = MOD_ICONS_DIR.lastModified();
        if (timestamp == sModIconsTimestamp) {
            return;
        }
        sModIconsTimestamp = timestamp;
        File[] icons = CUSTOMIZED_ICONS_DIR.listFiles();
        if (icons != null) {
            for (File icon : icons) {
                icon.delete();
            }
        }
    }
}
