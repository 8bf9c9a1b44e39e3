package miui.mqsas.sdk.event;

import android.os.Parcelable;

/**
 * Fields shared by the events reported to MQS: what happened (type, summary, details), when, and
 * in which process. Each subclass parcels the fields it carries; the constructor sets the type
 * through initType.
 */
public abstract class ExceptionEvent implements Parcelable {
    protected int mType;
    protected int mPid;
    protected int mUid;
    protected String mProcessName = "";
    protected String mPackageName = "";
    protected long mTimeStamp;
    protected String mSummary = "";
    protected String mDetails = "";
    protected String mDigest = "";
    protected String mKeyWord = "";
    protected String mLogName = "";
    protected boolean mIsSystem;
    protected String mProcessType = "";
    protected boolean mIsReportAppLaunch;
    protected boolean mIsMainProcess;
    protected boolean mIsUpload;

    public ExceptionEvent() {
        initType();
    }

    /** Sets the event kind's own type code; events without one keep 0. */
    public void initType() {
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public int getPid() {
        return mPid;
    }

    public void setPid(int pid) {
        mPid = pid;
    }

    public void setUid(int uid) {
        mUid = uid;
    }

    public void setProcessName(String processName) {
        mProcessName = processName;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public void setPackageName(String packageName) {
        mPackageName = packageName;
    }

    public long getTimeStamp() {
        return mTimeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        mTimeStamp = timeStamp;
    }

    public void setSummary(String summary) {
        mSummary = summary;
    }

    public void setDetails(String details) {
        mDetails = details;
    }

    public boolean isSystem() {
        return mIsSystem;
    }

    public void setSystem(boolean isSystem) {
        mIsSystem = isSystem;
    }
}
