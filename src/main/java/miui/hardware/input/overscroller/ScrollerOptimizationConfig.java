/*
 * Carries scroller tuning values for one package as a mutable bean filled through setters. Three
 * velocity thresholds are stored raw and scaled on read by mFlingVelocityScaled, while the other
 * numbers come back exactly as set, with friction narrowed to float. Unset numeric fields stay
 * zero and the package name null, except the scale of 1, the maximum of 21000 and an empty
 * activity blacklist. toString prints raw values, so its thresholds can differ from what the
 * getters return.
 */
package miui.hardware.input.overscroller;

import java.util.ArrayList;

public class ScrollerOptimizationConfig {
    private String mPackageName;
    private int mIsOptimizeEnable;
    private int mIsReverseOptimizeEnable;

    private double mFlywheelParam1;
    private double mFlywheelParam2;
    private int mFlywheelParam3;
    private double mFriction;
    private int mFlingVelocityThreshold;
    /**
     * Default of 1 leaves scaled thresholds equal to their raw values until a scale is set.
     */
    private double mFlingVelocityScaled = 1;
    /**
     * Returned as set; unlike the thresholds, the scale factor is not applied to it.
     */
    private int mFlingVelocityMaximum = 21000;

    private int mVelocityThreshold;
    private int mFlywheel;
    private int mFlywheelTimeIntervalThreshold;
    private int mFlywheelVelocityThreshold1;
    private int mFlywheelVelocityThreshold2;

    /**
     * getActivityBlackList returns this list itself, so adding to the result changes the config;
     * setActivityBlackList swaps in the caller's list, null included.
     */
    private ArrayList<String> mActivityBlackList = new ArrayList<>();

    public ArrayList<String> getActivityBlackList() {
        return mActivityBlackList;
    }

    public int getFlingVelocityMaximum() {
        return mFlingVelocityMaximum;
    }

    public double getFlingVelocityScaled() {
        return mFlingVelocityScaled;
    }

    /**
     * Scales then truncates toward zero: 500 at scale 1.5 gives 750, and 333 at scale 0.5 gives
     * 166 since 166.5 is cut. A product beyond int range is clamped to Integer.MAX_VALUE or
     * MIN_VALUE by the cast.
     */
    public int getFlingVelocityThreshold() {
        return (int) (mFlingVelocityThreshold * mFlingVelocityScaled);
    }

    public int getFlywheel() {
        return mFlywheel;
    }

    public double getFlywheelParam1() {
        return mFlywheelParam1;
    }

    public double getFlywheelParam2() {
        return mFlywheelParam2;
    }

    public int getFlywheelParam3() {
        return mFlywheelParam3;
    }

    public int getFlywheelTimeIntervalThreshold() {
        return mFlywheelTimeIntervalThreshold;
    }

    /**
     * Same scaling as the fling threshold: 1200 at scale 0.5 returns 600.
     */
    public int getFlywheelVelocityThreshold1() {
        return (int) (mFlywheelVelocityThreshold1 * mFlingVelocityScaled);
    }

    /**
     * Scaled like threshold 1; a scale of 0 makes this and the other scaled thresholds 0.
     */
    public int getFlywheelVelocityThreshold2() {
        return (int) (mFlywheelVelocityThreshold2 * mFlingVelocityScaled);
    }

    /**
     * Stored as double but returned as float, so precision beyond float is lost.
     */
    public float getFriction() {
        return (float) mFriction;
    }

    public int getIsOptimizeEnable() {
        return mIsOptimizeEnable;
    }

    public int getIsReverseOptimizeEnable() {
        return mIsReverseOptimizeEnable;
    }

    public String getPackageName() {
        return mPackageName;
    }

    /**
     * Not scaled, unlike the fling and flywheel velocity thresholds.
     */
    public int getVelocityThreshold() {
        return mVelocityThreshold;
    }

    public void setActivityBlackList(ArrayList<String> activityBlackList) {
        mActivityBlackList = activityBlackList;
    }

    public void setFlingVelocityMaximum(int flingVelocityMaximum) {
        mFlingVelocityMaximum = flingVelocityMaximum;
    }

    /**
     * Affects every later call to the three scaled getters, since the product is computed on each
     * read.
     */
    public void setFlingVelocityScaled(double flingVelocityScale) {
        mFlingVelocityScaled = flingVelocityScale;
    }

    public void setFlingVelocityThreshold(int flingVelocityThreshold) {
        mFlingVelocityThreshold = flingVelocityThreshold;
    }

    public void setFlywheel(int flywheel) {
        mFlywheel = flywheel;
    }

    public void setFlywheelParam1(double flywheelParam1) {
        mFlywheelParam1 = flywheelParam1;
    }

    public void setFlywheelParam2(double flywheelParam2) {
        mFlywheelParam2 = flywheelParam2;
    }

    public void setFlywheelParam3(int flywheelParam3) {
        mFlywheelParam3 = flywheelParam3;
    }

    public void setFlywheelTimeIntervalThreshold(int flywheelTimeIntervalThreshold) {
        mFlywheelTimeIntervalThreshold = flywheelTimeIntervalThreshold;
    }

    public void setFlywheelVelocityThreshold1(int flywheelVelocityThreshold1) {
        mFlywheelVelocityThreshold1 = flywheelVelocityThreshold1;
    }

    public void setFlywheelVelocityThreshold2(int flywheelVelocityThreshold2) {
        mFlywheelVelocityThreshold2 = flywheelVelocityThreshold2;
    }

    public void setFriction(double friction) {
        mFriction = friction;
    }

    public void setIsOptimizeEnable(int isOptimizeEnable) {
        mIsOptimizeEnable = isOptimizeEnable;
    }

    public void setIsReverseOptimizeEnable(int isReverseOptimizeEnable) {
        mIsReverseOptimizeEnable = isReverseOptimizeEnable;
    }

    public void setPackageName(String packageName) {
        mPackageName = packageName;
    }

    public void setVelocityThreshold(int velocityThreshold) {
        mVelocityThreshold = velocityThreshold;
    }

    @Override
    public String toString() {
        return "ScrollerOptimizationConfig{" +
                "packageName='" + mPackageName + '\'' +
                ", isOptimizeEnable=" + mIsOptimizeEnable +
                ", isReverseOptimizeEnable=" + mIsReverseOptimizeEnable +
                ", friction=" + mFriction +
                ", velocityThreshold=" + mVelocityThreshold +
                ", flywheel=" + mFlywheel +
                ", flywheelTimeIntervalThreshold=" + mFlywheelTimeIntervalThreshold +
                ", flywheelVelocityThreshold1=" + mFlywheelVelocityThreshold1 +
                ", flywheelVelocityThreshold2=" + mFlywheelVelocityThreshold2 +
                ", flywheelParam1=" + mFlywheelParam1 +
                ", flywheelParam2=" + mFlywheelParam2 +
                ", flywheelParam3=" + mFlywheelParam3 +
                ", flingVelocityThreshold=" + mFlingVelocityThreshold +
                ", flingVelocityScaled=" + mFlingVelocityScaled +
                ", flingVelocityMaximum=" + mFlingVelocityMaximum +
                ", activityBlackList=" + mActivityBlackList +
                '}';
    }
}
