/*
 * Bridges the input method service to an optional plugin. When the running keyboard package is
 * listed with a high enough version code and a read-only property enables the feature, it loads a
 * dex into another package's class loader. It then forwards window lifecycle, insets and color
 * calls to static methods there by reflection. addMiuiBottomView has to run first, because it sets
 * the shared flag and class loader that every later forwarding call checks or uses. The version
 * code and the plugin support result are cached in static fields for the life of the process. It
 * also decides whether the split keyboard layout applies, from a second version table, a
 * live-updated property and the device name, and offers a general reflective invoke helper.
 */
package android.inputmethodservice;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Region;
import android.os.SystemProperties;
import android.util.Log;
import android.util.Slog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import com.miui.base.annotations.MiuiStubHead;

import java.lang.reflect.Method;
import java.util.HashMap;

import miui.os.Build;

@MiuiStubHead(manifestName = "android.inputmethodservice.InputMethodServiceStub$$")
public class InputMethodServiceInjector implements InputMethodServiceStub {
    /**
     * -1 means not yet read; getImeVersionCode fills it once, and the value read for the first
     * context's package is reused on every later call.
     */
    private static int sVersionCode = -1;
    /**
     * Three states: -1 not yet computed, 1 supported, 0 not supported; isImeSupport sets it once
     * and then only reads it.
     */
    private static int sIsImeSupport = -1;
    /**
     * Set in the static block; only a property value of exactly 1 enables the plugin path.
     */
    private static boolean sIsMiuiBottomSupport = false;
    /**
     * Recomputed on each addMiuiBottomView call; every gated forwarding method does nothing while
     * it is false.
     */
    private static boolean sIsCanLoadPlugin = false;
    /**
     * Null until addMiuiBottomView obtains a module context; reflectModule passes it to
     * Class.forName, where a null loader means only the bootstrap loader is searched.
     */
    private static ClassLoader sClassLoader = null;
    private static final String IME_BOTTOM_CLASS_NAME = "com.miui.inputmethod.InputMethodBottomManager";
    private static final String IME_CLIPBOARD_MANAGER_CLASS_NAME = "com.miui.inputmethod.MiuiClipboardManager";
    /**
     * Maps a package name to the minimum version code the bottom-view plugin needs; a package
     * missing from the map is never supported.
     */
    private static HashMap<String, Integer> sImeMinVersionSupport = new HashMap<>();
    /**
     * Same shape as sImeMinVersionSupport, but with the thresholds used for the split layout.
     */
    private static HashMap<String, Integer> sSplitMinVersionSupport = new HashMap<>();

    private static boolean sIsSplitIMESupport = false;
    /**
     * Defaults to true when the property is unset; the change callback below keeps it current.
     */
    private static boolean mSplitImeSwitch = SystemProperties.getBoolean("persist.spltiIme", true);

    public static final String TAG = "InputMethodService";

    static {
        sIsMiuiBottomSupport = SystemProperties.getInt("ro.miui.support_miui_ime_bottom", 0) == 1;
        sImeMinVersionSupport.put("com.iflytek.inputmethod.miui", 7912);
        sImeMinVersionSupport.put("com.sohu.inputmethod.sogou.xiaomi", 624);
        sImeMinVersionSupport.put("com.baidu.input_mi", 477);

        sSplitMinVersionSupport.put("com.iflytek.inputmethod.miui", 8061);
        sSplitMinVersionSupport.put("com.sohu.inputmethod.sogou.xiaomi", 1782);
        sSplitMinVersionSupport.put("com.baidu.input_mi", 1415);

        // Re-reads the switch whenever any system property changes, so isSplitImeSupport sees
        // updates without a restart.
        SystemProperties.addChangeCallback(() ->  {
            mSplitImeSwitch = SystemProperties.getBoolean("persist.spltiIme", true);
        });
    }

