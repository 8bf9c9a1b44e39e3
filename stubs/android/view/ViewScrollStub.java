/*
 * Stand-in for the device framework's hook interface android.view.ViewScrollStub (host code): the
 * members that ViewScrollStubImpl implements.
 */
package android.view;

public interface ViewScrollStub {
    float scrollFrictionInit(float scrollFriction);
}
