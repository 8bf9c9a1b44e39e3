/*
 * Carries one heap-leak report between processes as a Parcelable, adding a grow size and a stack
 * trace to the fields it inherits from ExceptionEvent. Serialization is split between
 * writeToParcel, which writes the fields, and the private Parcel constructor, which the CREATOR
 * calls to read them back. The two must write and read the same fields in the same order. The
 * public no-argument constructor builds an empty event that setters then fill.
 */
package miui.mqsas.sdk.event;

import android.os.Parcel;
import android.os.Parcelable;

public class HeapLeakEvent extends ExceptionEvent implements Parcelable {

    private long mGrowSize;
    private String mStackTrace;

    @Override
    public void initType() {
        // Fixed type code for this event kind, written first so the receiving side reads it back
        // into mType.
        mType = 417;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getmGrowSize() {
        return mGrowSize;
    }

    public void setmGrowSize(long mGrowSize) {
        this.mGrowSize = mGrowSize;
    }

    public String getmStackTrace() {
        return mStackTrace;
    }

    public void setmStackTrace(String mStackTrace) {
        this.mStackTrace = mStackTrace;
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {
        // The field order here (type, pid, process, package, timestamp, summary, details, digest,
        // keyword, grow size, stack trace) must match the private constructor exactly. Parcel has
        // no field tags, so any reorder or insertion shifts every later read.
        dest.writeInt(mType);
        dest.writeInt(mPid);
        dest.writeString(mProcessName);
        dest.writeString(mPackageName);
        dest.writeLong(mTimeStamp);
        dest.writeString(mSummary);
        dest.writeString(mDetails);
        dest.writeString(mDigest);
        dest.writeString(mKeyWord);
        dest.writeLong(mGrowSize);
        dest.writeString(mStackTrace);
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Heap LeakException {")
                .append(" mType=").append(mType)
                .append(" Pid=").append(mPid)
                .append(" processName=").append(mProcessName)
                .append(" mTimeStamp=").append(mTimeStamp)
                .append(" mSummary=").append(mSummary)
                .append(" mDetails=").append(mDetails)
                .append(" mDigest=").append(mDigest)
                .append(" mLogName=").append(mLogName)
                .append(" mKeyWord=").append(mKeyWord)
                .append(" mGrowSize=").append(mGrowSize)
                .append(" mStackTrace").append(mStackTrace);
        return stringBuilder.toString();
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them.
     */
    private HeapLeakEvent(Parcel in) {
        mType = in.readInt();
        mPid = in.readInt();
        mProcessName = in.readString();
        mPackageName = in.readString();
        mTimeStamp = in.readLong();
        mSummary = in.readString();
        mDetails = in.readString();
        mDigest = in.readString();
        mKeyWord = in.readString();
        mGrowSize = in.readLong();
        mStackTrace = in.readString();
    }

    /**
     * Lets Parcel.readParcelable and typed array reads rebuild events by calling the private
     * constructor.
     */
    public static final Parcelable.Creator<HeapLeakEvent> CREATOR = new Parcelable.Creator<HeapLeakEvent>() {
        @Override
        public HeapLeakEvent createFromParcel(Parcel source) {
            return new HeapLeakEvent(source);
        }

        @Override
        public HeapLeakEvent[] newArray(int size) {
            return new HeapLeakEvent[size];
        }
    };

    public HeapLeakEvent() {
    }
}
