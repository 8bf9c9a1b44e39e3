/*
 * Wraps a slot index (0, 1 or 2 by the constants) as a Parcelable of one int, with static helpers
 * that turn an index into text.
 */
package miui.telephony.qms;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class slotIdE  implements Parcelable {
    public static final int SLOT_FIRST = 0;
    public static final int SLOT_SECOND = 1;
    public static final int SLOT_THIRD = 2;

    private int mType;

    public slotIdE(int value) {
        mType = value;
    }

    public int get() {
        return mType;
    }

    public static final String dumpBitfield(int bits) {
        ArrayList<String> list = new ArrayList<>();
        int covered = 0;
        // SLOT_FIRST is 0, so it is listed for every input.
        list.add("SLOT_FIRST");
        if ((bits & SLOT_SECOND) == SLOT_SECOND) { list.add("SLOT_SECOND"); covered |= SLOT_SECOND;}
        // Bits 3 matches both SLOT_SECOND and SLOT_THIRD, though toString(3) falls through to
        // "0x3".
        if ((bits & SLOT_THIRD) == SLOT_THIRD) { list.add("SLOT_THIRD"); covered |= SLOT_THIRD;}

        if (bits != covered) {
            list.add("0x" + Integer.toHexString(bits & ~covered));
        }
        return String.join(" | ", list);
    }

    public static final String toString(int value) {
        switch(value) {
            case SLOT_FIRST: return "SLOT_FIRST";
            case SLOT_SECOND: return "SLOT_SECOND";
            case SLOT_THIRD: return "SLOT_THIRD";
            // Negative inputs print as 32-bit hex, so -1 becomes "0xffffffff".
            default: return "0x" + Integer.toHexString(value);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<slotIdE> CREATOR
            = new Parcelable.Creator<slotIdE>() {
        public slotIdE createFromParcel(Parcel source) {
            return new slotIdE(source);
        }
        public slotIdE[] newArray(int size) {
            return new slotIdE[size];
        }
    };

    public slotIdE (Parcel source) {
        mType = source.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mType);
    }
}
