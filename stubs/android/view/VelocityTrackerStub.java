/*
 * Stand-in for the device framework's hook interface android.view.VelocityTrackerStub (host code).
 * Nothing in the project calls it, so it has no members here.
 */
package android.view;

public interface VelocityTrackerStub {
}
