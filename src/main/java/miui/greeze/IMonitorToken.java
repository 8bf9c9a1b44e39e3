package miui.greeze;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Token of a process that IGreezeManager.registerMonitor watches (binder, signal or network, as
 * the flag says). The project's files make no call on it.
 */
public interface IMonitorToken extends IInterface {
    String DESCRIPTOR = "miui.greeze.IMonitorToken";

    public static abstract class Stub extends Binder implements IMonitorToken {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The Stub itself in its own process, a Proxy for a remote binder, null for none. */
        public static IMonitorToken asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            return localInterface instanceof IMonitorToken ? (IMonitorToken) localInterface : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IMonitorToken {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }
        }
    }
}
