/*
 * Stand-in for the device's AML vendor Wi-Fi service "AmlMiuiWifiService" (system_server with the
 * vendor Wi-Fi HAL on the device), answering raw transactions in IAmlMiuiWifiManager's codes. Of
 * its calls it does the hotspot's MAC blacklist offload: it keeps the blocked MACs; adding one that
 * is listed, or deleting one that is not, answers false. Other codes are not served.
 */
package android.net.wifi;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.HashSet;
import java.util.Set;

public class AmlMiuiWifiService extends Binder {
    private final Set<String> mBlackList = new HashSet<>();

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean result;
        switch (code) {
            case IAmlMiuiWifiManager.Stub.TRANSACTION_addHotSpotMacBlackListOffload:
                data.enforceInterface(IAmlMiuiWifiManager.DESCRIPTOR);
                result = mBlackList.add(data.readString());
                break;
            case IAmlMiuiWifiManager.Stub.TRANSACTION_delHotSpotMacBlackListOffload:
                data.enforceInterface(IAmlMiuiWifiManager.DESCRIPTOR);
                result = mBlackList.remove(data.readString());
                break;
            case IAmlMiuiWifiManager.Stub.TRANSACTION_clearHotSpotMacBlackListOffload:
                data.enforceInterface(IAmlMiuiWifiManager.DESCRIPTOR);
                mBlackList.clear();
                result = true;
                break;
            default:
                return super.onTransact(code, data, reply, flags);
        }
        reply.writeNoException();
        reply.writeBoolean(result);
        return true;
    }
}
