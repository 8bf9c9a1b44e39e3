/*
 * Carries a memory-growth report as an ExceptionEvent subclass that can be packed into an Android
 * Parcel. On top of the inherited fields it holds a stack trace, a grow size, a maximum-increase
 * string and a leak message, each with a plain getter and setter. writeToParcel and the private
 * Parcel constructor encode and decode the fields in one fixed sequence. CREATOR is the only path
 * to that constructor, and initType sets the type code this subclass reports.
 */
package miui.mqsas.sdk.event;

import android.os.Parcel;
import android.os.Parcelable;

public class PssLeakEvent extends ExceptionEvent implements Parcelable {
    private String mStackTrace;
    private long mGrowSize;
    private String mLeakMessage;
    private String mMaxIncrease;

    /**
     * Sets the stack trace and maximum increase to empty strings and the grow size to zero;
     * mLeakMessage stays null until setmLeakMessage is called.
     */
    public PssLeakEvent() {
        mStackTrace = "";
        mGrowSize = 0;
        mMaxIncrease = "";
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, from mType through
     * mLeakMessage. Inherited fields outside that sequence, such as mLogName, keep whatever the
     * superclass constructor gives them.
     */
    private PssLeakEvent(Parcel p) {
        super();
        mType = p.readInt();
        mPid = p.readInt();
        mProcessName = p.readString();
        mPackageName = p.readString();
        mTimeStamp = p.readLong();
        mSummary = p.readString();
        mDetails =  p.readString();
        mDigest =  p.readString();
        mKeyWord = p.readString();
        // mGrowSize is a long on both sides; reading it with a different width would shift every
        // string read after it.
        mGrowSize = p.readLong();
        mMaxIncrease = p.readString();
        mStackTrace = p.readString();
        mLeakMessage = p.readString();
    }

    public String getmLeakMessage() {
        return mLeakMessage;
    }
    public void setmLeakMessage(String leakMessage) {
        mLeakMessage = leakMessage;
    }

    public String getmStackTrace() {
        return mStackTrace;
    }
    public void setmStackTrace(String stackTrace) {
        mStackTrace = stackTrace;
    }

    public long getmGrowSize() {
        return mGrowSize;
    }
    public void setmGrowSize(long growSize) {
        mGrowSize = growSize;
    }

    public String getmMaxIncrease() {
        return mMaxIncrease;
    }
    public void setmMaxIncrease(String maxIncrease) {
        mMaxIncrease = maxIncrease;
    }

    /**
     * Builds a single log line; mPackageName and mLeakMessage are not included in it.
     */
    @Override
    public String toString() {
        StringBuilder log = new StringBuilder();
        log.append(
                "Pss LeakException { mType="
                        + mType
                        + " Pid="
                        + mPid
                        + " processName="
                        + mProcessName
                        + " mTimeStamp="
                        + mTimeStamp
                        + " mSummary="
                        + mSummary
                        + " mDetails="
                        + mDetails
                        + " mDigest="
                        + mDigest
                        + " mLogName="
                        + mLogName
                        + " mKeyWord="
                        + mKeyWord
                        + " mMaxIncrease="
                        + mMaxIncrease
                        + " mGrowSize="
                        + mGrowSize
                        + " mStackTrace"
                        + mStackTrace);
        return log.toString();
    }

    /**
     * Stores this subclass's fixed type code in the inherited mType.
     */
    @Override
    public void initType() {
        mType = 416;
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
        dest.writeLong(mTimeStamp);
        dest.writeString(mSummary);
        dest.writeString(mDetails);
        dest.writeString(mDigest);
        dest.writeString(mKeyWord);
        dest.writeLong(mGrowSize);
        dest.writeString(mMaxIncrease);
        dest.writeString(mStackTrace);
        dest.writeString(mLeakMessage);
    }
    public static final Creator<PssLeakEvent> CREATOR = (
            new Creator<PssLeakEvent>() {
                @Override
                public PssLeakEvent createFromParcel(Parcel p) {
                    return new PssLeakEvent(p);
                }

                @Override
                public PssLeakEvent[] newArray(int size) {
                    return new PssLeakEvent[size];
                }
            });
}
