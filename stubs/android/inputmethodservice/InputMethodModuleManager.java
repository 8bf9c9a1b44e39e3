/*
 * Stand-in for the device framework's android.inputmethodservice.InputMethodModuleManager (host
 * code): finds an installed module's apk and adds its dex to a class loader.
 */
package android.inputmethodservice;

import android.content.Context;
import android.content.pm.PackageManager;

import dalvik.system.BaseDexClassLoader;

public class InputMethodModuleManager {
    /** The apk path of an installed package, or null when it is not installed. */
    public static String getApkPath(Context context, String packageName) {
        try {
            return context.getPackageManager().getApplicationInfo(packageName, 0).sourceDir;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Adds the dex at path to the class loader, which must be a BaseDexClassLoader. */
    public static void loadDex(ClassLoader classLoader, String path) {
        ((BaseDexClassLoader) classLoader).addDexPath(path);
    }
}
