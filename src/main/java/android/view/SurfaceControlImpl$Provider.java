/*
 * Supplies SurfaceControlImpl to MiuiStubRegistry either as one shared instance, created when the
 * SINGLETON holder class is first used, or as a new instance on each call.
 */
package android.view;

import com.miui.base.MiuiStubRegistry;

public final class SurfaceControlImpl$Provider implements MiuiStubRegistry.ImplProvider<SurfaceControlImpl> {

    /** @hide */
    public static final class SINGLETON {
        public static final SurfaceControlImpl INSTANCE = new SurfaceControlImpl();
    }

    /** @hide */
    public SurfaceControlImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    /** @hide */
    public SurfaceControlImpl provideNewInstance() {
        return new SurfaceControlImpl();
    }
}
