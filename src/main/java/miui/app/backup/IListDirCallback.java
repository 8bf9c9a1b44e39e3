package miui.app.backup;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Callback of IMiuiRestoreManager.listDataDir, through which the backup service answers with a
 * page of a task's data directory. The project's files make no call on it.
 */
public interface IListDirCallback extends IInterface {
    String DESCRIPTOR = "miui.app.backup.IListDirCallback";

    public static abstract class Stub extends Binder implements IListDirCallback {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The Stub itself in its own process, a Proxy for a remote binder, null for none. */
        public static IListDirCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            return localInterface instanceof IListDirCallback ? (IListDirCallback) localInterface : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IListDirCallback {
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
