/*
 * Stand-in for the device framework's hook android.widget.CompoundButtonStub (host code):
 * stock code calls it and the registry hands out its implementation. Holds only the members
 * that the project's implementation serves or calls.
 */
package android.widget;

public interface CompoundButtonStub {
}
