/*
 * Stand-in for the device framework's android.view.SurfaceRuntimeShaderNative (host code): the JNI
 * entry points of the device's runtime-shader renderer. The renderer is not here, so the native
 * library is absent and each call fails with UnsatisfiedLinkError.
 */
package android.view;

public class SurfaceRuntimeShaderNative {
    public static native void nativeCreateBuilder(String agslFilePath, String shaderName);

    public static native void nativeUpdateFloatUniforms(String uniformName, String shaderName, float value);

    public static native void nativeUpdateIntUniforms(String uniformName, String shaderName, int value);
}
