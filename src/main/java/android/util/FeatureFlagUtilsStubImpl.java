package android.util;

/**
 * FeatureFlagUtils hook. Nothing in the project calls it, so it changes nothing.
 */
public class FeatureFlagUtilsStubImpl implements FeatureFlagUtilsStub {
}
