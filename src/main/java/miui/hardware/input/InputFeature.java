/*
 * Answers device capability questions for input features from the device name, build flags and
 * system properties. On init it writes some of those answers into system properties and a secure
 * setting. The handwriting, camera, region and long-press flags are static finals read once when
 * the class loads, so later property changes are not seen by them. The instance only holds a
 * Context for init; the static queries need no instance.
 */
package miui.hardware.input;

import android.app.ActivityThread;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemProperties;
import android.provider.Settings;
import android.util.Slog;

import java.util.Set;

import miui.os.Build;
import miui.util.DeviceLevel;

public class InputFeature {
    public static final String NATIVE_HANDWRITING_SUPPORT_SETTINGS_KEY = "support_native_handwriting";
    public static final String PARTIAL_SCREENSHOT_SUPPORT_PROP_KEY = "persist.sys.partial.screenshot.support";
    private static final String TAG = "InputFeature";
    private static volatile InputFeature sInstance;
    private final Context mContext;
    private static final Set<String> DEVICE_HAND_WRITING = Set.of("liuqin", "pipa", "yudi", "sheng", "dizi", "ruan");
    /**
     * True for two named devices or for any tablet on an international build; SUPPORT_HANDWRITING
     * below includes it, so native support always implies general handwriting support.
     */
    private static final boolean SUPPORT_NATIVE_HANDWRITING = Set.of("muyu", "uke").contains(Build.DEVICE) || (Build.IS_TABLET && Build.IS_INTERNATIONAL_BUILD);
    private static final boolean SUPPORT_HANDWRITING = DEVICE_HAND_WRITING.contains(Build.DEVICE) || SUPPORT_NATIVE_HANDWRITING;
    public static final Set<String> TOUCHPAD_DEFAULT_TAP_OFF = Set.of("yudi", "sheng", "muyu", "uke");
    /**
     * An absent property reads as the empty string, so this is false unless the region value is
     * exactly jp_kd.
     */
    public static final boolean IS_SUPPORT_KDDI = "jp_kd".equals(SystemProperties.get("ro.miui.customized.region", ""));
    private static final boolean VARIABLE_APERTURE_SUPPORT = SystemProperties.getBoolean("persist.vendor.camera.IsVariableApertureSupported", false);
    private static final boolean CAMERA_STREET_MODE_SUPPORT = SystemProperties.getBoolean("persist.vendor.camera.IsStreetModeSupported", false);
    public static final boolean INCLUDE_LONG_PRESS_HOME_NO_UI_CODE = Build.IS_INTERNATIONAL_BUILD;
    private static final Set<String> HANDLE_PHOTO_SUPPORT_DEVICES = Set.of("aurora", "xuanyuan");

    private InputFeature(Context context) {
        this.mContext = context;
    }

    /**
     * Double-checked locking on a volatile field creates one instance; the Context from the first
     * call is kept and later arguments are ignored.
     */
    public static InputFeature getInstance(Context context) {
        if (sInstance == null) {
            synchronized (InputFeature.class) {
                if (sInstance == null) {
                    sInstance = new InputFeature(context);
                }
            }
        }
        return sInstance;
    }

    public static int getTouchpadTapDefaultValue() {
        // Returns 0 for devices in TOUCHPAD_DEFAULT_TAP_OFF, for example muyu, and 1 for every
        // other device.
        return TOUCHPAD_DEFAULT_TAP_OFF.contains(Build.DEVICE) ? 0 : 1;
    }

    public static boolean isGestureLibraryEnabled() {
        return true;
    }

    public static boolean isSingleBleKeyboard() {
        return "dizi".equals(Build.DEVICE) || "ruan".equals(Build.DEVICE);
    }

    private void setUpHandWritingDefault() {
        // Only ever writes true; devices outside the set leave any earlier value of the property
        // as it was.
        if (DEVICE_HAND_WRITING.contains(Build.DEVICE)) {
            Slog.d(TAG, "This device handwriting default open");
            SystemProperties.set("persist.sys.handwriting.enable.default", "true");
        }
    }

    private void setUpPartialScreenshotSupport() {
        // Rewritten on every init: a getMiuiLiteVersion result of 2 stores false, and any other
        // result stores true.
        SystemProperties.set(PARTIAL_SCREENSHOT_SUPPORT_PROP_KEY, Boolean.toString(DeviceLevel.getMiuiLiteVersion() != 2));
    }

    private void setupNativeHandwritingSupport() {
        if (SUPPORT_NATIVE_HANDWRITING) {
            Slog.w(TAG, "This device support native handwriting");
            // Written only when SUPPORT_NATIVE_HANDWRITING is set; otherwise the setting is
            // untouched, so an earlier value stays.
            Settings.Secure.putIntForUser(this.mContext.getContentResolver(), NATIVE_HANDWRITING_SUPPORT_SETTINGS_KEY, 1, -2);
        }
    }

    public void init() {
        setUpHandWritingDefault();
        setUpPartialScreenshotSupport();
        setupNativeHandwritingSupport();
    }

    public static boolean supportCameraStreetMode() {
        return VARIABLE_APERTURE_SUPPORT || CAMERA_STREET_MODE_SUPPORT;
    }

    public static boolean supportGemini() {
        // Takes the current application as Context, so it returns false when called before an
        // application exists in the process.
        Context context = ActivityThread.currentApplication();
        if (context == null) {
            Slog.d(TAG, "get context fail");
            return false;
        }
        PackageManager pm = context.getPackageManager();
        if (pm != null) {
            try {
                PackageInfo packageInfo = pm.getPackageInfo("com.google.android.apps.bard", 0);
                // True only when the fixed package is installed; NameNotFoundException means it is
                // absent and yields false.
                return packageInfo != null;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
        return false;
    }

    public static boolean supportHandwriting() {
        return SUPPORT_HANDWRITING;
    }

    public static boolean supportNativeHandwriting() {
        return SUPPORT_NATIVE_HANDWRITING;
    }

    public static boolean supportPhotoHandle() {
        return HANDLE_PHOTO_SUPPORT_DEVICES.contains(Build.DEVICE);
    }
}
