package android.view;

public class SurfaceRuntimeShader {

    /**
     * Creates no native builder, so uniforms set on this object have no builder of their own.
     */
    public SurfaceRuntimeShader() {
    }

    /**
     * AGSL 不能为空，否则抛出 NullPointerException
     */
    public SurfaceRuntimeShader(String agslFilePath, String shaderName) {
        // Only the path is checked; shaderName is passed through even when null.
        if (agslFilePath != null) {
            SurfaceRuntimeShaderNative.nativeCreateBuilder(agslFilePath,shaderName);
        } else {
            throw new NullPointerException("SurfaceRuntimeShader requires a non-null AGSL string");
        }
    }

    /**
     * Set a uniform int value with the given name
     *
     * @param uniformName Name of the int uniform
     * @param number int value to set
     */
    public void setUniformInt(String uniformName,String shaderName, int number) {
        // The shader name is passed to native code alongside the uniform name, so it must match
        // the name given at construction.
        SurfaceRuntimeShaderNative.nativeUpdateIntUniforms(uniformName,shaderName, number);
    }

    /**
     * Set a uniform float value with the given name
     *
     * @param uniformName Name of the float uniform
     * @param number float value to set
     */
    public void setUniformFloat(String uniformName,String shaderName, float number) {
        SurfaceRuntimeShaderNative.nativeUpdateFloatUniforms(uniformName,shaderName, number);
    }

}
