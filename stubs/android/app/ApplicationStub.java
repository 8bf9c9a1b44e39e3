/*
 * Stand-in for the device framework's hook class (host code) that stock Application calls from
 * its package.
 */
package android.app;

public abstract class ApplicationStub {
    abstract void onCreate(Application application);
}
