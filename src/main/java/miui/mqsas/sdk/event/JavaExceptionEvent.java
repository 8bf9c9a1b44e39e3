/*
 * Carries an uncaught Java exception between processes as a Parcel: the common event fields first,
 * then the exception's class name, message and dump category. writeToParcel and the private Parcel
 * constructor, which CREATOR calls, must list the fields in the same order. The system flag
 * travels as an int, 1 for true and 0 for false.
 */
package miui.mqsas.sdk.event;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An uncaught Java exception of a process: the exception's class and message on top of the
 * common fields, and the dump category the OOM handling gives it (a bit mask: 4 a full heap dump,
 * 8 a cropped one).
 */
public class JavaExceptionEvent extends ExceptionEvent implements Parcelable {
    /**
     * Starts as an empty string, not null, so an event whose setter never runs still writes and
     * reads back an empty string.
     */
    private String mExceptionClassName = "";
    private String mExceptionMessage = "";
    /**
     * Stays 0 until setJeCategroy runs, so neither the 4 bit nor the 8 bit is set.
     */
    private int mJeCategroy;

    public JavaExceptionEvent() {
    }

    /**
     * Read order must match writeToParcel exactly.
     */
    private JavaExceptionEvent(Parcel in) {
        mType = in.readInt();
        mPid = in.readInt();
        mProcessName = in.readString();
        mPackageName = in.readString();
        // Any int other than 1 reads back as false; writeToParcel only ever writes 1 or 0.
        mIsSystem = (in.readInt() == 1);
        mTimeStamp = in.readLong();
        mSummary = in.readString();
        mDetails = in.readString();
        mExceptionClassName = in.readString();
        mExceptionMessage = in.readString();
        mJeCategroy = in.readInt();
    }

    public String getExceptionClassName() {
        return mExceptionClassName;
    }

    public void setExceptionClassName(String exceptionClassName) {
        mExceptionClassName = exceptionClassName;
    }

    public String getExceptionMessage() {
        return mExceptionMessage;
    }

    public void setExceptionMessage(String exceptionMessage) {
        mExceptionMessage = exceptionMessage;
    }

    public int getJeCategroy() {
        return mJeCategroy;
    }

    public void setJeCategroy(int jeCategroy) {
        mJeCategroy = jeCategroy;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mType);
        dest.writeInt(mPid);
        dest.writeString(mProcessName);
        dest.writeString(mPackageName);
        dest.writeInt(mIsSystem ? 1 : 0);
        dest.writeLong(mTimeStamp);
        dest.writeString(mSummary);
        dest.writeString(mDetails);
        dest.writeString(mExceptionClassName);
        dest.writeString(mExceptionMessage);
        dest.writeInt(mJeCategroy);
    }

    /**
     * A Parcel finds this field by name when it rebuilds a JavaExceptionEvent, for example through
     * readParcelable. newArray only allocates a typed array, which Parcel uses for arrays of
     * events.
     */
    public static final Parcelable.Creator<JavaExceptionEvent> CREATOR = new Parcelable.Creator<JavaExceptionEvent>() {
        @Override
        public JavaExceptionEvent createFromParcel(Parcel source) {
            return new JavaExceptionEvent(source);
        }

        @Override
        public JavaExceptionEvent[] newArray(int size) {
            return new JavaExceptionEvent[size];
        }
    };
}
