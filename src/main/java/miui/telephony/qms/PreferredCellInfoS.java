/*
 * Packages one preferred cell for Parcel transport: a nested CellInfoS, a cause bit mask, an
 * optional priority and an optional LocationS. Each optional value travels with its own *_valid
 * flag, but the value itself is always written, so readers check the flag before using priority or
 * location. writeToParcel and the Parcel constructor share one field order, with the two nested
 * Parcelables at the start and end.
 */
package miui.telephony.qms;

import android.os.Parcel;
import android.os.Parcelable;

public class PreferredCellInfoS implements Parcelable {

    public CellInfoS cell_info = new CellInfoS();
    public int cause_bitmask = 0;
    public boolean priority_valid = false;
    /**
     * A Java byte, so priority holds -128 to 127.
     */
    public byte priority = 0;
    public boolean location_valid = false;
    public LocationS location = new LocationS();

    public PreferredCellInfoS() {
    }

    public PreferredCellInfoS(Parcel source) {
        cell_info = (CellInfoS) source.readParcelable(CellInfoS.class.getClassLoader());
        cause_bitmask = source.readInt();
        priority_valid = source.readBoolean();
        priority = source.readByte();
        location_valid = source.readBoolean();
        location = (LocationS) source.readParcelable(LocationS.class.getClassLoader());
    }

    /**
     * The nested objects are kept by reference. Passing null for either leaves that field null,
     * which writeParcelable encodes and readParcelable returns as null.
     */
    public PreferredCellInfoS(CellInfoS cell_info, int cause_bitmask, boolean priority_valid, byte priority, boolean location_valid, LocationS location) {
        this.cell_info = cell_info;
        this.cause_bitmask = cause_bitmask;
        this.priority_valid = priority_valid;
        this.priority = priority;
        this.location_valid = location_valid;
        this.location = location;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(cell_info, flags);
        dest.writeInt(cause_bitmask);
        dest.writeBoolean(priority_valid);
        dest.writeByte(priority);
        dest.writeBoolean(location_valid);
        dest.writeParcelable(location, flags);
    }

    public static final Parcelable.Creator<PreferredCellInfoS> CREATOR = new Parcelable.Creator<PreferredCellInfoS>() {
        @Override
        public PreferredCellInfoS createFromParcel(Parcel source) {
            return new PreferredCellInfoS(source);
        }

        @Override
        public PreferredCellInfoS[] newArray(int size) {
            return new PreferredCellInfoS[size];
        }
    };
}
