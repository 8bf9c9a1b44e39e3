/*
 * Stand-in for the device's touch-panel HAL, the vendor AIDL service
 * "vendor.xiaomi.hw.touchfeature.ITouchFeature/default" (a native daemon on the device). It keeps
 * each touch mode's value per panel (0 until set), resets a mode to that default, and tells the
 * registered callbacks of every change. Tests register it under the service name.
 */
package vendor.xiaomi.hw.touchfeature;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TouchFeatureService extends Binder {
    public static final String NAME = "vendor.xiaomi.hw.touchfeature.ITouchFeature/default";
    private static final String DESCRIPTOR = "vendor.xiaomi.hw.touchfeature.ITouchFeature";
    private static final String CALLBACK_DESCRIPTOR = "vendor.xiaomi.hw.touchfeature.ITouchFeatureCallback";
    private static final int GET_MODE_CUR_VALUE = 1;
    private static final int GET_MODE_DEF_VALUE = 2;
    private static final int MODE_RESET = 7;
    private static final int SET_MODE_VALUE = 9;
    private static final int REGISTER = 12;
    private static final int UNREGISTER = 13;

    private final Map<String, Integer> mValues = new HashMap<>();
    private final List<IBinder> mCallbacks = new ArrayList<>();

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code < GET_MODE_CUR_VALUE || code > UNREGISTER) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        int touchId = data.readInt();
        switch (code) {
            case GET_MODE_CUR_VALUE:
                reply.writeNoException();
                reply.writeInt(mValues.getOrDefault(touchId + ":" + data.readInt(), 0));
                return true;
            case GET_MODE_DEF_VALUE:
                data.readInt();
                reply.writeNoException();
                reply.writeInt(0);
                return true;
            case MODE_RESET:
            case SET_MODE_VALUE:
                int mode = data.readInt();
                int value = code == SET_MODE_VALUE ? data.readInt() : 0;
                mValues.put(touchId + ":" + mode, value);
                reply.writeNoException();
                reply.writeInt(0);
                for (IBinder callback : new ArrayList<>(mCallbacks)) {
                    notify(callback, touchId, mode, value);
                }
                return true;
            case REGISTER:
            case UNREGISTER:
                IBinder callback = data.readStrongBinder();
                if (code == REGISTER) {
                    mCallbacks.add(callback);
                } else {
                    mCallbacks.remove(callback);
                }
                reply.writeNoException();
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }

    private static void notify(IBinder callback, int touchId, int mode, int value) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(CALLBACK_DESCRIPTOR);
            data.writeInt(touchId);
            data.writeInt(mode);
            data.writeInt(value);
            data.writeIntArray(new int[0]);
            data.writeStringArray(new String[0]);
            callback.transact(1, data, reply, 0);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
