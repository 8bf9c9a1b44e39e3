/*
 * Stand-in for the device framework's hook interface (host code) of stock
 * ActivityTransitionCoordinator.
 */
package android.app;

public interface ActivityTransitionCoordinatorStub {
    void resumeInput(ActivityTransitionCoordinator coordinator);
}
