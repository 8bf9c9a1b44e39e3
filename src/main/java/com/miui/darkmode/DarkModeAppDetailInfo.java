/*
 * Describes one package's dark-mode entry: a package name, a label, an enabled flag, an adapt
 * status number and an extra Bundle, and carries them across a Parcel. The Parcel constructor and
 * writeToParcel must use the same field order: pkgName, label, enabled, adaptStatus, extra.
 */
package com.miui.darkmode;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.Parcelable.Creator;

public class DarkModeAppDetailInfo implements Parcelable {
    private int adaptStatus;
    private boolean enabled;
    private Bundle extra;
    private String label;
    private String pkgName;

    public DarkModeAppDetailInfo() {
    }

    protected DarkModeAppDetailInfo(Parcel in) {
        pkgName = in.readString();
        label = in.readString();
        // The boolean travels as a single byte, and any nonzero byte reads back as true.
        enabled = in.readByte() != 0;
        adaptStatus = in.readInt();
        // extra is assigned only here, since no setter in this class touches it.
        extra = in.readBundle();
    }

    public static final Creator<DarkModeAppDetailInfo> CREATOR = new Creator<DarkModeAppDetailInfo>() {
        @Override
        public DarkModeAppDetailInfo createFromParcel(Parcel in) {
            return new DarkModeAppDetailInfo(in);
        }

        @Override
        public DarkModeAppDetailInfo[] newArray(int size) {
            return new DarkModeAppDetailInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pkgName);
        dest.writeString(label);
        // Writes 1 for true and 0 for false, matching the byte the Parcel constructor reads back.
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeInt(adaptStatus);
        dest.writeBundle(extra);
    }

    public int getAdaptStatus() {
        return adaptStatus;
    }

    public String getLabel() {
        return label;
    }

    public String getPkgName() {
        return pkgName;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setAdaptStatus(int adaptStatus) {
        this.adaptStatus = adaptStatus;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String toString() {
        // The text starts with DarkModeAppInfo, and extra is printed through the Bundle's own
        // toString.
        return "DarkModeAppInfo{pkgName='" + this.pkgName + '\'' + ", label='" + this.label + '\'' + ", enabled=" + this.enabled + ", adaptStatus=" + this.adaptStatus + ", extra=" + this.extra + '}';
    }
}
