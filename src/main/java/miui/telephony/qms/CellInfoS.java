/*
 * Carries one cell's identity (a nested PlmnIdS plus cgi, band, freq and pci) across a Binder
 * Parcel. writeToParcel emits the fields in a fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order. Any field that is added or moved must
 * therefore change in both places together.
 */
package miui.telephony.qms;

import android.os.Parcel;
import android.os.Parcelable;

public class CellInfoS implements Parcelable {

    public PlmnIdS plmn = new PlmnIdS();
    public long cgi = 0;
    public int band = 0;
    public int freq = 0;
    public short pci = 0;

    public CellInfoS() {
    }

    public CellInfoS(Parcel source) {
        plmn = (PlmnIdS) source.readParcelable(PlmnIdS.class.getClassLoader());
        cgi = source.readLong();
        band = source.readInt();
        freq = source.readInt();
        // pci travels as a full int and is narrowed back to a short here, so a value written from
        // this short field returns unchanged; for example, -5 comes back as -5.
        pci = (short) source.readInt();
    }

    public CellInfoS(PlmnIdS plmn, long cgi, int band, int freq, short pci) {
        this.plmn = plmn;
        this.cgi = cgi;
        this.band = band;
        this.freq = freq;
        this.pci = pci;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(plmn, flags);
        dest.writeLong(cgi);
        dest.writeInt(band);
        dest.writeInt(freq);
        dest.writeInt(pci);
    }

    public static final Parcelable.Creator<CellInfoS> CREATOR = new Parcelable.Creator<CellInfoS>() {
        @Override
        public CellInfoS createFromParcel(Parcel source) {
            return new CellInfoS(source);
        }

        @Override
        public CellInfoS[] newArray(int size) {
            return new CellInfoS[size];
        }
    };
}
