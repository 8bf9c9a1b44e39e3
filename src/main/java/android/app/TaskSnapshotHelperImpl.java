/*
 * Decides whether app launches use saved quick-start snapshots and starting-window delays, using
 * fixed package, activity and device lists that the static block fills once at class load.
 * ensureSysLite works out whether the device counts as lite and caches the answer in the static
 * flagLite; ensureEnable and shouldDelay build on that answer. Snapshots are .jpg files in a
 * qs_snapshots folder under each user's credential-encrypted system data directory, named by
 * package, with the activity added for some packages. setBackgroundWithQS reads these files,
 * quickStartEffective tests whether one exists, and destroyQS deletes them. The other methods are
 * plain list or system-property lookups.
 */
package android.app;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.os.SystemProperties;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Slog;

import com.android.internal.protolog.ProtoLogGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import miui.util.DeviceLevel;

public class TaskSnapshotHelperImpl implements TaskSnapshotHelperStub {
    /**
     * Delay in milliseconds that delayTime returns unless both the app and the device are in the
     * special lists.
     */
    private static final long DELAY_DEFAULT = 150L;
    /**
     * Package names whose splash screen is forced black; forceBlackSplash does an exact-name hash
     * lookup, and a null name gives false.
     */
    public static final HashSet<String> FORCE_BLACK_SPLASH_SCREEN;
    /**
     * Folder under the user's system data directory that holds one .jpg snapshot per package, or
     * per package plus activity.
     */
    public static final String SNAPSHOTS_DIRNAME_QS = "qs_snapshots";
    /**
     * The three states of flagLite: -1 means not yet worked out, 1 means lite and 0 means not
     * lite.
     */
    static final int FLAG_LITE_FALSE = 0;
    static final int FLAG_LITE_NULL = -1;
    static final int FLAG_LITE_TRUE = 1;
    /**
     * Global setting that can switch quick start off on a lite device; it is read with a default
     * of 1, so a missing value leaves quick start on.
     */
    private static final String KEY_QS_ENABLE = "qs_enabled_r";
    private static final String TAG = "TaskSnapshot_Helper";
    /**
     * Packages that ensureEnable accepts in addition to the special list.
     */
    private static final List<String> QUICK_START_APPLICATION_WHITE_LIST;
    /**
     * Device names, compared with Build.DEVICE, that make ensureSysLite report lite whatever the
     * RAM.
     */
    private static final List<String> QUICK_START_DEVICE_WHITE_LIST;
    public static final List<String> QUICK_START_HOME_PACKAGE_NAME_LIST;
    /**
     * Packages whose snapshot file name also carries the activity class name.
     */
    public static final List<String> QUICK_START_NAME_WITH_ACTIVITY_LIST;
    /**
     * Packages that get the longer launch delays in delayTime and shouldDelay, and that
     * checkExpired always treats as expired.
     */
    private static final List<String> QUICK_START_SPECIAL_APPLICATION_WHITE_LIST;
    /**
     * Devices that raise the delay from 150 to 550 ms in delayTime and from 300 to 600 ms in
     * shouldDelay.
     */
    private static final List<String> QUICK_START_SPECIAL_DEVICE_WHITE_LIST;
    public static final List<String> QUICK_START_SPECIAL_PACKAGE_NAME_LIST;
    /**
     * Entries use the ComponentName short form: package, slash, then class, with a leading dot
     * when the class sits inside the package.
     */
    public static final List<String> REMOVE_STARTING_WINDOW_DELAY_ACTIVITY_LIST;
    /**
     * Two hours in milliseconds: 2 × 60 × 60 × 1000 = 7,200,000.
     */
    public static final long EXPIRATION_2H = 7200000L;
    public static final long EXPIRATION_MINUTE = 60000L;
    /**
     * Static, so every instance and both providers share one cached lite result.
     */
    static int flagLite;

