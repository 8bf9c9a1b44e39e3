/*
 * Stand-in for the device framework's hook android.widget.FlingAnimationStub (host code):
 * stock code calls it and the registry hands out its implementation. Holds only the members
 * that the project's implementation serves or calls.
 */
package android.widget;

import android.content.Context;

public interface FlingAnimationStub {
    void abortAnimation();

    boolean flywheel();

    int getFlingFlag();

    int getFlingVelocityMaximum();

    double getFlingVelocityScaled();

    double getFlywheelParam1();

    double getFlywheelParam2();

    int getFlywheelParam3();

    int getFlywheelVelocityThreshold();

    int getOptimizeOfVelocityY(float velocityYOfTouch, int originVelocityY);

    int getTouchFlywheelVelocityThreshold();

    void initialize(Context context);

    boolean isOptimizeEnable();

    void setFlingFlag(int flingFlag);
}
