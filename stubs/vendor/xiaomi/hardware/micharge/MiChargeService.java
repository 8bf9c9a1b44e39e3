/*
 * Stand-in for the device's charging HAL, the vendor AIDL service
 * "vendor.xiaomi.hardware.micharge.IMiCharge/default" (a native daemon on the device). It keeps the
 * charger nodes that its clients write through the common setters and reads them back through the
 * matching getters; a node never written reads as null. Tests register it under the service name.
 */
package vendor.xiaomi.hardware.micharge;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;

public class MiChargeService extends Binder {
    public static final String NAME = "vendor.xiaomi.hardware.micharge.IMiCharge/default";
    private static final String DESCRIPTOR = "vendor.xiaomi.hardware.micharge.IMiCharge";

    /** Common getters (mi charge path, typec, charge and battery info), each paired with its setter. */
    private static final int[][] GETTER_SETTER = {{18, 43}, {51, 52}, {53, 54}, {55, 56}};

    private final Map<String, String> mNodes = new HashMap<>();

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        for (int[] pair : GETTER_SETTER) {
            if (code == pair[0] || code == pair[1]) {
                data.enforceInterface(DESCRIPTOR);
                String node = pair[0] + ":" + data.readString();
                reply.writeNoException();
                if (code == pair[0]) {
                    reply.writeString(mNodes.get(node));
                } else {
                    mNodes.put(node, data.readString());
                    reply.writeInt(0);
                }
                return true;
            }
        }
        return super.onTransact(code, data, reply, flags);
    }
}
