package android.os;

/** A service as a client in another process reaches it: every call goes through a Parcel. */
public final class RemoteBinder {
    private RemoteBinder() {
    }

    public static Binder of(Binder service) {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return service.transact(code, data, reply, flags);
            }
        };
    }
}
