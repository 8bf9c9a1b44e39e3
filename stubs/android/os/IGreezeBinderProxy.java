/*
 * Stand-in for the device framework's freezer hook (host code) that takes over binder calls to
 * frozen processes.
 */
package android.os;

public interface IGreezeBinderProxy {
    boolean transaction(BinderProxy binderProxy, int code, Parcel data, Parcel reply, int flags);
}
