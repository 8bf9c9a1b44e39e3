/*
 * Stand-in for the device's battery stats service "batterystats" (system_server), its part that
 * the maker adds: getUidStats() hands out the stats of every uid as one marshalled parcel (the
 * uid count, then each uid and its record). This stand-in's uids report only their network
 * activity, bytes and packets per network type; their CPU times, timers, processes, wake locks,
 * syncs, jobs, sensors and alarms are absent. The rest of IBatteryStats answers as
 * IBatteryStats.Default does: nothing.
 */
package com.android.internal.app;

import android.os.Binder;
import android.os.Parcel;
import android.util.SparseArray;

public class BatteryStatsService extends IBatteryStats.Default {
    private final Binder mBinder = new Binder();
    private final SparseArray<long[][]> mNetworkActivity = new SparseArray<>();

    public BatteryStatsService() {
        mBinder.attachInterface(this, IBatteryStats.Stub.DESCRIPTOR);
    }

    /** Sets what uid sent and received, by network type (bytes and packets of equal length). */
    public void putNetworkActivity(int uid, long[] bytes, long[] packets) {
        mNetworkActivity.put(uid, new long[][] {bytes, packets});
    }

    @Override
    public Binder asBinder() {
        return mBinder;
    }

    @Override
    public byte[] getUidStats() {
        Parcel out = Parcel.obtain();
        try {
            out.writeInt(mNetworkActivity.size());
            for (int i = 0; i < mNetworkActivity.size(); i++) {
                out.writeInt(mNetworkActivity.keyAt(i));
                // No user and system CPU time, CPU frequency times or foreground activity timer.
                for (int flag = 0; flag < 4; flag++) {
                    out.writeInt(0);
                }
                // No processes, wake locks, syncs, jobs or sensors.
                for (int count = 0; count < 5; count++) {
                    out.writeInt(0);
                }
                // No full Wi-Fi lock or scan time, alarms, radio active time or count.
                for (int absent = 0; absent < 5; absent++) {
                    out.writeInt(0);
                }
                long[] bytes = mNetworkActivity.valueAt(i)[0];
                long[] packets = mNetworkActivity.valueAt(i)[1];
                out.writeInt(bytes.length);
                for (int type = 0; type < bytes.length; type++) {
                    out.writeLong(bytes[type]);
                    out.writeLong(packets[type]);
                }
            }
            return out.marshall();
        } finally {
            out.recycle();
        }
    }
}
