/*
 * Parcelable pair of a task id and a package name. Fields are written and read in the same order,
 * taskId then packageName.
 */
package com.xiaomi.mirror;

import android.os.Parcel;
import android.os.Parcelable;

public class RemoteAppInfo implements Parcelable {
    public static final Creator<RemoteAppInfo> CREATOR;
    public String packageName;
    public int taskId;

    /**
     * The no-argument constructor leaves taskId at 0 and packageName null.
     */
    public RemoteAppInfo() {
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match createFromParcel, which reads the int before the string.
        dest.writeInt(this.taskId);
        dest.writeString(this.packageName);
    }

    public RemoteAppInfo(int taskId, String packageName) {
        this.taskId = taskId;
        this.packageName = packageName;
    }

    static {
        CREATOR = new Parcelable.Creator<RemoteAppInfo>() {
            @Override // android.os.Parcelable.Creator
            public RemoteAppInfo createFromParcel(Parcel source) {
                // Java evaluates arguments left to right, so readInt runs before readString,
                // matching the write order.
                return new RemoteAppInfo(source.readInt(), source.readString());
            }

            @Override // android.os.Parcelable.Creator
            public RemoteAppInfo[] newArray(int size) {
                return new RemoteAppInfo[size];
            }
        };
    }
}
