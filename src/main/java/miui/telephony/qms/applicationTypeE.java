/*
 * Wraps one application-type code (0 to 7) in a Parcelable that crosses Parcels as a single int,
 * plus static text helpers. The constants are consecutive numbers, not single bits. This matters
 * for dumpBitfield, which tests each constant as a mask, so composite values such as 3, 5, 6 and 7
 * match whenever their lower bits are present.
 */
package miui.telephony.qms;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class applicationTypeE  implements Parcelable {
    public static final int UNSPECIFIED = 0;
    public static final int CONV_AUDIO = 1;
    public static final int CONV_VIDEO = 2;
    public static final int STREAMING_AUDIO = 3;
    public static final int STREAMING_VIDEO = 4;
    public static final int TYPE_GAMING = 5;
    public static final int WEB_BROWSING = 6;
    public static final int FILE_TRANSFER = 7;

    private int mType;

    public applicationTypeE(int value) {
        mType = value;
    }

    public int get() {
        return mType;
    }

    public static final String dumpBitfield(int bits) {
        ArrayList<String> list = new ArrayList<>();
        int covered = 0;
        // UNSPECIFIED is 0 and cannot be tested as a mask, so it heads every result.
        list.add("UNSPECIFIED");
        if ((bits & CONV_AUDIO) == CONV_AUDIO) { list.add("CONV_AUDIO"); covered |= CONV_AUDIO;}
        if ((bits & CONV_VIDEO) == CONV_VIDEO) { list.add("CONV_VIDEO"); covered |= CONV_VIDEO;}
        // 3 is bits 1 and 2 together. So bits 3 gives "UNSPECIFIED | CONV_AUDIO | CONV_VIDEO |
        // STREAMING_AUDIO", with covered 3 and no hex rest.
        if ((bits & STREAMING_AUDIO) == STREAMING_AUDIO) { list.add("STREAMING_AUDIO"); covered |= STREAMING_AUDIO;}
        if ((bits & STREAMING_VIDEO) == STREAMING_VIDEO) { list.add("STREAMING_VIDEO"); covered |= STREAMING_VIDEO;}
        if ((bits & TYPE_GAMING) == TYPE_GAMING) { list.add("TYPE_GAMING"); covered |= TYPE_GAMING;}
        if ((bits & WEB_BROWSING) == WEB_BROWSING) { list.add("WEB_BROWSING"); covered |= WEB_BROWSING;}
        if ((bits & FILE_TRANSFER) == FILE_TRANSFER) { list.add("FILE_TRANSFER"); covered |= FILE_TRANSFER;}

        // Bits above 7 are left over and printed, so bits 8 gives "UNSPECIFIED | 0x8".
        if (bits != covered) {
            list.add("0x" + Integer.toHexString(bits & ~covered));
        }
        return String.join(" | ", list);
    }

    /**
     * Unlike dumpBitfield, this matches only the exact value, so 3 maps to STREAMING_AUDIO alone.
     */
    public static final String toString(int value) {
        switch(value) {
            case UNSPECIFIED: return "UNSPECIFIED";
            case CONV_AUDIO: return "CONV_AUDIO";
            case CONV_VIDEO: return "CONV_VIDEO";
            case STREAMING_AUDIO: return "STREAMING_AUDIO";
            case STREAMING_VIDEO: return "STREAMING_VIDEO";
            case TYPE_GAMING: return "TYPE_GAMING";
            case WEB_BROWSING: return "WEB_BROWSING";
            case FILE_TRANSFER: return "FILE_TRANSFER";
            default: return "0x" + Integer.toHexString(value);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<applicationTypeE> CREATOR
            = new Parcelable.Creator<applicationTypeE>() {
        public applicationTypeE createFromParcel(Parcel source) {
            return new applicationTypeE(source);
        }
        public applicationTypeE[] newArray(int size) {
            return new applicationTypeE[size];
        }
    };

    public applicationTypeE (Parcel source) {
        mType = source.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mType);
    }
}
