/*
 * Wraps one state code (0 unknown, 1 set, 2 not set) as a Parcelable of a single int, with a
 * static name lookup and a flag-style dump.
 */
package miui.telephony.qms;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class hstStateE  implements Parcelable {
    public static final int HST_STATE_UNKNOWN = 0;
    public static final int HST_STATE_SET = 1;
    public static final int HST_STATE_NOT_SET = 2;

    /**
     * Stored as given; the constructors do no range check.
     */
    private int mType;

    public hstStateE(int value) {
        mType = value;
    }

    public int get() {
        return mType;
    }

    public static final String dumpBitfield(int bits) {
        ArrayList<String> list = new ArrayList<>();
        int covered = 0;
        // Listed for every input because the value is 0.
        list.add("HST_STATE_UNKNOWN");
        if ((bits & HST_STATE_SET) == HST_STATE_SET) { list.add("HST_STATE_SET"); covered |= HST_STATE_SET;}
        if ((bits & HST_STATE_NOT_SET) == HST_STATE_NOT_SET) { list.add("HST_STATE_NOT_SET"); covered |= HST_STATE_NOT_SET;}

        // Both flags together cover 3, so dumpBitfield(3) gives "HST_STATE_UNKNOWN | HST_STATE_SET
        // | HST_STATE_NOT_SET" with no hex rest.
        if (bits != covered) {
            list.add("0x" + Integer.toHexString(bits & ~covered));
        }
        return String.join(" | ", list);
    }

    public static final String toString(int value) {
        // Exact match only, so other values such as 3 print as "0x3".
        switch(value) {
            case HST_STATE_UNKNOWN: return "HST_STATE_UNKNOWN";
            case HST_STATE_SET: return "HST_STATE_SET";
            case HST_STATE_NOT_SET: return "HST_STATE_NOT_SET";
            default: return "0x" + Integer.toHexString(value);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<hstStateE> CREATOR
            = new Parcelable.Creator<hstStateE>() {
        public hstStateE createFromParcel(Parcel source) {
            return new hstStateE(source);
        }
        public hstStateE[] newArray(int size) {
            return new hstStateE[size];
        }
    };

    public hstStateE (Parcel source) {
        mType = source.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mType);
    }
}
