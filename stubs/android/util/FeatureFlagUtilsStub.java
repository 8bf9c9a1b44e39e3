/*
 * Stand-in for the device framework's hook interface android.util.FeatureFlagUtilsStub (host code).
 * Nothing in the project calls it, so it has no members here.
 */
package android.util;

public interface FeatureFlagUtilsStub {
}