    /**
     * Entry point for the plugin. The flag computed here gates all later forwarding calls, and the
     * Class array must match the plugin method's declared signature exactly, with the module
     * context added as the first argument.
     */
    public void addMiuiBottomView(LayoutInflater inflater, ViewGroup inputFrame, ViewGroup inputArea, View inputBinding, ViewGroup candidatesFrame, InputMethodManager imm, InputMethodService inputMethodService) {
        sIsCanLoadPlugin = isCanLoadPlugin(inputMethodService.getApplicationContext());
        if (sIsCanLoadPlugin) {
            Context targetContext = inputMethodService.getApplicationContext();
            final String dexPath = InputMethodModuleManager.getApkPath(targetContext, "com.miui.phrase");
            try {
                Context moduleContext = getModuleContext(inputMethodService);
                // If the package is absent, the context is null and nothing is loaded, yet
                // sIsCanLoadPlugin stays true, so later forwarding calls try the lookup and log
                // the failure.
                if (moduleContext != null) {
                    // The dex is loaded into the module's class loader before that loader is
                    // stored, and reflectModule later resolves plugin classes through it.
                    InputMethodModuleManager.loadDex(moduleContext.getClassLoader(), dexPath);
                    sClassLoader = moduleContext.getClassLoader();
                    reflectModule(IME_BOTTOM_CLASS_NAME, "addMiuiBottomView",
                            new Class[] {
                                    Context.class, LayoutInflater.class, ViewGroup.class, ViewGroup.class, View.class,
                                    ViewGroup.class, InputMethodManager.class, InputMethodService.class
                            }, moduleContext, inflater, inputFrame, inputArea, inputBinding, candidatesFrame, imm,
                            inputMethodService);
                }
            } catch (Exception e) {
                // Loading failures are logged and swallowed; failures inside reflectModule are
                // already handled there.
                Log.e(TAG, "load dex error!", e);
            }
        }
    }

    /**
     * Lifecycle callbacks forward with no arguments to static plugin methods of the same name.
     */
    public void onWindowShown(InputMethodService inputMethodService) {
        if (sIsCanLoadPlugin) {
            reflectModule(IME_BOTTOM_CLASS_NAME, "onWindowShown", new Class[] {});
        }
    }

    public void onWindowHidden(InputMethodService inputMethodService) {
        if (sIsCanLoadPlugin) {
            reflectModule(IME_BOTTOM_CLASS_NAME, "onWindowHidden", new Class[] {});
        }
    }

    public void afterComputeInsets(InputMethodService.Insets insets, InputMethodService inputMethodService) {
        if (sIsCanLoadPlugin) {
            // The same Insets object the service computed is handed to the plugin, so any changes
            // it makes apply in place.
            reflectModule(IME_BOTTOM_CLASS_NAME, "afterComputeInsets", new Class[] {
                    InputMethodService.Insets.class }, insets);
        }
    }

    public void onDestroy(Context mContext) {
        if (sIsCanLoadPlugin) {
            reflectModule(IME_BOTTOM_CLASS_NAME, "onDestroy", new Class[]{});
        }
    }

    public static void customizeBottomViewColor(boolean isCustomize, int navigationBarColor, int backgroundColor, int gestureLineColor) {
        // Logs even when the plugin is inactive and the call is dropped.
        Log.i(TAG, "customizeBottomViewColor, isCustom : " + isCustomize);
        if (sIsCanLoadPlugin) {
            reflectModule(IME_BOTTOM_CLASS_NAME,
                    "customizeBottomViewColor", new Class[]{boolean.class, int.class, int.class, int.class},
                    isCustomize, navigationBarColor, backgroundColor, gestureLineColor);
        }
    }

    public static void customizeTopEditorViewColor(boolean isCustomize, int color) {
        Log.i(TAG, "customizeTopEditorViewColor, isCustom : " + isCustomize);
        if (sIsCanLoadPlugin) {
            reflectModule(IME_BOTTOM_CLASS_NAME,
                    "customizeTopEditorViewColor", new Class[]{boolean.class, int.class}, isCustomize, color);
        }
    }

    public static void setKeyboardSkinFollowSystemEnabled(boolean enabled) {
        Log.i(TAG, "setKeyboardSkinFollowSystemEnabled, enabled : " + enabled);
        if (sIsCanLoadPlugin) {
            reflectModule(IME_BOTTOM_CLASS_NAME, "setKeyboardSkinFollowSystemEnabled",
                    new Class[]{boolean.class}, enabled);
        }
    }

    public static void setInternalInsetsInfoRegion(Object touchInfo, Region region) {
        // Any object that is not an InternalInsetsInfo is ignored.
        if (touchInfo instanceof ViewTreeObserver.InternalInsetsInfo) {
            ViewTreeObserver.InternalInsetsInfo internalInsetsInfo = (ViewTreeObserver.InternalInsetsInfo)touchInfo;
            // A non-null region limits touches to that region; null makes the whole frame
            // touchable.
            if (region != null) {
                internalInsetsInfo.touchableRegion.set(region);
                internalInsetsInfo.setTouchableInsets(ViewTreeObserver.InternalInsetsInfo.TOUCHABLE_INSETS_REGION);
            } else {
                internalInsetsInfo.setTouchableInsets(ViewTreeObserver.InternalInsetsInfo.TOUCHABLE_INSETS_FRAME);
            }
        }
    }

    public static String getClipItemImgType() {
        // Not gated by sIsCanLoadPlugin. A null parameter array matches a no-argument method, and
        // the result is null when the class or method cannot be found.
        return (String) reflectModule(IME_CLIPBOARD_MANAGER_CLASS_NAME,
                "getClipItemImgType", null, (Object[]) null);
    }

