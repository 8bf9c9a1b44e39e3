/*
 * Mutable holder for one process's pid, uid, name and CPU usage that can be sent across processes
 * as a Parcel. writeToParcel writes the four fields in a fixed order, and the private Parcel
 * constructor, reached through CREATOR, reads them back in that same order.
 */
package miui.process;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @hide
 */
public class ProcessCpuState implements Parcelable {
    private int mPid;
    private int mUid;
    private String mProcessName;
    private float mCpuUsage;

    public ProcessCpuState() {
    }

    public int getPid() {
        return mPid;
    }

    public void setPid(int pid) {
        this.mPid = pid;
    }

    public int getUid() {
        return mUid;
    }

    public void setUid(int uid) {
        this.mUid = uid;
    }

    public String getProcessName() {
        return mProcessName;
    }

    public void setProcessName(String processName) {
        this.mProcessName = processName;
    }

    public float getCpuUsage() {
        return mCpuUsage;
    }

    public void setCpuUsage(float cpuUsage) {
        this.mCpuUsage = cpuUsage;
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor exactly; reordering either side
        // misreads every field after the change.
        dest.writeInt(mPid);
        dest.writeInt(mUid);
        dest.writeString(mProcessName);
        dest.writeFloat(mCpuUsage);
    }

    /**
     * Used only through CREATOR.
     */
    private ProcessCpuState(Parcel source) {
        mPid = source.readInt();
        mUid = source.readInt();
        mProcessName = source.readString();
        mCpuUsage = source.readFloat();
    }

    public static final Creator<ProcessCpuState> CREATOR = new Creator<ProcessCpuState>() {
        @Override
        public ProcessCpuState createFromParcel(Parcel in) {
            return new ProcessCpuState(in);
        }

        @Override
        public ProcessCpuState[] newArray(int size) {
            // Returns an array of nulls of the requested size.
            return new ProcessCpuState[size];
        }
    };
}