    static {
        QUICK_START_APPLICATION_WHITE_LIST = new ArrayList();
        QUICK_START_SPECIAL_APPLICATION_WHITE_LIST = new ArrayList();
        QUICK_START_DEVICE_WHITE_LIST = new ArrayList();
        QUICK_START_SPECIAL_DEVICE_WHITE_LIST = new ArrayList();
        QUICK_START_HOME_PACKAGE_NAME_LIST = new ArrayList();
        QUICK_START_SPECIAL_PACKAGE_NAME_LIST = new ArrayList();
        QUICK_START_NAME_WITH_ACTIVITY_LIST = new ArrayList();
        REMOVE_STARTING_WINDOW_DELAY_ACTIVITY_LIST = new ArrayList();
        FORCE_BLACK_SPLASH_SCREEN = new HashSet<>();
        // Starts unresolved, so the first ensureSysLite call computes it.
        flagLite = FLAG_LITE_NULL;
        QUICK_START_APPLICATION_WHITE_LIST.add("com.android.soundrecorder");
        QUICK_START_APPLICATION_WHITE_LIST.add("com.miui.huanji");
        QUICK_START_APPLICATION_WHITE_LIST.add("com.miui.accessibility");
        QUICK_START_APPLICATION_WHITE_LIST.add("com.mi.global.mimover");
        QUICK_START_SPECIAL_APPLICATION_WHITE_LIST.add("com.miui.calculator");
        QUICK_START_SPECIAL_APPLICATION_WHITE_LIST.add("com.android.mms");
        QUICK_START_SPECIAL_APPLICATION_WHITE_LIST.add("com.android.calendar");
        QUICK_START_SPECIAL_APPLICATION_WHITE_LIST.add("com.android.contacts");
        QUICK_START_SPECIAL_APPLICATION_WHITE_LIST.add("com.android.deskclock");
        QUICK_START_SPECIAL_APPLICATION_WHITE_LIST.add("com.miui.notes");
        QUICK_START_SPECIAL_APPLICATION_WHITE_LIST.add("com.android.providers.downloads.ui");
        QUICK_START_SPECIAL_APPLICATION_WHITE_LIST.add("com.android.fileexplorer");
        QUICK_START_SPECIAL_APPLICATION_WHITE_LIST.add("com.mi.android.globalFileexplorer");
        QUICK_START_SPECIAL_APPLICATION_WHITE_LIST.add("com.xiaomi.calendar");
        QUICK_START_DEVICE_WHITE_LIST.add("gauguin");
        QUICK_START_DEVICE_WHITE_LIST.add("mona");
        QUICK_START_DEVICE_WHITE_LIST.add("lisa");
        QUICK_START_DEVICE_WHITE_LIST.add("veux");
        QUICK_START_DEVICE_WHITE_LIST.add("zijin");
        QUICK_START_DEVICE_WHITE_LIST.add("mojito");
        QUICK_START_DEVICE_WHITE_LIST.add("merlin");
        QUICK_START_DEVICE_WHITE_LIST.add("surya");
        QUICK_START_DEVICE_WHITE_LIST.add("lancelot");
        QUICK_START_DEVICE_WHITE_LIST.add("ziyi");
        QUICK_START_DEVICE_WHITE_LIST.add("fleur");
        QUICK_START_DEVICE_WHITE_LIST.add("miel");
        QUICK_START_DEVICE_WHITE_LIST.add("viva");
        QUICK_START_DEVICE_WHITE_LIST.add("vida");
        QUICK_START_DEVICE_WHITE_LIST.add("sweet");
        QUICK_START_DEVICE_WHITE_LIST.add("sweet_k6a");
        QUICK_START_DEVICE_WHITE_LIST.add("sky");
        QUICK_START_DEVICE_WHITE_LIST.add("river");
        QUICK_START_DEVICE_WHITE_LIST.add("fire");
        QUICK_START_DEVICE_WHITE_LIST.add("moon");
        QUICK_START_DEVICE_WHITE_LIST.add("breeze");
        QUICK_START_SPECIAL_DEVICE_WHITE_LIST.add("dandelion");
        QUICK_START_SPECIAL_DEVICE_WHITE_LIST.add("earth");
        QUICK_START_HOME_PACKAGE_NAME_LIST.add("com.miui.home");
        QUICK_START_HOME_PACKAGE_NAME_LIST.add("com.mi.android.globallauncher");
        QUICK_START_SPECIAL_PACKAGE_NAME_LIST.add("com.android.soundrecorder");
        QUICK_START_NAME_WITH_ACTIVITY_LIST.add("com.android.contacts");
        REMOVE_STARTING_WINDOW_DELAY_ACTIVITY_LIST.add("com.tencent.tmgp.pubgmhd/com.epicgames.ue4.GameActivity");
        REMOVE_STARTING_WINDOW_DELAY_ACTIVITY_LIST.add("com.tencent.tmgp.sgame/.SGameActivity");
        REMOVE_STARTING_WINDOW_DELAY_ACTIVITY_LIST.add("com.tencent.tmgp.speedmobile/.speedmobile");
        REMOVE_STARTING_WINDOW_DELAY_ACTIVITY_LIST.add("com.tencent.ngame.chty/com.garena.game.kgtw.SGameRealActivity");
        REMOVE_STARTING_WINDOW_DELAY_ACTIVITY_LIST.add("com.ngame.allstar.eu/com.ngame.allstar.SGameActivity");
        REMOVE_STARTING_WINDOW_DELAY_ACTIVITY_LIST.add("com.tencent.jkchess/.ApolloZGame");
        REMOVE_STARTING_WINDOW_DELAY_ACTIVITY_LIST.add("com.tencent.tmgp.dnf/.DNFMainActivity");
        REMOVE_STARTING_WINDOW_DELAY_ACTIVITY_LIST.add("com.tencent.KiHan/.MainActivity");
        REMOVE_STARTING_WINDOW_DELAY_ACTIVITY_LIST.add("com.tencent.tmgp.cod/.CODMainActivity");
        REMOVE_STARTING_WINDOW_DELAY_ACTIVITY_LIST.add("com.tencent.lolm/.lgame");
        REMOVE_STARTING_WINDOW_DELAY_ACTIVITY_LIST.add("com.tencent.tmgp.cf/.AFMainActivity");
        FORCE_BLACK_SPLASH_SCREEN.add("com.tencent.tmgp.sgame");
        FORCE_BLACK_SPLASH_SCREEN.add("com.tencent.jkchess");
        FORCE_BLACK_SPLASH_SCREEN.add("com.papegames.lysk.cn");
        FORCE_BLACK_SPLASH_SCREEN.add("com.miniworldroyale.sparkgame.aligames");
        FORCE_BLACK_SPLASH_SCREEN.add("com.tencent.tmgp.supercell.brawlstars");
        FORCE_BLACK_SPLASH_SCREEN.add("com.lingxigames.yuan.cn");
        FORCE_BLACK_SPLASH_SCREEN.add("com.netease.nshm");
        FORCE_BLACK_SPLASH_SCREEN.add("com.netease.nshm.mi");
        FORCE_BLACK_SPLASH_SCREEN.add("com.chengzhu.zcydt.mi");
        FORCE_BLACK_SPLASH_SCREEN.add("com.ssjj.xp.gb");
        FORCE_BLACK_SPLASH_SCREEN.add("cn.jj.log.mi");
    }

