package miui.os;

import android.os.SystemProperties;

/**
 * The stock build fields plus the kind of build this is: its region, whether it is an
 * international one, and its release channel. A user build signed with release keys is a stable
 * release, another user build a pre-release, any other build a development one.
 */
public class Build extends android.os.Build {
    public static final boolean IS_DEBUGGABLE = SystemProperties.getInt("ro.debuggable", 0) == 1;
    public static final boolean IS_TABLET = SystemProperties.get("ro.build.characteristics", "").contains("tablet");
    public static final boolean IS_INTERNATIONAL_BUILD = !"CN".equalsIgnoreCase(getRegion());
    public static final boolean IS_GLOBAL_BUILD = "GLOBAL".equalsIgnoreCase(getRegion());
    public static final boolean IS_STABLE_VERSION = "user".equals(TYPE) && TAGS != null && TAGS.contains("release-keys");
    public static final boolean IS_PRE_VERSION = "user".equals(TYPE) && !IS_STABLE_VERSION;
    public static final boolean IS_DEVELOPMENT_VERSION = !"user".equals(TYPE);

    protected Build() {
    }

    /** The region the build is made for, "CN" for the domestic one. */
    public static String getRegion() {
        return SystemProperties.get("ro.miui.build.region", "CN");
    }
}
