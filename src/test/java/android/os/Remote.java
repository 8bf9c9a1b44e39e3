package android.os;

/** Test helper: binders as a client in another process sees them. */
public final class Remote {
    private Remote() {
    }

    /** A binder without a local interface, so that every call crosses a Parcel to the given one. */
    public static Binder of(IBinder binder) {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return binder.transact(code, data, reply, flags);
            }
        };
    }
}