    // True when a saved quick-start snapshot exists for this package (and activity, where applicable).
    private boolean quickStartEffective(String packageName, int userId, ActivityInfo info) {
        String name = packageName;
        // The activity name is added with no separator, so package P with activity class C looks
        // for PC.jpg; a null info or an unlisted package uses P.jpg.
        if (!TextUtils.isEmpty(packageName) && QUICK_START_NAME_WITH_ACTIVITY_LIST.contains(packageName) && info != null) {
            name = name + info.name;
        }
        File file = new File(Environment.getDataSystemCeDirectory(userId), "qs_snapshots");
        // A missing folder is not created here, unlike in setBackgroundWithQS; it simply means
        // there is no snapshot.
        if (file.exists()) {
            return new File(file.getPath() + "/" + name + ".jpg").exists();
        }
        return false;
    }

    /**
     * Special-list packages count as expired at once; other snapshots expire only when they are
     * more than two hours old, so a snapshot exactly 7,200,000 ms old is still fresh.
     */
    public boolean checkExpired(String name, long currentTime, long createTime) {
        if (QUICK_START_SPECIAL_APPLICATION_WHITE_LIST.contains(name)) {
            return true;
        }
        return currentTime - createTime > EXPIRATION_2H;
    }

    /**
     * Gives 550 ms only when the name is in the special app list and the device is in the special
     * device list; an empty name or any other case gives 150 ms.
     */
    public long delayTime(String name) {
        if (TextUtils.isEmpty(name) || !QUICK_START_SPECIAL_APPLICATION_WHITE_LIST.contains(name) || !QUICK_START_SPECIAL_DEVICE_WHITE_LIST.contains(Build.DEVICE)) {
            return DELAY_DEFAULT;
        }
        return 550;
    }

