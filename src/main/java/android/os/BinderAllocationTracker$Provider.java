/*
 * Supplies BinderAllocationTracker objects to the stub registry: a fresh one for each
 * provideNewInstance call, or one shared instance created on first provideSingleton through the
 * nested holder class.
 */
package android.os;

import com.miui.base.MiuiStubRegistry;

public final class BinderAllocationTracker$Provider implements MiuiStubRegistry.ImplProvider<BinderAllocationTracker> {

    public static final class SINGLETON {
        public static final BinderAllocationTracker INSTANCE = new BinderAllocationTracker();
    }

    @Override
    public BinderAllocationTracker provideNewInstance() {
        return new BinderAllocationTracker();
    }

    @Override
    public BinderAllocationTracker provideSingleton() {
        return SINGLETON.INSTANCE;
    }
}
