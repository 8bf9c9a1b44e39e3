/*
 * Wraps a scan-state code, 0 SLOW or 1 NORMAL, as a Parcelable of one int, with static helpers to
 * print it.
 */
package miui.telephony.qms;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class scanStateE  implements Parcelable {
    public static final int SLOW = 0;
    public static final int NORMAL = 1;

    private int mType;

    public scanStateE(int value) {
        mType = value;
    }

    public int get() {
        return mType;
    }

    public static final String dumpBitfield(int bits) {
        ArrayList<String> list = new ArrayList<>();
        int covered = 0;
        // Always present because SLOW is 0. dumpBitfield(0) returns "SLOW" and dumpBitfield(1)
        // returns "SLOW | NORMAL".
        list.add("SLOW");
        if ((bits & NORMAL) == NORMAL) { list.add("NORMAL"); covered |= NORMAL;}

        // Higher bits are kept and shown in hex. Bits 5 covers 1 and leaves 4, giving "SLOW |
        // NORMAL | 0x4".
        if (bits != covered) {
            list.add("0x" + Integer.toHexString(bits & ~covered));
        }
        return String.join(" | ", list);
    }

    public static final String toString(int value) {
        switch(value) {
            case SLOW: return "SLOW";
            case NORMAL: return "NORMAL";
            default: return "0x" + Integer.toHexString(value);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<scanStateE> CREATOR
            = new Parcelable.Creator<scanStateE>() {
        public scanStateE createFromParcel(Parcel source) {
            return new scanStateE(source);
        }
        public scanStateE[] newArray(int size) {
            return new scanStateE[size];
        }
    };

    public scanStateE (Parcel source) {
        mType = source.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mType);
    }
}
