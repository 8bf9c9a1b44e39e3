/*
 * Stand-in for the device framework's hook interface android.view.WindowStub (host code): the
 * members that WindowStubImpl implements.
 */
package android.view;

public interface WindowStub {
    boolean changeFlagsIfNeeded(int flags, int attributes, int mask);

    void setExtraFlags(int flags, int mask, Window window);
}
