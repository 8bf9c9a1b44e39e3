package android.os;

/** A parcelable as the other side of a binder reads it. */
public final class ParcelRoundTrip {
    private ParcelRoundTrip() {
    }

    public static <T> T of(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }
}
