/*
 * Stand-in for the device framework's android.sizecompat.MiuiAppSizeCompatModeStub (host code): the
 * member that the project's code calls. There is no fold sensor here, so a flip device is never
 * folded.
 */
package android.sizecompat;

import com.miui.base.MiuiStubRegistry;

public class MiuiAppSizeCompatModeStub {
    private static final MiuiAppSizeCompatModeStub sDefault = new MiuiAppSizeCompatModeStub();

    /** The registry's implementation; no manifest of this project puts one, so the plain default. */
    public static MiuiAppSizeCompatModeStub get() {
        MiuiAppSizeCompatModeStub impl = MiuiStubRegistry.get(MiuiAppSizeCompatModeStub.class);
        return impl != null ? impl : sDefault;
    }

    public boolean isFlipFolded() {
        return false;
    }
}
