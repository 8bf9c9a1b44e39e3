package com.xiaomi.mirror;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A menu that a remote device asks the mirror service to act on. The project reads none of its
 * contents, so it parcels none.
 */
public class MirrorMenu implements Parcelable {
    public static final Creator<MirrorMenu> CREATOR = new Creator<MirrorMenu>() {
        @Override // android.os.Parcelable.Creator
        public MirrorMenu createFromParcel(Parcel source) {
            return new MirrorMenu();
        }

        @Override // android.os.Parcelable.Creator
        public MirrorMenu[] newArray(int size) {
            return new MirrorMenu[size];
        }
    };

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
    }
}
