/*
 * Stand-in for the device framework's hook android.widget.OverScrollerSplineOverScrollerStub (host code):
 * stock code calls it and the registry hands out its implementation. Holds only the members
 * that the project's implementation serves or calls.
 */
package android.widget;

import android.content.Context;

public interface OverScrollerSplineOverScrollerStub {
    int adjustDuration(int originalDuration);

    void fling(int start, int velocity, int min, int max, int over);

    long getAdjustedAnimationClockInNanos(long timeInNanos);

    double getFlingDistance(int velocity);

    int getFlingDuration(int velocity);

    int getFlingVelocityThreshold();

    int getScrollerMode();

    double getUpdateDistance(float velocity, float velocityThreshold);

    double getUpdateDistance(long currentTime, long startTime, int fullDuration, int fullDistance);

    float getUpdateVelocity(float velocity, long currentTime);

    float getUpdateVelocity(long currentTime, long startTime, int fullDuration, int fullDistance);

    void initialize(FlingAnimationStub baseImpl, Context context, boolean scrollY);

    boolean interceptUpdate();

    boolean isOptimizeEnable();

    void setRefreshRateByVelocity(float velocity);

    UpdateOptimizeResult updateByMiuiOptimize(int currentTime, float currVelocity, int startPosition, int toppedPosition, int fullDuration, int fullDistance);

    /** What one optimised update step gives back to the scroller. */
    class UpdateOptimizeResult {
        public float currVelocity;
        public int currentPosition;
        public boolean isUpdate;
        public boolean isVelocityAndPositionValid;
    }
}