    /**
     * Deletes each entry directly inside the user's snapshot folder and keeps the folder itself; a
     * missing folder or a null listing returns quietly, and any exception is logged, not thrown.
     */
    public void destroyQS(int userId) {
        File[] files;
        try {
            File file = new File(Environment.getDataSystemCeDirectory(userId), SNAPSHOTS_DIRNAME_QS);
            if (file.exists() && file.isDirectory()) {
                files = file.listFiles();
            } else {
                files = null;
            }
            if (files == null) {
                return;
            }
            for (File f : files) {
                f.delete();
            }
        } catch (Exception e) {
            Slog.e(TAG, "exception in destroy QS.", e);
        }
    }

    /**
     * True only when ensureSysLite reports lite and the name is in either application list; the
     * lite check runs first, so the cached flag is set up even for unlisted names.
     */
    public boolean ensureEnable(Context context, String name) {
        if (!ensureSysLite(context)) {
            Slog.d(TAG, "SYS is normal.");
            return false;
        } else if (QUICK_START_APPLICATION_WHITE_LIST.contains(name) || QUICK_START_SPECIAL_APPLICATION_WHITE_LIST.contains(name)) {
            return true;
        } else {
            Slog.d(TAG, "app is not pre-defined.");
            return false;
        }
    }

    public boolean ensureEnable(Context context, String packageName, String componentName) {
        // Quick start is off while the context's configuration is in night mode or in freeform
        // windowing mode; otherwise the two-argument check decides.
        if ((context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES || context.getResources().getConfiguration().windowConfiguration.getWindowingMode() == WindowConfiguration.WINDOWING_MODE_FREEFORM) {
            return false;
        }
        return ensureEnable(context, packageName);
    }

    // Lite mode is resolved once and cached in flagLite.
    public boolean ensureSysLite(Context context) {
        boolean contains;
        // Only a call that finds -1 does the work; later calls read the cache, so later changes to
        // the setting or the device level are not picked up.
        if (flagLite == FLAG_LITE_NULL) {
            Slog.w(TAG, "SYS lite mode will be initialized.");
            try {
                boolean isMiuiLiteVersion = DeviceLevel.IS_MIUI_LITE_VERSION;
                int ram = DeviceLevel.RAM;
                int totalRam = DeviceLevel.TOTAL_RAM;
                contains = QUICK_START_DEVICE_WHITE_LIST.contains(Build.DEVICE);
                // Lite when the build is a lite version, when total RAM is at most 4 in
                // DeviceLevel's units, or when the device is listed; for example, a listed device
                // with 8 is still lite.
                flagLite = (isMiuiLiteVersion || totalRam <= 4 || contains) ? FLAG_LITE_TRUE : FLAG_LITE_FALSE;
                // The global setting can only turn lite off, never on, and it is skipped when
                // context is null, so a first call with no context caches the device checks alone.
                if (context != null && flagLite == FLAG_LITE_TRUE) {
                    flagLite = Settings.Global.getInt(context.getContentResolver(), KEY_QS_ENABLE, 1) == 1 ? FLAG_LITE_TRUE : FLAG_LITE_FALSE;
                }
                if (ProtoLogGroup.WM_DEBUG_STARTING_WINDOW.isLogToLogcat()) {
                    Slog.d(TAG, "ram = " + ram + ", totalRam = " + totalRam + ", isLite = " + isMiuiLiteVersion);
                }
            } catch (Exception e) {
                Slog.e(TAG, "exception", e);
                // A failure caches not-lite, so quick start stays off while flagLite keeps that
                // value.
                flagLite = FLAG_LITE_FALSE;
            }
        }
        // Turns the cached three-state value into a boolean; here the local contains holds that
        // result, not the device-list check.
        if (flagLite == FLAG_LITE_TRUE) {
            contains = true;
        } else {
            contains = false;
        }
        return contains;
    }

    public boolean forceBlackSplash(String packageName) {
        return FORCE_BLACK_SPLASH_SCREEN.contains(packageName);
    }

    public boolean isCompatibilityMode() {
        // Returns the opposite of persist.sys.miui_optimization. That property defaults to true
        // unless ro.miui.cts is "1", so when it is unset the result is true with "1" and false
        // with any other value; an explicit value overrides both.
        return !SystemProperties.getBoolean("persist.sys.miui_optimization", !"1".equals(SystemProperties.get("ro.miui.cts")));
    }

    public boolean isMiuiHome(String packageName) {
        // A null caller is never treated as a home package.
        if (packageName != null && QUICK_START_HOME_PACKAGE_NAME_LIST.contains(packageName)) {
            return true;
        }
        return false;
    }

    public Drawable setBackgroundWithQS(Context context, int userId) {
        // Passes no activity, so the snapshot file is named by the package alone.
        return setBackgroundWithQS(context, userId, null);
    }

    public Drawable setBackgroundWithQS(Context context, int userId, ActivityInfo info) {
        String packageName = context.getPackageName();
        String name = packageName;
        if (!TextUtils.isEmpty(packageName) && QUICK_START_NAME_WITH_ACTIVITY_LIST.contains(packageName) && info != null) {
            name = name + info.name;
        }
        // The folder is resolved for context.getUserId(), and the package name comes from the
        // context too.
        File file = new File(Environment.getDataSystemCeDirectory(context.getUserId()), SNAPSHOTS_DIRNAME_QS);
        if (!file.exists()) {
            // Creates the folder when it is missing, so the first read for a user can leave an
            // empty folder behind; the result of mkdirs is not checked.
            file.mkdirs();
        }
        String path = file.getPath() + "/" + name + ".jpg";
        // Drawable.createFromPath returns null for a missing or undecodable file; both cases are
        // logged and give null, so callers must handle having no background.
        Drawable d = Drawable.createFromPath(path);
        if (d != null) {
            return d;
        }
        Slog.d(TAG, "... drawable is null! path = " + path);
        return null;
    }

    /**
     * Returns the starting-window delay in milliseconds, checked in this order: a listed game
     * activity with the debug option set gets 800; a launch not made by a home package gets 0; a
     * package outside the special list, or a non-lite system, gets 0; otherwise, when not called
     * from the starter and a snapshot exists, 600 on a special device and 300 elsewhere, else 0.
     * Example: home launches com.android.mms on a lite, unlisted device that has a snapshot, with
     * usingInStarter false, giving 300.
     */
    public long shouldDelay(Context context, String packageName, String callingPackage, int userId, ActivityInfo info, boolean usingInStarter, boolean disableFromDebugOption) {
        // The game check runs before the home check, so it applies whoever made the launch.
        if (info != null && info.getComponentName() != null && disableFromDebugOption) {
            String activityName = info.getComponentName().flattenToShortString();
            if (REMOVE_STARTING_WINDOW_DELAY_ACTIVITY_LIST.contains(activityName)) {
                return 800;
            }
        }
        if (!isMiuiHome(callingPackage)) {
            Slog.d(TAG, "shouldDelay()... Not launched by home, no delay needed.");
            return 0;
        } else if (TextUtils.isEmpty(packageName) || !QUICK_START_SPECIAL_APPLICATION_WHITE_LIST.contains(packageName) || !ensureSysLite(context)) {
            return 0;
        } else {
            // When usingInStarter is true, the file test is skipped and the result is 0.
            if (!usingInStarter && quickStartEffective(packageName, userId, info)) {
                if (QUICK_START_SPECIAL_DEVICE_WHITE_LIST.contains(Build.DEVICE)) {
                    return 600;
                }
                return 300;
            }
            return 0;
        }
    }

    public boolean shouldSkipSplashForGame(String activityName) {
        if (!TextUtils.isEmpty(activityName)) {
            // Matches against the list's toString text, so a full entry matches, and so does any
            // fragment of that joined text, such as a package name on its own.
            return REMOVE_STARTING_WINDOW_DELAY_ACTIVITY_LIST.toString().contains(activityName);
        }
        return false;
    }
}
