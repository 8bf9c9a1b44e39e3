/*
 * Registry provider for VelocityTrackerStubImpl that allows only a shared instance.
 * provideSingleton returns the holder's INSTANCE, which is created when the holder is first
 * accessed.
 */
package android.view;

import com.miui.base.MiuiStubRegistry;

public final class VelocityTrackerStubImpl$Provider implements MiuiStubRegistry.ImplProvider<VelocityTrackerStubImpl> {
    @Override
    public VelocityTrackerStubImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    @Override
    public VelocityTrackerStubImpl provideNewInstance() {
        // Always throws, so callers must use provideSingleton for this type.
        throw new RuntimeException("Impl class android.view.VelocityTrackerStubImpl is marked as singleton");
    }

    public static final class SINGLETON {
        public static final VelocityTrackerStubImpl INSTANCE = new VelocityTrackerStubImpl();
    }
}
