/*
 * Holds two strings, compares and hashes them by value, and carries them across a Parcel in a
 * fixed order.
 */
package android.net.wifi;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * A Passpoint release 1 provider: its name and the NAI realm its access points announce.
 * Providers are equal when both match, so they can key the service's matching results.
 */
public class PasspointR1Provider implements Parcelable {
    private final String mFriendlyName;
    private final String mRealm;

    public PasspointR1Provider(String friendlyName, String realm) {
        mFriendlyName = friendlyName;
        mRealm = realm;
    }

    public String getFriendlyName() {
        return mFriendlyName;
    }

    public String getRealm() {
        return mRealm;
    }

    @Override
    public boolean equals(Object other) {
        // Objects.equals treats two null names, or two null realms, as equal, so providers with
        // missing fields can still match.
        return other instanceof PasspointR1Provider
                && Objects.equals(mFriendlyName, ((PasspointR1Provider) other).mFriendlyName)
                && Objects.equals(mRealm, ((PasspointR1Provider) other).mRealm);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields equals compares, which keeps equal providers in the same hash
        // bucket.
        return Objects.hash(mFriendlyName, mRealm);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The name is written before the realm. CREATOR reads them back in this order.
        dest.writeString(mFriendlyName);
        dest.writeString(mRealm);
    }

    public static final Parcelable.Creator<PasspointR1Provider> CREATOR = new Parcelable.Creator<PasspointR1Provider>() {
        @Override
        public PasspointR1Provider createFromParcel(Parcel source) {
            // Arguments are evaluated left to right, so the first string read becomes the friendly
            // name.
            return new PasspointR1Provider(source.readString(), source.readString());
        }

        @Override
        public PasspointR1Provider[] newArray(int size) {
            return new PasspointR1Provider[size];
        }
    };
}
