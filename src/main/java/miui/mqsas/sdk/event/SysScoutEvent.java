/*
 * Carries an ExceptionEvent subclass that can be packed into an Android Parcel. On top of the
 * inherited fields it holds a free-text message, current and previous scout levels, binder
 * transaction text, a uuid, and two string arrays of checkers and stack traces, each with a getter
 * and setter. writeToParcel and the private Parcel constructor share one field order, which
 * CREATOR relies on. toString and toShortString give log forms of different length, and initType
 * sets the type code.
 */
package miui.mqsas.sdk.event;

import android.os.Parcel;
import android.os.Parcelable;

public class SysScoutEvent extends ExceptionEvent implements Parcelable {
    private String mOtherMsg;
    private int mPreScoutLevel;
    private int mScoutLevel;
    private String mBinderTransactionInfo;
    private String mUuid;
    private String[] mCheckers;
    private String[] mStackTraces;

    /**
     * Only mOtherMsg and mBinderTransactionInfo start as empty strings; both levels start at zero,
     * and the uuid and both arrays stay null until set.
     */
    public SysScoutEvent() {
        mOtherMsg = "";
        mBinderTransactionInfo = "";
    }

    private SysScoutEvent(Parcel p) {
        super();
        mType = p.readInt();
        mPid = p.readInt();
        mProcessName = p.readString();
        mPackageName = p.readString();
        mIsSystem = (p.readInt() == 1);
        mTimeStamp = p.readLong();
        mSummary = p.readString();
        mDetails =  p.readString();
        mDigest =  p.readString();
        mLogName = p.readString();
        mKeyWord =  p.readString();
        // The two arrays are read right after mKeyWord and before mIsUpload, mirroring
        // writeToParcel; each array's length is stored in the Parcel, so arrays of any size
        // round-trip.
        mCheckers = p.readStringArray();
        mStackTraces = p.readStringArray();
        mIsUpload = (p.readInt() == 1);
        mOtherMsg = p.readString();
        // mScoutLevel comes before mPreScoutLevel in the Parcel, the reverse of the field
        // declarations, so both methods must keep this order.
        mScoutLevel = p.readInt();
        mPreScoutLevel = p.readInt();
        mBinderTransactionInfo = p.readString();
        mUuid = p.readString();
    }

    public String getOtherMsg() {
        return mOtherMsg;
    }
    public void setOtherMsg(String otherMsg) {
        mOtherMsg = otherMsg;
    }

    public int getPreScoutLevel() {
        return mPreScoutLevel;
    }
    public void setPreScoutLevel(int preScoutLevel) {
        mPreScoutLevel = preScoutLevel;
    }

    public int getScoutLevel() {
        return mScoutLevel;
    }
    public void setScoutLevel(int scoutLevel) {
        mScoutLevel = scoutLevel;
    }

    public String getBinderTransactionInfo() {
        return mBinderTransactionInfo;
    }
    public void setBinderTransactionInfo(String binderTransactionInfo) {
        mBinderTransactionInfo = binderTransactionInfo;
    }

    public String getUuid() {
        return mUuid;
    }
    public void setUuid(String uuid) {
        mUuid = uuid;
    }

    /**
     * Returns the stored array itself, not a copy, so a caller that changes its elements changes
     * this event.
     */
    public String[] getCheckers() {
        return mCheckers;
    }
    /**
     * Keeps the caller's array reference, so the caller's later changes show up here and in the
     * next parcel write.
     */
    public void setCheckers(String[] checkers) {
        mCheckers = checkers;
    }

    public String[] getStackTraces() {
        return mStackTraces;
    }
    public void setStackTraces(String[] stackTraces) {
        mStackTraces = stackTraces;
    }

    /**
     * Omits mPackageName, mKeyWord, both flags and both arrays, so checker names and stack traces
     * never appear in this text.
     */
    @Override
    public String toString() {
        StringBuilder log = new StringBuilder();
        log.append(
                "SysScout { mType="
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
                        + " mOtherMsg="
                        + mOtherMsg
                        + " mScoutLevel="
                        + mScoutLevel
                        + " mPreScoutLevel="
                        + mPreScoutLevel
                        + " mBinderTransactionInfo"
                        + mBinderTransactionInfo
                        + " mUuid="
                        + mUuid);
        return log.toString();
    }

    /**
     * A shorter form that drops mDetails and mUuid from toString's fields and puts mDigest before
     * mSummary.
     */
    public String toShortString() {
        StringBuilder log = new StringBuilder();
        log.append(
                "SysScout { mType="
                        + mType
                        + " Pid="
                        + mPid
                        + " processName="
                        + mProcessName
                        + " mTimeStamp="
                        + mTimeStamp
                        + " mDigest="
                        + mDigest
                        + " mSummary="
                        + mSummary
                        + " mLogName="
                        + mLogName
                        + " mOtherMsg="
                        + mOtherMsg
                        + " mScoutLevel="
                        + mScoutLevel
                        + " mPreScoutLevel="
                        + mPreScoutLevel
                        + " mBinderTransactionInfo"
                        + mBinderTransactionInfo);
        return log.toString();
    }

    @Override
    public void initType() {
        mType = 402;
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
        // writeStringArray writes the length and then each string, which readStringArray expects
        // at this same position.
        dest.writeStringArray(mCheckers);
        dest.writeStringArray(mStackTraces);
        dest.writeInt(mIsUpload ? 1 : 0);
        dest.writeString(mOtherMsg);
        dest.writeInt(mScoutLevel);
        dest.writeInt(mPreScoutLevel);
        dest.writeString(mBinderTransactionInfo);
        dest.writeString(mUuid);
    }

    public static final Parcelable.Creator<SysScoutEvent> CREATOR = new Creator<SysScoutEvent>() {
        @Override
        public SysScoutEvent createFromParcel(Parcel p) {
            return new SysScoutEvent(p);
        }

        @Override
        public SysScoutEvent[] newArray(int size) {
            return new SysScoutEvent[size];
        }
    };
}
