/*
 * Lets a general exception event cross processes or be stored as a Parcel: writeToParcel flattens
 * the type, pid, process and package names, time stamp, summary and details in one fixed order,
 * and CREATOR rebuilds an event through the private constructor, which reads that same order.
 */
package miui.mqsas.sdk.event;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An exception of any kind, told apart by its type code, with a summary and details.
 */
public class GeneralExceptionEvent extends ExceptionEvent implements Parcelable {

    public GeneralExceptionEvent() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one side without
     * the other shifts every later field.
     */
    private GeneralExceptionEvent(Parcel in) {
        mType = in.readInt();
        mPid = in.readInt();
        mProcessName = in.readString();
        mPackageName = in.readString();
        mTimeStamp = in.readLong();
        mSummary = in.readString();
        mDetails = in.readString();
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so there are no content flags to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mType);
        dest.writeInt(mPid);
        dest.writeString(mProcessName);
        dest.writeString(mPackageName);
        dest.writeLong(mTimeStamp);
        dest.writeString(mSummary);
        dest.writeString(mDetails);
    }

    public static final Parcelable.Creator<GeneralExceptionEvent> CREATOR = new Parcelable.Creator<GeneralExceptionEvent>() {
        @Override
        public GeneralExceptionEvent createFromParcel(Parcel source) {
            return new GeneralExceptionEvent(source);
        }

        @Override
        public GeneralExceptionEvent[] newArray(int size) {
            return new GeneralExceptionEvent[size];
        }
    };
}
