/*
 * Holds one mutable record of per-package accounting values plus a tag, with every field public
 * and all of them rendered by toString.
 */
package com.miui.whetstone;

public class TransactionData {
    public int mControllerCount = 0;
    public int mCount = 0;
    public long mCtp = 0;
    public long mCurrentBalance;
    public long mDelta = 0;
    public String mPackageName;
    public String mTag;
    public long mTotalTime = 0;

    /**
     * Assigns all eight fields directly, so the zero defaults on the field declarations are always
     * overwritten.
     */
    public TransactionData(String mPackageName, long mCurrentBalance, String mTag, long mDelta, long mCtp, int mCount, int mControllerCount, long mTotalTime) {
        this.mPackageName = mPackageName;
        this.mCurrentBalance = mCurrentBalance;
        this.mTag = mTag;
        this.mDelta = mDelta;
        this.mCtp = mCtp;
        this.mCount = mCount;
        this.mControllerCount = mControllerCount;
        this.mTotalTime = mTotalTime;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, and a null field prints as null.
        return "TransactionData{mPackageName='" + this.mPackageName + '\'' + ", mCurrentBalance=" + this.mCurrentBalance + ", mTag='" + this.mTag + '\'' + ", mDelta=" + this.mDelta + ", mCtp=" + this.mCtp + ", mCount=" + this.mCount + ", mControllerCount=" + this.mControllerCount + ", mTotalTime=" + this.mTotalTime + '}';
    }
}
