/*
 * Carries a traffic direction, 0 UPLINK or 1 DOWNLINK, as a Parcelable of a single int, with
 * static helpers that name a code.
 */
package miui.telephony.qms;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class trafficDirectionE  implements Parcelable {
    public static final int UPLINK = 0;
    public static final int DOWNLINK = 1;

    /**
     * No range check, so any int round-trips through a Parcel unchanged.
     */
    private int mType;

    public trafficDirectionE(int value) {
        mType = value;
    }

    public int get() {
        return mType;
    }

    public static final String dumpBitfield(int bits) {
        ArrayList<String> list = new ArrayList<>();
        int covered = 0;
        // UPLINK is 0 and is listed for every input, so dumpBitfield(1) reads "UPLINK | DOWNLINK".
        list.add("UPLINK");
        if ((bits & DOWNLINK) == DOWNLINK) { list.add("DOWNLINK"); covered |= DOWNLINK;}

        if (bits != covered) {
            list.add("0x" + Integer.toHexString(bits & ~covered));
        }
        return String.join(" | ", list);
    }

    public static final String toString(int value) {
        switch(value) {
            case UPLINK: return "UPLINK";
            case DOWNLINK: return "DOWNLINK";
            // Other values print in hex, so 2 becomes "0x2".
            default: return "0x" + Integer.toHexString(value);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by the CREATOR name to rebuild instances from a Parcel. newArray
     * only allocates the array.
     */
    public static final Parcelable.Creator<trafficDirectionE> CREATOR
            = new Parcelable.Creator<trafficDirectionE>() {
        public trafficDirectionE createFromParcel(Parcel source) {
            return new trafficDirectionE(source);
        }
        public trafficDirectionE[] newArray(int size) {
            return new trafficDirectionE[size];
        }
    };

    public trafficDirectionE (Parcel source) {
        mType = source.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mType);
    }
}
