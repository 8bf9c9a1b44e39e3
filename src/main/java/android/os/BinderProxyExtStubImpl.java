package android.os;

/**
 * transact ignores its binder argument and forwards mBpBinder instead, so setBinderProxy must run
 * first or null is forwarded.
 */
public class BinderProxyExtStubImpl implements BinderProxyExtStub {
    private BinderProxy mBpBinder;
    private IGreezeBinderProxy mGreezeBinderProxy = null;

    public void onBinderCall(int code, Throwable e) {
    }

    public void setBinderProxy(Object binderProxy) {
        // Throws ClassCastException if the argument is not a BinderProxy.
        this.mBpBinder = (BinderProxy) binderProxy;
    }

    public void setBinderProxyImpl(IGreezeBinderProxy greezeBinderProxy) {
        this.mGreezeBinderProxy = greezeBinderProxy;
    }

    // Returns false when no Greeze proxy is installed; otherwise forwards the call for the tracked proxy
    public boolean transact(IBinder binder, int code, Parcel data, Parcel reply, int flags) {
        if (this.mGreezeBinderProxy == null) {
            return false;
        }
        return this.mGreezeBinderProxy.transaction(this.mBpBinder, code, data, reply, flags);
    }
}
