/*
 * Groups the readings that describe a data stall, one boolean and six ints, into a Parcelable for
 * Binder calls. The Parcel constructor reads each field in the exact order writeToParcel writes
 * them, with the boolean second. Since every other field is an int, a mismatch in order would not
 * fail but would shift values into the wrong fields.
 */
package miui.telephony.qms;

import android.os.Parcel;
import android.os.Parcelable;

public class DataStallParamS implements Parcelable {
    /**
     * Fields start at 0 and false, so a default instance writes zeros and false.
     */
    public int trafficDirection = 0;
    public boolean dataStallStatus = false;
    public int appType = 0;
    public int expectedIpPacketCount = 0;
    public int expectedDataRate = 0;
    public int lostIpPacketCount = 0;
    public int measurementInterval = 0;

    public DataStallParamS() {
    }

    /**
     * CREATOR calls this, and the Parcel's read position must sit at the start of data written by
     * writeToParcel.
     */
    public DataStallParamS(Parcel source) {
        trafficDirection = source.readInt();
        dataStallStatus = source.readBoolean();
        appType = source.readInt();
        expectedIpPacketCount = source.readInt();
        expectedDataRate = source.readInt();
        lostIpPacketCount = source.readInt();
        measurementInterval = source.readInt();
    }

    /**
     * All seven values are stored as given, with no range or consistency check; for example,
     * lostIpPacketCount may exceed expectedIpPacketCount.
     */
    public DataStallParamS(int trafficDirection,
            boolean dataStallStatus, int appType,
            int expectedIpPacketCount, int expectedDataRate,
            int lostIpPacketCount, int measurementInterval) {
        this.trafficDirection = trafficDirection;
        this.dataStallStatus = dataStallStatus;
        this.appType = appType;
        this.expectedIpPacketCount = expectedIpPacketCount;
        this.expectedDataRate = expectedDataRate;
        this.lostIpPacketCount = lostIpPacketCount;
        this.measurementInterval = measurementInterval;

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(trafficDirection);
        dest.writeBoolean(dataStallStatus);
        dest.writeInt(appType);
        dest.writeInt(expectedIpPacketCount);
        dest.writeInt(expectedDataRate);
        dest.writeInt(lostIpPacketCount);
        dest.writeInt(measurementInterval);
    }

    public static final Parcelable.Creator<DataStallParamS> CREATOR = new Parcelable.Creator<DataStallParamS>() {
        @Override
        public DataStallParamS createFromParcel(Parcel source) {
            return new DataStallParamS(source);
        }

        @Override
        public DataStallParamS[] newArray(int size) {
            return new DataStallParamS[size];
        }
    };
}
