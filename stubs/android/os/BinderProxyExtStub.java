/*
 * Stand-in for the device framework's hook interface (host code) of stock BinderProxy, which
 * lets the freezer take over calls to frozen processes.
 */
package android.os;

public interface BinderProxyExtStub {
    void onBinderCall(int code, Throwable e);

    void setBinderProxy(Object binderProxy);

    void setBinderProxyImpl(IGreezeBinderProxy greezeBinderProxy);

    boolean transact(IBinder binder, int code, Parcel data, Parcel reply, int flags);
}
