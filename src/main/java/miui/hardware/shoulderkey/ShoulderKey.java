/*
 * Holds a shoulder key's product id, keycode and an extras bundle, and carries them across
 * processes as a Parcelable. writeToParcel writes the product id, the keycode and then the bundle,
 * and the parcel constructor reads them back in that same order.
 */
package miui.hardware.shoulderkey;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class ShoulderKey implements Parcelable {
    public static final Parcelable.Creator<ShoulderKey> CREATOR = new Parcelable.Creator<ShoulderKey>() {
        @Override // android.os.Parcelable.Creator
        public ShoulderKey createFromParcel(Parcel parcel) {
            return new ShoulderKey(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public ShoulderKey[] newArray(int i) {
            return new ShoulderKey[i];
        }
    };
    /**
     * Package-private, unlike the other fields; setExtra can replace it, including with null.
     */
    Bundle mExtra;
    private int mKeycode;
    private int mProductId;

    /**
     * The field order must match writeToParcel, or every value after the first mismatch shifts.
     */
    ShoulderKey(Parcel parcel) {
        this.mProductId = parcel.readInt();
        this.mKeycode = parcel.readInt();
        this.mExtra = parcel.readBundle();
    }

    public ShoulderKey(int productId, int keycode) {
        this.mProductId = productId;
        this.mKeycode = keycode;
        this.mExtra = new Bundle();
    }

    public int getProductId() {
        return this.mProductId;
    }

    public int getKeycode() {
        return this.mKeycode;
    }

    /**
     * Returns the held bundle itself, so changes made to it change this key.
     */
    public Bundle getExtra() {
        return this.mExtra;
    }

    public void setExtra(Bundle bundle) {
        this.mExtra = bundle;
    }

    /**
     * An overload that compares only the product id and the keycode and ignores the extras; it
     * does not override Object.equals.
     */
    public boolean equals(int productId, int keycode) {
        return this.mProductId == productId && this.mKeycode == keycode;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.mProductId);
        parcel.writeInt(this.mKeycode);
        parcel.writeBundle(this.mExtra);
    }

    @Override
    public String toString() {
        // Prints the bundle through its own toString.
        return "ShoulderKey{productId=" + this.mProductId + ", keycode=" + this.mKeycode + ", mExtra=" + this.mExtra + '}';
    }
}
