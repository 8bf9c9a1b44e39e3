/*
 * Carries one app launch report across processes as a Parcelable. It adds a version code and a
 * launch time, both kept as strings, to the type, process name, package name and main-process flag
 * it inherits from ExceptionEvent. writeToParcel and the private Parcel constructor, reached
 * through CREATOR, must write and read the same six values in the same order. toString prints
 * those six values for logging.
 */
package miui.mqsas.sdk.event;

import android.os.Parcel;
import android.os.Parcelable;

public class AppLaunchEvent extends ExceptionEvent implements Parcelable {
    /**
     * Both start as empty strings, so a value that is never set prints and parcels as an empty
     * string rather than null.
     */
    private String mVersionCode = "";
    private String mLaunchTime = "";

    public AppLaunchEvent() {
    }

    private AppLaunchEvent(Parcel in) {
        mType = in.readInt();
        mProcessName = in.readString();
        mPackageName = in.readString();
        // The flag travels as an int, and only 1 reads back as true.
        mIsMainProcess = in.readInt() == 1;
        mVersionCode = in.readString();
        mLaunchTime = in.readString();
    }

    public String getLaunchTime() {
        return mLaunchTime;
    }

    public String getVersionCode() {
        return mVersionCode;
    }

    public void setLaunchTime(String launchTime) {
        mLaunchTime = launchTime;
    }

    public void setVersionCode(String versionCode) {
        mVersionCode = versionCode;
    }

    @Override
    public String toString() {
        return "AppLaunchEvent{"
                + "mType='" + mType + '\''
                + ", mProcessName='" + mProcessName + '\''
                + ", mPackageName='" + mPackageName + '\''
                + ", mIsMainProcess='" + mIsMainProcess + '\''
                + ", mVersionCode='" + mVersionCode + '\''
                + ", mLaunchTime='" + mLaunchTime + '\''
                + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mType);
        dest.writeString(mProcessName);
        dest.writeString(mPackageName);
        dest.writeInt(mIsMainProcess ? 1 : 0);
        dest.writeString(mVersionCode);
        dest.writeString(mLaunchTime);
    }

    public static final Parcelable.Creator<AppLaunchEvent> CREATOR = new Parcelable.Creator<AppLaunchEvent>() {
        @Override
        public AppLaunchEvent createFromParcel(Parcel source) {
            return new AppLaunchEvent(source);
        }

        @Override
        public AppLaunchEvent[] newArray(int size) {
            return new AppLaunchEvent[size];
        }
    };
}
