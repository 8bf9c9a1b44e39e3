/*
 * Stand-in for the device framework's hook interface android.view.DisplayCutoutStub (host code):
 * the members that DisplayCutoutStubImpl implements.
 */
package android.view;

public interface DisplayCutoutStub {
    boolean isFlip();

    boolean isFlipFolded();

    void setDeviceFolded(boolean folded);
}
