/*
 * Stand-in for the device framework's hook class android.view.UserSceneDetector (host code): the
 * members that UserSceneDetectorImpl overrides and uses.
 */
package android.view;

public abstract class UserSceneDetector {
    protected static final String TAG = "UserSceneDetector";

    public void notifyAppJank(long totalFrames, long jankFrames, long jankNs, long durationNs) {
    }

    public void notifyAppLaunchCompleted() {
    }
}
