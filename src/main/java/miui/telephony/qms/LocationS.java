/*
 * Holds a longitude and a latitude as two ints for Parcel transport; longitude is written first,
 * and the Parcel constructor reads the two back in the same order. Both are ints, so no fractional
 * part is carried.
 */
package miui.telephony.qms;

import android.os.Parcel;
import android.os.Parcelable;

public class LocationS implements Parcelable {

    public int longitude = 0;
    public int latitude = 0;

    public LocationS() {
    }

    public LocationS(Parcel source) {
        longitude = source.readInt();
        latitude = source.readInt();
    }

    /**
     * Values are stored unchanged, with no range check.
     */
    public LocationS(int longitude, int latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(longitude);
        dest.writeInt(latitude);
    }

    public static final Creator<LocationS> CREATOR = new Creator<LocationS>() {
        @Override
        public LocationS createFromParcel(Parcel source) {
            return new LocationS(source);
        }

        @Override
        public LocationS[] newArray(int size) {
            return new LocationS[size];
        }
    };
}
