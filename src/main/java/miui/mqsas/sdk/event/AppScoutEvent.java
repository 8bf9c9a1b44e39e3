/*
 * Describes one app responsiveness report, adding a target activity, an input latency, a current
 * message and a system-app flag to the fields inherited from ExceptionEvent. Callers fill it
 * through setters and can reset a reused instance with clear. It crosses processes through
 * writeToParcel and the private Parcel constructor reached via CREATOR, which must agree on the
 * order of all thirteen values. toString turns the numeric type into a readable name.
 */
package miui.mqsas.sdk.event;

import android.os.Parcel;
import android.os.Parcelable;

public class AppScoutEvent extends ExceptionEvent implements Parcelable {
    private String mTargetActivity = "";
    private int mInputLatency = 0;
    private boolean mIsSystemApp;
    private String mCurrentMsg = "";

    /**
     * This flag is neither parceled nor printed, so only the local instance holds it.
     */
    private boolean mIsBlockSystem;

    public AppScoutEvent() {
    }

    private AppScoutEvent(Parcel in) {
        mType = in.readInt();
        mTimeStamp = in.readLong();
        mPid = in.readInt();
        mUid = in.readInt();
        mProcessName = in.readString();
        mPackageName = in.readString();
        mTargetActivity = in.readString();
        mInputLatency = in.readInt();
        mCurrentMsg = in.readString();
        // Unlike the other flags, this one uses Parcel's boolean methods to match writeBoolean in
        // writeToParcel, so both sides must change together.
        mIsSystemApp = in.readBoolean();
        mProcessType = in.readString();
        mIsReportAppLaunch = in.readInt() == 1;
        mIsMainProcess = in.readInt() == 1;
    }

    public String getTargetActivity() {
        return mTargetActivity;
    }

    public int getInputLatency() {
        return mInputLatency;
    }

    public boolean getIsSystemApp() {
        return mIsSystemApp;
    }

    public String getCurrentMsg() {
        return mCurrentMsg;
    }

    /**
     * Returns the inherited mType directly, whatever initType or setType last stored.
     */
    @Override
    public int getType() {
        return mType;
    }

    public void setIsSystemApp(boolean mIsSystemApp) {
        this.mIsSystemApp = mIsSystemApp;
    }

    public void setTargetActivity(String targetActivity) {
        mTargetActivity = targetActivity;
    }

    @Override
    public void setType(int type) {
        this.mType = type;
    }

    public void setInputLatency(int inputLatency) {
        this.mInputLatency = inputLatency;
    }

    @Override
    public void initType() {
        // APP_SCOUT_NORMALLY
        mType = 410;
    }

    public void setCurrentMsg(String currentMsg) {
        this.mCurrentMsg = currentMsg;
    }

    /**
     * Resets the per-report fields so the instance can be reused. The uid goes to -1 rather than
     * 0, while mType, mIsSystemApp, mIsBlockSystem, the process type and the launch flags keep
     * their old values.
     */
    public void clear() {
        mTargetActivity = "";
        mInputLatency = 0;
        mCurrentMsg = "";

        mProcessName = "";
        mPackageName = "";
        mTimeStamp = 0L;
        mPid = 0;
        mUid = -1;
        mCurrentMsg = "";
        // This resets the inherited mIsSystem field, which is separate from mIsSystemApp.
        mIsSystem = false;
    }

    public void setBlockSystemState(boolean state) {
        mIsBlockSystem = state;
    }

    public boolean getBlockSystemState() {
        return mIsBlockSystem;
    }

    @Override
    public String toString() {
        StringBuilder exceptionMsg = new StringBuilder();
        String PType = "";

        // Codes 410 to 414 map to names, and any other code prints as its number, so an mType of
        // 415 shows as 415.
        switch (mType) {
            case 410:
                PType = "APP_SCOUT_NORMALLY";
                break;
            case 411:
                PType = "APP_SCOUT_WARNING";
                break;
            case 412:
                PType = "APP_SCOUT_SLOW";
                break;
            case 413:
                PType = "APP_SCOUT_HANG";
                break;
            case 414:
                PType = "APP_SCOUT_HANG_INPUT";
                break;
            default:
                PType = String.valueOf(mType);
                break;
        }
        exceptionMsg.append("AppScoutEvent {"
                + " mType=" + PType
                + " mTimeStamp=" + mTimeStamp
                + " Pid=" + mPid
                + " Uid=" + mUid
                + " processName=" + mProcessName
                + " PackageName=" + mPackageName
                + " mTargetActivity=" + mTargetActivity
                + " CurrentMsg:{" + mCurrentMsg
                + "} mInputLatency=" + mInputLatency
                + " mProcessType=" + mProcessType
                + " mIsReportAppLaunch=" + mIsReportAppLaunch
                + " mIsMainProcess=" + mIsMainProcess
                + "}");

        return exceptionMsg.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mType);
        dest.writeLong(mTimeStamp);
        dest.writeInt(mPid);
        dest.writeInt(mUid);
        dest.writeString(mProcessName);
        dest.writeString(mPackageName);
        dest.writeString(mTargetActivity);
        dest.writeInt(mInputLatency);
        dest.writeString(mCurrentMsg);
        dest.writeBoolean(mIsSystemApp);
        dest.writeString(mProcessType);
        dest.writeInt(mIsReportAppLaunch ? 1 : 0);
        dest.writeInt(mIsMainProcess ? 1 : 0);
    }

    /**
     * Parcel rebuilds events through the private constructor here and sizes arrays with newArray.
     */
    public static final Parcelable.Creator<AppScoutEvent> CREATOR = new Parcelable.Creator<AppScoutEvent>() {
        @Override
        public AppScoutEvent createFromParcel(Parcel source) {
            return new AppScoutEvent(source);
        }

        @Override
        public AppScoutEvent[] newArray(int size) {
            return new AppScoutEvent[size];
        }
    };
}
