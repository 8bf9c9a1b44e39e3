package miui.app.backup;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Callback of IMiuiRestoreManager.getDataFileInfo, through which the backup service answers with
 * the data files of a task. The project's files make no call on it.
 */
public interface IGetFileInfoCallback extends IInterface {
    String DESCRIPTOR = "miui.app.backup.IGetFileInfoCallback";

    public static abstract class Stub extends Binder implements IGetFileInfoCallback {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The Stub itself in its own process, a Proxy for a remote binder, null for none. */
        public static IGetFileInfoCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            return localInterface instanceof IGetFileInfoCallback ? (IGetFileInfoCallback) localInterface : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IGetFileInfoCallback {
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
