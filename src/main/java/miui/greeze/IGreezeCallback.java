package miui.greeze;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Callback that a module registers with IGreezeManager.registerCallback to hear of its freezes
 * and thaws. The project's files make no call on it.
 */
public interface IGreezeCallback extends IInterface {
    String DESCRIPTOR = "miui.greeze.IGreezeCallback";

    public static abstract class Stub extends Binder implements IGreezeCallback {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The Stub itself in its own process, a Proxy for a remote binder, null for none. */
        public static IGreezeCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            return localInterface instanceof IGreezeCallback ? (IGreezeCallback) localInterface : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IGreezeCallback {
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
