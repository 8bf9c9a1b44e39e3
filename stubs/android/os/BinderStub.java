/*
 * Stand-in for the device framework's binder hook (host code): ENABLED tells whether the framework
 * tracks the binder proxies of the process, which the activity service can then dump. The host
 * sets it at boot; it is off here.
 */
package android.os;

public class BinderStub {
    public static boolean ENABLED;
}
