/*
 * Carries a coverage-state code (0 default, 1 in a coverage hole, 2 out of one) as a Parcelable
 * holding one int. writeToParcel and the Parcel constructor write and read that int in matching
 * order. CREATOR, which the Android Parcel machinery looks up by that name, calls that
 * constructor.
 */
package miui.telephony.qms;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class coverageStateE  implements Parcelable {
    public static final int COVERAGE_STATE_DEFAULT = 0;
    public static final int COVERAGE_STATE_IN_COVERAGE_HOLE = 1;
    public static final int COVERAGE_STATE_OUT_OF_COVERAGE_HOLE = 2;

    private int mType;

    public coverageStateE(int value) {
        mType = value;
    }

    public int get() {
        return mType;
    }

    public static final String dumpBitfield(int bits) {
        ArrayList<String> list = new ArrayList<>();
        int covered = 0;
        // Zero has no bit, so this name appears for every input. An input of 0 yields just
        // "COVERAGE_STATE_DEFAULT".
        list.add("COVERAGE_STATE_DEFAULT");
        if ((bits & COVERAGE_STATE_IN_COVERAGE_HOLE) == COVERAGE_STATE_IN_COVERAGE_HOLE) { list.add("COVERAGE_STATE_IN_COVERAGE_HOLE"); covered |= COVERAGE_STATE_IN_COVERAGE_HOLE;}
        if ((bits & COVERAGE_STATE_OUT_OF_COVERAGE_HOLE) == COVERAGE_STATE_OUT_OF_COVERAGE_HOLE) { list.add("COVERAGE_STATE_OUT_OF_COVERAGE_HOLE"); covered |= COVERAGE_STATE_OUT_OF_COVERAGE_HOLE;}

        // With both flags tested, bits 3 is fully covered. Bits 4 leaves covered 0 and appends
        // "0x4".
        if (bits != covered) {
            list.add("0x" + Integer.toHexString(bits & ~covered));
        }
        return String.join(" | ", list);
    }

    public static final String toString(int value) {
        switch(value) {
            case COVERAGE_STATE_DEFAULT: return "COVERAGE_STATE_DEFAULT";
            case COVERAGE_STATE_IN_COVERAGE_HOLE: return "COVERAGE_STATE_IN_COVERAGE_HOLE";
            case COVERAGE_STATE_OUT_OF_COVERAGE_HOLE: return "COVERAGE_STATE_OUT_OF_COVERAGE_HOLE";
            default: return "0x" + Integer.toHexString(value);
        }
    }

    @Override
    public int describeContents() {
        // Zero means the flattened form holds no file descriptors.
        return 0;
    }

    public static final Parcelable.Creator<coverageStateE> CREATOR
            = new Parcelable.Creator<coverageStateE>() {
        public coverageStateE createFromParcel(Parcel source) {
            return new coverageStateE(source);
        }
        public coverageStateE[] newArray(int size) {
            return new coverageStateE[size];
        }
    };

    public coverageStateE (Parcel source) {
        mType = source.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mType);
    }
}
