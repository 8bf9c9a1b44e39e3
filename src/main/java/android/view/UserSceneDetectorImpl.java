/*
 * Passes app jank statistics and launch-completion events to the runtime's VMRuntime object
 * through reflection. Each public method calls a private helper. The helper looks up
 * dalvik.system.VMRuntime, gets the runtime object from its static getRuntime, finds the target
 * method by name and parameter types, and invokes it. Nothing is cached, so every notification
 * repeats the class and method lookups. Any failure is logged at debug level and swallowed, so
 * callers get no result and no exception.
 */
package android.view;

import android.util.Slog;

import java.lang.reflect.Method;

public class UserSceneDetectorImpl extends UserSceneDetector {
    private static final String METHOD_NOTIFYARTJANK = "notifyAppJank";
    private static final String METHOD_NOTIFYAPPLAUNCHCOMPLETED = "notifyAppLaunchCompleted";

    /**
     * Package-private, so instances come from this package, for example its Provider.
     */
    UserSceneDetectorImpl() {}

    private static void invokeNotifyAppJank(long totalFrames, long jankFrames,
            long jankNs, long durationNs) {
        try {
            Class<?> vmRuntimeClass = Class.forName("dalvik.system.VMRuntime");

            Method method_get_runtime = vmRuntimeClass.getDeclaredMethod("getRuntime");
            if (method_get_runtime == null) {
                Slog.d(TAG, "method_get_runtime null.");
                return;
            }

            // getRuntime is static, so invoke gets a null receiver.
            Object object = method_get_runtime.invoke(null);
            if (object == null) {
                Slog.d(TAG, "object null.");
                return;
            }

            // The lookup must match four primitive long parameters. At invoke the long arguments
            // are boxed, and reflection unboxes them.
            Method target_method = vmRuntimeClass.getMethod(METHOD_NOTIFYARTJANK,
                long.class, long.class, long.class, long.class);
            if (target_method == null) {
                Slog.d(TAG, "target_method null.");
                return;
            }

            target_method.invoke(object, totalFrames, jankFrames, jankNs, durationNs);
        } catch (Exception e) {
            // Covers a missing class or method, access errors, and exceptions thrown inside the
            // target. All of these end here without reaching the caller.
            Slog.d(TAG, "invoke error.");
        }
    }

    private static void invokeNotifyAppLaunchCompleted(){
        try {
            Class<?> vmRuntimeClass = Class.forName("dalvik.system.VMRuntime");

            Method method_get_runtime = vmRuntimeClass.getDeclaredMethod("getRuntime");
            if (method_get_runtime == null) {
                Slog.d(TAG, "method_get_runtime null.");
                return;
            }

            Object object = method_get_runtime.invoke(null);
            if (object == null) {
                Slog.d(TAG, "object null.");
                return;
            }

            Method target_method = vmRuntimeClass.getMethod(METHOD_NOTIFYAPPLAUNCHCOMPLETED);
            if (target_method == null) {
                Slog.d(TAG, "target_method null.");
                return;
            }

            target_method.invoke(object);
        } catch (Exception e) {
            Slog.d(TAG, "invoke error.");
        }
    }

    public void notifyAppJank(long totalFrames, long jankFrames,
            long jankNs, long durationNs) {
        invokeNotifyAppJank(totalFrames, jankFrames, jankNs, durationNs);
    }

    public void notifyAppLaunchCompleted(){
        invokeNotifyAppLaunchCompleted();
    }
}
