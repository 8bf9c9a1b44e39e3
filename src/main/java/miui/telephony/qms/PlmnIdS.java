/*
 * Holds mcc and mnc as shorts plus the mncIncludesPcsDigit flag, and is the Parcelable nested
 * inside CellInfoS, DubiousCellInfoS and Nr5gNflEntryTypeS. Each short is written as an int and
 * narrowed on read, followed by the boolean. The Parcel constructor shares this order with
 * writeToParcel.
 */
package miui.telephony.qms;

import android.os.Parcel;
import android.os.Parcelable;

public class PlmnIdS implements Parcelable {

    public short mcc = 0;
    public short mnc = 0;
    public boolean mncIncludesPcsDigit = false;

    public PlmnIdS() {
    }

    public PlmnIdS(Parcel source) {
        // A short written by writeToParcel returns unchanged; for example, mnc 260 comes back as
        // 260.
        mcc = (short) source.readInt();
        mnc = (short) source.readInt();
        mncIncludesPcsDigit = source.readBoolean();
    }

    public PlmnIdS(short mcc, short mnc, boolean mncIncludesPcsDigit) {
        this.mcc = mcc;
        this.mnc = mnc;
        this.mncIncludesPcsDigit = mncIncludesPcsDigit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mcc);
        dest.writeInt(mnc);
        dest.writeBoolean(mncIncludesPcsDigit);
    }

    public static final Parcelable.Creator<PlmnIdS> CREATOR = new Parcelable.Creator<PlmnIdS>() {
        @Override
        public PlmnIdS createFromParcel(Parcel source) {
            return new PlmnIdS(source);
        }

        @Override
        public PlmnIdS[] newArray(int size) {
            return new PlmnIdS[size];
        }
    };

}
