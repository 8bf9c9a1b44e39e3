/*
 * Holds an NR5G_SCS code, 0 to 4 by the constants, as a Parcelable of one int. The codes are
 * indexes, not bit masks, so toString is the exact mapping while dumpBitfield can report several
 * names for one value.
 */
package miui.telephony.qms;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class nr5gScsTypeE  implements Parcelable {
    public static final int NR5G_SCS_15 = 0;
    public static final int NR5G_SCS_30 = 1;
    public static final int NR5G_SCS_60 = 2;
    public static final int NR5G_SCS_120 = 3;
    public static final int NR5G_SCS_240 = 4;

    private int mType;

    public nr5gScsTypeE(int value) {
        mType = value;
    }

    public int get() {
        return mType;
    }

    public static final String dumpBitfield(int bits) {
        ArrayList<String> list = new ArrayList<>();
        int covered = 0;
        list.add("NR5G_SCS_15");
        if ((bits & NR5G_SCS_30) == NR5G_SCS_30) { list.add("NR5G_SCS_30"); covered |= NR5G_SCS_30;}
        // 2 is a subset of 3. So bits 3 prints NR5G_SCS_30, NR5G_SCS_60 and NR5G_SCS_120 together
        // after NR5G_SCS_15.
        if ((bits & NR5G_SCS_60) == NR5G_SCS_60) { list.add("NR5G_SCS_60"); covered |= NR5G_SCS_60;}
        if ((bits & NR5G_SCS_120) == NR5G_SCS_120) { list.add("NR5G_SCS_120"); covered |= NR5G_SCS_120;}
        if ((bits & NR5G_SCS_240) == NR5G_SCS_240) { list.add("NR5G_SCS_240"); covered |= NR5G_SCS_240;}

        // Bits 8 matches none of the masks 1 to 4, so the result is "NR5G_SCS_15 | 0x8".
        if (bits != covered) {
            list.add("0x" + Integer.toHexString(bits & ~covered));
        }
        return String.join(" | ", list);
    }

    public static final String toString(int value) {
        switch(value) {
            case NR5G_SCS_15: return "NR5G_SCS_15";
            case NR5G_SCS_30: return "NR5G_SCS_30";
            case NR5G_SCS_60: return "NR5G_SCS_60";
            case NR5G_SCS_120: return "NR5G_SCS_120";
            case NR5G_SCS_240: return "NR5G_SCS_240";
            default: return "0x" + Integer.toHexString(value);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<nr5gScsTypeE> CREATOR
            = new Parcelable.Creator<nr5gScsTypeE>() {
        public nr5gScsTypeE createFromParcel(Parcel source) {
            return new nr5gScsTypeE(source);
        }
        public nr5gScsTypeE[] newArray(int size) {
            return new nr5gScsTypeE[size];
        }
    };

    /**
     * Must read exactly what writeToParcel writes: one int and nothing else.
     */
    public nr5gScsTypeE (Parcel source) {
        mType = source.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mType);
    }
}
