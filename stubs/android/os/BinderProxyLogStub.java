/*
 * Stand-in for the device framework's hook class (host code) through which stock BinderProxy
 * records errors of its proxy map.
 */
package android.os;

public abstract class BinderProxyLogStub {
    public abstract void addProxyErrorLog(String errorDump);

    public abstract void appendFile();
}
