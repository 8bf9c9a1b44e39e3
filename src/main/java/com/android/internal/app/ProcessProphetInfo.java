/*
 * Carries seventeen numeric values, eleven longs and six doubles, between processes as a
 * Parcelable. The public constructor and the CREATOR both build instances. CREATOR reads a parcel
 * through the private constructor and readFromParcel. writeToParcel writes the same fields in the
 * same order, so the two methods together fix the wire format.
 */
package com.android.internal.app;

import android.os.Parcel;
import android.os.Parcelable;

public class ProcessProphetInfo implements Parcelable {
    /**
     * Rebuilds instances from a parcel on the receiving side; it must stay public static and named
     * CREATOR for Parcel to find it.
     */
    public static final Parcelable.Creator<ProcessProphetInfo> CREATOR = new Parcelable.Creator<ProcessProphetInfo>() {
        @Override // android.os.Parcelable.Creator
        public ProcessProphetInfo createFromParcel(Parcel in) {
            // Reads the fields in the order writeToParcel wrote them, by way of the private
            // constructor.
            return new ProcessProphetInfo(in);
        }

        @Override // android.os.Parcelable.Creator
        public ProcessProphetInfo[] newArray(int size) {
            // Returns an array of nulls; callers fill the slots.
            return new ProcessProphetInfo[size];
        }
    };
    /**
     * Fields are declared alphabetically, but the parcel order is the constructor's parameter
     * order: startProcNumb, hitNumb, procKilledNumb, amKilledNumb, nativeKilledNumb, luRecordDays,
     * luTimes, btConnectTimes, btTimes, cpTimes, cpLUTimes, then the six pred values.
     */
    public long amKilledNumb;
    public long btConnectTimes;
    public long btTimes;
    public long cpLUTimes;
    public long cpTimes;
    public long hitNumb;
    public long luRecordDays;
    public long luTimes;
    public long nativeKilledNumb;
    /**
     * The six pred fields are doubles and are parcelled after all eleven longs.
     */
    public double predTopFive;
    public double predTopFour;
    public double predTopOne;
    public double predTopOther;
    public double predTopThr;
    public double predTopTwo;
    public long procKilledNumb;
    public long startProcNumb;

    /**
     * Parameters are positional and there are eleven longs in a row, so swapping two arguments
     * compiles silently and stores values in the wrong fields; the order matches writeToParcel.
     */
    public ProcessProphetInfo(long startProcNumb, long hitNumb, long procKilledNumb, long amKilledNumb, long nativeKilledNumb, long luRecordDays, long luTimes, long btConnectTimes, long btTimes, long cpTimes, long cpLUTimes, double predTopOne, double predTopTwo, double predTopThr, double predTopFour, double predTopFive, double predTopOther) {
        this.startProcNumb = 0L;
        this.hitNumb = 0L;
        this.procKilledNumb = 0L;
        this.amKilledNumb = 0L;
        this.nativeKilledNumb = 0L;
        this.luRecordDays = 0L;
        this.luTimes = 0L;
        this.btConnectTimes = 0L;
        this.btTimes = 0L;
        this.cpTimes = 0L;
        this.cpLUTimes = 0L;
        this.predTopOne = 0.0d;
        this.predTopTwo = 0.0d;
        this.predTopThr = 0.0d;
        this.predTopFour = 0.0d;
        this.predTopFive = 0.0d;
        this.predTopOther = 0.0d;
        this.startProcNumb = startProcNumb;
        this.hitNumb = hitNumb;
        this.procKilledNumb = procKilledNumb;
        this.amKilledNumb = amKilledNumb;
        this.nativeKilledNumb = nativeKilledNumb;
        this.luRecordDays = luRecordDays;
        this.luTimes = luTimes;
        this.btConnectTimes = btConnectTimes;
        this.btTimes = btTimes;
        this.cpTimes = cpTimes;
        this.cpLUTimes = cpLUTimes;
        this.predTopOne = predTopOne;
        this.predTopTwo = predTopTwo;
        this.predTopThr = predTopThr;
        this.predTopFour = predTopFour;
        this.predTopFive = predTopFive;
        this.predTopOther = predTopOther;
    }

    /**
     * Starts every field at zero, then overwrites each one from the parcel.
     */
    private ProcessProphetInfo(Parcel in) {
        this.startProcNumb = 0L;
        this.hitNumb = 0L;
        this.procKilledNumb = 0L;
        this.amKilledNumb = 0L;
        this.nativeKilledNumb = 0L;
        this.luRecordDays = 0L;
        this.luTimes = 0L;
        this.btConnectTimes = 0L;
        this.btTimes = 0L;
        this.cpTimes = 0L;
        this.cpLUTimes = 0L;
        this.predTopOne = 0.0d;
        this.predTopTwo = 0.0d;
        this.predTopThr = 0.0d;
        this.predTopFour = 0.0d;
        this.predTopFive = 0.0d;
        this.predTopOther = 0.0d;
        readFromParcel(in);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        // Returns 0 because only primitive longs and doubles are written, with no file
        // descriptors.
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.startProcNumb);
        dest.writeLong(this.hitNumb);
        dest.writeLong(this.procKilledNumb);
        dest.writeLong(this.amKilledNumb);
        dest.writeLong(this.nativeKilledNumb);
        dest.writeLong(this.luRecordDays);
        dest.writeLong(this.luTimes);
        dest.writeLong(this.btConnectTimes);
        dest.writeLong(this.btTimes);
        dest.writeLong(this.cpTimes);
        dest.writeLong(this.cpLUTimes);
        dest.writeDouble(this.predTopOne);
        dest.writeDouble(this.predTopTwo);
        dest.writeDouble(this.predTopThr);
        dest.writeDouble(this.predTopFour);
        dest.writeDouble(this.predTopFive);
        dest.writeDouble(this.predTopOther);
    }

    /**
     * Must read the same types in the same order as writeToParcel. Reading a long where a double
     * was written gives wrong values rather than an error.
     */
    private void readFromParcel(Parcel in) {
        this.startProcNumb = in.readLong();
        this.hitNumb = in.readLong();
        this.procKilledNumb = in.readLong();
        this.amKilledNumb = in.readLong();
        this.nativeKilledNumb = in.readLong();
        this.luRecordDays = in.readLong();
        this.luTimes = in.readLong();
        this.btConnectTimes = in.readLong();
        this.btTimes = in.readLong();
        this.cpTimes = in.readLong();
        this.cpLUTimes = in.readLong();
        this.predTopOne = in.readDouble();
        this.predTopTwo = in.readDouble();
        this.predTopThr = in.readDouble();
        this.predTopFour = in.readDouble();
        this.predTopFive = in.readDouble();
        this.predTopOther = in.readDouble();
    }
}
