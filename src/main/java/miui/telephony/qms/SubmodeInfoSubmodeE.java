/*
 * Wraps one submode code (0 or 1 by the constants) as a Parcelable that crosses an Android Parcel
 * as a single int, with static helpers that turn a code into text. The Parcel constructor reads
 * the one int that writeToParcel writes, in the same order, and CREATOR uses that constructor to
 * rebuild an equal object.
 */
package miui.telephony.qms;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SubmodeInfoSubmodeE  implements Parcelable {
    public static final int SUBMODE_INFO_SUBMODE_DSDS = 0;
    public static final int SUBMODE_INFO_SUBMODE_DSDA = 1;

    /**
     * Raw code. Neither constructor checks it against the constants, so get() returns whatever int
     * was given or read.
     */
    private int mType;

    public SubmodeInfoSubmodeE(int value) {
        mType = value;
    }

    public int get() {
        return mType;
    }

    public static final String dumpBitfield(int bits) {
        ArrayList<String> list = new ArrayList<>();
        int covered = 0;
        // Zero has no bit to test, so this name is listed for every input. dumpBitfield(1) yields
        // "SUBMODE_INFO_SUBMODE_DSDS | SUBMODE_INFO_SUBMODE_DSDA".
        list.add("SUBMODE_INFO_SUBMODE_DSDS");
        if ((bits & SUBMODE_INFO_SUBMODE_DSDA) == SUBMODE_INFO_SUBMODE_DSDA) { list.add("SUBMODE_INFO_SUBMODE_DSDA"); covered |= SUBMODE_INFO_SUBMODE_DSDA;}

        if (bits != covered) {
            list.add("0x" + Integer.toHexString(bits & ~covered));
        }
        return String.join(" | ", list);
    }

    public static final String toString(int value) {
        switch(value) {
            case SUBMODE_INFO_SUBMODE_DSDS: return "SUBMODE_INFO_SUBMODE_DSDS";
            case SUBMODE_INFO_SUBMODE_DSDA: return "SUBMODE_INFO_SUBMODE_DSDA";
            default: return "0x" + Integer.toHexString(value);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SubmodeInfoSubmodeE> CREATOR
            = new Parcelable.Creator<SubmodeInfoSubmodeE>() {
        public SubmodeInfoSubmodeE createFromParcel(Parcel source) {
            return new SubmodeInfoSubmodeE(source);
        }
        public SubmodeInfoSubmodeE[] newArray(int size) {
            return new SubmodeInfoSubmodeE[size];
        }
    };

    public SubmodeInfoSubmodeE (Parcel source) {
        mType = source.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mType);
    }
}
