/*
 * Stand-in for the device framework's hook interface (host code) through which stock Binder
 * reports the binders it creates and destroys, and dumpsys asks for the tracked allocations.
 */
package android.os;

public interface BinderAllocationTrackerStub {
    void onBinderCreated(Binder binder);

    void onBinderDestroyed(Binder binder);

    void dump(ParcelFileDescriptor descriptor);
}
