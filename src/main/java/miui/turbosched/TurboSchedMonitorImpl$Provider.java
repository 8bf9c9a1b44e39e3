/*
 * Supplies TurboSchedMonitorImpl objects to MiuiStubRegistry, either one shared instance or a new
 * one per call.
 */
package miui.turbosched;

import com.miui.base.MiuiStubRegistry;

public final class TurboSchedMonitorImpl$Provider implements MiuiStubRegistry.ImplProvider<TurboSchedMonitorImpl> {
    @Override // com.miui.base.MiuiStubRegistry.ImplProvider
    public TurboSchedMonitorImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    @Override // com.miui.base.MiuiStubRegistry.ImplProvider
    public TurboSchedMonitorImpl provideNewInstance() {
        return new TurboSchedMonitorImpl();
    }

    /**
     * The JVM creates INSTANCE when this holder class is first initialized, so the shared object
     * is built lazily and only once.
     */
    public static final class SINGLETON {
        public static final TurboSchedMonitorImpl INSTANCE = new TurboSchedMonitorImpl();
    }
}
