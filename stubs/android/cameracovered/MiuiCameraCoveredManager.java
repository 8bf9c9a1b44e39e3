/*
 * Stand-in for the device framework's camera-covered manager (host code, backed by the display of a
 * device whose camera sits in the screen). It keeps the covered package; this stand-in's device has
 * no covered camera, so it has no filter or anti-burn data and never disables the cutout.
 */
package android.cameracovered;

public final class MiuiCameraCoveredManager {
    private static String sCoveredPackageName;

    private MiuiCameraCoveredManager() {
    }

    public static String getPassWindowBlurFilterData() {
        return null;
    }

    public static String getScreenAntiBurnData(String packageName) {
        return null;
    }

    public static boolean needDisableCutout(String packageName) {
        return false;
    }

    public static void setCoveredPackageName(String packageName) {
        sCoveredPackageName = packageName;
    }
}
