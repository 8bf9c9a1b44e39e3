/*
 * Wraps a single int recommendation code for Parcel transport and offers static helpers that turn
 * such codes into text. The constructors store the value unchanged and get returns it. The two
 * constants are distinct bits, so dumpBitfield can read a value as flags while toString treats it
 * as one exact code.
 */
package miui.telephony.qms;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class DataRecommendationActionE implements Parcelable {
    public static final int DATA_ALLOWED = 1;
    public static final int DATA_NOT_ALLOWED = 2;

    private int mType;

    public DataRecommendationActionE(int cause) {
        mType = cause;
    }

    public DataRecommendationActionE(Parcel source) {
        mType = source.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mType);
    }

    public static final Parcelable.Creator<DataRecommendationActionE> CREATOR = new Parcelable.Creator<DataRecommendationActionE>() {
        @Override
        public DataRecommendationActionE createFromParcel(Parcel source) {
            return new DataRecommendationActionE(source);
        }

        @Override
        public DataRecommendationActionE[] newArray(int size) {
            return new DataRecommendationActionE[size];
        }
    };

    public int get() {
        return mType;
    }

    /**
     * Each known bit set in the input adds its name and is gathered into value, and any leftover
     * bits are shown as one hex term. For example, 7 gives "DATA_ALLOWED | DATA_NOT_ALLOWED |
     * 0x4", and 0 gives an empty string.
     */
    public static final String dumpBitfield(int bitfield) {
        ArrayList<String> values = new ArrayList<>();
        int value = 0;

        if ((bitfield & DATA_ALLOWED) == DATA_ALLOWED) {
            values.add("DATA_ALLOWED");
            value |= DATA_ALLOWED;
        }
        if ((bitfield & DATA_NOT_ALLOWED) == DATA_NOT_ALLOWED) {
            values.add("DATA_NOT_ALLOWED");
            value |= DATA_NOT_ALLOWED;
        }

        if (bitfield != value) {
            values.add("0x" + Integer.toHexString(bitfield & ~value));
        }

        return String.join(" | ", values);
    }

    /**
     * Only exact matches are named, so 3 yields "0x3" rather than both names.
     */
    public static final String toString(int value) {
        if (value == DATA_ALLOWED) {
            return "DATA_ALLOWED";
        }
        if (value == DATA_NOT_ALLOWED) {
            return "DATA_NOT_ALLOWED";
        }

        return "0x" + Integer.toHexString(value);
    }
}
