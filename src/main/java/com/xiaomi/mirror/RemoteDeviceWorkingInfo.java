/*
 * Parcelable holding a remote device's working mode and its supported drag feature version. Both
 * fields start at NO_DEVICE_CONNECTED (-1) and are written and read as two ints in a fixed order.
 */
package com.xiaomi.mirror;

import android.os.Parcel;
import android.os.Parcelable;

public class RemoteDeviceWorkingInfo implements Parcelable {
    /**
     * The creator fills a default instance field by field, reading workingMode and then
     * supportedDragFeatureVersion, the same order writeToParcel uses; swapping either side would
     * exchange the two values.
     */
    public static final Parcelable.Creator<RemoteDeviceWorkingInfo> CREATOR = new Parcelable.Creator<RemoteDeviceWorkingInfo>() {
        @Override // android.os.Parcelable.Creator
        public RemoteDeviceWorkingInfo createFromParcel(Parcel source) {
            RemoteDeviceWorkingInfo info = new RemoteDeviceWorkingInfo();
            info.workingMode = source.readInt();
            info.supportedDragFeatureVersion = source.readInt();
            return info;
        }

        @Override // android.os.Parcelable.Creator
        public RemoteDeviceWorkingInfo[] newArray(int size) {
            return new RemoteDeviceWorkingInfo[size];
        }
    };
    /**
     * Named values for workingMode; NO_DEVICE_CONNECTED also serves as the default for
     * supportedDragFeatureVersion.
     */
    public static final int NO_DEVICE_CONNECTED = -1;
    public static final int PAD_DESKTOP_MODE = 1;
    public static final int PAD_NORMAL_WORKING_MODE = 0;
    public static final int PC_NORMAL_WORKING_MODE = 2;
    /**
     * An object built with the no-argument constructor therefore reports -1 for both fields until
     * they are set or read from a parcel.
     */
    public int workingMode = NO_DEVICE_CONNECTED;
    public int supportedDragFeatureVersion = NO_DEVICE_CONNECTED;

    public RemoteDeviceWorkingInfo() {
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public RemoteDeviceWorkingInfo(int workingMode, int supportedDragFeatureVersion) {
        this.workingMode = workingMode;
        this.supportedDragFeatureVersion = supportedDragFeatureVersion;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // Write order must match createFromParcel: workingMode first, then
        // supportedDragFeatureVersion.
        parcel.writeInt(this.workingMode);
        parcel.writeInt(this.supportedDragFeatureVersion);
    }
}
