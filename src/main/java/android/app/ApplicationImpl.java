/*
 * Runs extra setup when an application is created. It records the application for typeface
 * handling, then starts leak watching and info storage, then on debuggable builds it may load a
 * test hook and a coverage helper by reflection. onCreate fixes the order of these steps. Apart
 * from the typeface call, each step catches its own exceptions, so a failure is logged or ignored
 * and does not stop application creation.
 */
package android.app;

import android.content.pm.ApplicationInfo;
import android.os.SystemProperties;
import android.text.TextUtils;
import android.util.Log;

import com.miui.leakcanary.AppWatcher;

import dalvik.system.DexClassLoader;
import dalvik.system.PathClassLoader;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import miui.mqsas.sdk.ApplicationInfoStorage;
import miui.os.Build;
import miui.util.TypefaceUtils;

public class ApplicationImpl extends ApplicationStub {

    private final static String TAG = "ApplicationImpl";

    /**
     * Looks up JacocoUtils by name, only on debuggable builds, and calls its static init with the
     * application. A missing class logs a short message; any other reflection failure is logged
     * with its stack trace.
     */
    private void initJacoco(Application application) {
        try {
            if (Build.IS_DEBUGGABLE) {
                Class<?> clazz = Class.forName("com.miui.jacoco.JacocoUtils");
                Method method = clazz.getMethod("init", Application.class);
                method.invoke(null, application);
            }
        } catch (ClassNotFoundException e) {
            Log.e("Jacoco", "not jacoco rom");
        } catch (Exception e) {
            Log.e("Jacoco", "", e);
        }
    }

    private void loadMiuiHookTest(Application application) {
        try {
            if (Build.IS_DEBUGGABLE && "test".equals(SystemProperties.get("persist.sys.miui_hook_test", ""))) {
                File file = new File("/system_ext/framework/miui_hook_test.dex");
                // Prefers the fixed dex file; otherwise it builds a loader over the installed
                // package named by persist.sys.miui_hook_pkg. Both branches call the static
                // onCreateCallBack of android.app.ApplicationHook with the application, through a
                // loader whose parent is the application's own class loader.
                if (file.exists()) {
                    file.setReadOnly();
                    ClassLoader classLoader = new DexClassLoader(
                            file.getAbsolutePath(), null, null, application.getClassLoader());
                    Class clazz = classLoader.loadClass("android.app.ApplicationHook");
                    Method method = clazz.getDeclaredMethod("onCreateCallBack", Application.class);
                    method.invoke(null, application);
                } else {
                    String packageName = SystemProperties.get("persist.sys.miui_hook_pkg", "miui.hook.test");
                    ApplicationInfo applicationInfo = application.getPackageManager().getApplicationInfo(packageName, 0);
                    List<String> zipPaths = new ArrayList<>();
                    List<String> libPaths = new ArrayList<>();
                    // makePaths fills zipPaths and libPaths from the package's ApplicationInfo.
                    // Each list is joined with the path separator to form the PathClassLoader's
                    // dex path and its native library path.
                    LoadedApk.makePaths(null, true, applicationInfo, zipPaths, libPaths);
                    ClassLoader classLoader = new PathClassLoader(TextUtils.join(File.pathSeparator, zipPaths),
                            TextUtils.join(File.pathSeparator, libPaths), application.getClassLoader());
                    Class clazz = classLoader.loadClass("android.app.ApplicationHook");
                    Method method = clazz.getDeclaredMethod("onCreateCallBack", Application.class);
                    method.invoke(null, application);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }
    }

    /**
     * AppWatcher and ApplicationInfoStorage share one try block, so if AppWatcher.init throws, the
     * storage init is skipped without any log.
     */
    void onCreate(final Application application) {
        TypefaceUtils.recordApplication(application);
        try {
            AppWatcher.init(application);
            ApplicationInfoStorage.getInstance().init(application.getApplicationContext());
        } catch (Exception ignored) {}

        loadMiuiHookTest(application);
        initJacoco(application);
    }
}
