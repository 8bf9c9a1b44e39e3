/*
 * Turns on the smart caches at an app's cold launch. onAppColdLaunch checks the package against a
 * stored digest, reads system properties into static flags, then builds each cache and lets it
 * swap its proxy into a framework class. BoostLogic.replaceInstance does the swap by reflection:
 * it loads both classes by name and writes a proxy of the helper interface into the parent's
 * static field.
 */
package miui.smartcache;

import android.os.SystemProperties;
import android.util.Slog;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Arrays;

public class UxPerformance {

    private static final String TAG = "UxPerformance";
    /**
     * MD5 of the target package name; only a package whose digest equals these sixteen bytes
     * enables anything.
     */
    private static final byte[] TARGET_PKG = new byte[]{-63, -104, -57, 21, -39, -101, -94, 80, -43, -93, 53, 116, 52, 8, -10, 79};
    protected static boolean ENABLE_LOG = false;
    protected static boolean ENABLE = false;
    protected static boolean ENABLE_DATA_PROCESS = false;
    protected static boolean ENABLE_BITMAP = false;

    private UxPerformance() {
    }

    private static class Inner {
        private static final UxPerformance instance = new UxPerformance();
    }

    public static UxPerformance getInstance() {
        return UxPerformance.Inner.instance;
    }

    protected static class BoostLogic {

        public void doInstanceReplace() {
        }

        protected void replaceInstance(String parentClass, String helperClass, String filedName, InvocationHandler handler) {
            try {
                Class<?> parent = Class.forName(parentClass);
                Class<?> helper = Class.forName(helperClass);
                Object helperProxy = Proxy.newProxyInstance(helper.getClassLoader(), new Class[]{helper}, handler);
                Field field = parent.getDeclaredField(filedName);
                field.setAccessible(true);
                // Passing null requires the field to be static; any failure, including a helper
                // that is not an interface, is caught and only logged.
                field.set(null, helperProxy);
            } catch (Exception e) {
                Slog.d(TAG, "replaceInstance error");
            }
        }
    }

    public void onAppColdLaunch(String packageName) {
        if (packageName == null) {
            return;
        } else if (!Arrays.equals(MD5Util.genMD5FromBytes(packageName.getBytes()), TARGET_PKG)) {
            return;
        }

        ENABLE = Boolean.parseBoolean(SystemProperties.get("persist.sys.smartcache.enable", "false"));
        if (!ENABLE) {
            return;
        }

        ENABLE_LOG = Boolean.parseBoolean(SystemProperties.get("persist.sys.smartcache.log.enable", "false"));
        ENABLE_DATA_PROCESS = Boolean.parseBoolean(SystemProperties.get("persist.sys.smartcache.data.enable", "true"));
        ENABLE_BITMAP = Boolean.parseBoolean(SystemProperties.get("persist.sys.smartcache.bitmap.enable", "true"));

        BoostLogic[] arrays = {new XmlCache(), new JsonCache(), new BitmapCache()};
        for (BoostLogic logic : arrays) {
            logic.doInstanceReplace();
        }
    }
}
