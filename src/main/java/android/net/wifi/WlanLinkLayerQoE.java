/*
 * Holds an interface name and a Bundle of statistics, and carries both across a Parcel, name
 * first.
 */
package android.net.wifi;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The link-layer quality of experience of one Wi-Fi interface, as the vendor Wi-Fi service
 * measures it: the interface's name and its statistics by name.
 */
public class WlanLinkLayerQoE implements Parcelable {
    private final String mIfaceName;
    private final Bundle mStats;

    public WlanLinkLayerQoE(String ifaceName, Bundle stats) {
        mIfaceName = ifaceName;
        // Keeps the caller's Bundle itself, and getStats returns that same object.
        mStats = stats;
    }

    private WlanLinkLayerQoE(Parcel in) {
        mIfaceName = in.readString();
        // Passes this class's loader, so Parcelable values inside the Bundle can be rebuilt when
        // it is unparceled.
        mStats = in.readBundle(getClass().getClassLoader());
    }

    public String getIfaceName() {
        return mIfaceName;
    }

    public Bundle getStats() {
        return mStats;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mIfaceName);
        // The name is written before the Bundle, the order the private constructor reads them.
        dest.writeBundle(mStats);
    }

    public static final Parcelable.Creator<WlanLinkLayerQoE> CREATOR = new Parcelable.Creator<WlanLinkLayerQoE>() {
        @Override
        public WlanLinkLayerQoE createFromParcel(Parcel source) {
            return new WlanLinkLayerQoE(source);
        }

        @Override
        public WlanLinkLayerQoE[] newArray(int size) {
            return new WlanLinkLayerQoE[size];
        }
    };
}
