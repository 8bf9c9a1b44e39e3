package android.view;

/**
 * VelocityTracker hook. Nothing in the project calls it, so it changes nothing.
 */
public class VelocityTrackerStubImpl implements VelocityTrackerStub {
}
