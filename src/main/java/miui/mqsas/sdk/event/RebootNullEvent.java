/*
 * Carries an ExceptionEvent that adds one string, mCaller, to the inherited fields and can be
 * packed into an Android Parcel. writeToParcel and the protected Parcel constructor share one
 * field order, and CREATOR calls that constructor. initType sets this subclass's type code, and
 * toString gives a log form of the fields.
 */
package miui.mqsas.sdk.event;

import android.os.Parcel;
import android.os.Parcelable;

public class RebootNullEvent extends ExceptionEvent implements Parcelable {
    private String mCaller;

    /**
     * Starts mCaller as an empty string so it is never null before setCaller is used.
     */
    public RebootNullEvent() {
        mCaller = "";
    }

    /**
     * Protected so subclasses can reuse the decoding. It must read in the exact order
     * writeToParcel writes, from mType down to mCaller as the last value.
     */
    protected RebootNullEvent(Parcel p) {
        super();
        mType = p.readInt();
        mPid = p.readInt();
        mProcessName = p.readString();
        mPackageName = p.readString();
        // Booleans travel as ints: only 1 reads back as true, so 0 or any other value gives false.
        mIsSystem = (p.readInt() == 1);
        mTimeStamp = p.readLong();
        mSummary = p.readString();
        mDetails =  p.readString();
        mDigest =  p.readString();
        mLogName = p.readString();
        mKeyWord = p.readString();
        mIsUpload = (p.readInt() == 1);
        mCaller = p.readString();
    }

    public String getCaller() {
        return mCaller;
    }

    public void setCaller(String caller) {
        mCaller = caller;
    }

    /**
     * mIsSystem and mIsUpload are not part of this text.
     */
    @Override
    public String toString() {
        return "RebootNullEvent{"
                + "mCaller='" + mCaller + '\''
                + ", mType=" + mType
                + ", mPid=" + mPid
                + ", mProcessName='" + mProcessName + '\''
                + ", mPackageName='" + mPackageName + '\''
                + ", mTimeStamp=" + mTimeStamp
                + ", mSummary='" + mSummary + '\''
                + ", mDetails='" + mDetails + '\''
                + ", mDigest='" + mDigest + '\''
                + ", mLogName='" + mLogName + '\''
                + ", mKeyWord='" + mKeyWord + '\''
                + '}';
    }

    @Override
    public void initType() {
        mType = 422;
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
        dest.writeString(mDigest);
        dest.writeString(mLogName);
        dest.writeString(mKeyWord);
        dest.writeInt(mIsUpload ? 1 : 0);
        dest.writeString(mCaller);
    }

    public static final Parcelable.Creator<RebootNullEvent> CREATOR = new Creator<RebootNullEvent>() {
        @Override
        public RebootNullEvent createFromParcel(Parcel p) {
            return new RebootNullEvent(p);
        }

        @Override
        public RebootNullEvent[] newArray(int size) {
            return new RebootNullEvent[size];
        }
    };
}
