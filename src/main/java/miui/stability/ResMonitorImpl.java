/*
 * Gates the resource monitors for this process and forwards setup to JavaheapMonitor and
 * FdMonitor, doing nothing on international builds or when neither test check is true. init is
 * meant for process start and setAppInfo for once the app context exists. A whitelist read from a
 * property lets named non-system apps get fd monitoring.
 */
package miui.stability;

import android.content.Context;
import android.os.SystemProperties;

import java.util.HashSet;
import java.util.Set;

import miui.mqsas.scout.ScoutUtils;
import miui.os.Build;

public class ResMonitorImpl implements ResMonitorStub {

    private static final String PROP_WHITE_LIST_APPS = "persist.sys.resleak.white_list_apps";
    private static final Set<String> WHITE_LIST_APPS = new HashSet<>();

    static {
        // Parsed once at class load: " a, ,b " yields {a, b}, and an unset property leaves the set
        // empty.
        String whiteListConfig = SystemProperties.get(PROP_WHITE_LIST_APPS, "");
        if (!whiteListConfig.isEmpty()) {
            String[] whiteList = whiteListConfig.split(",");
            for (String name : whiteList) {
                name = name.strip();
                if (!name.isEmpty()) {
                    WHITE_LIST_APPS.add(name);
                }
            }
        }
    }

    public void init(boolean isSystem) {
        if (!isEnabled()) {
            return;
        }
        JavaheapMonitor.INSTANCE.init(isSystem);
        if (isSystem) {
            // system_server has no app context, so FdMonitor is started with null.
            FdMonitor.INSTANCE.init(null);
        }
    }

    public boolean isEnabled() {
        if (Build.IS_INTERNATIONAL_BUILD) {
            return false;
        }
        return ScoutUtils.isLibraryTest() || ScoutUtils.isAppLibraryTest();
    }

    public boolean isInWhiteList(String packageName) {
        return WHITE_LIST_APPS.contains(packageName);
    }

    @Override
    public void setAppInfo(Context context) {
        if (!isEnabled()) {
            return;
        }
        if (context.getApplicationInfo().isSystemApp() || isInWhiteList(context.getPackageName())) {
            FdMonitor.INSTANCE.init(context);
        }
        // Called for every app; JavaheapMonitor filters to system apps itself and repeats its own
        // enable check.
        JavaheapMonitor.INSTANCE.setAppInfo(context);
    }

    public void switchFdTrackState(long mode) {
        FdMonitor.INSTANCE.switchFdTrackState(mode);
    }
}
