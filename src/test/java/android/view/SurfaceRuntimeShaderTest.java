package android.view;

import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SurfaceRuntimeShaderTest {
    /**
     * A shader is built and its uniforms set through the renderer's native calls (absent here, so
     * they do nothing); a shader without AGSL is refused.
     */
    @Test
    public void buildsAndSetsUniformsButRefusesMissingAgsl() {
        SurfaceRuntimeShader shader = new SurfaceRuntimeShader("/system/etc/blur.agsl", "blur");
        shader.setUniformInt("radius", "blur", 8);
        shader.setUniformFloat("alpha", "blur", 0.5f);

        assertThrows(NullPointerException.class, () -> new SurfaceRuntimeShader(null, "blur"));
    }
}
