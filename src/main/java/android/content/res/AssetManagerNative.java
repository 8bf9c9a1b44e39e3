/*
 * Declares one static native method, implemented outside Java, returning strings.
 */
package android.content.res;

public class AssetManagerNative {
    public static native String[] nativeCreateIdmapsForStaticOverlaysTargetingMiui();
}
