/*
 * Carries one process's pid, name and dmabuf usage across Binder as a Parcelable, and is the
 * element type returned by getTopProcessesByDmabufSize. writeToParcel writes the fields in the
 * order pid, name, size, and the private parcel constructor, reached through CREATOR, reads them
 * back in that same order.
 */
package miui.stability.sdk;

import android.os.Parcel;
import android.os.Parcelable;

public class ProcessInfo implements Parcelable {
    private int pid;
    private String processName;
    private long usedDmabufSize;
    /**
     * Used by the receiving side to rebuild single instances and arrays from a parcel.
     */
    public static final Creator<ProcessInfo> CREATOR = new Creator<ProcessInfo>() {

        @Override
        public ProcessInfo createFromParcel(Parcel parcel) {
            return new ProcessInfo(parcel);
        }

        @Override
        public ProcessInfo[] newArray(int size) {
            return new ProcessInfo[size];
        }
    };

    public ProcessInfo(int pid, String processName, long usedDmabufSize) {
        this.pid = pid;
        this.processName = processName;
        this.usedDmabufSize = usedDmabufSize;
    }

    /**
     * Must read exactly as writeToParcel writes; changing either order alone would shift every
     * field.
     */
    private ProcessInfo(Parcel parcel) {
        this.pid = parcel.readInt();
        this.processName = parcel.readString();
        this.usedDmabufSize = parcel.readLong();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.pid);
        dest.writeString(this.processName);
        dest.writeLong(this.usedDmabufSize);
    }

    public int getPid() {
        return pid;
    }

    public String getProcessName() {
        return processName;
    }

    public long getUsedDmabufSize() {
        return usedDmabufSize;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public void setUsedDmabufSize(long usedDmabufSize) {
        this.usedDmabufSize = usedDmabufSize;
    }

    @Override
    public String toString() {
        return "ProcessInfo{" +
                "pid=" + pid +
                ", processName='" + processName + '\'' +
                ", usedDmabufSize=" + usedDmabufSize +
                '}';
    }
}
