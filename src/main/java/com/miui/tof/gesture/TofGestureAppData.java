/*
 * Carries a list of per-app gesture settings across a Parcel and lets callers find or toggle an
 * entry by package name. Both lookups scan the list in order and act on the first entry whose
 * package name equals the given one. The list is held by reference, so edits made through the
 * getter or a returned entry change this object.
 */
package com.miui.tof.gesture;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TofGestureAppData implements Parcelable {
    private List<TofGestureAppDetailInfo> mTofGestureAppDetailInfoList;

    public TofGestureAppData() {
    }

    protected TofGestureAppData(Parcel parcel) {
        this.mTofGestureAppDetailInfoList = parcel.createTypedArrayList(TofGestureAppDetailInfo.CREATOR);
    }

    /**
     * Returns false for a null name, a null list or no match. Otherwise only the first matching
     * entry changes.
     */
    public boolean changeAppDetailInfoWithPackageName(String pkgName, boolean enabled) {
        if (pkgName == null || this.mTofGestureAppDetailInfoList == null) {
            return false;
        }
        for (TofGestureAppDetailInfo airGestureAppDetailInfo : this.mTofGestureAppDetailInfoList) {
            if (pkgName.equals(airGestureAppDetailInfo.getPkgName())) {
                airGestureAppDetailInfo.setEnabled(enabled);
                return true;
            }
        }
        return false;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Returns the entry held in the list itself, so calling setEnabled on it has the same effect
     * as the method above.
     */
    public TofGestureAppDetailInfo getInfoWithPackageName(String pkgName) {
        if (pkgName == null || this.mTofGestureAppDetailInfoList == null) {
            return null;
        }
        for (TofGestureAppDetailInfo airGestureAppDetailInfo : this.mTofGestureAppDetailInfoList) {
            if (pkgName.equals(airGestureAppDetailInfo.getPkgName())) {
                return airGestureAppDetailInfo;
            }
        }
        return null;
    }

    public List<TofGestureAppDetailInfo> getTofGestureAppDetailInfoList() {
        return this.mTofGestureAppDetailInfoList;
    }

    public void setTofGestureAppDetailInfoList(List<TofGestureAppDetailInfo> list) {
        this.mTofGestureAppDetailInfoList = list;
    }

    public String toString() {
        return "TofGestureAppData{airGestureAppDetailInfoList=" + this.mTofGestureAppDetailInfoList + '}';
    }

    /**
     * A null list is written as a count of -1 and comes back as null through createTypedArrayList
     * in the Parcel constructor.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeTypedList(this.mTofGestureAppDetailInfoList);
    }

    public static final Creator<TofGestureAppData> CREATOR = new Creator<TofGestureAppData>() {

        public TofGestureAppData createFromParcel(Parcel parcel) {
            return new TofGestureAppData(parcel);
        }
        @Override

        public TofGestureAppData[] newArray(int size) {
            return new TofGestureAppData[size];
        }
    };
}
