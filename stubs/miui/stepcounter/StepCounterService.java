/*
 * Stand-in for the device's step-counter system service ("miui_step_counter_service"), which reads
 * the step sensor and writes what it counted into the step provider. Clients talk to it by raw
 * transactions with the service name as token: 1 asks whether there is a step sensor (reply int),
 * 2 asks for the latest data (a boolean: at once). Here count() plays the sensor; the counted rows
 * go to the provider on the next request. Tests register it under the service name.
 */
package miui.stepcounter;

import android.content.ContentValues;
import android.content.Context;
import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public class StepCounterService extends Binder {
    public static final String NAME = "miui_step_counter_service";
    private final Context mContext;
    private final List<ContentValues> mCounted = new ArrayList<>();

    public StepCounterService(Context context) {
        mContext = context;
    }

    /** The sensor counted steps in the given time and mode. */
    public synchronized void count(long beginTime, long endTime, int mode, int steps) {
        mCounted.add(row(beginTime, endTime, mode, steps));
    }

    /** A row of the step provider. */
    public static ContentValues row(long beginTime, long endTime, int mode, int steps) {
        ContentValues values = new ContentValues();
        values.put("_begin_time", beginTime);
        values.put("_end_time", endTime);
        values.put("_mode", mode);
        values.put("_steps", steps);
        return values;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:
                data.enforceInterface(NAME);
                reply.writeInt(1);
                return true;
            case 2:
                data.enforceInterface(NAME);
                data.readBoolean();
                writeCounted();
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }

    private synchronized void writeCounted() {
        for (ContentValues values : mCounted) {
            mContext.getContentResolver().insert(StepSqlite.CONTENT_URI, values);
        }
        mCounted.clear();
    }
}
