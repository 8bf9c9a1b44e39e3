/*
 * Stand-in for the device framework's hook interface android.view.WindowLayoutStub (host code): the
 * members that WindowLayoutStubImpl implements.
 */
package android.view;

public interface WindowLayoutStub {
    int getLayoutInDisplayCutoutMode(WindowManager.LayoutParams layoutParams);
}
