/*
 * Adds a long cgi and an nrScsType int to a nested DubiousCellInfoS so the data can cross Binder
 * in a Parcel. The nested object is written first, then the long, then the int. The Parcel
 * constructor must read in that order because readLong and readInt consume different amounts of
 * data.
 */
package miui.telephony.qms;

import android.os.Parcel;
import android.os.Parcelable;

public class NrDubiousCellInfoS implements Parcelable {

    public DubiousCellInfoS cellInfo = new DubiousCellInfoS();
    public long cgi = 0;
    public int nrScsType = 0;

    public NrDubiousCellInfoS() {
    }

    public NrDubiousCellInfoS(Parcel source) {
        cellInfo = (DubiousCellInfoS) source.readParcelable(DubiousCellInfoS.class.getClassLoader());
        cgi = source.readLong();
        nrScsType = source.readInt();
    }

    /**
     * cellInfo is kept by reference, not copied, so later edits to it change what this instance
     * writes.
     */
    public NrDubiousCellInfoS(DubiousCellInfoS cellInfo, long cgi, int nrScsType) {
        this.cellInfo = cellInfo;
        this.cgi = cgi;
        this.nrScsType = nrScsType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(cellInfo, flags);
        dest.writeLong(cgi);
        dest.writeInt(nrScsType);
    }
    public static final Parcelable.Creator<NrDubiousCellInfoS> CREATOR = new Parcelable.Creator<NrDubiousCellInfoS>() {
        @Override
        public NrDubiousCellInfoS createFromParcel(Parcel source) {
            return new NrDubiousCellInfoS(source);
        }

        @Override
        public NrDubiousCellInfoS[] newArray(int size) {
            return new NrDubiousCellInfoS[size];
        }
    };
}
