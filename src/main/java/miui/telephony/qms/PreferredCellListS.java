/*
 * Bundles an expiry timer with two lists of PreferredCellInfoS, lte_cell_list and nr_cell_list,
 * into one Parcelable. Each list is preceded on the wire by its own length byte. The Parcel
 * constructor reads the timer, lte length, lte list, nr length and nr list in the same order
 * writeToParcel writes them, filling the lists created at field initialisation.
 */
package miui.telephony.qms;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PreferredCellListS implements Parcelable {
    public int expiry_timer = 0;
    /**
     * Kept apart from lte_cell_list.size(), and holds only -128 to 127; a count such as 200 fits
     * only through a caller's cast, which gives -56.
     */
    public byte lte_cell_list_len = 0;
    public ArrayList<PreferredCellInfoS> lte_cell_list = new ArrayList<>();
    public byte nr_cell_list_len = 0;
    public ArrayList<PreferredCellInfoS> nr_cell_list = new ArrayList<>();

    public PreferredCellListS() {
    }

    public PreferredCellListS(Parcel source) {
        expiry_timer = source.readInt();
        lte_cell_list_len = source.readByte();
        source.readParcelableList(lte_cell_list, PreferredCellInfoS.class.getClassLoader(), PreferredCellInfoS.class);
        nr_cell_list_len = source.readByte();
        source.readParcelableList(nr_cell_list, PreferredCellInfoS.class.getClassLoader(), PreferredCellInfoS.class);
    }

    /**
     * No check ties either length byte to its list, so each pair agrees only if the caller passes
     * matching values.
     */
    public PreferredCellListS(int expiry_timer, byte lte_cell_list_len, ArrayList<PreferredCellInfoS> lte_cell_list, byte nr_cell_list_len, ArrayList<PreferredCellInfoS> nr_cell_list) {
        this.expiry_timer = expiry_timer;
        this.lte_cell_list_len = lte_cell_list_len;
        this.lte_cell_list = lte_cell_list;
        this.nr_cell_list_len = nr_cell_list_len;
        this.nr_cell_list = nr_cell_list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(expiry_timer);
        dest.writeByte(lte_cell_list_len);
        dest.writeParcelableList(lte_cell_list, flags);
        dest.writeByte(nr_cell_list_len);
        dest.writeParcelableList(nr_cell_list, flags);
    }

    public static final Parcelable.Creator<PreferredCellListS> CREATOR = new Parcelable.Creator<PreferredCellListS>() {
        @Override
        public PreferredCellListS createFromParcel(Parcel source) {
            return new PreferredCellListS(source);
        }

        @Override
        public PreferredCellListS[] newArray(int size) {
            return new PreferredCellListS[size];
        }
    };

}
