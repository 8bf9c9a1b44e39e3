/*
 * Wraps a status code, from -1 INVALID through 0 SUCCESS to 7 INVALID_SLOT, as a Parcelable of one
 * int. toString gives the name of an exact code. dumpBitfield instead tests every code as a mask,
 * so one value can list several names. The Parcel constructor reads the single int that
 * writeToParcel writes.
 */
package miui.telephony.qms;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class statusE  implements Parcelable {
    public static final int INVALID = -1;
    public static final int SUCCESS = 0;
    public static final int INVALID_ARG = 1;
    public static final int INTERNAL_ERR = 2;
    public static final int NOT_SUPPORTED = 3;
    public static final int INVALID_OPERATION = 4;
    public static final int SERVICE_UP = 5;
    public static final int SERVICE_DOWN = 6;
    public static final int INVALID_SLOT = 7;

    private int mType;

    public statusE(int value) {
        mType = value;
    }

    public int get() {
        return mType;
    }

    public static final String dumpBitfield(int bits) {
        ArrayList<String> list = new ArrayList<>();
        int covered = 0;
        // -1 has every bit set, so this matches only bits -1. Covered is then -1 and no hex rest
        // is added.
        if ((bits & INVALID) == INVALID) { list.add("INVALID"); covered |= INVALID;}
        // SUCCESS is 0 and is listed for every input, after INVALID when that matched.
        list.add("SUCCESS");
        if ((bits & INVALID_ARG) == INVALID_ARG) { list.add("INVALID_ARG"); covered |= INVALID_ARG;}
        if ((bits & INTERNAL_ERR) == INTERNAL_ERR) { list.add("INTERNAL_ERR"); covered |= INTERNAL_ERR;}
        if ((bits & NOT_SUPPORTED) == NOT_SUPPORTED) { list.add("NOT_SUPPORTED"); covered |= NOT_SUPPORTED;}
        if ((bits & INVALID_OPERATION) == INVALID_OPERATION) { list.add("INVALID_OPERATION"); covered |= INVALID_OPERATION;}
        // The codes overlap as masks. Bits 6 yields "SUCCESS | INTERNAL_ERR | INVALID_OPERATION |
        // SERVICE_DOWN", while toString(6) gives "SERVICE_DOWN".
        if ((bits & SERVICE_UP) == SERVICE_UP) { list.add("SERVICE_UP"); covered |= SERVICE_UP;}
        if ((bits & SERVICE_DOWN) == SERVICE_DOWN) { list.add("SERVICE_DOWN"); covered |= SERVICE_DOWN;}
        if ((bits & INVALID_SLOT) == INVALID_SLOT) { list.add("INVALID_SLOT"); covered |= INVALID_SLOT;}

        // Bits from 8 upward are shown in hex, so bits 8 adds "0x8".
        if (bits != covered) {
            list.add("0x" + Integer.toHexString(bits & ~covered));
        }
        return String.join(" | ", list);
    }

    public static final String toString(int value) {
        switch(value) {
            case INVALID: return "INVALID";
            case SUCCESS: return "SUCCESS";
            case INVALID_ARG: return "INVALID_ARG";
            case INTERNAL_ERR: return "INTERNAL_ERR";
            case NOT_SUPPORTED: return "NOT_SUPPORTED";
            case INVALID_OPERATION: return "INVALID_OPERATION";
            case SERVICE_UP: return "SERVICE_UP";
            case SERVICE_DOWN: return "SERVICE_DOWN";
            case INVALID_SLOT: return "INVALID_SLOT";
            default: return "0x" + Integer.toHexString(value);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<statusE> CREATOR
            = new Parcelable.Creator<statusE>() {
        public statusE createFromParcel(Parcel source) {
            return new statusE(source);
        }
        public statusE[] newArray(int size) {
            return new statusE[size];
        }
    };

    public statusE (Parcel source) {
        mType = source.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mType);
    }
}
