/*
 * Holds a creation time and a list of per-package dark-mode entries, and carries both across a
 * Parcel as one object. The Parcel constructor reads the long and then the typed list in the same
 * order writeToParcel writes them, and CREATOR calls that constructor. getInfoWithPackageName
 * scans the same list that the setter or the Parcel filled, so it sees whatever list was last
 * assigned.
 */
package com.miui.darkmode;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.Parcelable.Creator;

import java.util.Iterator;
import java.util.List;

public class DarkModeAppData implements Parcelable {
    private long createTime;
    private List<DarkModeAppDetailInfo> darkModeAppDetailInfoList;

    public DarkModeAppData() {
    }

    /**
     * Fields are read in the order writeToParcel writes them; if either side changes order, the
     * long and the list are misread.
     */
    protected DarkModeAppData(Parcel in) {
        createTime = in.readLong();
        darkModeAppDetailInfoList = in.createTypedArrayList(DarkModeAppDetailInfo.CREATOR);
    }

    public static final Creator<DarkModeAppData> CREATOR = new Creator<DarkModeAppData>() {
        @Override
        public DarkModeAppData createFromParcel(Parcel in) {
            return new DarkModeAppData(in);
        }

        @Override
        public DarkModeAppData[] newArray(int size) {
            return new DarkModeAppData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(createTime);
        dest.writeTypedList(darkModeAppDetailInfoList);
    }

    public long getCreateTime() {
        return createTime;
    }

    public List<DarkModeAppDetailInfo> getDarkModeAppDetailInfoList() {
        return darkModeAppDetailInfoList;
    }

    /**
     * Returns the first entry whose package name equals pkgName, or null for a null name, a null
     * list or no match. An entry with a null package name never matches, because equals is called
     * on pkgName.
     */
    public DarkModeAppDetailInfo getInfoWithPackageName(String pkgName) {
        if (pkgName == null || darkModeAppDetailInfoList == null) {
            return null;
        }
        DarkModeAppDetailInfo detailInfo;
        Iterator<DarkModeAppDetailInfo> it = darkModeAppDetailInfoList.iterator();
        do {
            if (!it.hasNext()) {
                return null;
            }
            detailInfo = it.next();
        } while (!pkgName.equals(detailInfo.getPkgName()));
        return detailInfo;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDarkModeAppDetailInfoList(List<DarkModeAppDetailInfo> darkModeAppDetailInfoList) {
        this.darkModeAppDetailInfoList = darkModeAppDetailInfoList;
    }

    public String toString() {
        return "DarkModeAppData{createTime=" + this.createTime + ", darkModeAppDetailInfoList=" + this.darkModeAppDetailInfoList + '}';
    }
}
