/*
 * Stand-in for the maker's addition to the device's power service "power": the one-way call
 * 16777207 (token "android.os.IPowerManager", a client binder, a boolean) boosts the screen
 * brightness while any client holds it on. It keeps the clients that hold the boost.
 */
package android.os;

import java.util.HashSet;
import java.util.Set;

public class BrightnessBoostPowerService extends Binder {
    public static final int CODE_BOOST_SCREEN_BRIGHTNESS = 16777207;
    private static final String DESCRIPTOR = "android.os.IPowerManager";

    private final Set<IBinder> mBoostClients = new HashSet<>();

    public boolean isScreenBrightnessBoosted() {
        synchronized (mBoostClients) {
            return !mBoostClients.isEmpty();
        }
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != CODE_BOOST_SCREEN_BRIGHTNESS) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        IBinder client = data.readStrongBinder();
        boolean enabled = data.readBoolean();
        synchronized (mBoostClients) {
            if (enabled) {
                mBoostClients.add(client);
            } else {
                mBoostClients.remove(client);
            }
        }
        return true;
    }
}
