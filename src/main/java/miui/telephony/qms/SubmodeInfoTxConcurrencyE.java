/*
 * Holds one transmit-concurrency code, where -1 is the invalid marker and 0 and 1 are the named
 * modes, and carries it through Android Parcels as a single int. toString maps an exact code to
 * its name, while dumpBitfield reads the value as flags. The Parcel constructor reads back exactly
 * what writeToParcel wrote.
 */
package miui.telephony.qms;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SubmodeInfoTxConcurrencyE  implements Parcelable {
    public static final int SUBMODE_INFO_TX_CONCURRENCY_INVALID = -1;
    public static final int SUBMODE_INFO_TX_CONCURRENCY_DSDA_FULL_CONCURRENCY = 0;
    public static final int SUBMODE_INFO_TX_CONCURRENCY_DSDA_TX_SHARING = 1;

    private int mType;

    public SubmodeInfoTxConcurrencyE(int value) {
        mType = value;
    }

    public int get() {
        return mType;
    }

    public static final String dumpBitfield(int bits) {
        ArrayList<String> list = new ArrayList<>();
        int covered = 0;
        // Listed for every input because its value is 0 and has no bit to test.
        list.add("SUBMODE_INFO_TX_CONCURRENCY_DSDA_FULL_CONCURRENCY");
        if ((bits & SUBMODE_INFO_TX_CONCURRENCY_DSDA_TX_SHARING) == SUBMODE_INFO_TX_CONCURRENCY_DSDA_TX_SHARING) { list.add("SUBMODE_INFO_TX_CONCURRENCY_DSDA_TX_SHARING"); covered |= SUBMODE_INFO_TX_CONCURRENCY_DSDA_TX_SHARING;}
        // -1 has all bits set, so this matches only when bits is -1. Covered then becomes -1 and
        // no hex rest is added, giving "..._FULL_CONCURRENCY | ..._TX_SHARING | ..._INVALID",
        // because bit 1 also matched above.
        if ((bits & SUBMODE_INFO_TX_CONCURRENCY_INVALID) == SUBMODE_INFO_TX_CONCURRENCY_INVALID) { list.add("SUBMODE_INFO_TX_CONCURRENCY_INVALID"); covered |= SUBMODE_INFO_TX_CONCURRENCY_INVALID;}

        // Bits that no name claims are appended in hex. For example, bits 6 matches neither test,
        // so covered stays 0 and "0x6" is added.
        if (bits != covered) {
            list.add("0x" + Integer.toHexString(bits & ~covered));
        }
        return String.join(" | ", list);
    }

    public static final String toString(int value) {
        switch(value) {
            case SUBMODE_INFO_TX_CONCURRENCY_INVALID: return "SUBMODE_INFO_TX_CONCURRENCY_INVALID";
            case SUBMODE_INFO_TX_CONCURRENCY_DSDA_FULL_CONCURRENCY: return "SUBMODE_INFO_TX_CONCURRENCY_DSDA_FULL_CONCURRENCY";
            case SUBMODE_INFO_TX_CONCURRENCY_DSDA_TX_SHARING: return "SUBMODE_INFO_TX_CONCURRENCY_DSDA_TX_SHARING";
            // Unknown codes print as two's-complement hex, so -2 becomes "0xfffffffe".
            default: return "0x" + Integer.toHexString(value);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SubmodeInfoTxConcurrencyE> CREATOR
            = new Parcelable.Creator<SubmodeInfoTxConcurrencyE>() {
        public SubmodeInfoTxConcurrencyE createFromParcel(Parcel source) {
            return new SubmodeInfoTxConcurrencyE(source);
        }
        public SubmodeInfoTxConcurrencyE[] newArray(int size) {
            return new SubmodeInfoTxConcurrencyE[size];
        }
    };

    public SubmodeInfoTxConcurrencyE (Parcel source) {
        mType = source.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mType);
    }
}
