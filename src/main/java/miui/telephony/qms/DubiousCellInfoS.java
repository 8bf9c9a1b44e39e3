/*
 * Describes one cell by plmnId, band, arfcn, pci and a cause bit mask, and moves it through a
 * Parcel. The nested PlmnIdS is written first with writeParcelable and read back using PlmnIdS's
 * class loader. The scalars then follow in a fixed order that both writeToParcel and the Parcel
 * constructor keep. LteDubiousCellInfoS and NrDubiousCellInfoS embed it.
 */
package miui.telephony.qms;

import android.os.Parcel;
import android.os.Parcelable;

public class DubiousCellInfoS implements Parcelable {

    public PlmnIdS plmnId = new PlmnIdS();
    public int activeBand = 0;
    public int arfcn = 0;
    public short pci = 0;
    public int causeCodeBitMask = 0;

    public DubiousCellInfoS() {
    }

    public DubiousCellInfoS(Parcel source) {
        plmnId = (PlmnIdS) source.readParcelable(PlmnIdS.class.getClassLoader());
        activeBand = source.readInt();
        arfcn = source.readInt();
        pci = (short) source.readInt();
        causeCodeBitMask = source.readInt();
    }

    /**
     * plmnId is kept by reference, not copied, so later changes to the passed object show up in
     * what this instance writes.
     */
    public DubiousCellInfoS(PlmnIdS plmnId, int activeBand, int arfcn, short pci, int causeCodeBitMask) {
        this.plmnId = plmnId;
        this.activeBand = activeBand;
        this.arfcn = arfcn;
        this.pci = pci;
        this.causeCodeBitMask = causeCodeBitMask;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(plmnId, flags);
        dest.writeInt(activeBand);
        dest.writeInt(arfcn);
        dest.writeInt(pci);
        dest.writeInt(causeCodeBitMask);
    }

    public static final Parcelable.Creator<DubiousCellInfoS> CREATOR = new Parcelable.Creator<DubiousCellInfoS>() {
        @Override
        public DubiousCellInfoS createFromParcel(Parcel source) {
            return new DubiousCellInfoS(source);
        }

        @Override
        public DubiousCellInfoS[] newArray(int size) {
            return new DubiousCellInfoS[size];
        }
    };
}
