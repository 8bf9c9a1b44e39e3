package android.os;

import java.lang.reflect.Proxy;

/**
 * A binder as a client in another process sees it: asInterface finds no local object, so every call
 * goes through its Proxy and a parcel into the binder's onTransact.
 */
public final class RemoteBinder {
    private RemoteBinder() {
    }

    public static IBinder of(IBinder binder) {
        return (IBinder) Proxy.newProxyInstance(IBinder.class.getClassLoader(), new Class<?>[] {IBinder.class},
                (proxy, method, args) -> method.getName().equals("queryLocalInterface") ? null
                        : method.invoke(binder, args));
    }

    /** The same as a Binder, which a service manager stand-in can hold under a name. */
    public static Binder of(Binder service) {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return service.transact(code, data, reply, flags);
            }
        };
    }
}
