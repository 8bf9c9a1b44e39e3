/*
 * Describes one entry made of arfcn, band, scs type and a list of PlmnIdS, packaged as a
 * Parcelable. Three ints come first, then the stored length, then the list itself through
 * writeParcelableList. The Parcel constructor reads them in the same sequence into the plmnIdArray
 * created at field initialisation.
 */
package miui.telephony.qms;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Nr5gNflEntryTypeS implements Parcelable {
    public int arfcn = 0;
    public int activeBand = 0;
    public int scsType = 0;
    /**
     * Written and read as its own value; nothing here sets it from plmnIdArray.size(), so the two
     * agree only if the caller passes matching values.
     */
    public short plmnIdArrayLength = 0;
    public ArrayList<PlmnIdS> plmnIdArray = new ArrayList<>();

    public Nr5gNflEntryTypeS() {

    }

    public Nr5gNflEntryTypeS(Parcel source) {
        arfcn = source.readInt();
        activeBand = source.readInt();
        scsType = source.readInt();
        // The short is carried as an int, and reading narrows it, so an int above 32767 from
        // another writer, such as 40000, becomes -25536.
        plmnIdArrayLength = (short) source.readInt();
        source.readParcelableList(plmnIdArray, PlmnIdS.class.getClassLoader(), PlmnIdS.class);
    }

    public Nr5gNflEntryTypeS(int arfcn, int activeBand, int scsType, short plmnIdArrayLength, ArrayList<PlmnIdS> plmnIdArray) {
        this.arfcn = arfcn;
        this.activeBand = activeBand;
        this.scsType = scsType;
        this.plmnIdArrayLength = plmnIdArrayLength;
        this.plmnIdArray = plmnIdArray;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(arfcn);
        dest.writeInt(activeBand);
        dest.writeInt(scsType);
        dest.writeInt(plmnIdArrayLength);
        dest.writeParcelableList(plmnIdArray, flags);
    }

    public static final Parcelable.Creator<Nr5gNflEntryTypeS> CREATOR = new Parcelable.Creator<Nr5gNflEntryTypeS>() {
        @Override
        public Nr5gNflEntryTypeS createFromParcel(Parcel source) {
            return new Nr5gNflEntryTypeS(source);
        }

        @Override
        public Nr5gNflEntryTypeS[] newArray(int size) {
            return new Nr5gNflEntryTypeS[size];
        }
    };
}
