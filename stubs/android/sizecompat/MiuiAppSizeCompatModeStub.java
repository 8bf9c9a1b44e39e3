/*
 * Stand-in for the device framework's android.sizecompat.MiuiAppSizeCompatModeStub (host code): the
 * member that the project's code calls. There is no fold sensor here, so a flip device is never
 * folded.
 */
package android.sizecompat;

public class MiuiAppSizeCompatModeStub {
    private static final MiuiAppSizeCompatModeStub sInstance = new MiuiAppSizeCompatModeStub();

    public static MiuiAppSizeCompatModeStub get() {
        return sInstance;
    }

    public boolean isFlipFolded() {
        return false;
    }
}
