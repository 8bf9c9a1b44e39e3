/*
 * Adds an int cgi to a nested DubiousCellInfoS for transport in a Parcel, rather than repeating
 * the shared cell fields. writeToParcel emits the nested object first and then cgi, and the Parcel
 * constructor reads them in that order.
 */
package miui.telephony.qms;

import android.os.Parcel;
import android.os.Parcelable;

public class LteDubiousCellInfoS implements Parcelable {

    public DubiousCellInfoS cellInfo = new DubiousCellInfoS();
    /**
     * This cgi is a 32-bit int, unlike the long cgi in NrDubiousCellInfoS, so the two wrappers
     * differ on the wire.
     */
    public int cgi = 0;

    public LteDubiousCellInfoS() {
    }

    public LteDubiousCellInfoS(Parcel source) {
        cellInfo = (DubiousCellInfoS) source.readParcelable(DubiousCellInfoS.class.getClassLoader());
        cgi = source.readInt();
    }

    public LteDubiousCellInfoS(DubiousCellInfoS cellinfo, int cgi) {
        this.cellInfo = cellinfo;
        this.cgi = cgi;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(cellInfo, flags);
        dest.writeInt(cgi);
    }

    public static final Parcelable.Creator<LteDubiousCellInfoS> CREATOR = new Parcelable.Creator<LteDubiousCellInfoS>() {
        @Override
        public LteDubiousCellInfoS createFromParcel(Parcel source) {
            return new LteDubiousCellInfoS(source);
        }

        @Override
        public LteDubiousCellInfoS[] newArray(int size) {
            return new LteDubiousCellInfoS[size];
        }
    };
}
