/*
 * Records one process kill: the killed process, the kill and start reasons, the caller package,
 * and the process state and adjustment. It stands alone rather than extending ExceptionEvent and
 * is filled through setters. It crosses processes as a Parcelable whose writeToParcel and private
 * Parcel constructor must keep the same six-value order. toString renders the values for logs.
 */
package miui.mqsas.sdk.event;

import android.os.Parcel;
import android.os.Parcelable;

public class ContinuousKillProcessEvent implements Parcelable {
    private String killedProc = "";
    private String killedReason = "";
    private String startReason = "";
    private String callerPackage = "";
    /**
     * The defaults equal the two public constants below, so an unset state reads as -1 and an
     * unset adjustment as Integer.MAX_VALUE.
     */
    private int procState = -1;
    private int procAdj = Integer.MAX_VALUE;

    public static final int PROCESS_STATE_NONEXISTENT = -1;
    public static final int UNKNOWN_ADJ = Integer.MAX_VALUE;

    public ContinuousKillProcessEvent() {
    }

    /**
     * Reads four strings and then two ints, the exact order in which writeToParcel writes them.
     */
    private ContinuousKillProcessEvent(Parcel in) {
        killedProc = in.readString();
        killedReason = in.readString();
        startReason = in.readString();
        callerPackage  = in.readString();
        procState = in.readInt();
        procAdj = in.readInt();
    }

    public String getKilledProc() {
        return killedProc;
    }

    public String getKilledReason() {
        return killedReason;
    }

    public String getStartReason() {
        return startReason;
    }

    public String getCallerPackage() {
        return callerPackage;
    }

    public int getProcState() {
        return procState;
    }

    public int getProcAdj() {
        return procAdj;
    }

    public void setKilledProc(String killedProc) {
        this.killedProc = killedProc;
    }

    public void setKilledReason(String killedReason) {
        this.killedReason = killedReason;
    }

    public void setStartReason(String startReason) {
        this.startReason = startReason;
    }

    public void setCallerPackage(String callerPackage) {
        this.callerPackage = callerPackage;
    }

    public void setProcState(int procState) {
        this.procState = procState;
    }

    public void setProcAdj(int procAdj) {
        this.procAdj = procAdj;
    }

    @Override
    public String toString() {
        StringBuilder exceptionMsg = new StringBuilder();
        // The adjustment prints before the state, the reverse of the parcel order, so only the
        // labels tie the text to the fields.
        exceptionMsg.append("ContinuousKillProcessEvent {"
                + " killedProcess=" + killedProc
                + " killedReason=" + killedReason
                + " startReason=" + startReason
                + " callerPackage=" + callerPackage
                + " processAdj=" + procAdj
                + " procState=" + procState
                + "}");

        return exceptionMsg.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(killedProc);
        dest.writeString(killedReason);
        dest.writeString(startReason);
        dest.writeString(callerPackage);
        dest.writeInt(procState);
        dest.writeInt(procAdj);
    }

    /**
     * Parcel rebuilds events through the private constructor here and sizes arrays with newArray.
     */
    public static final Parcelable.Creator<ContinuousKillProcessEvent> CREATOR = new Parcelable.Creator<ContinuousKillProcessEvent>() {
        @Override
        public ContinuousKillProcessEvent createFromParcel(Parcel source) {
            return new ContinuousKillProcessEvent(source);
        }
        @Override
        public ContinuousKillProcessEvent[] newArray(int size) {
            return new ContinuousKillProcessEvent[size];
        }
    };
}
