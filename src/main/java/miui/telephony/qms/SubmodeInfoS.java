/*
 * Carries a submode and a txConcurrency value, two ints, across a Parcel. writeToParcel writes
 * submode first and the Parcel constructor reads in the same order. This matters because both are
 * plain ints, so a swap would go unnoticed.
 */
package miui.telephony.qms;

import android.os.Parcel;
import android.os.Parcelable;

public class SubmodeInfoS implements Parcelable {
    public int submode = 0;
    public int txConcurrency = 0;

    public SubmodeInfoS() {

    }

    public SubmodeInfoS(Parcel source) {
        submode = source.readInt();
        txConcurrency = source.readInt();
    }

    /**
     * txn is stored as txConcurrency unchanged, with no range check.
     */
    public SubmodeInfoS(int submode, int txn) {
        this.submode = submode;
        this.txConcurrency = txn;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(submode);
        dest.writeInt(txConcurrency);
    }

    public static final Parcelable.Creator<SubmodeInfoS> CREATOR = new Parcelable.Creator<SubmodeInfoS>() {
        @Override
        public SubmodeInfoS createFromParcel(Parcel source) {
            return new SubmodeInfoS(source);
        }

        @Override
        public SubmodeInfoS[] newArray(int size) {
            return new SubmodeInfoS[size];
        }
    };
}
