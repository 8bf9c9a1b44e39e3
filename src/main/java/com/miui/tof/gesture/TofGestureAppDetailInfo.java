/*
 * Holds one app's gesture settings and moves them through a Parcel. The settings are package name,
 * app name, enabled flag, scene description and an int feature value. The Parcel constructor reads
 * the fields in exactly the order that writeToParcel writes them, so adding or reordering a field
 * means changing both together.
 */
package com.miui.tof.gesture;

import android.os.Parcel;
import android.os.Parcelable;

public class TofGestureAppDetailInfo implements Parcelable {
    private String mAppName;
    private boolean mEnabled;
    private String mPkgName;
    private int mSupportFeature;
    private String mSupportSceneDes;

    /**
     * Reads pkgName, appName, the enabled byte, the scene text and the feature int. Any other
     * order shifts every later field.
     */
    protected TofGestureAppDetailInfo(Parcel parcel) {
        this.mPkgName = parcel.readString();
        this.mAppName = parcel.readString();
        // Any non-zero byte reads as true, and writeToParcel only ever writes 1 or 0.
        this.mEnabled = parcel.readByte() != 0;
        this.mSupportSceneDes = parcel.readString();
        this.mSupportFeature = parcel.readInt();
    }

    public TofGestureAppDetailInfo(String pkgName, String appName, boolean enabled, String supportSceneDes, int supportFeature) {
        this.mPkgName = pkgName;
        this.mAppName = appName;
        this.mEnabled = enabled;
        this.mSupportSceneDes = supportSceneDes;
        this.mSupportFeature = supportFeature;
    }

    /**
     * Leaves the app name and scene description null and the feature value 0. toString then shows
     * null for them, and TofGestureAppData lookups still match on pkgName.
     */
    public TofGestureAppDetailInfo(String pkgName, boolean enabled) {
        this.mPkgName = pkgName;
        this.mEnabled = enabled;
    }

    public int describeContents() {
        return 0;
    }

    public String getAppName() {
        return this.mAppName;
    }

    public String getPkgName() {
        return this.mPkgName;
    }

    public int getSupportFeature() {
        return this.mSupportFeature;
    }

    public String getSupportSceneDes() {
        return this.mSupportSceneDes;
    }

    public boolean isEnabled() {
        return this.mEnabled;
    }

    public void setAppName(String appName) {
        this.mAppName = appName;
    }

    public void setEnabled(boolean enabled) {
        this.mEnabled = enabled;
    }

    public void setPkgName(String pkgName) {
        this.mPkgName = pkgName;
    }

    public void setSupportFeature(int supportFeature) {
        this.mSupportFeature = supportFeature;
    }

    public void setSupportSceneDes(String supportSceneDes) {
        this.mSupportSceneDes = supportSceneDes;
    }

    public String toString() {
        return "TofGestureAppDetailInfo{pkgName='" + this.mPkgName + '\'' + ", appName='" + this.mAppName + '\'' + ", enabled=" + this.mEnabled + ", des='" + this.mSupportSceneDes + ", supportFeature=" + this.mSupportFeature + '}';
    }

    /**
     * Null strings are allowed here: Parcel.writeString records them and readString returns null
     * on the other side.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.mPkgName);
        parcel.writeString(this.mAppName);
        parcel.writeByte(this.mEnabled ? (byte) 1 : 0);
        parcel.writeString(this.mSupportSceneDes);
        parcel.writeInt(this.mSupportFeature);
    }

    public static final Creator<TofGestureAppDetailInfo> CREATOR = new Creator<TofGestureAppDetailInfo>() {

        public TofGestureAppDetailInfo createFromParcel(Parcel parcel) {
            return new TofGestureAppDetailInfo(parcel);
        }
        @Override

        public TofGestureAppDetailInfo[] newArray(int size) {
            return new TofGestureAppDetailInfo[size];
        }
    };
}