    private static int getImeVersionCode(Context context) {
        String packageName = context.getPackageName();
        try {
            // The lookup runs only while the cache is -1; after a NameNotFoundException it stays
            // -1, so the next call retries.
            if (sVersionCode == -1) {
                PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, 0);
                if (pi != null) {
                    sVersionCode = pi.versionCode;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "check " + packageName + " Version failed", e);
        }

        return sVersionCode;
    }

    private static boolean isCanLoadPlugin(Context context) {
        // isImeSupport runs first and caches its answer even when the property disables the
        // plugin.
        return isImeSupport(context) && sIsMiuiBottomSupport;
    }

    private static boolean isImeSupport(Context context) {
        if (sIsImeSupport == -1) {
            String packageName = context.getPackageName();
            Integer minVersion = sImeMinVersionSupport.get(packageName);
            // Example: a package mapped to 624 with installed versionCode 700 gives 700 >= 624, so
            // 1 is cached. If the version lookup failed, -1 is below every threshold and 0 is
            // cached for good.
            if (minVersion != null && getImeVersionCode(context) >= minVersion.intValue()) {
                sIsImeSupport = 1;
                return true;
            } else {
                sIsImeSupport = 0;
                return false;
            }
        } else {
            return sIsImeSupport == 1;
        }
    }

    private static Context getModuleContext(Context context) {
        Context moduleContext = null;
        try {
            // Throws NameNotFoundException only when the package is not installed; that case is
            // logged and returns null.
            moduleContext = context.createPackageContext("com.miui.phrase", 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "getModuleContext", e);
        }
        return moduleContext;
    }

    private static Object reflectModule(String className, String methodName, Class<?>[] parameterTypes, Object... args) {
        try {
            // The true flag initializes the class during lookup.
            Class<?> clazz = Class.forName(className, true, sClassLoader);

            // getDeclaredMethod finds only methods declared on that exact class, not inherited
            // ones, and the null receiver below means every target must be static.
            Method method = clazz.getDeclaredMethod(methodName, parameterTypes);
            method.setAccessible(true);
            return method.invoke(null, args);
        } catch (Exception e) {
            // Any failure, including an exception thrown inside the plugin method, is logged under
            // the method name and reported as null.
            Log.e(TAG, methodName, e);
        }
        return null;
    }

    public static boolean isFoldDevice() {
        // True only when Build.DEVICE equals one fixed device name.
        return "babylon".equals(Build.DEVICE);
    }

    public boolean isSplitImeSupport(Context context) {
        if (context == null) {
            return false;
        }
        // Recomputed on every call, unlike isImeSupport, though the version code still comes from
        // the shared cache.
        sIsSplitIMESupport = false;
        String packageName = context.getPackageName();
        Integer minVersion = sSplitMinVersionSupport.get(packageName);
        int version = getImeVersionCode(context);
        // Example: a package mapped to 1415 with versionCode 1500 passes, but the result stays
        // false unless the property switch is on and the device check holds.
        if (minVersion != null && version >= minVersion.intValue()) {
            sIsSplitIMESupport = true;
        }
        return mSplitImeSwitch && sIsSplitIMESupport && isFoldDevice();
    }

    /**
     * Calls a possibly private instance method declared directly on the object's runtime class; a
     * null values array selects the no-argument method.
     */
    public static Object invoke(Object invokeObj, String methodName, Object... values) {
        try {
            Class<?> cls = invokeObj.getClass();
            if (values == null) {
                Method method = cls.getDeclaredMethod(methodName);
                method.setAccessible(true);
                return method.invoke(invokeObj);
            }
            // Boxed Integer, Boolean and Float arguments are matched against primitive parameters
            Class[] classList = new Class[values.length];
            for (int i = 0; i < values.length; i++) {
                if (values[i] instanceof Integer) {
                    classList[i] = int.class;
                } else if (values[i] instanceof Boolean) {
                    classList[i] = boolean.class;
                } else if (values[i] instanceof Float) {
                    classList[i] = float.class;
                } else {
                    // Other arguments match by exact runtime class, so a parameter declared as a
                    // supertype or interface, or a null argument, makes the lookup fail and
                    // returns null.
                    classList[i] = values[i].getClass();
                }
            }
            Method method = cls.getDeclaredMethod(methodName, classList);
            method.setAccessible(true);
            return method.invoke(invokeObj, values);
        } catch (Exception e) {
            // Logged at debug level only; callers cannot tell a failure from a method that
            // returned null.
            Slog.d(TAG,"getDeclaredMethod:" + e.toString());
            return null;
        }
    }

}
