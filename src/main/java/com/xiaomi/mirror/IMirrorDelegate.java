package com.xiaomi.mirror;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * A delegate that the mirror service holds for an entry activity. The project makes no call on
 * it, so the contract carries the binder alone.
 */
public interface IMirrorDelegate extends IInterface {
    String DESCRIPTOR = "com.xiaomi.mirror.IMirrorDelegate";

    public static abstract class Stub extends Binder implements IMirrorDelegate {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IMirrorDelegate asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface instanceof IMirrorDelegate) {
                return (IMirrorDelegate) queryLocalInterface;
            }
            return new Proxy(iBinder);
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IMirrorDelegate {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }
        }
    }
}
